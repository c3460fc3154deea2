/*
 * Edits four attributes of a pick node in a modal dialog: name, join condition,
 * suppress-join-failure and create-instance. jbInit lays out the fields and preloads them from the
 * node. The dialog itself listens to both buttons: OK writes all four values back to the node and
 * closes, while Cancel or closing the window closes without touching the node.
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

import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

public class PickDialog  extends JDialog implements ActionListener {

    private JPanel contentpane;
    private JButton okay = new JButton("OK");
    private JButton cancel = new JButton("Cancel");
    private JLabel st_name = new JLabel("Name: ");
    private JTextField name = new JTextField("Default");
    private JLabel st_joincondition = new JLabel("Join coindition: ");
    private JTextField joincondition = new JTextField("Default");
    private JCheckBox suppressjoinfailure =
      new JCheckBox("Suppress join failure?",false);
    private JCheckBox createinstance =
      new JCheckBox("Create instance?",false);
    /**
     * The node being edited; it is read once in jbInit and written only when OK is pressed.
     */
    private CPick mynode;

    /**
     * The node must be set before jbInit runs, because jbInit reads its current values into the
     * fields.
     */
    public PickDialog(Frame parent, CPick node){
	
        super(parent,true);
        setName("PickDialog");
	mynode = node;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
	
    }

    private void jbInit() throws Exception {
	contentpane = (JPanel)getContentPane();
	AbsoluteLayout posLayout = new AbsoluteLayout();
	contentpane.setLayout(posLayout);
	this.setSize(new Dimension(340, 210));
	setResizable(false);
	this.setTitle("Pick attributtes definition");
	AbsoluteLayoutConstraints pCons;
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 10;
	pCons.y = 15;
	pCons.width = 140;
	pCons.height = 24;
	posLayout.setConstraints(st_name, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 120;
	pCons.y = 15;
	pCons.width = 160;
	pCons.height = 24;
	posLayout.setConstraints(name, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
        pCons.x = 10;
        pCons.y = 50;
        pCons.width = 140;
        pCons.height = 24;
        posLayout.setConstraints(st_joincondition, pCons);

	pCons = new AbsoluteLayoutConstraints();
        pCons.x = 120;
        pCons.y = 50;
        pCons.width = 160;
        pCons.height = 24;
        posLayout.setConstraints(joincondition, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 10;
	pCons.y = 85;
	pCons.width = 180;
	pCons.height = 24;
	posLayout.setConstraints(suppressjoinfailure, pCons);

	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 10;
	pCons.y = 110;
	pCons.width = 200;
	pCons.height = 30;
	posLayout.setConstraints(createinstance, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 15;
	pCons.y = 150;
	pCons.width = 140;
	pCons.height = 25;
	posLayout.setConstraints(okay, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 180;
	pCons.y = 150;
	pCons.width = 140;
	pCons.height = 25;
	posLayout.setConstraints(cancel, pCons);
	
	okay.addActionListener(this);
	cancel.addActionListener(this);

	contentpane.add(createinstance);
	contentpane.add(st_name);
	contentpane.add(name);
        contentpane.add(st_joincondition);
	contentpane.add(joincondition);
	contentpane.add(suppressjoinfailure);
	contentpane.add(okay);
	contentpane.add(cancel);

	// Overwrites the "Default" texts and unchecked boxes with the node's current values.
	name.setText(mynode.getName());
	joincondition.setText(mynode.getJoinCondition());
	suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
	createinstance.setSelected(mynode.getCreateInstance());

	okay.setName ("PickDialog_okay");
        cancel.setName ("PickDialog_cancel");
        name.setName ("PickDialog_name");
	joincondition.setName ("PickDialog_joincondition");
	suppressjoinfailure.setName ("PickDialog_suppressjoinfailure");
	createinstance.setName ("PickDialog_createinstance");
	
    }

    /**
     * Closing the window goes through cancel(), so no edits reach the node.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    cancel();
        }
        super.processWindowEvent(e);
    }
    /**
     * Shared close path for Cancel, window closing and the end of OK.
     */
    void cancel(){
	this.dispose();
    }

    /**
     * Both buttons share this listener and are told apart by event source; OK copies the text and
     * check-box states without any validation, so an empty name is stored as typed.
     */
    public void actionPerformed(ActionEvent e){
	if (e.getSource() == okay){
	    mynode.setName(name.getText());
	    mynode.setJoinCondition(joincondition.getText());
	    mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
	    mynode.setCreateInstance(createinstance.isSelected());
	    cancel();
	}
	else if (e.getSource() == cancel){
	    cancel();
	}
    }
}
