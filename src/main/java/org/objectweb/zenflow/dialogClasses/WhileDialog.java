/*
 * Modal Swing dialog that edits a while activity node. jbInit places labelled fields at fixed
 * coordinates and fills them from the node's name, join condition, suppress-join-failure flag and
 * condition. On OK, actionPerformed copies all four back to the node. Cancel and closing the
 * window only dispose the dialog, so the node stays untouched.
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

import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

public class WhileDialog extends JDialog implements  ActionListener{

    private JPanel contentpane;
    private JButton okay=new JButton("OK");
    private JButton cancel=new JButton("Cancel");
    private JLabel st_condition=new JLabel("Condition: ");
    /**
     * Starts empty and is overwritten with the node's condition in jbInit.
     */
    private JTextField condition=new JTextField("");
    private JLabel st_name=new JLabel("Name: ");
    private JTextField name=new JTextField("Default");
    private JLabel st_joincondition=new JLabel("Join coindition: ");
    private JTextField joincondition=new JTextField("Default");
    private JCheckBox   suppressjoinfailure=new JCheckBox("Suppress join failure?",false);
    /**
     * Node being edited; it is read when the dialog is built and written only when OK is pressed.
     */
    private CWhileActivity mynode;
    

    /**
     * Modal dialog to edit the attributes of a while activity.
     */
    public WhileDialog(Frame parent, CWhileActivity  myf1) {
	// Passing true makes the dialog modal, so the caller blocks until the dialog is disposed.
	super (parent,true);
	setName("WhileDialog");
	mynode=myf1;
	// An exception during component setup is only printed, and construction still completes.
	try {
	     jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }



    //Component initialization
    private void jbInit() throws Exception  {
	contentpane =(JPanel) this.getContentPane();
	AbsoluteLayout posLayout = new AbsoluteLayout();
	contentpane.setLayout(posLayout);
	// The size is fixed and resizing is off because components use absolute pixel positions. Rows
	// run name at y=15, join condition at 50, condition at 85, checkbox at 120 and buttons at 160.
	setSize(new Dimension(340,220));
	setResizable(false);
	setTitle("While attributtes definition");


	AbsoluteLayoutConstraints pCons;
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=10;pCons.y=85;pCons.width=140;pCons.height=24;
	posLayout.setConstraints(st_condition,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=120;pCons.y=85;pCons.width=160;pCons.height=24;
	posLayout.setConstraints(condition,pCons);

	pCons=new AbsoluteLayoutConstraints();
	pCons.x=10;pCons.y=15;pCons.width=140;pCons.height=24;
	posLayout.setConstraints(st_name,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=120;pCons.y=15;pCons.width=160;pCons.height=24;
	posLayout.setConstraints(name,pCons);

	pCons=new AbsoluteLayoutConstraints();
	pCons.x=10;pCons.y=50;pCons.width=140;pCons.height=24;
	posLayout.setConstraints(st_joincondition,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=120;pCons.y=50;pCons.width=160;pCons.height=24;
	posLayout.setConstraints(joincondition,pCons);

	pCons=new AbsoluteLayoutConstraints();
	pCons.x=10;pCons.y=120;pCons.width=180;pCons.height=24;
	posLayout.setConstraints(suppressjoinfailure,pCons);

	pCons=new AbsoluteLayoutConstraints();
	pCons.x=15;pCons.y=160;pCons.width=140;pCons.height=25;
	posLayout.setConstraints(okay,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=180;pCons.y=160;pCons.width=140;pCons.height=25;
	posLayout.setConstraints(cancel,pCons);

	okay.addActionListener(this);
	cancel.addActionListener(this);
	contentpane.add(st_name);
	contentpane.add(name);
	contentpane.add(st_joincondition);
	contentpane.add(joincondition);
	contentpane.add(suppressjoinfailure);
	contentpane.add(st_condition);
	contentpane.add(condition);
	contentpane.add(okay);
	contentpane.add(cancel);

	// These calls replace the initial field text with the node's current values.
	name.setText(mynode.getName());
	joincondition.setText(mynode.getJoinCondition());
	suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
	condition.setText(mynode.getCondition());
	// Fixed names, prefixed with the dialog name, let each widget be looked up by name.
	okay.setName("WhileDialog_okay");
	cancel.setName("WhileDialog_cancel");
	condition.setName("WhileDialog_condition");
	name.setName("WhileDialog_name");
	joincondition.setName("WhileDialog_joincondition");
	suppressjoinfailure.setName("WhileDialog_suppressjoinfailure");

    }

	/** Overridden so the dialog is disposed when the window is closed */
    protected void processWindowEvent(WindowEvent e) {
	// Closing the window acts like Cancel: the dialog is disposed and no value is written.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
	}
	super.processWindowEvent(e);
    }


    void cancel() {
	dispose();
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource()==okay) {
            mynode.setName(name.getText());
            mynode.setJoinCondition(joincondition.getText());
            mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
            // The condition is stored exactly as typed, including an empty string. This dialog
            // makes no NOTDEFINED check.
            mynode.setCondition(condition.getText());
            // Disposing after the write closes the modal dialog and returns control to the caller.
            cancel();
	} else
	  if (e.getSource()==cancel) {
            cancel();
	}
    }
}
