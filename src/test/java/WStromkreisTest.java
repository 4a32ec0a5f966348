/*
 * Each test starts a new WStromkreis through start, drives its widgets as a user would (clicks,
 * text confirmed with Enter, sleeps while time runs) and checks texts, enabled states, the time
 * fields t and tD and painted pixels; stopApplet stops the applet last started.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/* Runs the applet as WStromkreisFrame hosts it and acts as its user does; needs a display (xvfb-run). */
public class WStromkreisTest {

  WStromkreis applet;

  WStromkreis start(String language) {
    applet = new WStromkreis();
    applet.setStub(WStromkreisFrame.stub(language));
    // Sized directly, matching the 700 by 400 the frame gives it.
    applet.setSize(700, 400);
    applet.init();
    applet.start();
    return applet;
  }

  @After
  public void stopApplet() {
    if (applet != null) applet.stop();
  }

  void enter(JTextField tf, String text) {
    tf.setText(text);
    // Fires the field's action listeners as pressing Enter does, so the applet reads the typed
    // text.
    tf.postActionEvent();
  }

  void assertCurrent(String value, String unit) {
    assertEquals(value, applet.lI0.getText());
    assertEquals(unit, applet.lUnitI.getText());
  }

  void assertChoice(JRadioButton rb, String label, String unit, String value, String current, String currentUnit) {
    rb.doClick();
    assertEquals(label, applet.lRCL.getText());
    assertEquals(unit, applet.lUnit.getText());
    assertEquals(value, applet.tfRCL.getText());
    assertCurrent(current, currentUnit);
  }

  @Test
  public void languageParameterChoosesTextsAndDecimalSeparator() {
    start("English");
    assertEquals("Resistor", applet.rbR.getText());
    assertEquals("Slow motion", applet.cbSlow.getText());
    assertEquals("50.0", applet.tfNy.getText());
    assertSame(applet.p, applet.tfNy.getParent());
    assertSame(applet.getContentPane(), applet.p.getParent());
    // A missing or unknown language yields German texts and a comma as decimal separator.
    for (String language : new String[] {null, "Klingon"}) {
      applet.stop();
      start(language);
      assertEquals("Widerstand", applet.rbR.getText());
      assertEquals("50,0", applet.tfNy.getText());
    }
  }

  @Test
  public void choosingAComponentChangesLabelUnitValueAndCurrent() {
    start("English");
    assertCurrent("20.0", "mA");
    // The 500 Ω and 20.0 mA shown give 10 V; then 10 V × 2π·50 Hz × 100 µF ≈ 0.314 A, and 10 V /
    // (2π·50 Hz × 200 H) ≈ 159 µA.
    assertChoice(applet.rbC, "Capacity:", "\u00B5F", "100", "314", "mA");
    assertChoice(applet.rbL, "Inductivity:", "H", "200", "159", "\u00B5A");
    assertChoice(applet.rbR, "Resistance:", "\u03A9", "500", "20.0", "mA");
  }

  @Test
  public void enteredValuesAreClampedAndRecomputeTheCurrent() {
    start("English");
    // Inputs are clamped to a range: 1000 Hz becomes the maximum 100.
    enter(applet.tfNy, "1000");
    assertEquals("100", applet.tfNy.getText());
    enter(applet.tfU0, "100");
    // Unreadable text gives 10.0 Ω, so 100 V / 10 Ω = 10 A.
    enter(applet.tfRCL, "abc");
    assertEquals("10.0", applet.tfRCL.getText());
    assertCurrent("10.0", "A");
    enter(applet.tfNy, "0,5");
    assertEquals("0.500", applet.tfNy.getText());
    enter(applet.tfU0, "");
    assertEquals("0.100", applet.tfU0.getText());
    enter(applet.tfRCL, "2000");
    assertEquals("1000", applet.tfRCL.getText());
    // 0.100 V over the maximum 1000 Ω gives 100 µA.
    assertCurrent("100", "\u00B5A");
    applet.rbC.doClick();
    enter(applet.tfU0, "10");
    enter(applet.tfRCL, "0.5");
    assertEquals("1.00", applet.tfRCL.getText());
    // The minimum 1.00 µF at 0.5 Hz: 10 V × 2π·0.5 Hz × 1 µF ≈ 31.4 µA.
    assertCurrent("31.4", "\u00B5A");
    applet.rbL.doClick();
    enter(applet.tfRCL, "5");
    assertEquals("10.0", applet.tfRCL.getText());
    // The minimum 10.0 H: 10 V / (2π·0.5 Hz × 10 H) ≈ 0.318 A.
    assertCurrent("318", "mA");
  }

