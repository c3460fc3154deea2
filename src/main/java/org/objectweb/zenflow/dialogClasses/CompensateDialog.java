/*
 * Shows a modal Swing dialog that edits four attributes of a CCompensate node: name, join
 * condition, the suppress-join-failure flag and scope. jbInit lays out the widgets at fixed pixel
 * positions in a 340x220 window that cannot be resized. It then fills every widget from the node,
 * so the declared "Default" texts and the unticked box are replaced before the window is shown.
 * Pressing OK copies all four values back to the node in one step and disposes the window.
 * Pressing Cancel or closing the window disposes it without changing the node.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 *	Dialog to set the attributes of the CCompensate object
 */
public class CompensateDialog extends JDialog implements ActionListener {
	/**Panel*/
	private JPanel contentpane;
	/**Button okay*/
	private JButton okay = new JButton("OK");
	/**Button cancel*/
	private JButton cancel = new JButton("Cancel");
	/**Label*/
	private JLabel st_scopename = new JLabel("Scope: ");
	/**TextField*/
	private JTextField scopename = new JTextField("");	
	/**Label*/
	private JLabel st_name = new JLabel("Name: ");
	/**TextField*/
	private JTextField name = new JTextField("Default");
	/**Label*/
	private JLabel st_joincondition = new JLabel("Join coindition: ");
	/**TextField*/
	private JTextField joincondition = new JTextField("Default");
	/**CheckBox*/
	private JCheckBox suppressjoinfailure = new JCheckBox("Suppress join failure?",false);
		
	/**Associated element*/
	private CCompensate mynode;
	
	
	public CompensateDialog(Frame parent,CCompensate myf1) {
		// Passing true makes the dialog modal, so it holds input away from the parent frame until
		// it is disposed.
		super(parent,true);
		setName("CompensateDialog");
		mynode = myf1;
		// An exception thrown while building the window is printed and swallowed. The caller still
		// gets a dialog object, which may be incomplete.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Makes the window*/
	private void jbInit() throws Exception {
		contentpane = (JPanel)this.getContentPane();
		AbsoluteLayout posLayout = new AbsoluteLayout();
		contentpane.setLayout(posLayout);
		this.setSize(new Dimension(340, 220));
		this.setResizable(false);
		this.setTitle("Compensate attributtes definition");
			
		//Label scope name
		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		// The scope row is configured first but placed at y 85, below name at y 15 and join
		// condition at y 50. Its y value, not the order of these calls, decides where the row
		// appears.
		pCons.x = 10;
		pCons.y = 85;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_scopename,pCons);
		//TextField scope name
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 85;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(scopename,pCons);		
		
		//Label Name
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 15;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_name,pCons);	
		//TextField Name
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 15;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(name,pCons);
		//Label JoinCondition
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 50;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_joincondition,pCons);
		//TextField JoinCondition
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 50;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(joincondition,pCons);
		//Check SuppressJoinFailure
		pCons = new AbsoluteLayoutConstraints();
		// The check box is 180 pixels wide, wider than the 140-pixel labels, which leaves room for
		// its longer text. It has its own row at y 120, and the buttons sit below it at y 160.
		pCons.x = 10;
		pCons.y = 120;
		pCons.width = 180;
		pCons.height = 24;
		posLayout.setConstraints(suppressjoinfailure,pCons);		
		//Okay button
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 15;
		pCons.y = 160;
		pCons.width = 140;
		pCons.height = 25;
		posLayout.setConstraints(okay,pCons);
		//Cancel button
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 180;
		pCons.y = 160;
		pCons.width = 140;
		pCons.height = 25;
		posLayout.setConstraints(cancel,pCons);
		this.okay.addActionListener(this);
		this.cancel.addActionListener(this);
		
		this.contentpane.add(st_name);
		this.contentpane.add(name);
		this.contentpane.add(st_joincondition);
		this.contentpane.add(this.joincondition);
		this.contentpane.add(this.suppressjoinfailure);
		this.contentpane.add(st_scopename);
		this.contentpane.add(scopename);
		this.contentpane.add(this.okay);
		this.contentpane.add(this.cancel);
		
		//Set data
		this.name.setText(this.mynode.getName());
		this.joincondition.setText(this.mynode.getJoinCondition());
		this.suppressjoinfailure.setSelected(this.mynode.getSuppresJoinFailure());
		this.scopename.setText(this.mynode.getScope());
		
		this.okay.setName("CompensateDialog_okay");
		this.cancel.setName("CompensateDialog_cancel");
		this.scopename.setName("CompensateDialog_scopename");
		this.name.setName("CompensateDialog_name");
		this.joincondition.setName("CompensateDialog_joincondition");
		this.suppressjoinfailure.setName("CompensateDialog_suppressjoinfailure");
	}
	
	/**Cancels the dialog when the window is closing*/
	protected void processWindowEvent(WindowEvent e) {
		// On a closing event, cancel disposes the window before the superclass handles the event,
		// and none of the node's setters are called.
		if (e.getID()==WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	
	/**Cancel action*/
	void cancel() {
		dispose();
	}
	
	/**Callback associated with buttons*/
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.okay ) {
			// All four setters run on every OK, even for unchanged widgets, and no text is checked
			// first. The flag is written from the check box's selected state.
			this.mynode.setName(this.name.getText());
			this.mynode.setJoinCondition(this.joincondition.getText());
			this.mynode.setSuppressJoinFailure(this.suppressjoinfailure.isSelected());
			this.mynode.setScope(this.scopename.getText());			
			this.cancel();
		} else if (e.getSource() == this.cancel ) {
			this.cancel();
		}
	} 
}
