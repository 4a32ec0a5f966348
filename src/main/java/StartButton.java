import javax.swing.JButton;

public class StartButton extends JButton {

  String[] labels;
  int state;

  public StartButton(String start, String pause, String resume) {
    labels = new String[] {start, pause, resume};
    setState(0);
  } //StartButton

  public void setState(int state) { //0 start, 1 running (pause), 2 paused (resume)
    this.state = state;
    // state must be 0, 1 or 2, or indexing labels throws.
    setText(labels[state]);
  } //setState

  public void setState() { //one click: 0 -> 1, 1 -> 2, 2 -> 1
    setState(state == 1 ? 2 : 1);
  } //setState

  public int getState() {
    return state;
  } //getState
} //class StartButton
