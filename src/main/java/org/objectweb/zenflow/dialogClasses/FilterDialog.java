/*
 * A modal Swing dialog that lets the user choose which validation messages are shown, and that
 * decides, for each row of an error list, whether it passes the current filter. The real settings
 * are the static FILTER_* flags in MyGlobalDef, which every instance shares. display() copies
 * those flags into the check boxes and shows the dialog. Apply copies the check boxes back into
 * the flags and asks the parent window to re-run its analysis and refresh. isErrorVisible() reads
 * the same flags, so a row's visibility changes only after Apply or OK, never while a box is
 * merely ticked.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.graphicInterface.InterfaceMark;

/**
 * A selected check box maps to a flag value of true, and true means "show". So the FILTER_* flags
 * work as "include" switches, not as "hide" switches.
 */
public class FilterDialog extends JDialog {
    // FatherFrame
    private Frame the_father;

    /**
     * jPanel1 holds the message-type group, with WSDL boxes in jPanel2 and BPEL boxes in jPanel3.
     * jObjectOptions holds the activity group. jPanel5 holds the process check box, and jPanel4
     * holds the buttons.
     */
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    Box box1;
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    Box box3;
    Box box2;
    /**
     * The four message-type boxes match error kinds 2, 1, 4 and 3 in isErrorVisible: WSDL error,
     * WSDL warning, BPEL error and BPEL warning.
     */
    JCheckBox jWSDLError = new JCheckBox();
    JCheckBox jWSDLWarning = new JCheckBox();
    Box box4;
    JCheckBox jBPELError = new JCheckBox();
    JCheckBox jBPELWarning = new JCheckBox();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton Apply = new JButton();
    JButton Cancel = new JButton();
    JButton Ok = new JButton();
    JPanel jObjectOptions = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    TitledBorder titledBorder2;
    Box box8;
    Box box7;
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Each activity box matches one activity-type code tested in isErrorVisible. Their initial
     * ticks are replaced by the global flags each time display() runs.
     */
    JCheckBox jThrowCheckBox = new JCheckBox();
    JCheckBox jTerminateCheckBox = new JCheckBox();
    Box box6;
    JCheckBox jReplyCheckBox = new JCheckBox();
    JCheckBox jOnAlarmCheckBox = new JCheckBox();
    JCheckBox jWaitCheckBox = new JCheckBox();
    JCheckBox jLinkCheckBox = new JCheckBox();
    JCheckBox jOnMessageCheckBox = new JCheckBox();
    JCheckBox jInvokeCheckBox = new JCheckBox();
    JCheckBox jCaseCheckBox = new JCheckBox();
    JCheckBox jFaultHandlerCheckBox = new JCheckBox();
    JCheckBox jCompensateCheckBox = new JCheckBox();
    JCheckBox jWhileCheckBox = new JCheckBox();
    JCheckBox jReceiveCheckBox = new JCheckBox();
    JCheckBox jAssignCheckBox = new JCheckBox();
    JCheckBox jSwitchCheckBox = new JCheckBox();
    JCheckBox jEmptyCheckBox = new JCheckBox();
    JCheckBox jScopeCheckBox = new JCheckBox();
    JCheckBox jFlowCheckBox = new JCheckBox();
    JCheckBox jCompensationHandlerCheckBox = new JCheckBox();
    JCheckBox jCatchCheckBox = new JCheckBox();
    JCheckBox jSequenceCheckBox = new JCheckBox();
    JCheckBox jPickCheckBox = new JCheckBox();
    JPanel jPanel5 = new JPanel();
    /**
     * Controls errors whose graphic object has activity type 24.
     */
    JCheckBox jProcessFilter = new JCheckBox();

