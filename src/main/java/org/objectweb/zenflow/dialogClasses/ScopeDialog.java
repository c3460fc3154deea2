/*
 * Modal editor for the attributes of one CScope node. The constructor keeps the node and the
 * process root, then jbInit builds a form with GridPanelFactory, fills it from the node and wires
 * the four buttons. OK copies the name, join condition and the two flags back into the node and
 * closes the dialog. Cancel and the window close button only dispose it. The two definition
 * buttons open nested dialogs on the scope's variables and correlation sets, using this dialog as
 * their owner.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.layout.GridPanelFactory;

public class ScopeDialog extends JDialog {
	
	
	
	
	/**
	 * Each field mirrors one scope attribute. The fields are filled from mynode in jbInit and read
	 * back only in ok_actionPerformed.
	 */
	private JTextField 	name_tf;
	private JTextField 	joinCondition_tf;
	private JCheckBox		suppressJoinFailure_cb;
	private JCheckBox		variableAccessSerializable_cb;

	
	/**
	 * The node is written only when OK is pressed. the_root is used only to supply WSDL data to
	 * the variables dialog.
	 */
	private CScope	mynode;
	private CMainObject the_root;
	
	
/*-------------------------------------------------------------------------*
 * Methods
 *-------------------------------------------------------------------------*/

	/**
	 * Scope definition dialog constructor
	 * @param parent Parent frame
	 * @param node Scope node
	 * @param the_root the process root node, providing the WSDL data for the variables definition
	 */
	public ScopeDialog(Frame parent, CScope node, CMainObject the_root) {
		// A modal dialog, so input to the parent frame is blocked while this dialog is open.
		super(parent, true);
		setName("ScopeDialog");
		mynode = node;
		this.the_root = the_root;
		try {
			// Any exception while building the dialog is only printed, which can leave the dialog
			// partly built.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	private void jbInit() throws Exception
	{
		setResizable(false);
		setTitle("Scope definition");
		GridPanelFactory gpf = new GridPanelFactory();
		
		JLabel name_st = new JLabel("name", SwingConstants.TRAILING);
		name_tf = new JTextField(20);
		name_tf.setName("ScopeDialog_name_tf");
		JLabel joinCondition_st = new JLabel("joinCondition", SwingConstants.TRAILING);
		joinCondition_tf = new JTextField(20);
		joinCondition_tf.setName("ScopeDialog_joinCondition_tf");
		JLabel suppressJoinFailure_st = new JLabel("suppressJoinFailue", SwingConstants.TRAILING);
		suppressJoinFailure_cb = new JCheckBox();
		suppressJoinFailure_cb.setName("ScopeDialog_suppressJoinFailure_cb");
		JLabel variableAccessSerializable_st = new JLabel("variableAccessSerializable", SwingConstants.TRAILING);
		variableAccessSerializable_cb = new JCheckBox();
		variableAccessSerializable_cb.setName("ScopeDialog_variableAccessSerializable_cb");
		
		
		JButton variablesDefinition = new JButton("Variables definitions");
		variablesDefinition.setName("ScopeDialog_variablesDefinition");
		JButton corSetsDefintion = new JButton("Correlation sets defintion");
		corSetsDefintion.setName("ScopeDialog_corSetsDefinition");
		
		
		JButton ok = new JButton("OK");
		ok.setName("ScopeDialog_ok");
		JButton cancel = new JButton("Cancel");
		cancel.setName("ScopeDialog_cancel");
		
		
		// alignment
		Dimension labelDim = variableAccessSerializable_st.getPreferredSize();
		// Every label takes the preferred size of the longest one, variableAccessSerializable, so
		// the input column lines up. That label keeps its own size.
		name_st.setPreferredSize(labelDim);
		joinCondition_st.setPreferredSize(labelDim);
		suppressJoinFailure_st.setPreferredSize(labelDim);	
		
		
		// Both definition buttons take the size of the wider correlation-set button, so they match
		// when stacked.
		Dimension definitionBtnDim = corSetsDefintion.getPreferredSize();
		variablesDefinition.setPreferredSize(definitionBtnDim);
		
		ok.setPreferredSize(cancel.getPreferredSize());
		

		

		// Labels and inputs alternate, which matches the two-column grid built next: label on the
		// left, input on the right.
		Component[] components = {
				name_st,
				name_tf,
				joinCondition_st,
				joinCondition_tf,
				suppressJoinFailure_st,
				suppressJoinFailure_cb,
				variableAccessSerializable_st,
				variableAccessSerializable_cb
				};
		
		JPanel formPanel = gpf.newGridPanel(components, 2, 0, 1/2d, 10, 10);
		formPanel.setName("ScopeDialog_formPanel");
		
		JPanel varPanel = new JPanel();
		varPanel.setName("ScopeDialog_varPanel");
		varPanel.add(variablesDefinition);
		JPanel corSetPanel = new JPanel();
		corSetPanel.setName("ScopeDialog_corSetPanel");
		corSetPanel.add(corSetsDefintion);
		
		Component[] scopeDefComp = {
			formPanel,
			varPanel,
			corSetPanel
		};
		
		// Stacks the form and the two definition-button rows in one column inside an etched
		// border.
		JPanel scopeDefPanel = gpf.newConstrainedGridPanel(scopeDefComp, 1, 0, 0);
		scopeDefPanel.setName("ScopeDialog_scopeDefPanel");
		scopeDefPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		JPanel validateButtons = new JPanel();
		validateButtons.setName("ScopeDialog_validateButtons");
		validateButtons.add(ok);
		validateButtons.add(cancel);
		
		
		Component[] dialogComp = {
			scopeDefPanel,
			validateButtons
		};
		
		
		JPanel dialogPanel = gpf.newConstrainedGridPanel(dialogComp, 1, 5, 5);
		dialogPanel.setName("ScopeDialog_dialogPanel");
		
		Container container = this.getContentPane();
		container.add(dialogPanel);

		
		
		
		// The inputs are filled from the node after the layout is built, so each new dialog shows
		// the node's current values.
		name_tf.setText(mynode.getName());
		joinCondition_tf.setText(mynode.getJoinCondition());
		suppressJoinFailure_cb.setSelected(mynode.getSuppresJoinFailure());
		variableAccessSerializable_cb.setSelected(mynode.getVariableAccess());

		

		ok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				ok_actionPerformed(e);
			}
		
		});

		cancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				cancel_actionPerformed(e);
			}
		
		});
		
		variablesDefinition.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				defineVariables_actionPerformed(e);
			}
		
		});
		
		corSetsDefintion.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				defineCorrelationSets_actionPerformed(e);
			}
		
		});
		pack();
	}
	

	
	/**
	 * Defines the events treatment
	 */
	protected void processWindowEvent(WindowEvent e){
		// Closing the window disposes the dialog without writing anything, as Cancel does. super
		// is still called so normal window handling runs.
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * The values are stored as typed, with no check, so an empty name or join condition is written
	 * to the node unchanged.
	 */
	private void ok_actionPerformed(ActionEvent e) {
		mynode.setName(name_tf.getText());
		mynode.setJoinCondition(joinCondition_tf.getText());
		mynode.setSuppressJoinFailure(suppressJoinFailure_cb.isSelected());
		mynode.setVariableAccess(variableAccessSerializable_cb.isSelected());
		dispose();
	}
	
	private void cancel_actionPerformed(ActionEvent e) {
		dispose();
	}
	
	private void defineVariables_actionPerformed(ActionEvent e) {
		
		// Opens the variables editor on this scope's variable set, with the root's WSDL data
		// available for variable definitions.
		VariablesDefinitionDialog dlg = new VariablesDefinitionDialog(this,mynode.getVariables(), the_root.getWSDLData());
		dlg.display();
	}
	
	private void defineCorrelationSets_actionPerformed(ActionEvent e) {
		
		// Opens the correlation-set editor on this scope's correlation sets.
		CorrelationSetsDialog dlg = new CorrelationSetsDialog(this, mynode.getCorrelationSets());
		dlg.display();
	}

	
	
	
}
