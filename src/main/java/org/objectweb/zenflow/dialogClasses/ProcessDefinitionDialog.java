package org.objectweb.zenflow.dialogClasses;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.layout.GridPanelFactory;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

/**
 * ProcessDefinitionDialog is a dialog used to display and edit process global
 * settings. It can be displayed in two modes : create mode and normal mode. In
 * create mode, only a 'Create' button is shown, the dialog cannot be closed
 * with the window's close button and the abstractProcess flag is editable.
 */
public class ProcessDefinitionDialog extends JDialog {
    private static final long serialVersionUID = -665304795115108509L;

    // the global data of the process
    private BPELGlobalData bpelData;

    // true if the dialog is displayed in create mode, false otherwise
    private boolean createMode = false;

    // the fields of the dialog
    private JComboBox version_cb;
    private JCheckBox enableBPELJ_cb;
    private JTextField name_tf;
    private JTextField bpelJPackageName_tf;
    private JTextField targetNamespace_tf;
    private JTextField queryLanguage_tf;
    private JTextField expressionLanguage_tf;
    private JCheckBox suppressJoinFailure_cb;
    private JCheckBox enableInstanceCompensation_cb;
    private JCheckBox abstractProcess_cb;

    /**
     * Creates a new ProcessDefinitionDialog in normal mode.
     * 
     * @param owner
     *            the parent Frame for the ProcessDefinitionDialog
     * @param root
     *            the root node of the displayed process
     */
    public ProcessDefinitionDialog(Frame owner, CMainObject root) {
        super(owner, true);
        setName("ProcessDefinitionDialog");
        bpelData = root.getBPELData();
        try {
            // A failure in init is only printed; the constructor still returns a dialog that may
            // be only partly built.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new ProcessDefinitionDialog with a specified display mode.
     * 
     * @param owner
     *            the parent Frame for the ProcessDefinitionDialog
     * @param root
     *            the root node of the displayed process
     * @param createMode
     *            the display mode : false if the dialog is displayed in the
     *            normal mode, true if the dialog is displayed in create mode
     */
    public ProcessDefinitionDialog(Frame owner, CMainObject root, boolean createMode) {
        super(owner, true);
        bpelData = root.getBPELData();
        this.createMode = createMode;
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the dialog.
     */
    private void init() throws Exception {
        JLabel version_st = new JLabel("BPEL Version", JLabel.TRAILING);
        JLabel enableBPELJ_st = new JLabel("Enable BPELJ", JLabel.TRAILING);
        JLabel name_st = new JLabel("name", JLabel.TRAILING);
        JLabel bpelJPackageName_st = new JLabel("BPELJ Package Name", JLabel.TRAILING);
        JLabel targetNamespace_st = new JLabel("targetNamespace", JLabel.TRAILING);
        JLabel queryLanguage_st = new JLabel("queryLanguage", JLabel.TRAILING);
        JLabel expressionLanguage_st = new JLabel("expressionLanguage", JLabel.TRAILING);
        JLabel suppressJoinFailure_st = new JLabel("suppressJoinFailure", JLabel.TRAILING);
        JLabel enableInstanceCompensation_st = new JLabel("enableInstanceCompensation", JLabel.TRAILING);
        JLabel abstractProcess_st = new JLabel("abstractProcess", JLabel.TRAILING);

        // align the labels
        Dimension labelDim = enableInstanceCompensation_st.getPreferredSize();
        // The longest label sets the shared width, so every label takes the same width and the
        // form column lines up.
        version_st.setPreferredSize(labelDim);
        enableBPELJ_st.setPreferredSize(labelDim);
        name_st.setPreferredSize(labelDim);
        bpelJPackageName_st.setPreferredSize(labelDim);
        targetNamespace_st.setPreferredSize(labelDim);
        queryLanguage_st.setPreferredSize(labelDim);
        expressionLanguage_st.setPreferredSize(labelDim);
        suppressJoinFailure_st.setPreferredSize(labelDim);
        abstractProcess_st.setPreferredSize(labelDim);

        // Width in columns shared by every text field of the form.
        int nbCols = 30;

        version_cb = createVersionCombo();
        // The combo is not editable, so a stored version that is null or not in the list leaves
        // the selection on the first item, "1.1".
        version_cb.setSelectedItem(bpelData.getBpelVersion());
        enableBPELJ_cb = new JCheckBox();
        enableBPELJ_cb.setSelected(bpelData.isBpelJEnabled());
        name_tf = new JTextField(bpelData.getName(), nbCols);
        name_tf.setName("ProcessDefinitionDialog_name_tf");
        bpelJPackageName_tf = new JTextField(bpelData.getBpelJPackageName(), nbCols);
        // The package name is editable only while BPELJ is on; enableBPELJSelected keeps the two
        // in step afterwards.
        bpelJPackageName_tf.setEnabled(enableBPELJ_cb.isSelected());
        targetNamespace_tf = new JTextField(bpelData.getTargetNameSpace(), nbCols);
        targetNamespace_tf.setName("ProcessDefinitionDialog_targetNamespace_tf");
        queryLanguage_tf = new JTextField(bpelData.getQueryLanguage(), nbCols);
        queryLanguage_tf.setName("ProcessDefinitionDialog_queryLanguage_tf");
        expressionLanguage_tf = new JTextField(bpelData.getExpressionLanguage(), nbCols);
        expressionLanguage_tf.setName("ProcessDefinitionDialog_expressionLanguage_tf");
        suppressJoinFailure_cb = new JCheckBox();
        suppressJoinFailure_cb.setName("ProcessDefinitionDialog_suppressJoinFailure_cb");
        suppressJoinFailure_cb.setSelected(bpelData.getSuppressJoinFailure());
        enableInstanceCompensation_cb = new JCheckBox();
        enableInstanceCompensation_cb.setName("ProcessDefinitionDialog_enableInstanceCompensation_cb");
        enableInstanceCompensation_cb.setSelected(bpelData.getEnableInstanceCompensation());
        abstractProcess_cb = new JCheckBox();
        abstractProcess_cb.setName("ProcessDefinitionDialog_abstractProcess_cb");
        abstractProcess_cb.setSelected(bpelData.getAbstractProcess());
        // The abstractProcess flag can be changed only in create mode; in normal mode it shows the
        // stored value, and OK writes that same value back.
        abstractProcess_cb.setEnabled(createMode);

        // HTML label that shows a red bold asterisk beside the required fields.
        String requiredSymbol = "<HTML><FONT COLOR=\"#ff0000\"><B>*</B></FONT></HTML>";
        JLabel nameRequired = new JLabel(requiredSymbol);
        JLabel targetNamespaceRequired = new JLabel(requiredSymbol);
        JLabel message = new JLabel("The fields marked with * are required");

        // Placeholder for the middle slot of rows with no required marker.
        Component c = Box.createRigidArea(new Dimension(1, 1));

        GridPanelFactory gpf = new GridPanelFactory();
        // Entries come in triples of label, marker slot and input, matching the 3 passed below.
        // Rows must be moved as whole triples.
        Component[] formComp = {
                                version_st, c, version_cb,
                                name_st, nameRequired, name_tf,
                                targetNamespace_st, targetNamespaceRequired, targetNamespace_tf,
                                enableBPELJ_st, c, enableBPELJ_cb,
                                bpelJPackageName_st, c, bpelJPackageName_tf,
                                queryLanguage_st, c, queryLanguage_tf,
                                expressionLanguage_st, c, expressionLanguage_tf,
                                suppressJoinFailure_st, c, suppressJoinFailure_cb,
                                enableInstanceCompensation_st, c, enableInstanceCompensation_cb,
                                abstractProcess_st, c, abstractProcess_cb};
        JPanel formPanel = gpf.newGridPanel(formComp, 3, 0, 1 / 2d, 3, 5);
        formPanel.setName("ProcessDefinitionDialog_formPanel");
        formPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel buttonPanel;
        JButton ok = new JButton("OK");
        ok.setName("ProcessDefinitionDialog_ok");
        JButton cancel = new JButton("Cancel");
        cancel.setName("ProcessDefinitionDialog_cancel");

        // align the OK button with the CANCEL button
        ok.setPreferredSize(cancel.getPreferredSize());

        // Toggling BPELJ also overwrites the expression language with the default for the new
        // state.
        enableBPELJ_cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableBPELJSelected();
            }
        });
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_actionPerformed();
            }
        });

        // In create mode there is no Cancel button and the close box is disabled. The dialog can
        // then only be left through a successful OK, which always stores values in bpelData.
        if (createMode) {
            buttonPanel = new JPanel();
            ok.setText("Create");
            buttonPanel.add(ok);

            // disable the closing of the dialog by clicking on the X button
            setDefaultCloseOperation(0);
        } else {
            // create the button panel for normal mode
            buttonPanel = new JPanel();
            buttonPanel.add(ok);
            buttonPanel.add(cancel);
        }
        buttonPanel.setName("ProcessDefinitionDialog_buttonPanel");

        // add the form and the button panels to the dialog panel
        Component[] mainComp = {message, formPanel, buttonPanel};
        JPanel dialogPanel = gpf.newConstrainedGridPanel(mainComp, 1, 5, 5);
        dialogPanel.setName("ProcessDefinitionDialog_dialogPanel");

        getContentPane().add(dialogPanel);

        setTitle("Process attributes");
        setResizable(false);
        // Sizes come from the preferred sizes set above, so this must run after all components are
        // added.
        pack();
    }

    /**
     * Creates a combo box containing the available versions.
     */
    private JComboBox createVersionCombo() {
        JComboBox versionCB = new JComboBox();
        // The first item added to an empty combo becomes the selection, so "1.1" is the fallback
        // version.
        versionCB.addItem("1.1");
        versionCB.addItem("2.0");
        return versionCB;
    }

    /**
     * Called when the 'Enable BPELJ' checkbox's action performed event occurs.
     */
    private void enableBPELJSelected() {
        // These two values must match the defaults checked in validateForm, or a plain toggle
        // would trigger the confirmation prompt.
        if (enableBPELJ_cb.isSelected()) {
            bpelJPackageName_tf.setEnabled(true);
            expressionLanguage_tf.setText("http://jcp.org/java");
        } else {
            bpelJPackageName_tf.setEnabled(false);
            expressionLanguage_tf.setText("http://www.w3.org/TR/1999/REC-xpath-19991116");
        }
    }
    
    /**
     * Performs a validation of the specified values and displays an error
     * message if at least one value is missing. If the query or expression
     * language differs from its default, the user is asked to confirm.
     * 
     * @param name
     *            the specified name
     * @param tns
     *            the specified targetNamespace
     * @param qry
     *            the specified queryLanguage
     * @param exp
     *            the specified expressionLanguage
     * @param enaBPELJ
     *            true if BPELJ is enabled
     * @return true if the validation is successful, false otherwise
     */
    private boolean validateForm(String name, String tns, String qry, String exp, boolean enaBPELJ) {
        // Errors are collected so that all missing fields are reported in one message. A value of
        // only spaces counts as missing.
        String msg = "";
        if (name == null || name.trim().equals("")) {
            msg += "Attribute name must be specified.\n";
        }
        if (tns == null || tns.trim().equals("")) {
            msg += "Attribute targetNamespace must be specified.\n";
        }
        if (qry == null || qry.trim().equals("")) {
            msg += "Attribute queryLanguage must be specified.\n";
        }
        if (exp == null || exp.trim().equals("")) {
            msg += "Attribute expressionLanguage must be specified.\n";
        }
        // Past this check, qry and exp are non-null, so the equals calls below cannot throw.
        if (!msg.equals("")) {
            JOptionPane.showMessageDialog(this, "Cannot proceed : \n\n" + msg + "\n", "Warning", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        // The comparison is exact: extra spaces or a change in case count as a modified value and
        // ask for confirmation.
        boolean isQryDefault = qry.equals("http://www.w3.org/TR/1999/REC-xpath-19991116");
        String defExpLang;
        // The default expression language depends on the BPELJ flag, the same choice
        // enableBPELJSelected makes.
        if (enaBPELJ) {
            defExpLang = "http://jcp.org/java";
        } else {
            defExpLang = "http://www.w3.org/TR/1999/REC-xpath-19991116";
        }
        boolean isExpDefault = exp.equals(defExpLang);
        
        if (!isQryDefault || !isExpDefault) {
            // Only the values that differ from their default are listed in the prompt.
            msg = "" + (isQryDefault ? "" : "The default value for queryLanguage is \nhttp://www.w3.org/TR/1999/REC-xpath-19991116\n") + (isExpDefault ? "" : "The default value for expressionLanguage is \n" + defExpLang + "\n") + "\nAre you sure you want to use the modified value(s) ?\n";
            int res = JOptionPane.showConfirmDialog(this, msg, "Confirm values", JOptionPane.YES_NO_OPTION);
            // Closing the prompt gives CLOSED_OPTION, which is handled like No. The dialog stays
            // open with the user's edits.
            if (res == JOptionPane.YES_OPTION)
                return true;
            else
                return false;
        }
        return true;
    }

    /**
     * Is called when the OK button's action performed event occurs.
     */
    private void ok_actionPerformed() {
        String version = (String) version_cb.getSelectedItem();
        String name = name_tf.getText();
        String tns = targetNamespace_tf.getText();
        boolean enaBPELJ = enableBPELJ_cb.isSelected();
        String bpelJPackageName = bpelJPackageName_tf.getText();
        String qry = queryLanguage_tf.getText();
        String exp = expressionLanguage_tf.getText();

        // Nothing reaches bpelData until validation passes, so a rejected form leaves the process
        // data unchanged.
        if (validateForm(name, tns, qry, exp, enaBPELJ)) {
            bpelData.setBpelVersion(version);
            bpelData.setName(name);
            bpelData.setTargetNameSpace(tns);
            bpelData.setBpelJEnabled(enaBPELJ);
            // The package name is stored even when BPELJ is off; a disabled field still keeps its
            // text.
            bpelData.setBpelJPackageName(bpelJPackageName);
            bpelData.setQueryLanguage(qry);
            bpelData.setExpressionLanguage(exp);
            bpelData.setSuppressJoinFailure(suppressJoinFailure_cb.isSelected());
            bpelData.setEnableInstanceCompensation(enableInstanceCompensation_cb.isSelected());
            bpelData.setAbstractProcess(abstractProcess_cb.isSelected());

            dispose();
        }
    }

 
    /**
     * Is called when the CANCEL button's action performed event occurs.
     */
    private void cancel_actionPerformed() {
        // Edits are dropped because bpelData is written only in ok_actionPerformed.
        dispose();
    }

}
