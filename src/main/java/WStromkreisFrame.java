import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;

/* Stands in for the applet host (browser plug-in or appletviewer), which Java 17 lacks:
   gives the applet its "language" parameter (args[0]) and its size, shows it,
   calls init() and start(), and stop() when the window is closed. */
public class WStromkreisFrame {

  public static void main(String[] args) {
    final WStromkreis applet = new WStromkreis();
    applet.setStub(stub(args.length > 0 ? args[0] : null));
    // Preferred rather than plain size, because pack() sizes the frame from it.
    applet.setPreferredSize(new Dimension(700, 400));
    final JFrame frame = new JFrame("WStromkreis");
    // The frame does not close itself, so windowClosing can stop the applet before the JVM exits.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        System.exit(0);
      }
    });
    frame.add(applet);
    frame.pack();
    frame.setResizable(false);
    frame.setVisible(true);
    // As a browser host does, init() and then start(), once the applet sits in its shown frame.
    applet.init();
    applet.start();
  } //main

  static AppletStub stub(final String language) { //the page's <param name="language">
    return new AppletStub() {
      public boolean isActive() { return true; }
      // Bases and context are null; an applet asking for them gets null.
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Any parameter but language reads as absent.
      public String getParameter(String name) { return "language".equals(name) ? language : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    };
  } //stub
} //class WStromkreisFrame