  @Test
  public void startPauseResumeRunTimeOnlyWhilePauseIsOffered() throws Exception {
    start("English");
    assertEquals("Start", applet.bStart.getText());
    applet.bStart.doClick();
    assertEquals("Pause", applet.bStart.getText());
    assertFalse(applet.rbC.isEnabled());
    assertFalse(applet.tfNy.isEnabled());
    Thread.sleep(600);
    assertTrue(applet.t > 0.2);
    applet.bStart.doClick();
    assertEquals("Resume", applet.bStart.getText());
    assertFalse(applet.tfRCL.isEnabled());
    // Gives the running thread time to notice the pause before t is sampled.
    Thread.sleep(100);
    double paused = applet.t;
    Thread.sleep(400);
    assertEquals(paused, applet.t, 0);
    applet.bStart.doClick();
    assertEquals("Pause", applet.bStart.getText());
    Thread.sleep(600);
    assertTrue(applet.t > paused + 0.2);
  }

  @Test
  public void resetStopsTimeAndEnablesInputs() throws Exception {
    start("English");
    applet.bStart.doClick();
    Thread.sleep(300);
    applet.bReset.doClick();
    assertEquals("Start", applet.bStart.getText());
    assertTrue(applet.rbL.isEnabled());
    assertTrue(applet.tfU0.isEnabled());
    Thread.sleep(300);
    assertEquals(0, applet.t, 0.06);
    assertEquals(0, applet.tD, 0.06);
  }

  @Test
  public void slowMotionRunsTimeAFifthAsFast() throws Exception {
    start("English");
    applet.cbSlow.doClick();
    applet.bStart.doClick();
    long begin = System.currentTimeMillis();
    Thread.sleep(1500);
    double elapsed = (System.currentTimeMillis() - begin) / 1000.0;
    double t = applet.t;
    // A fifth of 1.5 s is 0.3; the bounds 0.15 and 0.6 allow a factor of two either way for
    // timing.
    assertTrue("t = " + t + " after " + elapsed + " s", t > elapsed / 10 && t < elapsed / 2.5);
  }

  @Test
  public void voltagePointerIsDrawnAtItsPhase() {
    start("English");
    int blue = applet.COL_U.getRGB();
    applet.t = 0;
    BufferedImage image = new BufferedImage(420, 400, BufferedImage.TYPE_INT_RGB);
    applet.cv.paint(image.getGraphics());
    // At t = 0 the pointer covers (133, 300); a quarter period later it covers (90, 255) instead.
    assertEquals(blue, image.getRGB(133, 300));
    assertNotEquals(blue, image.getRGB(90, 255));
    applet.t = applet.T0 / 4;
    applet.cv.paint(image.getGraphics());
    assertEquals(blue, image.getRGB(90, 255));
    assertNotEquals(blue, image.getRGB(133, 300));
  }

  @Test
  public void stopEndsTheThreadAndRemovesTheContent() throws Exception {
    start("English");
    // Kept before stop so the thread can still be joined, for at most 2 s.
    Thread thread = applet.thr;
    applet.stop();
    thread.join(2000);
    assertFalse(thread.isAlive());
    assertEquals(0, applet.getContentPane().getComponentCount());
  }
}
