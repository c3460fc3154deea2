package org.objectweb.zenflow.dialogClasses;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 * Use the Link Dialog for customize the different properties of a link
 */
public class LinkDialog extends JDialog implements ActionListener {

	/**
	 * Reference to the Container
	 */
	private JPanel contentpane;

	private JButton okay = new JButton("OK");

	private JButton cancel = new JButton("Cancel");

	private JLabel st_name = new JLabel("Insert link name: ");

	private JLabel st_condition = new JLabel("Condition: ");

	private JTextField name = new JTextField();

	private JTextField condition = new JTextField();

	/**
	 * The link edited by this dialog
	 */
	private CLinkLine myfather;

	/**
	 * Constructor
	 *
	 * @param parent the owner frame
	 * @param myf1   the link that receives the name and condition inserted
	 *               by the dialog-user
	 */
	public LinkDialog(Frame parent, CLinkLine myf1) {
		// Modal, so once shown the caller blocks until the dialog is disposed.
		super(parent, true);
		setName("LinkDialog");
		myfather = myf1;

		// A failure here is only printed; the dialog is still built, possibly with some components
		// missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Standard initialization of classes
	 *
	 * @throws Exception if the initialization fails
	 */
	private void jbInit() throws Exception {
		contentpane = (JPanel) getContentPane();
		AbsoluteLayout posLayout = new AbsoluteLayout();
		contentpane.setLayout(posLayout);
		// The absolute positions below assume this fixed 340 x 145 size, which is why resizing is
		// turned off.
		setSize(new Dimension(340, 145));
		setResizable(false);
		this.setTitle("Define Link");
		setModal(true);

		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 10;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_name, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 10;
		pCons.width = 180;
		pCons.height = 24;
		posLayout.setConstraints(name, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 50;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_condition, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 50;
		pCons.width = 180;
		pCons.height = 24;
		posLayout.setConstraints(condition, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 20;
		pCons.y = 85;
		pCons.width = 130;
		pCons.height = 25;
		posLayout.setConstraints(okay, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 190;
		pCons.y = 85;
		pCons.width = 130;
		pCons.height = 25;
		posLayout.setConstraints(cancel, pCons);

		okay.addActionListener(this);
		cancel.addActionListener(this);

		contentpane.add(okay);
		contentpane.add(cancel);
		contentpane.add(name);
		contentpane.add(st_name);
		contentpane.add(st_condition);
		contentpane.add(condition);

		// The fields start from the link's current values, so OK without edits writes the same
		// values back.
		name.setText(myfather.getName());
		condition.setText(myfather.getCondition());

		// Fixed component names, independent of the visible label texts.
		okay.setName("LinkDialog_okay");
		cancel.setName("LinkDialog_cancel");
		name.setName("LinkDialog_name");
		condition.setName("LinkDialog_condition");

	}

	/**
	 * When the user closes the dialog from the button , calls his cancel mechanism
	 *
	 * @param e the window event
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window discards edits just like Cancel; only OK ever writes to the link.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();

		super.processWindowEvent(e);
	}

	/**
	 * Closes the dialog
	 */
	void cancel() {
		dispose();
	}


	/**
	 * @param e Determine the button that the user has chosen
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == okay) {

			// Both values are copied exactly as typed, empty strings included; nothing is checked
			// before writing.
			myfather.setName(name.getText());
			myfather.setCondition(condition.getText());
			cancel();
		} else if (e.getSource() == cancel)
			cancel();
	}

}
