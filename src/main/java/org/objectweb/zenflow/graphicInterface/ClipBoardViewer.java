/*
 * Modal dialog that shows a list of graph objects as icon toggle buttons, sorted into
 * compensation-handler, fault-handler and activity panels. jbInit builds the fixed layout once.
 * show fills the three boxes and blocks until the dialog closes; closing the window empties the
 * boxes again. Remove All clears both the boxes and the list that was passed in. Button clicks and
 * the closing event reach the package-private handlers through small adapter classes.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.global.MyGlobalDef;

public class ClipBoardViewer extends JDialog {
    /**
     * The list given to show, held by reference, so Remove All empties the caller's own list.
     */
    ArrayList the_selection = null;
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Vertical column that stacks the three panels and the button row.
     */
    Box box1;
    JPanel compensationHandlers = new JPanel();
    JPanel activities = new JPanel();
    JPanel faultHandlers = new JPanel();
    TitledBorder titledBorder1;
    Border border1;
    TitledBorder titledBorder2;
    Border border2;
    TitledBorder titledBorder3;
    /**
     * box4, box2 and box3 hold the buttons for compensation handlers, fault handlers and all other
     * objects, in that order.
     */
    Box box3;
    Box box2;
    Box box4;
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton jButtonRemoveAll = new JButton();
    JButton jButtonRemove = new JButton();

    public ClipBoardViewer(Frame the_parent)
    {
        super(the_parent, true);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        compensationHandlers.setName("ClipBoardViewer_compensationHandlers");
        activities.setName("ClipBoardViewer_activities");
        faultHandlers.setName("ClipBoardViewer_faultHandlers");
        jPanel1.setName("ClipBoardViewer_jPanel1");
        jButtonRemoveAll.setName("ClipBoardViewer_removeAll");
        jButtonRemove.setName("ClipBoardViewer_remove");

        box1 = Box.createVerticalBox();
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.gray,1),"Activities");
        border1 = BorderFactory.createEmptyBorder();
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.gray,1),"Fault Handlers");
        border2 = BorderFactory.createEmptyBorder();
        titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(Color.gray,1),"Compensation Handlers");
        box3 = Box.createHorizontalBox();
        box2 = Box.createVerticalBox();
        box4 = Box.createHorizontalBox();
        this.setSize(new Dimension(425, 369));
        this.addWindowListener(new ClipBoardViewer_this_windowAdapter(this));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Paste Selection Viewer");
        this.getContentPane().setLayout(flowLayout1);
        compensationHandlers.setBorder(titledBorder3);
        compensationHandlers.setDebugGraphicsOptions(0);
        // Each panel is held at 100 pixels high; only the activities panel is also capped at 400
        // pixels wide.
        compensationHandlers.setMaximumSize(new Dimension(32767, 100));
        compensationHandlers.setMinimumSize(new Dimension(10, 100));
        compensationHandlers.setPreferredSize(new Dimension(400, 100));
        faultHandlers.setBorder(titledBorder2);
        faultHandlers.setMaximumSize(new Dimension(32767, 100));
        faultHandlers.setMinimumSize(new Dimension(10, 100));
        faultHandlers.setPreferredSize(new Dimension(400, 100));
        activities.setBorder(titledBorder1);
        activities.setMaximumSize(new Dimension(400, 100));
        activities.setMinimumSize(new Dimension(10, 100));
        activities.setPreferredSize(new Dimension(400, 100));
        jPanel1.setLayout(flowLayout2);
        flowLayout2.setAlignment(2);
        jButtonRemoveAll.setText("RemoveAll");
        jButtonRemoveAll.addActionListener(new ClipBoardViewer_jButtonRemoveAll_actionAdapter(this));
        jButtonRemove.setEnabled(false);
        jButtonRemove.setText("Remove Selected");
        jButtonRemove.addActionListener(new ClipBoardViewer_jButtonRemove_actionAdapter(this));
        this.getContentPane().add(box1, null);
        box1.add(compensationHandlers, null);
        compensationHandlers.add(box4, null);
        box1.add(faultHandlers, null);
        faultHandlers.add(box2, null);
        box1.add(activities, null);
        activities.add(box3, null);
        box1.add(jPanel1, null);
        jPanel1.add(jButtonRemove, null);
        jPanel1.add(jButtonRemoveAll, null);
    }

    /**
     * Buttons are appended to whatever the boxes already hold, so each call relies on the closing
     * handler having emptied them.
     */
    public void show(ArrayList the_selection)
    {
        this.the_selection = the_selection;
        for (int i = 0; i < the_selection.size(); i++)
        {
            CGraphObject temp = (CGraphObject) the_selection.get(i);

            // The icon name is the object's text with its first and last characters removed; for
            // example, a text of "[X]" loads "icons/X.png".
            String name = temp.toString().substring(1, temp.toString().length() - 1);
            JToggleButton the_button = new JToggleButton(MyGlobalDef.loadIcon("icons/" + name + ".png"));
            the_button.setName("ClipBoardViewer_toggleButton");

            the_button.setText(temp.toString());
            the_button.setHorizontalTextPosition(SwingConstants.CENTER);
            the_button.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Anything that is neither a compensation handler nor a fault handler goes into the
            // activities box.
            if (temp.getType().isCompensationHandler())
                box4.add(the_button);
            else if (temp.getType().isFaultHandler())
                box2.add(the_button);
            else
                box3.add(the_button);
        }

        this.setModal(true);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on the screen using its current size.
        setLocation((int) dim.getWidth() / 2 - getWidth() / 2, (int) dim.getHeight() / 2 - getHeight() / 2);

        // Because the dialog is modal, this call blocks until the dialog closes, and the lines
        // after it run only then.
        setVisible(true);

        compensationHandlers.setEnabled(true);
        faultHandlers.setEnabled(true);
        activities.setEnabled(true);
    }

    /**
     * Empties the boxes so the next show starts without this call's buttons.
     */
    void this_windowClosing(WindowEvent e)
    {
        box4.removeAll();
        box2.removeAll();
        box3.removeAll();
    }

    void jButtonRemove_actionPerformed(ActionEvent e)
    {
    }

    /**
     * Clears the shared list as well as the boxes, then repaints so the removed buttons disappear.
     */
    void jButtonRemoveAll_actionPerformed(ActionEvent e)
    {
        the_selection.clear();
        box4.removeAll();
        box2.removeAll();
        box3.removeAll();
        repaint();
    }

}
