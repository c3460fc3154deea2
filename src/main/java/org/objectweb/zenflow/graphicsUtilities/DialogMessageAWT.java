package org.objectweb.zenflow.graphicsUtilities;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 * Modal dialog that shows a (long) text. The constructor shows it and returns only when it is
 * closed. In the editable form it is a small editor: OK keeps the edited text for getTheText,
 * Cancel or closing the window leaves it null.
 */
public class DialogMessageAWT extends JDialog implements ActionListener {

  private JPanel contentpane;

  private JButton okay = new JButton("OK");
  private JButton cancel = new JButton("Cancel");
  private JLabel st_label = new JLabel();
  private JTextArea text_area = new JTextArea();

  private boolean editable;
  private String the_text = null;

  public DialogMessageAWT(Frame parent, String title, String text) {
    this(parent, title, "", text, false);
  }

  public DialogMessageAWT(Frame parent, String title, String label, String text) {
    this(parent, title, label, text, false);
  }

  public DialogMessageAWT(Frame parent, String title, String label, String text, boolean editable) {
    super(parent, true);
    setName("DialogMessageAWT");
    this.editable = editable;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit(title, label, text);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    display();
  }

  private void jbInit(String title, String label, String text) throws Exception {
    contentpane = (JPanel) this.getContentPane();
    AbsoluteLayout posLayout = new AbsoluteLayout();
    contentpane.setLayout(posLayout);
    this.setSize(new Dimension(600, 450));
    this.setResizable(false);
    this.setTitle(title);

    st_label.setText(label);
    text_area.setText(text);
    text_area.setEditable(editable);
    text_area.setCaretPosition(0);
    JScrollPane jsp = new JScrollPane(text_area);

    AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
    pCons.x = 10;
    pCons.y = 5;
    pCons.width = 570;
    pCons.height = 20;
    posLayout.setConstraints(st_label, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x = 10;
    pCons.y = 30;
    pCons.width = 570;
    pCons.height = 340;
    posLayout.setConstraints(jsp, pCons);

    // The read-only form has only OK, centred; the editable one has OK and Cancel.
    pCons = new AbsoluteLayoutConstraints();
    pCons.x = editable ? 130 : 215;
    pCons.y = 385;
    pCons.width = 160;
    pCons.height = 25;
    posLayout.setConstraints(okay, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x = 300;
    pCons.y = 385;
    pCons.width = 160;
    pCons.height = 25;
    posLayout.setConstraints(cancel, pCons);

    okay.addActionListener(this);
    cancel.addActionListener(this);

    contentpane.add(st_label);
    contentpane.add(jsp);
    contentpane.add(okay);
    if (editable)
      contentpane.add(cancel);

    okay.setName("DialogMessageAWT_okay");
    cancel.setName("DialogMessageAWT_cancel");
    st_label.setName("DialogMessageAWT_label");
    text_area.setName("DialogMessageAWT_text_area");
    jsp.setName("DialogMessageAWT_textScrollPane");
  }

  private void display() {
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((int) dim.getWidth() / 2 - getWidth() / 2, (int) dim.getHeight() / 2 - getHeight() / 2);
    // Modal, so this blocks until the dialog is disposed.
    setVisible(true);
  }

  /**
   * Closing the window is treated like Cancel.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      dispose();

    super.processWindowEvent(e);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okay) {
      if (editable)
        the_text = text_area.getText();
      dispose();
    }
    else if (e.getSource() == cancel)
      dispose();
  }

  /**
   * @return the text accepted with OK in the editable form, null after Cancel or in the
   * read-only form.
   */
  public String getTheText() {
    return the_text;
  }
}
