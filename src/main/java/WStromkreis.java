/*
 * Animates an alternating-current circuit in which a sine voltage drives a resistor, capacitor or
 * coil, showing meters, a phasor diagram and voltage and current curves over time. start builds a
 * drawing canvas and a control panel, resets every value to its default and launches a thread
 * whose run loop repaints about every 50 ms and advances the time fields while the animation is
 * on. Canvas1.paint turns that time into the phases phi and psi and calls circuit, pointerDiagram
 * and tUIDiagram. The controls reach itemStateChanged and actionPerformed, which read the text
 * fields, recompute the peak current in calculation and switch the running state. The animation
 * always turns with the fixed period T0; the entered frequency only changes the computed current
 * amplitude.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class WStromkreis extends JApplet implements Runnable, ItemListener, ActionListener {

	/**
	 * width and height are the applet size; width0 is the canvas width, and the control panel gets
	 * the remaining width.
	 */
	int width, height, width0;

	Font fH;

	final Color BG = Color.yellow;
  final Color PAN = Color.green;
	/**
	 * Voltage parts are drawn in COL_U and current parts in COL_I, in the meters and in both
	 * diagrams.
	 */
	final Color COL_U = Color.blue, COL_I = Color.red;

	Canvas1 cv;
	GBLJPanel p;
	JLabel lRCL, lUnit, lI0, lUnitI;
	ResetButton bReset;
	StartButton bStart;
	JTextField tfNy, tfU0, tfRCL;
	JCheckBox cbSlow;
	JRadioButton rbR, rbC, rbL;

	/**
	 * on is true while the animation advances; slow runs simulated time at one fifth of real time.
	 */
	boolean on, slow;
  Thread thr;
  /**
   * t is simulated seconds and is never reduced; tD is the same time kept inside [0, 3*T0) for the
   * three-period time diagram.
   */
  double t, tD;
	/**
	 * T0 is the animation period in seconds, so omega0 is the angular speed of the phasors on
	 * screen.
	 */
	final double T0 = 5;
	final double PI = Math.PI, omega0 = 2*PI/T0;
	double ny, omega, U0, I0;
	/**
	 * dPhi is the current's phase shift against the voltage and also selects the component: 0 for
	 * resistor, +PI/2 for capacitor, -PI/2 for coil.
	 */
	double R, C, L, phi, psi, dPhi;

	int iLang;
	/**
	 * Each row is one language: index 0 is the name matched against the applet parameter, index 1
	 * the decimal separator used by doubleToString, and indices 2 to 16 the labels read through
	 * text(id).
	 */
	String[][] allTexts = {
		//German
		{"German",",",
		"Widerstand","Kondensator","Spule","Reset","Start","Pause","Weiter",
		"Zeitlupe","Frequenz:","Max. Spannung:","Max. Stromst\u00e4rke:",
		"Widerstand:","Kapazit\u00e4t:","Induktivit\u00e4t:","\u00A9  H. Berger 1998"
		},
		//English
		{"English",".",
		"Resistor","Capacitor","Coil","Reset","Start","Pause","Resume",
		"Slow motion","Frequency:","Max. voltage:","Max. amperage:",
		"Resistance:","Capacity:","Inductivity:","\u00A9  H. Berger 1998"
		},
		//French
		{"French",",",
		"R\u00e9sistance","Condensateur","Bobine","Remise \u00e0 z\u00e9ro","D\u00e9part",
		"Pause","Reprise","Mouvement lent","Fr\u00e9quence:","Tension max:",
		"Intensit\u00e9 max:","R\u00e9sistance:","Capacit\u00e9:","Inductance:",
		"\u00A9  H. Berger 1998,  L. Martin 1998"
		},
		//Spanish
		{"Spanish",".",
		"Resistencia","Condensador","Bobina","Inicio","Comenzar",
		"Pausa","Reanudar","Ralentizado","Frecuencia:","Tensi\u00f3n M\u00e1x.:",
		"Intensidad M\u00e1x.:","Resistencia:","Capacidad:",
		"Autoinducci\u00f3n:","\u00A9  H. Berger 1998,  R. Ortega 1999"
		},
		//Danish
		{"Danish",",",
		"Resistor","Kondensator","Spole","Stop","Start","Pause","Forts\u00e6t",
		"Langsom gengivelse","Frekvens:","Maks. sp\u00e6nding:",
		"Maks. str\u00f8mstyrke:","Resistans:","Kapacitet:","Induktivitet:",
		"\u00A9  H. Berger 1998,  NORDLAB 1999"
		},
		//Portuguese
		{"Portuguese",".",
		"Resistor","Capacitor","Bobina","Rein\u00edcio",
		"Iniciar","Pausa","Continuar","C\u00e2mara lenta","Frequ\u00eancia:",
		"Voltagem m\u00e1x.:","Amperagem m\u00e1x.:","Resist\u00eancia:",
		"Capacidade:","Indutividade:","\u00A9  H. Berger 1998,  EDUCA 2000"
		},
    //Dutch
    {"Dutch",",",
    "Weerstand","Condensator","Spoel","Reset","Start","Pauze","Doorgaan",
		"Vertraagd","Frequentie:","Max. spanning:",
		"Max. stroom:","Weerstand:","Capaciteit:","Impedantie:",
		"\u00A9  H. Berger 1998,  J. Visser 2000"
		}
				};

  /**
   * Builds the whole interface on every start, because stop removes all components.
   */
  public void start() {
    width = this.getSize().width; height = this.getSize().height;
    fH = new Font("Helvetica", Font.BOLD, 12);
    Container container = this.getContentPane();
    // With a null layout, the canvas and panel are placed only through setBounds.
    container.setLayout(null);
    // Must run before the first text() call, because it sets iLang.
    setLanguage();
    slow = false;
    on = false;
    t = tD = 0;
    ny = 50;
    omega = 2*PI*ny;
    U0 = 10;
    R = 500;
    C = 1e-4;
    L = 200;
    dPhi = 0;
    width0 = 420;
    cv = new Canvas1 (this);
    cv.setBackground(BG);
    cv.setBounds(0,0,width0,height);
    container.add(cv);
    p = new GBLJPanel(PAN);
    p.setBounds(width0,0,width-width0,height);
    ButtonGroup buttonGroup = new ButtonGroup();
    rbR = new JRadioButton(text(2), true);
    buttonGroup.add(rbR);
    p.add(rbR,PAN,0,0,4,10,10,0,10);
    rbC = new JRadioButton(text(3), false);
    buttonGroup.add(rbC);
    p.add(rbC,PAN,0,1,4,10,10,0,10);
    rbL = new JRadioButton(text(4), false);
    buttonGroup.add(rbL);
    p.add(rbL,PAN,0,2,4,10,10,0,10);
    bReset = new ResetButton(text(5));
    p.add(bReset,Color.cyan,0,3,4,10,10,0,10);
    bStart = new StartButton(text(6),text(7),text(8));
    p.add(bStart,Color.yellow,0,4,4,5,10,0,10);
    cbSlow = new JCheckBox(text(9));
		p.add(cbSlow,PAN,0,6,4,10,10,0,10);
    p.add(new JLabel(text(10)),PAN,0,7,2,10,10,0,0);
    tfNy = new JTextField(5);
    tfNy.setMinimumSize(new Dimension(40,tfNy.getPreferredSize().height));
    // Three significant digits, so 50 is shown as "50.0".
    tfNy.setText(doubleToString2(ny,3));
    p.add(tfNy,Color.white,2,7,1,10,0,0,0);
    p.add(new JLabel("Hz"),PAN,3,7,1,10,5,0,10);
    p.add(new JLabel(text(11)),PAN,0,8,2,10,10,0,0);
    tfU0 = new JTextField(5);
    tfU0.setText(doubleToString2(U0,3));
    p.add(tfU0,Color.white,2,8,1,10,0,0,0);
    p.add(new JLabel("V"),PAN,3,8,1,10,5,0,10);
    lRCL = new JLabel(text(13));
    p.add(lRCL,PAN,0,9,2,10,10,0,0);
    tfRCL = new JTextField(5);
    tfRCL.setText(doubleToString2(R,3));
    p.add(tfRCL,Color.white,2,9,1,10,0,0,0);
    lUnit = new JLabel("\u03A9");
    p.add(lUnit,PAN,3,9,1,10,5,0,10);
    p.add(new JLabel(text(12)),PAN,0,10,2,10,10,10,0);
    lI0 = new JLabel();
    p.add(lI0,PAN,2,10,1,10,0,10,0);
    lUnitI = new JLabel();
    p.add(lUnitI,PAN,3,10,1,10,5,10,10);
    p.add(new JLabel(text(16)),PAN,0,11,3,10,10,10,10);
    container.add(p);
		p.repaint();

    // Listeners are added only after every component exists, since the handlers call calculation,
    // which writes to lI0 and lUnitI.
    cbSlow.setSelected(false);
    rbR.addItemListener(this);
    rbC.addItemListener(this);
    rbL.addItemListener(this);
    bReset.addActionListener(this);
    bStart.addActionListener(this);
    cbSlow.addItemListener(this);
    tfNy.addActionListener(this);
    tfU0.addActionListener(this);
    tfRCL.addActionListener(this);
    thr = new Thread(this);
    thr.start();
    // Fills the current label for the default resistor: 10 V / 500 ohm = 0.02 A, shown as "20.0"
    // mA.
    calculation();
  } //start

  /**
   * Clearing thr makes the run loop end after its current sleep.
   */
  public void stop() {
    thr = null;
    this.getContentPane().removeAll();
  } //stop

  public void run() {
  	long diff;
  	long timeN, timeO = System.currentTimeMillis();
		p.repaint();

    // The identity check also ends an older thread once start has stored a new one in thr.
    while (thr==Thread.currentThread()) {
    	cv.repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
      }
			timeN = System.currentTimeMillis();
      // timeO is updated on every pass, even while paused, so resuming does not add the paused
      // interval to t.
      if (on) {
      	diff = timeN - timeO;
        double delta = (double)diff / 1000;
        if (slow) delta = delta / 5;
        t += delta;
        tD += delta;
        // Wraps tD into three periods, e.g. tD = 16.2 with 3*T0 = 15 gives factor 1 and tD = 1.2.
        int factor = (int)(tD / (3*T0));
        tD -= factor * 3*T0;
      } //if on
      timeO = timeN;
    } //while
  } //run

  /**
   * A missing parameter raises the caught NullPointerException, and an unknown name runs the loop
   * to the end; both cases fall back to row 0.
   */
  void setLanguage() {
		String language = getParameter("language");
		try {
			iLang = 0;
			while (iLang < allTexts.length) {
			  if (language.equals(allTexts[iLang][0])) break;
			  else iLang++;
			}
			if (iLang == allTexts.length ) iLang = 0;
		} catch (NullPointerException e) {
			iLang = 0;
		}
	}

	String text(int id) {
		return allTexts[iLang][id];
	}

  /**
   * Formats x with exactly n decimals: for 3.14159 and n = 2, factor0 = 100, y = 314, the integer
   * part is "3", then the separator, then the digits 1 and 4. With n <= 0 the value is rounded to
   * an integer and no separator is added.
   */
  String doubleToString(double x, int n) {
  	long factor, factor0;
    long y;
    String text;
    String separator;
    
    if (x >= 0) text = ""; else text = "-";
    if (x < 0) x = -x;
    factor0 = 1;
    for (long i0=0; i0<n; i0++) {
    	factor0 *= 10;
    }
    y = Math.round(x*factor0);
    text += String.valueOf(y/factor0);
    if (n > 0) {
      separator = text(1);
      text += separator;
    }
    y = y % factor0;
    factor = factor0;
    // Digits are written one at a time so leading zeros survive: 3.05 leaves y = 5, which prints
    // as "0" then "5".
    for (long i=0; i<n; i++) {
      factor /= 10;
      text += String.valueOf(y/factor);
      y = y % factor;
    }
    return text;
  } //doubleToString

  /**
   * Formats to n significant digits: m is the base-10 exponent, so 50 gives m = 1 and one decimal
   * ("50.0"), and 1000 gives m = 3 and a negative decimal count, hence "1000".
   */
  String doubleToString2(double x, int n) {

    int m;
    String sign;

    m = (int)Math.floor(Math.log(Math.abs(x))/Math.log(10));
    if (x >= 0) sign = ""; else sign = "-";
    // The sign is added here and only the absolute value is passed on.
    return sign + doubleToString(Math.abs(x), n-1-m);
  } //doubleToString2

  /**
   * Commas become dots, so either decimal separator is accepted; text that still fails to parse
   * gives 0, which inputTF then raises to its minimum.
   */
  double stringToDouble(String string){
    double d;
    int i;
		StringBuffer buf = new StringBuffer(string);

    for (i=0; i<buf.length(); i++) {
    	if (buf.charAt(i) == ',') {
    		buf.setCharAt(i,'.');
    	}
    }
    try {
      d = Double.valueOf(buf.toString()).doubleValue();
    } catch (NumberFormatException e) {
      d = 0;
    }
    return d;
  } //stringToDouble

  /**
   * Draws three parallel lines, offset vertically for mostly horizontal lines and horizontally
   * otherwise, giving a line three pixels wide.
   */
  void thickLine(Graphics g, int x1, int y1, int x2, int y2) {
  	g.drawLine(x1, y1, x2, y2);
  	if (Math.abs(x2-x1)>Math.abs(y2-y1)) {
    	g.drawLine(x1, y1-1, x2, y2-1);
    	g.drawLine(x1, y1+1, x2, y2+1);
  	} else {
    	g.drawLine(x1-1, y1, x2-1, y2);
    	g.drawLine(x1+1, y1, x2+1, y2);
  	}
  } //thickLine

  /**
   * ay is negated because screen y grows downward, so alpha is the usual math angle of the shaft;
   * the two head strokes are 10 pixels long at 0.2 rad on each side of the shaft.
   */
  void thickArrow(Graphics g, int x1, int y1, int x2, int y2) {

    int i;
    final double beta = 0.2;
    final double a = 10;
    double ax, ay, alpha;

    ax = x2-x1; ay = y1-y2;
    thickLine(g, x1, y1, x2, y2);
    alpha = Math.atan2(ay, ax);
    i = (int)Math.round(x2-a*Math.cos(alpha+beta));
    int j = (int)Math.round(y2+a*Math.sin(alpha+beta));
    thickLine(g, i, j, x2, y2);
    i = (int)Math.round(x2-a*Math.cos(alpha-beta));
    j = (int)Math.round(y2+a*Math.sin(alpha-beta));
    thickLine(g, i, j, x2, y2);
  } //thickArrow

  /**
   * kind 0 draws a voltmeter and any other value an ammeter; a deflection in [-1, 1] swings the
   * 35-pixel needle up to 0.2*PI rad from vertical around (x, y). For deflection 1 the tip is
   * about 21 pixels right and 28 pixels up.
   */
  void meter(Graphics g, int x, int y, int kind, double deflection) {
  	final double r = 0.2*Math.PI, l = 35;

    int i, j;
    double alpha;

    alpha = deflection * r;
    i = (int)Math.round(x+l*Math.sin(alpha));
    j = (int)Math.round(y-l*Math.cos(alpha));
    g.setColor(Color.white);
    g.fillRect(x-30,y-50,60,40);
    g.setColor(Color.black);
    thickLine(g, x, y, i, j);
    // Four fixed scale ticks, two on each side of the zero mark.
    thickLine(g, x+22, y-31, x+27, y-37);
    thickLine(g, x-22, y-31, x-27, y-37);
    thickLine(g, x+12, y-36, x+14, y-44);
    thickLine(g, x-12, y-36, x-14, y-44);
    g.setColor(kind==0 ? COL_U:COL_I);
    g.fillRect(x-30,y-10,60,20);
    g.setColor(Color.black);
    g.drawRect(x-30,y-50,60,60);
    g.fillOval(x-18,y-3,7,7);
    g.fillOval(x+12,y-3,7,7);
    g.drawLine(x-30,y-10,x+30,y-10);
    g.drawString("0",x-2,y-38);
    g.drawString(kind==0 ? "V":"A",x-3,y+4);
  } //meter

  /**
   * Every component spans x 55 to 140 at y 80, where the circuit wires stop and resume.
   */
  void resistor(Graphics g) {
    g.setColor(Color.black);
    g.fillRect(55,65,85,30);
    g.setColor(BG);
    g.fillRect(58,68,79,24);
  } //resistor

  void condensator(Graphics g) {

    g.setColor(Color.black);
    g.fillRect(88,60,5,40);
    g.fillRect(102,60,5,40);
    thickLine(g, 55, 80, 90, 80);
    thickLine(g, 105, 80, 140, 80);
  } //condensator

  /**
   * A polyline of 76 segments from (55,80) to (140,80); in the middle range the x coordinate moves
   * backward wherever the cosine term outweighs the steady step, which draws the loops. The local
   * t hides the time field.
   */
  void coil(Graphics g) {

    int i, j;
    int x = 55, y = 80;
    double t;

    g.setColor(Color.black);
    for (int k=0; k<=75; k++) {

      t = k*Math.PI/5;
      if (k < 5) {
        i = 55 + 3*k;
      } else if (k >=5 && k <= 70){
        i = (int)Math.round(60+k -5*Math.cos(t));
      } else {
        i = 3*k -85;
      }
      j = (int)Math.round(80-15*Math.sin(t));
      thickLine(g, x, y, i, j);
      x = i; y = j;
    }
  } //coil

  void circuit(Graphics g) {

    int i;
    double sinPhi, sinPsi;

    sinPhi = Math.sin(phi);
    sinPsi = Math.sin(psi);

    // The voltmeter sits on the y = 150 wire between the junctions at x 30 and 370; the ammeter is
    // in series in the top wire.
    meter(g,200,150,0,sinPhi);
    meter(g,290,80,1,sinPsi);

    if (dPhi==0) resistor(g);
    else if (dPhi > 0) condensator(g);
    else coil(g);

    //relais
    g.setColor(Color.black);
    g.drawOval(180,197,7,7);
    g.drawOval(213,197,7,7);
    g.drawOval(181,198,5,5);
    g.drawOval(214,198,5,5);
    thickLine(g, 194, 200, 197, 197);
    thickLine(g, 197, 197, 200, 200);
    thickLine(g, 200, 200, 203, 203);
    thickLine(g, 203, 203, 207, 199);

    //wires
    thickLine(g, 30, 200, 180, 200);
    thickLine(g, 220, 200, 370, 200);
    thickLine(g, 30, 200, 30, 80);
    thickLine(g, 370, 200, 370, 80);
    thickLine(g, 30, 150, 180, 150);
    thickLine(g, 220, 150, 370, 150);
    thickLine(g, 30, 80, 55, 80);
    thickLine(g, 140, 80, 275, 80);
    thickLine(g, 305, 80, 370, 80);

    //junction points
    g.fillOval(30-3,150-3,7,7);
    g.fillOval(370-3,150-3,7,7);
    // Polarity marks appear only when the voltage is clearly nonzero; both terminals get a minus
    // bar, and the vertical stroke turning one into a plus moves to the side given by the sign.
    if (Math.abs(sinPhi)>0.05) {
      thickLine(g, 180-1, 185, 180+9, 185);
      thickLine(g, 213-1, 185, 213+9, 185);
      if (sinPhi > 0) {
        i = 213+4;
        thickLine(g, i, 180, i, 180+10);
      } else {
        i = 180+4;
        thickLine(g, i, 180, i, 180+10);
      }
    }
    // The current arrow on the top wire points left for positive current and right for negative,
    // with the same 0.05 dead band.
    if (sinPsi > 0.05) {
      thickArrow(g, 210, 70, 190, 70);
    } else if (sinPsi < -0.05) {
      thickArrow(g, 190, 70, 210, 70);
    }
  } //circuit

  /**
   * Draws a sine whose zero crossing is at x, with amplitude einheit pixels and a period in
   * pixels, one pixel at a time from vonX to bisX, then a dot on the curve at symX if it lies in
   * that range. Moving x moves the phase: 15 pixels of a 60-pixel period is a quarter period.
   */
  void drawSinus(Graphics g, double x, double y, double period, double einheit,
  		double vonX, double bisX, double symX ) {

    int vonxi, symxi, yi, dyi;
    double alpha;
    int i;

    alpha = 2*Math.PI / period;
    vonxi = (int) Math.ceil(vonX);
    yi = (int) Math.round(y-einheit*Math.sin(alpha*(vonxi-x)));
    for (i=vonxi; i<bisX; i++) {
      dyi = (int)Math.round(y-einheit*Math.sin(alpha*(i+1-x)));
      g.drawLine(i, yi, i+1, dyi);
      yi = dyi;
    }
    symxi = (int) Math.round(symX);
    dyi = (int) Math.round(y-einheit*Math.sin(alpha*(symxi-x)));
    if (symX<vonX || symX>bisX) return;
    if (symX >= 0) g.fillOval(symxi-2,dyi-2,5,5);
  } //drawSinus

  /**
   * The voltage phasor is 50 pixels long at angle phi and the current phasor 35 pixels long at
   * psi, matching the curve amplitudes in tUIDiagram.
   */
  void pointerDiagram(Graphics g, int x, int y) {

    int i, j;

    g.setColor(Color.black);
    g.drawLine(x-60, y, x+70, y);
    g.drawLine(x+60, y-3, x+70, y);
    g.drawLine(x+60, y+3, x+70, y);
    g.drawLine(x, y+60, x, y-70);
    g.drawLine(x-3, y-60, x, y-70);
    g.drawLine(x+3, y-60, x, y-70);

    g.setColor(COL_U);
    i = (int)Math.round(x+50*Math.cos(phi));
    j = (int)Math.round(y-50*Math.sin(phi));
    thickArrow(g, x,y,i,j);
    g.setColor(COL_U);
    // The projection line at the tip's height runs into the time diagram; its dot is at
    // 50*sin(2*PI*tD/T0), which equals 50*sin(phi) because t and tD differ by whole periods, so
    // the dot sits on this line.
    if (j != y) g.drawLine(x-60, j, 390, j);

    g.setColor(COL_I);
    i = (int)Math.round(x+35*Math.cos(psi));
    j = (int)Math.round(y-35*Math.sin(psi));
    thickArrow(g, x,y,i,j);
    g.setColor(COL_I);
    if (j != y) g.drawLine(x-60, j, 390, j);
  } //pointerDiagram

  void tUIDiagram(Graphics g, int x, int y) {

    double phase;

    // 60 pixels per period T0, so tD in [0, 15) moves the dot across the three periods marked T,
    // 2T and 3T.
    phase = x +60*tD/T0;
    g.setColor(Color.black);
    g.drawLine(x-10, y, x+200, y);
    g.drawLine(x+190, y-3, x+200, y);
    g.drawLine(x+190, y+3, x+200, y);
    g.drawString("t", x+195, y+14);
    g.drawLine(x, y+60, x, y-70);
    g.drawLine(x-3, y-60, x, y-70);
    g.drawLine(x+3, y-60, x, y-70);

    //U
    g.setColor(COL_U);
    drawSinus(g, x, y, 60, 50, x, x+180, phase);
    g.drawString("U", x-12, y-65);

    //I
    g.setColor(COL_I);
    // For a capacitor the current curve is moved 15 pixels left, leading by a quarter period to
    // match dPhi = +PI/2; for a coil it is moved right and lags.
    if (dPhi==0) {
      drawSinus(g, x, y, 60, 35, x, x+180, phase);
		} else if (dPhi>0) {
	  	drawSinus(g, x-15, y, 60, 35, x, x+180, phase);
		} else {
	  	drawSinus(g, x+15, y, 60, 35, x, x+180, phase);
		}
    g.drawString("I", x+7, y-65);

    //Achse
		g.setColor(Color.black);
    g.drawLine(x+60, y-2, x+60, y+2);
    g.drawString("T", x+57, y+14);
    g.drawLine(x+120, y-2, x+120, y+2);
    g.drawString("2T", x+114, y+14);
    g.drawLine(x+180, y-2, x+180, y+2);
    g.drawString("3T", x+174, y+14);
  } //tUIDiagram

  /**
   * Peak current: U0/R, U0*omega*C or U0/(omega*L). With the defaults the capacitor gives
   * 10*314.16*1e-4 = 0.314 A, shown as "314" mA, and the coil gives 10/(314.16*200) = 1.59e-4 A,
   * shown as "159" microamperes.
   */
  void calculation() {

    omega = 2*Math.PI*ny;
    if (dPhi == 0) {
    	I0 = U0/R;
    } else if (dPhi > 0) {
    	I0 = U0*omega*C;
    } else {
			I0 = U0/(omega*L);
    }

    if (I0 > 1) {
      lI0.setText(doubleToString2(I0,3));
      lUnitI.setText("A");
    } else {
			if (I0 > 1e-3) {
	    	lI0.setText(doubleToString2(I0*1000,3));
  	  	lUnitI.setText("mA");
			} else {
      	lI0.setText(doubleToString2(I0*1e6,3));
		    lUnitI.setText("\u00B5A");
			}
    }
		p.repaint();
  } //calculation

  /**
   * Clamps the parsed value to [wmin, wmax] and writes it back with n significant digits, so the
   * field shows the value actually used.
   */
  double inputTF(JTextField textField, double wmin, double wmax, int n){

    double w;

    w = stringToDouble(textField.getText());
    if (w < wmin) w = wmin;
    if (w > wmax) w = wmax;
    textField.setText(doubleToString2(w,n));
    return w;
  } //inputTF

  /**
   * The third field is read according to the selected component; capacitance is entered in
   * microfarads, 1 to 100, and converted to farads.
   */
  void changeValues() { //changes can be entered via textFields

	  ny = inputTF(tfNy, 0.1,  100, 3);
	  U0 = inputTF(tfU0, 0.1, 100, 3);
  	if (dPhi==0) {
  	  R = inputTF(tfRCL, 10, 1000, 3);
  	} else if (dPhi > 0) {
  	  C = inputTF(tfRCL, 1, 100, 3);
  	  C *= 1e-6;
  	} else {
  	  L = inputTF(tfRCL, 10, 1000, 3);
  	}
    calculation();
  } //changeValues

  /**
   * Called with false when Start is pressed, and with true only on Reset.
   */
  void enableCBTF(boolean b) {
    rbR.setEnabled(b);
    rbC.setEnabled(b);
    rbL.setEnabled(b);
    tfNy.setEnabled(b);
    tfU0.setEnabled(b);
    tfRCL.setEnabled(b);
  }  //enableCBTF

  /**
   * Choosing a component resets its value to the default and rewrites the field; a checkbox event
   * only reaches the slow update.
   */
  public void itemStateChanged(ItemEvent e) {  //RadioButtons, CheckBox
  	Object source = e.getSource();

  	if (source == rbR) {
      lRCL.setText(text(13));
      lUnit.setText("\u03A9");
      dPhi = 0;
      R = 500;
      tfRCL.setText(doubleToString2(R,3));
  	} else if (source == rbC) {
  	  lRCL.setText(text(14));
  	  lUnit.setText("\u00B5F");
  	  dPhi = Math.PI/2;
  	  C = 1e-4;
  	  tfRCL.setText(doubleToString2(C*1e6,3));
  	} else if (source == rbL) {
    	lRCL.setText(text(15));
      lUnit.setText("H");
      dPhi = -Math.PI/2;
      L = 200;
      tfRCL.setText(doubleToString2(L,3));
  	}
  	slow = cbSlow.isSelected();
  	calculation();
  } //itemStateChanged

  public void actionPerformed(ActionEvent e) {
  	Object source = e.getSource();

    // Runs for every action, so values typed without Enter are applied when a button is pressed.
    changeValues();
  	if (source == bReset) {
      bStart.setState(0);
      enableCBTF(true);
      t = tD = 0;
  	} else if (source == bStart) {
      bStart.setState();
      enableCBTF(false);
  	}
  	// The animation runs exactly when the start button reports state 1.
  	on = (bStart.getState()==1);

  } //actionPerformed

  static class Canvas1 extends JPanel{

    private WStromkreis applet;

    Canvas1(WStromkreis a) {
    	applet = a;
    }

    public void paint(Graphics g){
      // The phases come from t at paint time, so the drawing follows whatever time the run thread
      // last stored.
      applet.phi = applet.omega0*applet.t;
      applet.psi = applet.phi + applet.dPhi; //Phasenverschiebung
      g.setFont(applet.fH);
      g.setColor(applet.BG);
      // Only the canvas area is cleared before all three drawings are redrawn.
      g.fillRect(0,0,applet.width0,applet.height);
      applet.circuit(g);
      applet.pointerDiagram(g,90,300);
      applet.tUIDiagram(g,190,300);
    }   //paint
	} //class Canvas1
} //class WStromkreis
