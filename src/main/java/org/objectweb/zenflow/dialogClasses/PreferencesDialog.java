/*
 * Lets the user toggle 25 boolean drawing flags, which are static fields of MyGlobalDef, with one
 * check box per flag. The constructor builds the widgets once through jbInit, and display() can
 * then be called any number of times: each call copies the current flags into the boxes and shows
 * the modal dialog. Ticking boxes changes nothing global until Apply or OK copies every box back
 * into its flag. Cancel and closing the window only hide the dialog, so the globals stay at their
 * last applied values. The flags are static, so any code reading MyGlobalDef sees a change as soon
 * as Apply writes it.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.objectweb.zenflow.global.MyGlobalDef;

/**
 * Modal dialog that edits the drawing preferences held as static fields in MyGlobalDef: which
 * kinds of element are drawn, the arrows, the activity images and the scheme icons. It is the
 * Swing twin of the plug-in's PreferencesDialogSWT. The frame lays out and repaints its process
 * when display() returns.
 */
public class PreferencesDialog extends JDialog {
    /**
     * Container panels: jObjectOptions holds the left and right columns of element boxes,
     * jPanelOptions holds the process and scheme groups side by side, and jPanelButtons holds the
     * three buttons.
     */
    JPanel jObjectOptions = new JPanel();
    JPanel jPanelLeft = new JPanel();
    JPanel jPanelRight = new JPanel();
    JPanel jPanelOptions = new JPanel();
    JPanel jProcessOptions = new JPanel();
    JPanel jSchemeOptions = new JPanel();
    JPanel jPanelButtons = new JPanel();
    /**
     * Null until jbInit creates them; the three share one grey line style and differ only in their
     * titles.
     */
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    /**
     * borderLayout1 arranges the content pane into north, center and south areas; flowLayout1
     * arranges the button strip and is set to right alignment in jbInit.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButtonAccept = new JButton();
    /**
     * jButton1 is the Cancel button; its text is set in jbInit.
     */
    JButton jButton1 = new JButton();
    JButton jButtonApply = new JButton();
    /**
     * The first 22 boxes, from here through jSequenceCheckBox, each mirror one *_VISIBLE flag for
     * one kind of element; adding an element means adding a box here, placing it in a column and
     * pairing it in both display() and jButtonApply_actionPerformed.
     */
    JCheckBox jWhileCheckBox = new JCheckBox();
    JCheckBox jTerminateCheckBox = new JCheckBox();
    JCheckBox jScopeCheckBox = new JCheckBox();
    JCheckBox jSwitchCheckBox = new JCheckBox();
    JCheckBox jEmptyCheckBox = new JCheckBox();
    JCheckBox jFaultHandlerCheckBox = new JCheckBox();
    JCheckBox jCatchCheckBox = new JCheckBox();
    JCheckBox jThrowCheckBox = new JCheckBox();
    JCheckBox jCompensationHandlerCheckBox = new JCheckBox();
    JCheckBox jCompensateCheckBox = new JCheckBox();
    JCheckBox jPickCheckBox = new JCheckBox();
    JCheckBox jAssignCheckBox = new JCheckBox();
    JCheckBox jWaitCheckBox = new JCheckBox();
    JCheckBox jCaseCheckBox = new JCheckBox();
    JCheckBox jInvokeCheckBox = new JCheckBox();
    JCheckBox jOnAlarmCheckBox = new JCheckBox();
    JCheckBox jOnMessageCheckBox = new JCheckBox();
    JCheckBox jReceiveCheckBox = new JCheckBox();
    JCheckBox jReplyCheckBox = new JCheckBox();
    JCheckBox jLinkCheckBox = new JCheckBox();
    JCheckBox jFlowCheckBox = new JCheckBox();
    JCheckBox jSequenceCheckBox = new JCheckBox();
    /**
     * These last three are not element boxes: they map to DISPLAY_ACTIVITY_IMAGE, ARROWS_VISIBLE
     * and DISPLAY_ICONS.
     */
    JCheckBox jActivityImageCheckBox = new JCheckBox();
    JCheckBox jArrowsCheckBox = new JCheckBox();
    JCheckBox jIconsCheckBox = new JCheckBox();

