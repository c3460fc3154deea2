/*
 * Shows a modal dialog that copies a graph node's name, join condition and suppress-join-failure
 * flag into editable fields, and writes them back to that node only when OK is pressed. The
 * constructor stores the node and calls jbInit, which places and fills the components; the caller
 * still has to make the dialog visible. OK, Cancel and the window's close button all end in
 * cancel(), which disposes the dialog, so edits are lost unless actionPerformed saw OK first.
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

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 * Dialog used to edit the standard attributes of a graph object:
 * name, join condition and suppress join failure.
 */
public class StandardAttDialog extends JDialog implements ActionListener {
    private JPanel contentpane ;
    private JButton okay = new JButton("OK") ;
    private JButton cancel = new JButton("Cancel");
    private JLabel st_name = new JLabel("Name: ");
    private JTextField name  = new JTextField("Default");
    private JLabel st_joincondition = new JLabel("Join coindition: ");
    private JTextField joincondition  = new JTextField("Default");
    private JCheckBox suppressjoinfailure = new JCheckBox("Suppress join failure?", false) ;
    /**
     * Node edited in place: read while the dialog is built, written only on OK.
     */
    private CGraphObject mynode ;
    public StandardAttDialog(Frame parent, CGraphObject myf1)
    {
        // The true argument makes the dialog modal.
        super(parent, true);
        setName("StandardAttDialog");
        mynode = myf1 ;
        // An exception from jbInit is printed to standard error and not rethrown, so the
        // constructor still returns.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        contentpane = (JPanel) getContentPane();
        // Each component gets its own AbsoluteLayoutConstraints in the fixed 340 by 200 window:
        // labels at x=10, fields at x=130 and 160 wide, rows at y=15 and y=50, the checkbox at
        // y=95, and the buttons side by side at y=140 (15 to 155 and 180 to 320).
        AbsoluteLayout posLayout = new AbsoluteLayout();
        contentpane.setLayout(posLayout);
        setSize(new Dimension(340,200));
        setResizable(false);
        setTitle("Standard attributes definition");
        AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 10 ;
        pCons.y = 15 ;
        pCons.width = 140 ;
        pCons.height = 24 ;
        posLayout.setConstraints(st_name, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 130 ;
        pCons.y = 15 ;
        pCons.width = 160 ;
        pCons.height = 24 ;
        posLayout.setConstraints(name, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 10 ;
        pCons.y = 50 ;
        pCons.width = 120 ;
        pCons.height = 24 ;
        posLayout.setConstraints(st_joincondition, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 130 ;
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
        pCons.x = 15 ;
        pCons.y = 140 ;
        pCons.width = 140 ;
        pCons.height =25;
        posLayout.setConstraints(okay, pCons);
        pCons = new AbsoluteLayoutConstraints() ;
        pCons.x = 180 ;
        pCons.y = 140 ;
        pCons.width = 140 ;
        pCons.height = 25;
        posLayout.setConstraints(cancel, pCons);
        // Both buttons share this listener; actionPerformed tells them apart by the event source.
        okay.addActionListener(this) ;
        cancel.addActionListener(this) ;
        contentpane.add(st_name);
        contentpane.add(name);
        contentpane.add(st_joincondition);
        contentpane.add(joincondition);
        contentpane.add(suppressjoinfailure);
        contentpane.add(okay) ;
        contentpane.add(cancel);
        // Replaces the "Default" placeholders with the node's current values.
        name.setText(mynode.getName()) ;
        joincondition.setText(mynode.getJoinCondition());
        suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
        okay.setName("StandardAttDialog_okay");
        cancel.setName("StandardAttDialog_cancel");
        name.setName("StandardAttDialog_name");
        joincondition.setName("StandardAttDialog_joincondition");
        suppressjoinfailure.setName("StandardAttDialog_suppressjoinfailure");
    }
    protected void processWindowEvent(WindowEvent e) {
        // Closing from the title bar acts like Cancel: the dialog is disposed without writing to
        // the node, and the event still goes on to the superclass.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }
    void cancel() {
        dispose();
    }
    /**
     * OK copies all three values to the node before disposing; Cancel only disposes; any other
     * source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == okay){
            //	store attribute
            mynode.setName(name.getText()) ;
            mynode.setJoinCondition(joincondition.getText()) ;
            mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected()) ;
            cancel() ;
        }
        else if(e.getSource() == cancel){
            cancel() ;
        }
    }
}