    /**
     * Creates the error filter dialog.
     */
    public FilterDialog(java.awt.Frame parent) {
        // The parent frame is later cast to InterfaceMark in Apply. Any other Frame type would
        // make Apply throw a ClassCastException.
        super(parent);
        this.setName("FilterDialog");
        this.the_father = parent;
        try {
            // Any exception while building the UI is printed and swallowed. The constructor still
            // returns, possibly with a partly built dialog.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole component tree. Borders and boxes are created first because the add calls
     * further down need them to exist.
     */
    private void jbInit() throws Exception {
        box1 = Box.createVerticalBox();
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153),2),"Type filter");
        box3 = Box.createHorizontalBox();
        box2 = Box.createVerticalBox();
        box4 = Box.createVerticalBox();
        box8 = Box.createHorizontalBox();
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153),2),"Activities filter");
        box7 = Box.createVerticalBox();
        box6 = Box.createVerticalBox();
        this.setDefaultCloseOperation(javax.swing.JDialog.HIDE_ON_CLOSE);
        // Modal, so setVisible(true) in display() blocks its caller until OK, Cancel or the window
        // close hides the dialog.
        this.setModal(true);
        this.setResizable(false);
        this.setSize(new Dimension(320, 450));
        this.getContentPane().setLayout(borderLayout2);
        this.setTitle("Process errors filter");
        // The value 1 is WindowConstants.HIDE_ON_CLOSE, the same mode set above. Closing the
        // window therefore only hides the dialog, and the same instance can be shown again by
        // display().
        this.setDefaultCloseOperation(1);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setMaximumSize(new Dimension(290, 32767));
        jWSDLError.setText("WSDL Error");
        jWSDLWarning.setText("WSDL Warning");
        jBPELError.setText("BPEL Error");
        jBPELWarning.setText("BPEL Warning");
        jPanel4.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        Apply.setMaximumSize(new Dimension(75, 24));
        Apply.setPreferredSize(new Dimension(75, 24));
        Apply.setText("Apply");
        Apply.addActionListener(new CFilterDialog_Apply_actionAdapter(this));
        Cancel.setMaximumSize(new Dimension(75, 24));
        Cancel.setPreferredSize(new Dimension(75, 24));
        Cancel.setText("Cancel");
        Cancel.addActionListener(new CFilterDialog_Cancel_actionAdapter(this));
        Ok.setMaximumSize(new Dimension(75, 24));
        Ok.setPreferredSize(new Dimension(75, 24));
        Ok.setText("OK");
        Ok.addActionListener(new CFilterDialog_Ok_actionAdapter(this));
        jObjectOptions.setLayout(borderLayout1);
        jObjectOptions.setPreferredSize(new Dimension(280, 285));
        jObjectOptions.setMinimumSize(new Dimension(200, 215));
        jObjectOptions.setMaximumSize(new Dimension(290, 285));
        jObjectOptions.setBorder(titledBorder2);
        // These default ticks matter only until the first display() call, which reloads every box
        // from MyGlobalDef.
        jThrowCheckBox.setSelected(true);
        jThrowCheckBox.setText("Throw");
        jTerminateCheckBox.setSelected(true);
        jTerminateCheckBox.setText("Terminate");
        jReplyCheckBox.setSelected(true);
        jReplyCheckBox.setText("Reply");
        jOnAlarmCheckBox.setText("OnAlarm");
    jOnAlarmCheckBox.setSelected(true);
        jWaitCheckBox.setText("Wait");
    jWaitCheckBox.setSelected(true);
        jLinkCheckBox.setText("Links");
    jLinkCheckBox.setSelected(true);
    jLinkCheckBox.setVerifyInputWhenFocusTarget(true);
        jOnMessageCheckBox.setSelected(true);
        jOnMessageCheckBox.setText("OnMessage");
        jInvokeCheckBox.setSelected(true);
        jInvokeCheckBox.setText("Invoke");
        jCaseCheckBox.setSelected(true);
        jCaseCheckBox.setText("Case");
        jFaultHandlerCheckBox.setText("Fault Handler");
        jFaultHandlerCheckBox.setSelected(true);
        jCompensateCheckBox.setSelected(true);
        jCompensateCheckBox.setText("Compensate");
        jWhileCheckBox.setSelected(true);
        jWhileCheckBox.setText("While");
        jReceiveCheckBox.setText("Receive");
        jReceiveCheckBox.setSelected(true);
        jAssignCheckBox.setSelected(true);
        jAssignCheckBox.setText("Assign");
        jSwitchCheckBox.setSelected(true);
        jSwitchCheckBox.setText("Switch");
        jEmptyCheckBox.setSelected(true);
        jEmptyCheckBox.setText("Empty");
        jScopeCheckBox.setSelected(true);
        jScopeCheckBox.setText("Scope");
        jFlowCheckBox.setSelected(true);
        jFlowCheckBox.setText("Flow");
        jCompensationHandlerCheckBox.setSelected(true);
        jCompensationHandlerCheckBox.setText("Compensation Handler");
        jCatchCheckBox.setSelected(true);
        jCatchCheckBox.setText("Catch");
        jSequenceCheckBox.setSelected(true);
        jSequenceCheckBox.setText("Sequence");
        jPickCheckBox.setSelected(true);
        jPickCheckBox.setText("Pick");
        jProcessFilter.setSelected(true);
        jProcessFilter.setText("Show process errors");
        // box1 stacks its children vertically in the order they are added: type filter, activity
        // filter, process check box, then the buttons. Changing the order of the box1.add calls
        // reorders the dialog.
        this.getContentPane().add(box1, BorderLayout.CENTER);
    box1.add(jPanel1, null);
    jPanel1.add(box3, null);
        box3.add(jPanel2, null);
    jPanel2.add(box2, null);
    box2.add(jWSDLError, null);
        box2.add(jWSDLWarning, null);
        box3.add(jPanel3, null);
        jPanel3.add(box4, null);
        box4.add(jBPELError, null);
        box4.add(jBPELWarning, null);
    box1.add(jObjectOptions, null);
        // box8 lays out two vertical columns side by side. box6 is added first, so its eleven
        // boxes form the left column and box7's eleven form the right.
        jObjectOptions.add(box8, BorderLayout.CENTER);
        box7.add(jAssignCheckBox, null);
        box7.add(jWaitCheckBox, null);
        box7.add(jCaseCheckBox, null);
        box7.add(jInvokeCheckBox, null);
        box7.add(jOnAlarmCheckBox, null);
        box7.add(jOnMessageCheckBox, null);
        box7.add(jReceiveCheckBox, null);
        box7.add(jReplyCheckBox, null);
        box7.add(jLinkCheckBox, null);
        box7.add(jFlowCheckBox, null);
        box7.add(jSequenceCheckBox, null);
        box8.add(box6, null);
        box6.add(jWhileCheckBox, null);
        box6.add(jTerminateCheckBox, null);
        box6.add(jScopeCheckBox, null);
        box6.add(jSwitchCheckBox, null);
        box6.add(jEmptyCheckBox, null);
        box6.add(jFaultHandlerCheckBox, null);
        box6.add(jCatchCheckBox, null);
        box6.add(jThrowCheckBox, null);
        box6.add(jCompensationHandlerCheckBox, null);
        box6.add(jCompensateCheckBox, null);
        box6.add(jPickCheckBox, null);
        box8.add(box7, null);
    // FlowLayout is right-aligned, so OK, Cancel and Apply appear at the right edge in this order.
    jPanel4.add(Ok, null);
    jPanel4.add(Cancel, null);
    jPanel4.add(Apply, null);
        box1.add(jPanel5, null);
        jPanel5.add(jProcessFilter, null);
    box1.add(jPanel4, null);

        // Each component gets a name prefixed with the dialog's own name, so the component can be
        // found by getName(). The labels shown to the user are not changed by this.
        this.jPanel1.setName("FilterDialog_jPanel1");
        this.jPanel2.setName("FilterDialog_jPanel2");
        this.jPanel3.setName("FilterDialog_jPanel3");
        this.jWSDLError.setName("FilterDialog_jWSDLError");
        this.jWSDLWarning.setName("FilterDialog_jWSDLWarning");
        this.jBPELError.setName("FilterDialog_jBPELError");
        this.jBPELWarning.setName("FilterDialog_jBPELWarning");
        this.jPanel4.setName("FilterDialog_jPanel4");
        this.Apply.setName("FilterDialog_Apply");
        this.Cancel.setName("FilterDialog_Cancel");
        this.Ok.setName("FilterDialog_Ok");
        this.jObjectOptions.setName("FilterDialog_jObjectOptions");
        this.jThrowCheckBox.setName("FilterDialog_jThrowCheckBox");
        this.jTerminateCheckBox.setName("FilterDialog_jTerminateCheckBox");
        this.jReplyCheckBox.setName("FilterDialog_jReplyCheckBox");
        this.jOnAlarmCheckBox.setName("FilterDialog_jOnAlarmCheckBox");
        this.jWaitCheckBox.setName("FilterDialog_jWaitCheckBox");
        this.jLinkCheckBox.setName("FilterDialog_jLinkCheckBox");
        this.jOnMessageCheckBox.setName("FilterDialog_jOnMessageCheckBox");
        this.jInvokeCheckBox.setName("FilterDialog_jInvokeCheckBox");
        this.jCaseCheckBox.setName("FilterDialog_jCaseCheckBox");
        this.jFaultHandlerCheckBox.setName("FilterDialog_jFaultHandlerCheckBox");
        this.jCompensateCheckBox.setName("FilterDialog_jCompensateCheckBox");
        this.jWhileCheckBox.setName("FilterDialog_jWhileCheckBox");
        this.jReceiveCheckBox.setName("FilterDialog_jReceiveCheckBox");
        this.jAssignCheckBox.setName("FilterDialog_jAssignCheckBox");
        this.jSwitchCheckBox.setName("FilterDialog_jSwitchCheckBox");
        this.jEmptyCheckBox.setName("FilterDialog_jEmptyCheckBox");
        this.jScopeCheckBox.setName("FilterDialog_jScopeCheckBox");
        this.jFlowCheckBox.setName("FilterDialog_jFlowCheckBox");
        this.jCompensationHandlerCheckBox.setName("FilterDialog_jCompensationHandlerCheckBox");
        this.jCatchCheckBox.setName("FilterDialog_jCatchCheckBox");
        this.jSequenceCheckBox.setName("FilterDialog_jSequenceCheckBox");
        this.jPickCheckBox.setName("FilterDialog_jPickCheckBox");
        this.jPanel5.setName("FilterDialog_jPanel5");
        this.jProcessFilter.setName("FilterDialog_jProcessFilter");
    }

    /**
     * Returns true when row i of the_errors passes the filter. Column 0 must hold an Integer
     * message kind, and column 2 holds a CGraphObject or null. A null or non-Integer value in
     * column 0 throws. Example: kind 3 with FILTER_BPEL4WS_WARNINGS true gives filter false. If
     * column 2 has type 10 and FILTER_INVOKE_ACTIVITY is false, filter becomes true and the row is
     * hidden.
     */
    public boolean isErrorVisible(ObjectList the_errors,int i) {
        // filter is true when the row should be hidden. Any kind or type code not listed below
        // leaves it unchanged, so such rows are judged only by the checks that did match.
        boolean filter=false;

        // column 0 holds the error kind
        switch (((Integer)(the_errors.getValueAt(i,0))).intValue()) {
            // Kinds 1–4 each test one message-type flag. A kind outside that range keeps filter
            // false here.
            case 1:
                filter=!MyGlobalDef.FILTER_WSDL_WARNINGS;
                break;

            case 2:
                filter=!MyGlobalDef.FILTER_WSDL_ERRORS;
                break;

            case 3:
                filter=!MyGlobalDef.FILTER_BPEL4WS_WARNINGS;
                break;

            case 4:
                filter=!MyGlobalDef.FILTER_BPEL4WS_ERRORS;
                break;
        }

        // EXCEPTION: some errors has no associated graphicobject!
        if (the_errors.getValueAt(i,2)==null)
                return !filter;

        // column 2 holds the graphic object; filter by its activity type
        switch (((CGraphObject)(the_errors.getValueAt(i,2))).getType().getType()) {
            // The activity test is combined with OR, so a row hidden by its message kind stays
            // hidden whatever its activity type is. A row with an unlisted type code, for example
            // 17, is decided by its kind alone.
            case 1:
                filter=filter||(!MyGlobalDef.FILTER_RECEIVE_ACTIVITY);
                break;

            case 2:
                filter=filter||(!MyGlobalDef.FILTER_REPLY_ACTIVITY);
                break;

            case 3:
                filter=filter||(!MyGlobalDef.FILTER_ASSIGN_ACTIVITY);
                break;

            case 4:
                filter=filter||(!MyGlobalDef.FILTER_THROW_ACTIVITY);
                break;

            case 5:
                filter=filter||(!MyGlobalDef.FILTER_TERMINATE_ACTIVITY);
                break;

            case 10:
                filter=filter||(!MyGlobalDef.FILTER_INVOKE_ACTIVITY);
                break;

            case 11:
                filter=filter||(!MyGlobalDef.FILTER_SEQUENCE_ACTIVITY);
                break;

            case 12:
                filter=filter||(!MyGlobalDef.FILTER_FLOW_ACTIVITY);
                break;

            case 13:
                filter=filter||(!MyGlobalDef.FILTER_WHILE_ACTIVITY);
                break;

            case 14:
                filter=filter||(!MyGlobalDef.FILTER_SWITCH_ACTIVITY);
                break;

            case 15:
                filter=filter||(!MyGlobalDef.FILTER_PICK_ACTIVITY);
                break;

            case 16:
                filter=filter||(!MyGlobalDef.FILTER_SCOPE_ACTIVITY);
                break;

            case 7:
                filter=filter||(!MyGlobalDef.FILTER_EMPTY_ACTIVITY);
                break;

            case 6:
                filter=filter||(!MyGlobalDef.FILTER_WAIT_ACTIVITY);
                break;

            case 18:
                filter=filter||(!MyGlobalDef.FILTER_FAULTHANDLER_ACTIVITY);
                break;

            case 19:
                filter=filter||(!MyGlobalDef.FILTER_CATCH_ACTIVITY);
                break;

            case 23:
                filter=filter||(!MyGlobalDef.FILTER_COMPENSATIONHANDLER_ACTIVITY);
                break;

            case 8:
                filter=filter||(!MyGlobalDef.FILTER_COMPENSATE_ACTIVITY);
                break;

            case 21:
                filter=filter||(!MyGlobalDef.FILTER_ONMESSAGE_ACTIVITY);
                break;

            case 9:
                filter=filter||(!MyGlobalDef.FILTER_LINK_ACTIVITY);
                break;

            case 20:
                filter=filter||(!MyGlobalDef.FILTER_CASE_ACTIVITY);
                break;

            case 22:
                filter=filter||(!MyGlobalDef.FILTER_ONALARM_ACTIVITY);
                break;

            // Type 24 is tied to the "Show process errors" box rather than to an activity box.
            case 24:
                filter=filter||(!MyGlobalDef.FILTER_PROCESS);
                break;
        }

        // Visible means no flag rejected the row.
        return !filter;
    }

    /**
     * Loads the current global flags into every check box, so edits left unapplied by an earlier
     * Cancel or window close are discarded. It then centres the dialog and shows it modally.
     */
    public void display() {
        jWSDLError.setSelected(MyGlobalDef.FILTER_WSDL_ERRORS);
        jWSDLWarning.setSelected(MyGlobalDef.FILTER_WSDL_WARNINGS);
        jBPELError.setSelected(MyGlobalDef.FILTER_BPEL4WS_ERRORS);
        jBPELWarning.setSelected(MyGlobalDef.FILTER_BPEL4WS_WARNINGS);
        jAssignCheckBox.setSelected(MyGlobalDef.FILTER_ASSIGN_ACTIVITY);
        jInvokeCheckBox.setSelected(MyGlobalDef.FILTER_INVOKE_ACTIVITY);
        jReceiveCheckBox.setSelected(MyGlobalDef.FILTER_RECEIVE_ACTIVITY);
        jReplyCheckBox.setSelected(MyGlobalDef.FILTER_REPLY_ACTIVITY);
        jLinkCheckBox.setSelected(MyGlobalDef.FILTER_LINK_ACTIVITY);
        jFlowCheckBox.setSelected(MyGlobalDef.FILTER_FLOW_ACTIVITY);
        jSequenceCheckBox.setSelected(MyGlobalDef.FILTER_SEQUENCE_ACTIVITY);
        jWhileCheckBox.setSelected(MyGlobalDef.FILTER_WHILE_ACTIVITY);
        jSwitchCheckBox.setSelected(MyGlobalDef.FILTER_SWITCH_ACTIVITY);
        jFaultHandlerCheckBox.setSelected(MyGlobalDef.FILTER_FAULTHANDLER_ACTIVITY);
        jCatchCheckBox.setSelected(MyGlobalDef.FILTER_CATCH_ACTIVITY);
        jThrowCheckBox.setSelected(MyGlobalDef.FILTER_THROW_ACTIVITY);
        jCompensationHandlerCheckBox.setSelected(MyGlobalDef.FILTER_COMPENSATIONHANDLER_ACTIVITY);
        jCompensateCheckBox.setSelected(MyGlobalDef.FILTER_COMPENSATE_ACTIVITY);
        jPickCheckBox.setSelected(MyGlobalDef.FILTER_PICK_ACTIVITY);
        jScopeCheckBox.setSelected(MyGlobalDef.FILTER_SCOPE_ACTIVITY);
        jTerminateCheckBox.setSelected(MyGlobalDef.FILTER_TERMINATE_ACTIVITY);
        jEmptyCheckBox.setSelected(MyGlobalDef.FILTER_EMPTY_ACTIVITY);
        jWaitCheckBox.setSelected(MyGlobalDef.FILTER_WAIT_ACTIVITY);
        jCaseCheckBox.setSelected(MyGlobalDef.FILTER_CASE_ACTIVITY);
        jOnAlarmCheckBox.setSelected(MyGlobalDef.FILTER_ONALARM_ACTIVITY);
        jOnMessageCheckBox.setSelected(MyGlobalDef.FILTER_ONMESSAGE_ACTIVITY);
        jProcessFilter.setSelected(MyGlobalDef.FILTER_PROCESS);

        Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
        // Centres on the whole screen using the fixed 320×450 size. For example, on a 1920×1080
        // screen the top-left corner is (960−160, 540−225) = (800, 315).
        setLocation((int)dim.getWidth()/2-this.getWidth()/2,(int)dim.getHeight()/2-this.getHeight()/2);
        // Because the dialog is modal, this call returns only after the dialog is hidden again.
        this.setVisible(true);
    }

    /**
     * Hides the dialog without writing any flag. Ticks left in the boxes are overwritten by the
     * next display().
     */
    void Cancel_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Writes all 27 check-box states into the shared MyGlobalDef flags. It then sets the parent's
     * data to run the syntactic analysis again and calls the parent's update(), so the error list
     * is rebuilt under the new flags. The dialog stays open, so the user can keep adjusting and
     * applying.
     */
    void Apply_actionPerformed(ActionEvent e) {
        MyGlobalDef.FILTER_WSDL_ERRORS=jWSDLError.isSelected();
        MyGlobalDef.FILTER_WSDL_WARNINGS=jWSDLWarning.isSelected();
        MyGlobalDef.FILTER_BPEL4WS_ERRORS=jBPELError.isSelected();
        MyGlobalDef.FILTER_BPEL4WS_WARNINGS=jBPELWarning.isSelected();
        MyGlobalDef.FILTER_ASSIGN_ACTIVITY=jAssignCheckBox.isSelected();
        MyGlobalDef.FILTER_INVOKE_ACTIVITY=jInvokeCheckBox.isSelected();
        MyGlobalDef.FILTER_RECEIVE_ACTIVITY=jReceiveCheckBox.isSelected();
        MyGlobalDef.FILTER_REPLY_ACTIVITY=jReplyCheckBox.isSelected();
        MyGlobalDef.FILTER_LINK_ACTIVITY=jLinkCheckBox.isSelected();
        MyGlobalDef.FILTER_FLOW_ACTIVITY=jFlowCheckBox.isSelected();
        MyGlobalDef.FILTER_SEQUENCE_ACTIVITY=jSequenceCheckBox.isSelected();
        MyGlobalDef.FILTER_WHILE_ACTIVITY=jWhileCheckBox.isSelected();
        MyGlobalDef.FILTER_SWITCH_ACTIVITY=jSwitchCheckBox.isSelected();
        MyGlobalDef.FILTER_FAULTHANDLER_ACTIVITY=jFaultHandlerCheckBox.isSelected();
        MyGlobalDef.FILTER_CATCH_ACTIVITY=jCatchCheckBox.isSelected();
        MyGlobalDef.FILTER_THROW_ACTIVITY=jThrowCheckBox.isSelected();
        MyGlobalDef.FILTER_COMPENSATIONHANDLER_ACTIVITY=jCompensationHandlerCheckBox.isSelected();
        MyGlobalDef.FILTER_COMPENSATE_ACTIVITY=jCompensateCheckBox.isSelected();
        MyGlobalDef.FILTER_PICK_ACTIVITY=jPickCheckBox.isSelected();
        MyGlobalDef.FILTER_SCOPE_ACTIVITY=jScopeCheckBox.isSelected();
        MyGlobalDef.FILTER_TERMINATE_ACTIVITY=jTerminateCheckBox.isSelected();
        MyGlobalDef.FILTER_EMPTY_ACTIVITY=jEmptyCheckBox.isSelected();
        MyGlobalDef.FILTER_WAIT_ACTIVITY=jWaitCheckBox.isSelected();
        MyGlobalDef.FILTER_CASE_ACTIVITY=jCaseCheckBox.isSelected();
        MyGlobalDef.FILTER_ONALARM_ACTIVITY=jOnAlarmCheckBox.isSelected();
        MyGlobalDef.FILTER_ONMESSAGE_ACTIVITY=jOnMessageCheckBox.isSelected();
        MyGlobalDef.FILTER_PROCESS=jProcessFilter.isSelected();

        ((InterfaceMark)the_father).getData().setSyntacticAnalisis(true);
        ((InterfaceMark)the_father).update();
    }

    /**
     * Applies first and hides afterwards, so the parent is refreshed before control returns to
     * whoever called display().
     */
    void Ok_actionPerformed(ActionEvent e) {
        this.Apply_actionPerformed(e);
        this.setVisible(false);
    }
}
