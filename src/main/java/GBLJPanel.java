/*
 * A JPanel laid out by GridBagLayout with a given background; add puts a component in one grid
 * cell, anchored left, stretched horizontally, within given margins, and sets its background.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class GBLJPanel extends JPanel {

  public GBLJPanel(Color color) {
    setLayout(new GridBagLayout());
    setBackground(color);
  } //GBLJPanel

  public void add(Component c, Color color, int x, int y, int width,
  		int top, int left, int bottom, int right) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x; gbc.gridy = y;
    gbc.gridwidth = width;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(top, left, bottom, right);
    c.setBackground(color);
    // Resolves to Container.add(Component, Object), which hands gbc to the layout.
    add(c, gbc);
  } //add
} //class GBLJPanel
