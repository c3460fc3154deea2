package org.objectweb.zenflow.uddi;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal feedback dialog. Its OK button stays disabled until active() is called, and the text area
 * only accumulates messages until reset() clears it.
 */
public class ConnectionDialog extends JDialog {
	private static final long serialVersionUID = -3587418889533607927L;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JTextArea jTextArea1 = new JTextArea();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jOk = new JButton();
	JDialog parent;
	Thread thread;

	public ConnectionDialog(JDialog parent) {
		super(parent);
		this.parent = parent; // We keep the parent dialog passed to the
								// constructor.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The window's close control does nothing, so the OK button, once enabled, is the only way
		// this dialog hides itself.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setModal(true); // We set the size, behavior and title of the dialog.
		setResizable(false);
		setTitle("UDDI Connection");
		getContentPane().setLayout(borderLayout1);
		setSize(400, 290);
		// This text area is used to give feedback in the dialog box.
		jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
		jTextArea1.setEditable(false);
		jTextArea1.setText("");
		jTextArea1.setWrapStyleWord(true);
		jPanel1.setLayout(flowLayout1);

		jOk.setEnabled(false);
		jOk.setMaximumSize(new Dimension(70, 25));
		jOk.setMinimumSize(new Dimension(70, 25));
		jOk.setPreferredSize(new Dimension(70, 25));
		jOk.setText("OK");
		jOk.addActionListener(new ConnectionDialog_jOk_actionAdapter(this));

		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jOk, null);
		getContentPane().add(jTextArea1, BorderLayout.CENTER);
	}

	/**
	 * Overrides Component.getParent to return the dialog given to the constructor.
	 */
	public Container getParent() {
		return parent;
	}

	// We clear the text area and disable the OK button.
	public void reset() {
		jOk.setEnabled(false);
		jTextArea1.setText("");
	}

	// We show the dialog (centered on the screen).
	public void display() {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog on the screen. For example, a 400x290 dialog on a 1920x1080 screen is
		// placed at (760, 395).
		setLocation((int) dim.getWidth() / 2 - getWidth() / 2,
				(int) dim.getHeight() / 2 - getHeight() / 2);
		// The dialog is modal, so this call blocks the calling thread until the dialog is hidden.
		setVisible(true);
	}

	// Stores the thread associated with this dialog.
	public void setThread(Thread t) {
		thread = t;
	}

	// We add the string passed in the parameter to the text area of the dialog
	// box by appending it.
	public void setMessage(String t) {
		// Each message gets a leading space but no newline, so callers must supply their own "\n".
		jTextArea1.append(" " + t);
	}

	// We enable the OK button.
	public void active() {
		jOk.setEnabled(true);
	}

	// When there is an Exception we show the Error.
	public void error(String e) {
		JOptionPane.showMessageDialog(parent, e, "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	// When action is performed (OK button pressed), we disable the OK button
	// and hide the dialog.
	void jOk_actionPerformed(ActionEvent e) {
		jOk.setEnabled(false);
		setVisible(false);
	}
}
