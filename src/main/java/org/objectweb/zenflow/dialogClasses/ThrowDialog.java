/*
 * Shows a modal dialog for a throw node that edits its fault name and fault variable alongside the
 * name, join condition and suppress-join-failure fields. The constructor stores the node and runs
 * jbInit, which places the components, loads the node's current values and wires both buttons to
 * actionPerformed. Only OK writes the five values back to the node; Cancel and the window's close
 * button just dispose the dialog. The caller has to make the dialog visible itself.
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
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 *  This class is used to display the definition of a throw-activity
 */
public class ThrowDialog extends JDialog implements ActionListener {
    private JPanel contentpane ;
    private JButton okay = new JButton("OK") ;
    private JButton cancel = new JButton("Cancel");
    private JLabel st_faultname = new JLabel("Fault Name: ");
    private JTextField faultname  = new JTextField("");
    private JLabel st_faultvariable = new JLabel("Fault Variable: ");
    /**
     * Starts as CDefineGraphics.NOTDEFINED, but jbInit replaces this with the node's fault
     * variable.
     */
    private JTextField faultvariable  = new JTextField(CDefineGraphics.NOTDEFINED);
    private JLabel st_name = new JLabel("Name: ");
    private JTextField name  = new JTextField("Default");
    private JLabel st_joincondition = new JLabel("Join coindition: ");
    private JTextField joincondition  = new JTextField("Default");
    private JCheckBox suppressjoinfailure = new JCheckBox("Suppress join failure?", false) ;
    /**
     * Throw node edited in place: read in jbInit, written only when OK is pressed.
     */
    private CThrow mynode ;
    public ThrowDialog(Frame parent, CThrow myf1)
    {
        // Modal dialog; an exception from jbInit is only printed to standard error, so
        // construction still completes.
        super(parent, true);
        setName("ThrowDialog");
        mynode = myf1 ;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        contentpane = (JPanel) getContentPane();
        // Two columns in the fixed 640 by 200 window. Fault name and fault variable sit on the
        // left (labels at x=10, fields from 120 to 280), and name and join condition on the right
        // (labels at x=300, fields from 440 to 600), both on rows y=15 and y=50. The checkbox is
        // at y=95, and the buttons at y=140 span 170 to 470, centred on x=320.
        AbsoluteLayout posLayout = new AbsoluteLayout();
        contentpane.setLayout(posLayout);
        setSize(new Dimension(640,200));
        setResizable(false);
        setTitle("Throw DeENDition deENDition");
        AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 10 ;
        pCons.y = 15 ;
        pCons.width = 140 ;
        pCons.height = 24 ;
        posLayout.setConstraints(st_faultname, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 120 ;
        pCons.y = 15 ;
        pCons.width = 160 ;
        pCons.height = 24 ;
        posLayout.setConstraints(faultname, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 10 ;
        pCons.y = 50 ;
        pCons.width = 160;
        pCons.height = 24 ;
        posLayout.setConstraints(st_faultvariable, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 120 ;
        pCons.y = 50 ;
        pCons.width = 160 ;
        pCons.height = 24 ;
        posLayout.setConstraints(faultvariable, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 300 ;
        pCons.y = 15 ;
        pCons.width = 140 ;
        pCons.height = 24 ;
        posLayout.setConstraints(st_name, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 440 ;
        pCons.y = 15 ;
        pCons.width = 160 ;
        pCons.height = 24 ;
        posLayout.setConstraints(name, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 300 ;
        pCons.y = 50 ;
        pCons.width = 140 ;
        pCons.height = 24 ;
        posLayout.setConstraints(st_joincondition, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 440 ;
        pCons.y = 50 ;
        pCons.width = 160 ;
        pCons.height = 24 ;
        posLayout.setConstraints(joincondition, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 10 ;
        pCons.y = 95 ;
        pCons.width = 180;
        pCons.height = 24 ;
        posLayout.setConstraints(suppressjoinfailure, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 170 ;
        pCons.y = 140 ;
        pCons.width = 140 ;
        pCons.height =25;
        posLayout.setConstraints(okay, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 330 ;
        pCons.y = 140 ;
        pCons.width = 140 ;
        pCons.height = 25;
        posLayout.setConstraints(cancel, pCons);
        // Both buttons report to this dialog; actionPerformed compares the event source to pick
        // the action.
        okay.addActionListener(this) ;
        cancel.addActionListener(this) ;
        contentpane.add(st_name);
        contentpane.add(name);
        contentpane.add(st_joincondition);
        contentpane.add(joincondition);
        contentpane.add(suppressjoinfailure);
        // Loads the fault fields from the node, replacing their initial texts.
        faultname.setText(mynode.getFaultName()) ;
        faultvariable.setText(mynode.getFaultVariable());
        contentpane.add(st_faultname);
        contentpane.add(faultname);
        contentpane.add(st_faultvariable);
        contentpane.add(faultvariable);
        contentpane.add(okay) ;
        contentpane.add(cancel);
        // Replaces the "Default" placeholders with the node's current name, join condition and
        // flag.
        name.setText(mynode.getName()) ;
        joincondition.setText(mynode.getJoinCondition());
        suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
        // Fixed component names prefixed with ThrowDialog, matching the dialog name set in the
        // constructor.
        okay.setName("ThrowDialog_okay");
        cancel.setName("ThrowDialog_cancel");
        faultname.setName("ThrowDialog_faultname");
        faultvariable.setName("ThrowDialog_faultvariable");
        name.setName("ThrowDialog_name");
        joincondition.setName("ThrowDialog_joincondition");
        suppressjoinfailure.setName("ThrowDialog_suppressjoinfailure");
    }
    protected void processWindowEvent(WindowEvent e) {
        // Closing through the title bar acts like Cancel, disposing without saving; the event is
        // still passed to the superclass.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }
    /**
     * Shared exit for OK, Cancel and window closing; it disposes the dialog without touching the
     * node.
     */
    void cancel() {
        dispose();
    }
    public void actionPerformed(ActionEvent e) {
        // OK writes the standard attributes first, then fault name and variable, and disposes only
        // afterward, so every field is read first. Events from other sources are ignored.
        if(e.getSource() == okay){
            //	store attribute
            mynode.setName(name.getText()) ;
            mynode.setJoinCondition(joincondition.getText()) ;
            mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected()) ;
            mynode.setFaultName(faultname.getText()) ;
            mynode.setFaultVariable(faultvariable.getText());
            cancel() ;
        } else if(e.getSource() == cancel){
            cancel() ;
        }
    }
}
