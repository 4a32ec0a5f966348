/*
 * A JButton that only passes its label to JButton.
 */
import javax.swing.JButton;

public class ResetButton extends JButton {

  public ResetButton(String label) {
    super(label);
  } //ResetButton
} //class ResetButton
