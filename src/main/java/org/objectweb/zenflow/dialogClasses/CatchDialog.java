/*
 * Shows a modal Swing dialog that edits the fault name and fault variable of a CCatch node through
 * two text fields. jbInit places labels, fields and two buttons at fixed pixel positions in a
 * window that cannot be resized. It then loads both fields from the node, replacing the values the
 * fields were declared with. Pressing OK writes both fields back to the node and disposes the
 * window. Pressing Cancel or closing the window disposes it without writing anything.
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

import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 *	Dialog to set the attributes of the CCatch object
 */
public class CatchDialog extends JDialog implements ActionListener {
	/**Panel*/
	private JPanel contentpane;
	/**Button okay*/
	private JButton okay = new JButton("OK");
	/**Button cancel*/
	private JButton cancel = new JButton("Cancel");
	/**Label*/
	private JLabel st_faultname = new JLabel("Fault Name: ");
	/**TextField*/
	private JTextField faultname = new JTextField("");
	/**Label*/
	private JLabel st_faultvariable = new JLabel("Fault Variable: ");
	/**TextField*/
	private JTextField faultvariable = new JTextField(CDefineGraphics.NOTDEFINED);
			
	/**Associated element*/
	private CCatch mynode;
	
	
	public CatchDialog(Frame parent,CCatch myf1) {
		// Passing true makes the dialog modal, so the parent frame gets no input until this window
		// is disposed.
		super(parent,true);
		setName("CatchDialog");
		mynode = myf1;
		// An exception thrown by jbInit is printed and not rethrown, so the dialog may appear with
		// only part of its layout.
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
		this.setSize(new Dimension(340, 150));
		this.setResizable(false);
		this.setTitle("Catch attributtes definition");
		
		//Label fault name
		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		// Each widget gets a position and size in pixels. The two rows sit at y 15 and y 50, and
		// the buttons sit at y 85, which fits inside the 150-pixel-high window.
		pCons.x = 10;
		pCons.y = 15;
		pCons.width = 140;
		pCons.height = 24;
		posLayout.setConstraints(st_faultname,pCons);
		//TextField fault name
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 15;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(faultname,pCons);
		//Label fault variable
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 50;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(st_faultvariable,pCons);
		//TextField fault variable
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 120;
		pCons.y = 50;
		pCons.width = 160;
		pCons.height = 24;
		posLayout.setConstraints(faultvariable,pCons);
		//Okay button
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 15;
		pCons.y = 85;
		pCons.width = 140;
		pCons.height = 25;
		posLayout.setConstraints(okay,pCons);
		//Cancel button
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 180;
		pCons.y = 85;
		pCons.width = 140;
		pCons.height = 25;
		posLayout.setConstraints(cancel,pCons);
		this.okay.addActionListener(this);
		this.cancel.addActionListener(this);
		//Initialize data
		this.faultname.setText(this.mynode.getFaultName());
		this.faultvariable.setText(this.mynode.getFaultVariable());
		
		this.contentpane.add(st_faultname);
		this.contentpane.add(faultname);
		this.contentpane.add(st_faultvariable);
		this.contentpane.add(this.faultvariable);
		this.contentpane.add(this.okay);
		this.contentpane.add(this.cancel);
		
		this.okay.setName("CatchDialog_okay");
		this.cancel.setName("CatchDialog_cancel");
		this.faultname.setName("CatchDialog_faultname");
		this.faultvariable.setName("CatchDialog_faultvariable");
	}
	
	/**Cancels the dialog when the window is closing*/
	protected void processWindowEvent(WindowEvent e) {
		// A closing event disposes the window through cancel before the superclass processes it,
		// so closing never updates the node.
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
			// Both setters run on every OK, even for a field the user did not touch, and neither
			// text is checked first.
			this.mynode.setFaultName(this.faultname.getText());
			this.mynode.setFaultVariable(this.faultvariable.getText());
			this.cancel();
		} else if (e.getSource() == this.cancel ) {
			this.cancel();
		}
	} 
}
