/*
 * Shows a modal Swing dialog with one text field for the condition of a CCase node. The
 * constructor stores the node before calling jbInit, because jbInit reads the node's current
 * condition into the field. Pressing OK copies the field text back to the node and disposes the
 * window. Pressing Cancel or closing the window only disposes it, so the node keeps its old
 * condition.
 */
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

import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 *	Dialog to set the CCase condition
 */
public class CaseDialog extends JDialog implements ActionListener {
	/**Panel*/
	private JPanel contentpane;
	/**Button okay*/
	private JButton okay = new JButton("OK");
	/**Button cancel*/
	private JButton cancel = new JButton("Cancel");
	/**Label*/
	private JLabel st_condition = new JLabel("Condition: ");
	/**TextField*/
	private JTextField condition = new JTextField("");
	
	
	/**Associated element*/
	private CCase mynode;
	
	
	public CaseDialog(Frame parent,CCase myf1) {
		// Passing true makes the dialog modal, so it blocks input to the parent frame until it is
		// disposed.
		super(parent,true);
		setName("CaseDialog");
		mynode = myf1;
		// An exception while building the window is printed and swallowed. The constructor still
		// returns, with the window possibly only partly built.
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
		this.setSize(new Dimension(340, 110));
		this.setResizable(false);
		this.setTitle("Case condition definition");
		//Label Condition
		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		// Positions are absolute pixels inside the fixed 340x110 window. The label and field share
		// the row at y 15, and both buttons share the row at y 50.
		pCons.x = 10;
		pCons.y = 15;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_condition,pCons);
		//TextField Condition
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 15;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(condition,pCons);
		//Okay button
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 15;
		pCons.y = 50;
		pCons.width = 140;
		pCons.height = 25;
		posLayout.setConstraints(okay,pCons);
		//Cancel button
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 180;
		pCons.y = 50;
		pCons.width = 140;
		pCons.height = 25;
		posLayout.setConstraints(cancel,pCons);
		this.okay.addActionListener(this);
		this.cancel.addActionListener(this);
		this.contentpane.add(st_condition);
		this.contentpane.add(condition);
		this.contentpane.add(this.okay);
		this.contentpane.add(this.cancel);
		//Initialize data
		this.condition.setText(this.mynode.getCondition());
		this.okay.setName("CaseDialog_okay");
		this.cancel.setName("CaseDialog_cancel");
		this.condition.setName("CaseDialog_condition");
	}
	
	/**Cancels the dialog when the window is closing*/
	protected void processWindowEvent(WindowEvent e) {
		// On a closing event, cancel disposes the window before the superclass handles the event,
		// and the node is not written.
		if (e.getID()==WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	
	/**Cancel action*/
	void cancel() {
		dispose();
	}
	
	/**Callback associated to buttons*/
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.okay ) {
			// The text is stored exactly as typed, even when it is empty, because nothing checks
			// it first.
			this.mynode.setCondition(this.condition.getText());
			this.cancel();
		} else if (e.getSource() == this.cancel ) {
			this.cancel();
		}
	} 
}
