/*
 * Modal Swing dialog that edits a wait activity node. jbInit places labelled fields at fixed
 * coordinates and fills them from the node's name, join condition, suppress-join-failure flag and
 * single condition; the condition goes into either the for field or the until field.
 * actionPerformed writes the values back on OK. Cancel, OK and closing the window all end in
 * cancel(), which disposes the dialog, and only OK changes the node.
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

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

public class WaitDialog extends JDialog implements  ActionListener{

    private JPanel contentpane;
    private JButton okay=new JButton("OK");
    private JButton cancel=new JButton("Cancel");
    private JLabel st_for=new JLabel("For condition: ");
    /**
     * Both condition fields start with the NOTDEFINED marker. jbInit overwrites them only when the
     * node holds a real condition, so an unset condition shows the marker in both fields.
     */
    private JTextField forcondition=new JTextField(CDefineGraphics.NOTDEFINED);
    private JLabel st_until=new JLabel("Until condition: ");
    private JTextField untilcondition=new JTextField(CDefineGraphics.NOTDEFINED);
    private JLabel st_name=new JLabel("Name: ");
    private JTextField name=new JTextField("Default");
    private JLabel st_joincondition=new JLabel("Join coindition: ");
    private JTextField joincondition=new JTextField("Default");
    private JCheckBox   suppressjoinfailure=new JCheckBox("Suppress join failure?",false);
    /**
     * Node being edited; it is read in jbInit and written only in actionPerformed when OK is
     * pressed.
     */
    private CWait mynode;
    

    /**
     * Modal dialog to edit the attributes of a wait activity.
     */
    public WaitDialog(Frame parent, CWait  myf1) {
	// Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
	// disposed.
	super (parent,true);
	setName("WaitDialog");
	mynode=myf1;
	// An exception while building the components is only printed; the dialog is still created,
	// possibly with part of its content missing.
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
	// The size is fixed and resizing is off because every component is placed at absolute pixel
	// positions below. Rows run name at y=15, join condition at 50, for at 85, until at 120,
	// checkbox at 155 and buttons at 195.
	setSize(new Dimension(340,260));
	setResizable(false);
	setTitle("Wait attributes definition");

	AbsoluteLayoutConstraints pCons;
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=10;pCons.y=85;pCons.width=140;pCons.height=24;
	posLayout.setConstraints(st_for,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=120;pCons.y=85;pCons.width=160;pCons.height=24;
	posLayout.setConstraints(forcondition,pCons);

	pCons=new AbsoluteLayoutConstraints();
	pCons.x=10;pCons.y=120;pCons.width=160;pCons.height=24;
	posLayout.setConstraints(st_until,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=120;pCons.y=120;pCons.width=160;pCons.height=24;
	posLayout.setConstraints(untilcondition,pCons);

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
	pCons.x=10;pCons.y=155;pCons.width=180;pCons.height=24;
	posLayout.setConstraints(suppressjoinfailure,pCons);

	pCons=new AbsoluteLayoutConstraints();
	pCons.x=15;pCons.y=195;pCons.width=140;pCons.height=25;
	posLayout.setConstraints(okay,pCons);
	pCons=new AbsoluteLayoutConstraints();
	pCons.x=180;pCons.y=195;pCons.width=140;pCons.height=25;
	posLayout.setConstraints(cancel,pCons);

	okay.addActionListener(this);
	cancel.addActionListener(this);
	contentpane.add(st_name);
	contentpane.add(name);
	contentpane.add(st_joincondition);
	contentpane.add(joincondition);
	contentpane.add(suppressjoinfailure);
	// The node keeps one condition plus a for/until flag. An empty condition, or one equal to
	// NOTDEFINED, leaves both fields at their initial text. Otherwise the condition goes into the
	// field chosen by isDefinedFor and the other field is cleared.
	if ((mynode.getCondition().length()>0) &&
	      (mynode.getCondition().compareTo(CDefineGraphics.NOTDEFINED)!=0)) {
	    if (mynode.isDefinedFor()) {
		forcondition.setText(mynode.getCondition());
		untilcondition.setText("");
	    } else {
		untilcondition.setText(mynode.getCondition());
		forcondition.setText("");
	    }
	}
	contentpane.add(st_for);
	contentpane.add(forcondition);
	contentpane.add(st_until);
	contentpane.add(untilcondition);
	contentpane.add(okay);
	contentpane.add(cancel);

	// These calls replace the "Default" initial text with the node's current values.
	name.setText(mynode.getName());
	joincondition.setText(mynode.getJoinCondition());
	suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
	// Fixed component names, prefixed with the dialog name, let each widget be located by name.
	okay.setName("WaitDialog_okay");
	cancel.setName("WaitDialog_cancel");
	forcondition.setName("WaitDialog_forcondition");
	untilcondition.setName("WaitDialog_untilcondition");
	name.setName("WaitDialog_name");
	joincondition.setName("WaitDialog_joincondition");
	suppressjoinfailure.setName("WaitDialog_suppressjoinfailure");
    }

	/** Overridden so the dialog is disposed when the window is closed */
    protected void processWindowEvent(WindowEvent e) {
	// Closing the window is handled like Cancel: the dialog is disposed and the node is left
	// unchanged.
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
            // Name, join condition and checkbox state are copied as typed, with no validation.
            mynode.setName(name.getText());
            mynode.setJoinCondition(joincondition.getText());
            mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
	    // The for field takes priority. If for holds "x" and until holds "y", the node stores "x"
	    // with the for flag set, and "y" is dropped.
	    if ((forcondition.getText().length()>0) &&
		(forcondition.getText().compareTo(CDefineGraphics.NOTDEFINED)!=0)) {
		mynode.setDefinedfor(true);
		mynode.setCondition(forcondition.getText());
	    } else
	      if ((untilcondition.getText().length()>0) &&
		   (untilcondition.getText().compareTo(CDefineGraphics.NOTDEFINED)!=0)) {
	       mynode.setDefinedfor(false);
	       mynode.setCondition(untilcondition.getText());
	    } else {
		// When neither field has a real condition, the condition becomes NOTDEFINED and the
		// for/until flag keeps its previous value.
		mynode.setCondition(CDefineGraphics.NOTDEFINED);
	    }

	    // Disposing after the write closes the modal dialog and returns control to the caller.
	    cancel();
	} else
	  if (e.getSource()==cancel) {
            cancel();
	}
    }
}