    /**
     * Creates the preferences dialog.
     */
    public PreferencesDialog(Frame parent) {
        // JDialog(Frame) creates a dialog owned by parent that is not yet modal; jbInit sets the
        // modality.
        super(parent);
        this.setName("PreferencesDialog");
        // If jbInit throws, the trace is printed and the constructor still returns, leaving only
        // the parts built before the failure.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Grey (153,153,153) line border, 2 pixels thick, with the group title drawn on it.
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153),2),"Object Visualization");
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153),2),"Process options");
        titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153),2),"Scheme options");
        // Closing the window is handled by this_windowClosing, as a Cancel.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new PreferencesDialog_this_windowAdapter(this));
        // Modality makes setVisible(true) in display() block the calling thread until one of the
        // handlers hides the dialog.
        this.setModal(true);
        this.setResizable(false);
        // The size is fixed rather than packed, and the dialog cannot be resized, so display() can
        // centre it using these 420 by 480 pixels.
        this.setSize(new Dimension(420, 480));
        this.getContentPane().setLayout(borderLayout1);
        this.setTitle("Preferences");
        jWhileCheckBox.setText("While");
        jTerminateCheckBox.setText("Terminate");
        jScopeCheckBox.setText("Scope");
        jSwitchCheckBox.setText("Switch");
        jEmptyCheckBox.setText("Empty");
        jFaultHandlerCheckBox.setText("Fault Handler");
        jCatchCheckBox.setText("Catch");
        jThrowCheckBox.setText("Throw");
        jCompensationHandlerCheckBox.setText("Compensation Handler");
        jCompensateCheckBox.setText("Compensate");
        jPickCheckBox.setText("Pick");
        jAssignCheckBox.setText("Assign");
        jWaitCheckBox.setText("Wait");
        jCaseCheckBox.setText("Case");
        jInvokeCheckBox.setText("Invoke");
        jOnAlarmCheckBox.setText("OnAlarm");
        jOnMessageCheckBox.setText("OnMessage");
        jReceiveCheckBox.setText("Receive");
        jReplyCheckBox.setText("Reply");
        jLinkCheckBox.setText("Links");
        jFlowCheckBox.setText("Flow");
        jSequenceCheckBox.setText("Sequence");
        jActivityImageCheckBox.setText("Display activity image");
        jArrowsCheckBox.setText("Display arrows");
        jIconsCheckBox.setText("Display icons");
        jObjectOptions.setBorder(titledBorder1);
        // Two equal columns side by side. Each column is an 11-row grid holding exactly 11 boxes;
        // a twelfth box in one column would make GridLayout compute (12+10)/11 = 2 columns and
        // split that column in two.
        jObjectOptions.setLayout(new GridLayout(1, 2));
        jPanelLeft.setLayout(new GridLayout(11, 1));
        jPanelRight.setLayout(new GridLayout(11, 1));
        jProcessOptions.setBorder(titledBorder2);
        // Both groups use two rows. The scheme group holds a single box, so that box fills the top
        // cell and the bottom cell stays empty.
        jProcessOptions.setLayout(new GridLayout(2, 1));
        jSchemeOptions.setBorder(titledBorder3);
        jSchemeOptions.setLayout(new GridLayout(2, 1));
        jPanelOptions.setLayout(new GridLayout(1, 2));
        jPanelButtons.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        // Every button gets the same 75 by 24 preferred size, which FlowLayout honours, so the
        // three buttons have equal width.
        jButtonAccept.setPreferredSize(new Dimension(75, 24));
        jButtonAccept.setText("OK");
        // Each adapter receives this dialog so that it can reach the dialog's handler methods.
        jButtonAccept.addActionListener(new PreferencesDialog_jButtonAccept_actionAdapter(this));
        jButton1.setPreferredSize(new Dimension(75, 24));
        jButton1.setText("Cancel");
        jButton1.addActionListener(new PreferencesDialog_jButton1_actionAdapter(this));
        jButtonApply.setPreferredSize(new Dimension(75, 24));
        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new PreferencesDialog_jButtonApply_actionAdapter(this));
        // Adding order sets row order, top to bottom: 11 element boxes go left and 11 go right.
        jPanelLeft.add(jWhileCheckBox);
        jPanelLeft.add(jTerminateCheckBox);
        jPanelLeft.add(jScopeCheckBox);
        jPanelLeft.add(jSwitchCheckBox);
        jPanelLeft.add(jEmptyCheckBox);
        jPanelLeft.add(jFaultHandlerCheckBox);
        jPanelLeft.add(jCatchCheckBox);
        jPanelLeft.add(jThrowCheckBox);
        jPanelLeft.add(jCompensationHandlerCheckBox);
        jPanelLeft.add(jCompensateCheckBox);
        jPanelLeft.add(jPickCheckBox);
        jPanelRight.add(jAssignCheckBox);
        jPanelRight.add(jWaitCheckBox);
        jPanelRight.add(jCaseCheckBox);
        jPanelRight.add(jInvokeCheckBox);
        jPanelRight.add(jOnAlarmCheckBox);
        jPanelRight.add(jOnMessageCheckBox);
        jPanelRight.add(jReceiveCheckBox);
        jPanelRight.add(jReplyCheckBox);
        jPanelRight.add(jLinkCheckBox);
        jPanelRight.add(jFlowCheckBox);
        jPanelRight.add(jSequenceCheckBox);
        jObjectOptions.add(jPanelLeft);
        jObjectOptions.add(jPanelRight);
        jProcessOptions.add(jActivityImageCheckBox);
        jProcessOptions.add(jArrowsCheckBox);
        jSchemeOptions.add(jIconsCheckBox);
        jPanelOptions.add(jProcessOptions);
        jPanelOptions.add(jSchemeOptions);
        jPanelButtons.add(jButtonAccept);
        jPanelButtons.add(jButton1);
        jPanelButtons.add(jButtonApply);
        // NORTH and SOUTH get their preferred heights, and CENTER takes whatever is left of the
        // fixed 480-pixel height.
        this.getContentPane().add(jObjectOptions, BorderLayout.NORTH);
        this.getContentPane().add(jPanelOptions, BorderLayout.CENTER);
        this.getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        // Component names change neither layout nor behaviour within this class; each one is
        // prefixed with the dialog's own name.
        this.jObjectOptions.setName("PreferencesDialog_jObjectOptions");
        this.jPanelLeft.setName("PreferencesDialog_jPanelLeft");
        this.jPanelRight.setName("PreferencesDialog_jPanelRight");
        this.jPanelOptions.setName("PreferencesDialog_jPanelOptions");
        this.jProcessOptions.setName("PreferencesDialog_jProcessOptions");
        this.jSchemeOptions.setName("PreferencesDialog_jSchemeOptions");
        this.jPanelButtons.setName("PreferencesDialog_jPanelButtons");
        this.jButtonAccept.setName("PreferencesDialog_jButtonAccept");
        this.jButton1.setName("PreferencesDialog_jButton1");
        this.jButtonApply.setName("PreferencesDialog_jButtonApply");
        this.jWhileCheckBox.setName("PreferencesDialog_jWhileCheckBox");
        this.jTerminateCheckBox.setName("PreferencesDialog_jTerminateCheckBox");
        this.jScopeCheckBox.setName("PreferencesDialog_jScopeCheckBox");
        this.jSwitchCheckBox.setName("PreferencesDialog_jSwitchCheckBox");
        this.jEmptyCheckBox.setName("PreferencesDialog_jEmptyCheckBox");
        this.jFaultHandlerCheckBox.setName("PreferencesDialog_jFaultHandlerCheckBox");
        this.jCatchCheckBox.setName("PreferencesDialog_jCatchCheckBox");
        this.jThrowCheckBox.setName("PreferencesDialog_jThrowCheckBox");
        this.jCompensationHandlerCheckBox.setName("PreferencesDialog_jCompensationHandlerCheckBox");
        this.jCompensateCheckBox.setName("PreferencesDialog_jCompensateCheckBox");
        this.jPickCheckBox.setName("PreferencesDialog_jPickCheckBox");
        this.jAssignCheckBox.setName("PreferencesDialog_jAssignCheckBox");
        this.jWaitCheckBox.setName("PreferencesDialog_jWaitCheckBox");
        this.jCaseCheckBox.setName("PreferencesDialog_jCaseCheckBox");
        this.jInvokeCheckBox.setName("PreferencesDialog_jInvokeCheckBox");
        this.jOnAlarmCheckBox.setName("PreferencesDialog_jOnAlarmCheckBox");
        this.jOnMessageCheckBox.setName("PreferencesDialog_jOnMessageCheckBox");
        this.jReceiveCheckBox.setName("PreferencesDialog_jReceiveCheckBox");
        this.jReplyCheckBox.setName("PreferencesDialog_jReplyCheckBox");
        this.jLinkCheckBox.setName("PreferencesDialog_jLinkCheckBox");
        this.jFlowCheckBox.setName("PreferencesDialog_jFlowCheckBox");
        this.jSequenceCheckBox.setName("PreferencesDialog_jSequenceCheckBox");
        this.jActivityImageCheckBox.setName("PreferencesDialog_jActivityImageCheckBox");
        this.jArrowsCheckBox.setName("PreferencesDialog_jArrowsCheckBox");
        this.jIconsCheckBox.setName("PreferencesDialog_jIconsCheckBox");
    }

    /**
     * Reloads every check box from the global flags each time the dialog opens, so changes left
     * unapplied by Cancel are dropped. The dialog is modal, so this blocks until it is hidden.
     */
    public void display() {
        // Each line here pairs with the assignment of the same flag in
        // jButtonApply_actionPerformed; the two lists must stay in step or a flag would be shown
        // from one field and saved to another.
        jWhileCheckBox.setSelected(MyGlobalDef.WHILE_VISIBLE);
        jTerminateCheckBox.setSelected(MyGlobalDef.TERMINATE_VISIBLE);
        jScopeCheckBox.setSelected(MyGlobalDef.SCOPE_VISIBLE);
        jSwitchCheckBox.setSelected(MyGlobalDef.SWITCH_VISIBLE);
        jEmptyCheckBox.setSelected(MyGlobalDef.EMPTY_VISIBLE);
        jFaultHandlerCheckBox.setSelected(MyGlobalDef.FAULTHANDLER_VISIBLE);
        jCatchCheckBox.setSelected(MyGlobalDef.CATCH_VISIBLE);
        jThrowCheckBox.setSelected(MyGlobalDef.THROW_VISIBLE);
        jCompensationHandlerCheckBox.setSelected(MyGlobalDef.COMPENSATIONHANDLER_VISIBLE);
        jCompensateCheckBox.setSelected(MyGlobalDef.COMPENSATE_VISIBLE);
        jPickCheckBox.setSelected(MyGlobalDef.PICK_VISIBLE);
        jAssignCheckBox.setSelected(MyGlobalDef.ASSIGN_VISIBLE);
        jWaitCheckBox.setSelected(MyGlobalDef.WAIT_VISIBLE);
        jCaseCheckBox.setSelected(MyGlobalDef.CASE_VISIBLE);
        jInvokeCheckBox.setSelected(MyGlobalDef.INVOKE_VISIBLE);
        jOnAlarmCheckBox.setSelected(MyGlobalDef.ONALARM_VISIBLE);
        jOnMessageCheckBox.setSelected(MyGlobalDef.ONMESSAGE_VISIBLE);
        jReceiveCheckBox.setSelected(MyGlobalDef.RECEIVE_VISIBLE);
        jReplyCheckBox.setSelected(MyGlobalDef.REPLY_VISIBLE);
        jLinkCheckBox.setSelected(MyGlobalDef.LINK_VISIBLE);
        jFlowCheckBox.setSelected(MyGlobalDef.FLOW_VISIBLE);
        jSequenceCheckBox.setSelected(MyGlobalDef.SEQUENCE_VISIBLE);
        jActivityImageCheckBox.setSelected(MyGlobalDef.DISPLAY_ACTIVITY_IMAGE);
        jArrowsCheckBox.setSelected(MyGlobalDef.ARROWS_VISIBLE);
        jIconsCheckBox.setSelected(MyGlobalDef.DISPLAY_ICONS);

        // Centres the dialog on the screen. For example, on a 1920 by 1080 screen: x = 1920/2 -
        // 420/2 = 750 and y = 1080/2 - 480/2 = 300. Each double is cast to int before the
        // division.
        Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((int)dim.getWidth()/2-this.getWidth()/2,(int)dim.getHeight()/2-this.getHeight()/2);
        // Blocks here because the dialog is modal, and returns only after a handler calls
        // setVisible(false).
        this.setVisible(true);
    }

    /**
     * Cancel: hides the dialog without writing any flag, so the globals keep their last applied
     * values.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Copies every check box into the global flags.
     */
    void jButtonApply_actionPerformed(ActionEvent e) {
        // Every flag is written on each Apply, changed or not, and the dialog stays open, so Apply
        // can be pressed repeatedly before OK or Cancel.
        MyGlobalDef.WHILE_VISIBLE=jWhileCheckBox.isSelected();
        MyGlobalDef.TERMINATE_VISIBLE=jTerminateCheckBox.isSelected();
        MyGlobalDef.SCOPE_VISIBLE=jScopeCheckBox.isSelected();
        MyGlobalDef.SWITCH_VISIBLE=jSwitchCheckBox.isSelected();
        MyGlobalDef.EMPTY_VISIBLE=jEmptyCheckBox.isSelected();
        MyGlobalDef.FAULTHANDLER_VISIBLE=jFaultHandlerCheckBox.isSelected();
        MyGlobalDef.CATCH_VISIBLE=jCatchCheckBox.isSelected();
        MyGlobalDef.THROW_VISIBLE=jThrowCheckBox.isSelected();
        MyGlobalDef.COMPENSATIONHANDLER_VISIBLE=jCompensationHandlerCheckBox.isSelected();
        MyGlobalDef.COMPENSATE_VISIBLE=jCompensateCheckBox.isSelected();
        MyGlobalDef.PICK_VISIBLE=jPickCheckBox.isSelected();
        MyGlobalDef.ASSIGN_VISIBLE=jAssignCheckBox.isSelected();
        MyGlobalDef.WAIT_VISIBLE=jWaitCheckBox.isSelected();
        MyGlobalDef.CASE_VISIBLE=jCaseCheckBox.isSelected();
        MyGlobalDef.INVOKE_VISIBLE=jInvokeCheckBox.isSelected();
        MyGlobalDef.ONALARM_VISIBLE=jOnAlarmCheckBox.isSelected();
        MyGlobalDef.ONMESSAGE_VISIBLE=jOnMessageCheckBox.isSelected();
        MyGlobalDef.RECEIVE_VISIBLE=jReceiveCheckBox.isSelected();
        MyGlobalDef.REPLY_VISIBLE=jReplyCheckBox.isSelected();
        MyGlobalDef.LINK_VISIBLE=jLinkCheckBox.isSelected();
        MyGlobalDef.FLOW_VISIBLE=jFlowCheckBox.isSelected();
        MyGlobalDef.SEQUENCE_VISIBLE=jSequenceCheckBox.isSelected();
        MyGlobalDef.DISPLAY_ACTIVITY_IMAGE=jActivityImageCheckBox.isSelected();
        MyGlobalDef.ARROWS_VISIBLE=jArrowsCheckBox.isSelected();
        MyGlobalDef.DISPLAY_ICONS=jIconsCheckBox.isSelected();
    }

    /**
     * OK: applies, then hides.
     */
    void jButtonAccept_actionPerformed(ActionEvent e) {
        // Apply must run before hiding: hiding releases the blocked display() call, and any code
        // running after display() returns then already sees the new flags.
        this.jButtonApply_actionPerformed(e);
        this.setVisible(false);
    }

    /**
     * Closing the window is treated like Cancel.
     */
    void this_windowClosing(WindowEvent e) {
        // Because the close operation is DO_NOTHING_ON_CLOSE, the window closes only through this
        // call. It hides rather than disposes, so the same dialog can be shown again by another
        // display().
        this.setVisible(false);
    }
}
