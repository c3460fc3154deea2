/*
 * Adapts the selected BPEL diagram element to Eclipse's IPropertySource, so the Properties view
 * can show and edit it. getPropertyDescriptors picks a descriptor set from the selection's runtime
 * class. For communicating nodes it first rebuilds the partner, port type, operation, variable and
 * fault choice arrays, and records where the node's current values sit in them. getPropertyValue
 * returns those recorded positions, and setPropertyValue maps a chosen position back to a string,
 * so a descriptor build must come before any read or write of those combo properties. Yes/No
 * combos use index 0 for true and 1 for false. A lookup that finds a stale reference shows an
 * error box.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.dialogClasses.controllers.AssignDialogController;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.AssignDescriptor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.CorrelationsDescriptor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.CorrelationsPatternDescriptor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.ScopeVarsDescriptor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.SnippetDescriptor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.XMLNSDescriptor;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * One instance can serve many selections through setSelection. The descriptor array, choice arrays
 * and indexes it holds describe only the most recent descriptor build.
 */
public class MyPropertiesElement implements IPropertySource {

	/**
	 * Used to mark the editor dirty, to trigger its refreshes after an edit, and to get the shell
	 * for error boxes.
	 */
	private MultiPageEditor parentEditor;

	/**
	 * The element whose properties are shown; when it is null, getPropertyDescriptors returns an
	 * empty array.
	 */
	private CGraphObject selected;

	/**
	 * Root process object, taken as CMainObject by a cast, so any other root type throws
	 * ClassCastException. It supplies BPEL data (partner links, correlation sets), WSDL data,
	 * visible variables and the reselect used after error boxes.
	 */
	private CMainObject the_root;

	/**
	 * Holds the array returned by the last builder; every builder method overwrites it and returns
	 * it.
	 */
	private IPropertyDescriptor[] propertyDescriptors;

	// Categories
	private static final String GENERAL = "General";

	/**
	 * Category for node-specific attributes. GENERAL holds description, complexity and type, apart
	 * from the name descriptor.
	 */
	private static final String ATTRIBUTES = "Attributes";

	//
	// PROPERTIES (generic)
	//

	private static final String XMLCOMMENT = "zenflow.xmlcomment";

	/**
	 * Property ids serve as descriptor ids and as keys in both getPropertyValue and
	 * setPropertyValue, so a new property needs its id handled in both methods as well as in a
	 * builder.
	 */
	private static final String COMPLEXITY = "zenflow.complexity";

	private static final String TYPE = "zenflow.type";

	private static final String NAME = "zenflow.name";

	private static final String JOIN_CONDITION = "zenflow.join_condition";

	private static final String SUPRESS_JOIN_FAILURE = "zenflow.supress_join_failure";

	//
	// ASSOCIATED ONLY WITH SPECIFIC CASES
	//

	private static final String FAULT_NAME = "zenflow.fault_name";

	/**
	 * The getPropertyValue branches for the ids below mostly cast selected straight to one node
	 * type, so they are only reached through that type's descriptor set.
	 */
	private static final String FAULT_CONTAINER = "zenflow.fault_container";

	private static final String LINK_CONDITION = "zenflow.link_condition";

	private static final String COMPENSATE_CONDITION = "zenflow.compensate_condition";

	/**
	 * For and until conditions share one stored condition on wait and onAlarm nodes, and a
	 * for/until flag on the node tells which of the two it is.
	 */
	private static final String FOR_CONDITION = "zenflow.for_condition";

	private static final String UNTIL_CONDITION = "zenflow.until_condition";

	private static final String CASE_CONDITION = "zenflow.case_condition";

	private static final String WHILE_CONDITION = "zenflow.while_condition";

	/**
	 * Scope-level Yes/No setting, read and written through getVariableAccess and setVariableAccess
	 * on the scope.
	 */
	private static final String CONTAINER_ACCESS = "zenflow.container_access";

	private static final String CREATE_INSTANCE = "zenflow.create_instance";

	/**
	 * Used by reply, receive and onMessage nodes; invoke nodes use CORRELATIONS_INVOKE with a
	 * pattern descriptor instead.
	 */
	private static final String CORRELATIONS = "zenflow.correlations";

	private static final String CORRELATIONS_INVOKE = "zenflow.correlations_invoke";

	/**
	 * PORT_TYPE through OUTPUT_VARIABLE are combo ids whose values are Integer positions in the
	 * rebuilt choice arrays, not the strings themselves.
	 */
	private static final String PORT_TYPE = "zenflow.port_type";

	private static final String OPERATION = "zenflow.operation";

	private static final String PARTNER = "zenflow.partner";

	private static final String FAULT_REPLY = "zenflow.fault_reply";

	private static final String INPUT_VARIABLE = "zenflow.input_variable";

	private static final String OUTPUT_VARIABLE = "zenflow.output_variable";

	private static final String TARGET_NAMESPACE = "zenflow.target_namespace";

	private static final String QUERY_LANGUAGE = "zenflow.query_language";

	private static final String EXPRESSION_LANGUAGE = "zenflow.expression_language";

	/**
	 * Process-level join-failure flag kept in the root's BPEL data, separate from the per-activity
	 * SUPRESS_JOIN_FAILURE.
	 */
	private static final String MAIN_JOIN_FAILURE = "zenflow.main_join_failure";

	private static final String ABSTRACT_PROCESS = "zenflow.abstract_process";

	private static final String INSTANCE_COMPENSATION = "zenflow.instance_compensation";

	/**
	 * XMLNS, ASSIGN_DEFINITION, SCOPE_VARS and BPELJ_SNIPPET are shown as summaries and edited
	 * through their own descriptor classes; setPropertyValue accepts them but only marks the
	 * editor dirty.
	 */
	private static final String XMLNS = "zenflow.xmlns";

	private static final String ASSIGN_DEFINITION = "zenflow.assign_definition";

	private static final String SCOPE_VARS = "zenflow.scope_vars";

	private static final String BPEL_VERSION = "zenflow.bpel_version";

	private static final String ENABLE_BPELJ = "zenflow.enable_bpelj";

	private static final String BPELJ_PACKAGE = "zenflow.bpelj_package";

	private static final String BPELJ_SNIPPET = "zenflow.bpelj_snippet";

	//
	// Descriptors for the generic case
	//
	PropertyDescriptor xmlCommentDescriptor;

	/**
	 * The four shared descriptors are created once in the constructor and put into every
	 * descriptor set that lists them.
	 */
	PropertyDescriptor complexityDescriptor;

	PropertyDescriptor typeDescriptor;

	PropertyDescriptor nameDescriptor;

	/**
	 * Choice arrays for the combo descriptors, rebuilt on each build for invoke, receive, reply or
	 * onMessage. Slot 0 always holds NOTDEFINED, so index 0 means no choice.
	 */
	private String[] the_partners;

	private String[] the_ports;

	private String[] the_operations;
	
	private String[] the_faults;

	/**
	 * Position of the node's current partner link in the_partners; 0 when it is NOTDEFINED or was
	 * not found.
	 */
	private int partnerIndex = 0;

	private int operationIndex = 0;

	private int portTypeIndex = 0;

	private int faultIndex = 0;
	
	/**
	 * Positions of the current input and output variables in their choice arrays; only the
	 * direction passed to getVariablesForInputOrOutputMessage is updated.
	 */
	private int inputVariableIndex = 0;

	private int outputVariableIndex = 0;

	/**
	 * Read by setPropertyValue to turn a chosen index back into a variable name.
	 */
	private String[] the_inputVariables;

	private String[] the_outputVariables;

	/**
	 * actual_partnerLink is assigned only by getPortsFromPartners, and actual_portType only by
	 * getOperationsFromPorts, each only when its lookup finds something. Each is reset to null at
	 * the start of its method, so a failed lookup leaves it null for that build.
	 */
	CPartnerLinkType actual_partnerLink;
	
	/**
	 * Read by getVariablesForInputOrOutputMessage, addFaultVariablesForReply and
	 * getFaultsFromOperations to find the chosen operation inside the port type.
	 */
	CPortType actual_portType;

	//
	// CONSTRUCTOR
	//

	public MyPropertiesElement(MultiPageEditor parent, CGraphObject selected, CGraphObject the_root) {
		// The element and root set here can later be replaced through setSelection.
		super();

		this.parentEditor = parent;
		this.selected = selected;
		// Fails with ClassCastException when the root is not a CMainObject.
		this.the_root = (CMainObject) the_root;
		
		// Description and name are TextPropertyDescriptors and so get text cell editors.
		// Complexity and type are plain PropertyDescriptors, which give no cell editor, so they
		// display as read-only.
		xmlCommentDescriptor = new TextPropertyDescriptor(XMLCOMMENT, "Description");
		xmlCommentDescriptor.setCategory(GENERAL);

		complexityDescriptor = new PropertyDescriptor(COMPLEXITY, "Complexity");
		complexityDescriptor.setCategory(GENERAL);

		typeDescriptor = new PropertyDescriptor(TYPE, "Type");
		typeDescriptor.setCategory(GENERAL);

		nameDescriptor = new TextPropertyDescriptor(NAME, "Name");
		nameDescriptor.setCategory(ATTRIBUTES);
	}

	//
	// Methods needed to make the interface work
	//

	//
	// Set the new selected element
	//

	public void setSelection(CGraphObject selection, CGraphObject the_root) {
		// Only replaces the target; choice arrays and indexes stay those of the previous element
		// until getPropertyDescriptors runs again.
		this.selected = selection;
		// Same cast as in the constructor; a root of another type throws ClassCastException.
		this.the_root = (CMainObject) the_root;
	}

	public Object getEditableValue() {
		// No single object stands for this source's value, so null is returned.
		return null;
	}

	//
	// Get all properties for a node -------------------------------------------------------------------------------------------
	//

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// A null selection yields an empty array, so the view shows no rows.
		if (selected == null) {
			return new IPropertyDescriptor[0];
		} else if (selected instanceof CAssign) {
			return assignProperties();
		} else if (selected instanceof CCase) {
			return caseProperties();
		} else if (selected instanceof CCatch) {
			return catchProperties();
		} else if (selected instanceof CCompensate) {
			return compensateProperties();
		} else if (selected instanceof CInvoke) {
			return invokeProperties();
		} else if (selected instanceof CLinkLine) {
			return linkLineProperties();
		} else if (selected instanceof CMainObject) {
			return mainProperties();
		} else if (selected instanceof COnAlarm) {
			return onAlarmProperties();
		} else if (selected instanceof COnMessage) {
			return onMessageProperties();
		} else if (selected instanceof CPick) {
			return pickProperties();
		} else if (selected instanceof CReceive) {
			return receiveProperties();
		} else if (selected instanceof CReply) {
			return replyProperties();
		} else if (selected instanceof CScope) {
			return scopeProperties();
		} else if (selected instanceof CSnippet) {
			return snippetProperties();
		} else if (selected instanceof CThrow) {
			return throwProperties();
		} else if (selected instanceof CWait) {
			return waitProperties();
		} else if (selected instanceof CWhileActivity) {
			return whileProperties();
		} else if (selected instanceof CFaultHandler) {
			return basicProperties();
		} else if (selected instanceof CCompensationHandler) {
			return basicProperties();
		} else {
			return standardProperties();
		}
	}

	//
	// Get a property
	// 

	public Object getPropertyValue(Object id) {
		// Each branch reads from selected, or from the root's BPEL data, and returns text for text
		// descriptors or an Integer index for combo descriptors. Unknown ids, and FAULT_NAME,
		// FAULT_CONTAINER, FOR_CONDITION or UNTIL_CONDITION on other node types, fall through to
		// null.
		if (id.equals(COMPLEXITY)) {
			if (selected.isComplexNode()) {
				return "Complex";
			} else {
				return "Simple";
			}
		} else if (id.equals(TYPE)) {
			if (selected instanceof CMainObject)
				return "<process>";
			return selected.toString();
		} else if (id.equals(NAME)) {
			if (selected instanceof CMainObject) {
				// The process name lives in the root's BPEL data, not on the graph object;
				// setPropertyValue writes it back to the same place.
				return ((CMainObject) selected).getBPELData().getName();
			}
			return selected.getName();
		} else if (id.equals(XMLCOMMENT)) {
			return selected.getXmlComment();
		} else if (id.equals(JOIN_CONDITION)) {
			return selected.getJoinCondition();
		} else if (id.equals(SUPRESS_JOIN_FAILURE)) {
			// Maps true to index 0 ("Yes") and false to index 1 ("No"), matching the combo labels
			// built in every builder.
			if (selected.getSuppresJoinFailure()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(FAULT_NAME)) {
			if (selected instanceof CCatch) {
				return ((CCatch) selected).getFaultName();
			} else if (selected instanceof CThrow) {
				return ((CThrow) selected).getFaultName();
			}
		} else if (id.equals(FAULT_CONTAINER)) {
			if (selected instanceof CCatch) {
				return ((CCatch) selected).getFaultVariable();
			} else if (selected instanceof CThrow) {
				return ((CThrow) selected).getFaultVariable();
			}
		} else if (id.equals(LINK_CONDITION)) {
			// An empty condition is displayed as NOTDEFINED; whatever text the cell returns is
			// then stored as the condition.
			String condition = ((CLinkLine) selected).getCondition();
			if (condition.compareTo("") == 0)
				return CDefineGraphics.NOTDEFINED;
			return condition;
		} else if (id.equals(COMPENSATE_CONDITION)) {
			return ((CCompensate) selected).getScope();
		} else if (id.equals(FOR_CONDITION)) {
			if (selected instanceof CWait) {
				CWait mynode = (CWait) selected;
				// The stored condition shows in the for cell only when the node's for flag is set;
				// an empty condition or one equal to NOTDEFINED shows NOTDEFINED. Example:
				// condition "X" with isDefinedFor true shows "X" here and NOTDEFINED under until.
				if (mynode.getCondition().length() > 0 && mynode.getCondition().compareTo(CDefineGraphics.NOTDEFINED) != 0) {
					if (mynode.isDefinedFor()) {
						return mynode.getCondition();
					} else {
						return CDefineGraphics.NOTDEFINED;
					}
				}
				return CDefineGraphics.NOTDEFINED;
			} else if (selected instanceof COnAlarm) {
				COnAlarm mynode = ((COnAlarm) selected);
				if (mynode.getCondition().length() > 0 && mynode.getCondition().compareTo(CDefineGraphics.NOTDEFINED) != 0) {
					if (mynode.isDefinedFor()) {
						return mynode.getCondition();
					} else {
						return CDefineGraphics.NOTDEFINED;
					}
				}
				return CDefineGraphics.NOTDEFINED;
			}
	
		} else if (id.equals(UNTIL_CONDITION)) {
			// Mirror of the for branch: the condition shows here only when the for flag is clear,
			// so at most one of the two cells shows real text.
			if (selected instanceof CWait) {
				CWait mynode = (CWait) selected;
				if (mynode.getCondition().length() > 0 && mynode.getCondition().compareTo(CDefineGraphics.NOTDEFINED) != 0) {
					if (mynode.isDefinedFor()) {
						return CDefineGraphics.NOTDEFINED;
					} else {
						return mynode.getCondition();
					}
				}
				return CDefineGraphics.NOTDEFINED;
			} else if (selected instanceof COnAlarm) {
				COnAlarm mynode = ((COnAlarm) selected);
				if (mynode.getCondition().length() > 0 && mynode.getCondition().compareTo(CDefineGraphics.NOTDEFINED) != 0) {
					if (mynode.isDefinedFor()) {
						return CDefineGraphics.NOTDEFINED;
					} else {
						return mynode.getCondition();
					}
				}
				return CDefineGraphics.NOTDEFINED;
			}
		} else if (id.equals(CASE_CONDITION)) {
			return ((CCase) selected).getCondition();
		} else if (id.equals(WHILE_CONDITION)) {
			// Same empty-to-NOTDEFINED display as the link condition.
			String condition = ((CWhileActivity) selected).getCondition();
			if (condition.compareTo("") == 0)
				return CDefineGraphics.NOTDEFINED;
			return ((CWhileActivity) selected).getCondition();
		} else if (id.equals(CONTAINER_ACCESS)) {
			// Same Yes/No index mapping: true gives 0 and false gives 1.
			if (((CScope) selected).getVariableAccess()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(CREATE_INSTANCE)) {
			// getCreateInstance answers false for node types other than pick and receive.
			if (getCreateInstance()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(CORRELATIONS)) {
			Object[][] correlations, the_correlations;

			// Only reply, receive and onMessage nodes are read here; for any other type
			// correlations stays null and "None" is shown.
			if (selected instanceof CReply)
				correlations = ((CReply) selected).getCorrelations();
			else if (selected instanceof CReceive)
				correlations = ((CReceive) selected).getCorrelations();
			else if (selected instanceof COnMessage)
				correlations = ((COnMessage) selected).getCorrelations();
			else
				correlations = null;

			if (correlations != null && correlations.length > 0) {
				// Column 0 of each correlation row is an Integer index into the process's
				// correlation-set rows, whose column 0 is the set name. Example: rows holding 2
				// and 0, with sets A, B and C, give "{ C, A }".
				the_correlations = the_root.getBPELData().getCorrelationSets().getListObjects();
				String desc = "";
				for (int i = 0; i < correlations.length; i++) {
					Integer aux1 = ((Integer) correlations[i][0]);
					if (i == 0)
						desc = "{ " + (String) the_correlations[aux1.intValue()][0];
					else
						desc = desc + ", " + (String) the_correlations[aux1.intValue()][0];
				}
				desc = desc + " }";
				return desc;
			}

			return "None";
		} else if (id.equals(CORRELATIONS_INVOKE)) {
			Object[][] correlations, the_correlations;

			// Same summary as above, but read from an invoke node's correlations.
			correlations = ((CInvoke) selected).getCorrelations();

			if (correlations != null && correlations.length > 0) {
				the_correlations = the_root.getBPELData().getCorrelationSets().getListObjects();
				String desc = "";
				for (int i = 0; i < correlations.length; i++) {
					Integer aux1 = ((Integer) correlations[i][0]);
					if (i == 0)
						desc = "{ " + (String) the_correlations[aux1.intValue()][0];
					else
						desc = desc + ", " + (String) the_correlations[aux1.intValue()][0];
				}
				desc = desc + " }";
				return desc;
			}
			return "None";
		} else if (id.equals(INPUT_VARIABLE)) {
			// Combo values are the positions recorded at the last descriptor build; they are not
			// recomputed from the node here.
			return Integer.valueOf(inputVariableIndex);
		} else if (id.equals(OUTPUT_VARIABLE)) {
			return Integer.valueOf(outputVariableIndex);
		} else if (id.equals(PORT_TYPE)) {
			return Integer.valueOf(portTypeIndex);
		} else if (id.equals(OPERATION)) {
			return Integer.valueOf(operationIndex);
		} else if (id.equals(PARTNER)) {
			return Integer.valueOf(partnerIndex);
		} else if (id.equals(FAULT_REPLY)) {
			return Integer.valueOf(faultIndex);
		} else if (id.equals(TARGET_NAMESPACE)) {
			return ((CMainObject) selected).getBPELData().getTargetNameSpace();
		} else if (id.equals(QUERY_LANGUAGE)) {
			return ((CMainObject) selected).getBPELData().getQueryLanguage();
		} else if (id.equals(EXPRESSION_LANGUAGE)) {
			return ((CMainObject) selected).getBPELData().getExpressionLanguage();
		} else if (id.equals(MAIN_JOIN_FAILURE)) {
			if (((CMainObject) selected).getBPELData().getSuppressJoinFailure()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(BPEL_VERSION)) {
			// A null, empty or unrecognised version maps to index 0 ("1.1"); only "2.0" maps to
			// index 1.
			String version = ((CMainObject) selected).getBPELData().getBpelVersion();
			if (version == null || version.length() == 0) {
				return Integer.valueOf(0);
	     	} else if (version.equals("2.0")) {
	     		return Integer.valueOf(1);
	     	} else {
	     		return Integer.valueOf(0);
	     	}
		} else if (id.equals(ENABLE_BPELJ)) {
			// Same Yes/No index mapping: enabled gives 0 and disabled gives 1.
			if (((CMainObject) selected).getBPELData().isBpelJEnabled()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(BPELJ_PACKAGE)) {
			String pName = ((CMainObject) selected).getBPELData().getBpelJPackageName();
			// The package name is shown only while BPELJ is enabled; otherwise the cell shows an
			// empty string even when a name is stored.
			if (pName != null && ((CMainObject) selected).getBPELData().isBpelJEnabled()) {
				return pName;
			} else {
				return "";
			}
		} else if (id.equals(BPELJ_SNIPPET)) {
			// Returned as stored; SnippetDescriptor handles editing.
			String javaCode = ((CSnippet) selected).getJavaCode();
			return javaCode;
		} else if (id.equals(ABSTRACT_PROCESS)) {
			if (((CMainObject) selected).getBPELData().getAbstractProcess()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(INSTANCE_COMPENSATION)) {
			if (((CMainObject) selected).getBPELData().getEnableInstanceCompensation()) {
				return Integer.valueOf(0);
			} else {
				return Integer.valueOf(1);
			}
		} else if (id.equals(XMLNS)) {
			Object[][] xmlns;
			// Column 1 of each xmlns row is joined into the summary. Example: rows with column 1
			// "a" and "b" give "{ a, b }"; no rows, or null, give "None".
			xmlns = ((CMainObject) selected).getBPELData().getXmlns();
			if (xmlns != null && xmlns.length > 0) {				
				String desc = "";
				for (int i = 0; i < xmlns.length; i++) {
					if (i == 0)
						desc = "{ " + (String) xmlns[i][1];
					else
						desc = desc + ", " + (String) xmlns[i][1];
				}
				desc = desc + " }";
				return desc;
			}
			return "None";        
		} else if (id.equals(ASSIGN_DEFINITION)) {
			// A new controller is built on every read. Each copy statement adds its formatted from
			// part and to part, and statements are separated by spaces; zero statements give
			// "None".
			AssignDialogController controller = new AssignDialogController((CAssign) selected, the_root);
			int numOfCopyStatements = controller.getNumberOfCopyStatements();
			
			if (numOfCopyStatements == 0) {
				return "None";
			} else {
				String desc = "";
				for (int i = 0; i < numOfCopyStatements; i++) {
					if (i > 0)
						desc += " ";
					desc += controller.formatCopyFrom(i) + " " + controller.formatCopyTo(i);
				}
				return desc;
			}        
		} else if (id.equals(SCOPE_VARS)) {
			String desc = "";
			// Column 0 of each local variable row is joined with no space after the brace, unlike
			// the other summaries. Example: x and y give "{x, y}"; a null or empty list gives
			// "None".
			ObjectList vars = ((CScope) selected).getVariables();
			
			if (vars != null) {
				int length = vars.getNumberObjects();
				for (int i = 0; i < length; i++) {
					if (i == 0)
						desc = "{" + vars.getValueAt(i, 0);
					else
						desc = desc + ", " + vars.getValueAt(i, 0);
				}
			}
			if (desc.length() > 0) {
				return desc + "}";
			} else {
				return "None";
			}
		}

		// Reached only by ids, or node types, that no branch above returns for.
		return null;
	}

	//
	// Update a property
	// 

	public void setPropertyValue(Object id, Object value) {
		// Text ids cast value to String and combo ids cast it to Integer, with index 0 meaning
		// Yes/true. Ids not listed return early with no dirty mark; listed ids, even those edited
		// elsewhere, reach the dirty-and-refresh tail.
		if (id.equals(NAME)) {
			if (selected instanceof CMainObject)
				((CMainObject) selected).getBPELData().setName((String) value);
			else
				selected.setName((String) value);
		} else if (id.equals(XMLCOMMENT)) {
			selected.setXmlComment((String) value);
		} else if (id.equals(JOIN_CONDITION)) {
			selected.setJoinCondition((String) value);
		} else if (id.equals(SUPRESS_JOIN_FAILURE)) {
			// Index 0 ("Yes") sets the flag and any other index clears it.
			if (((Integer) value).intValue() == 0) {
				selected.setSuppressJoinFailure(true);
			} else {
				selected.setSuppressJoinFailure(false);
			}
		} else if (id.equals(FAULT_NAME)) {
			if (selected instanceof CCatch) {
				((CCatch) selected).setFaultName((String) value);
			} else if (selected instanceof CThrow) {
				((CThrow) selected).setFaultName((String) value);
			}
		} else if (id.equals(FAULT_CONTAINER)) {
			if (selected instanceof CCatch) {
				((CCatch) selected).setFaultVariable((String) value);
			} else if (selected instanceof CThrow) {
				((CThrow) selected).setFaultVariable((String) value);
			}
		} else if (id.equals(LINK_CONDITION)) {
			((CLinkLine) selected).setCondition((String) value);
		} else if (id.equals(COMPENSATE_CONDITION)) {
			((CCompensate) selected).setScope((String) value);
		} else if (id.equals(FOR_CONDITION)) {
			// Editing the for cell sets the for flag and editing the until cell clears it, so the
			// last of the two edited decides which one the node keeps; the other then shows
			// NOTDEFINED.
			if (selected instanceof CWait) {
				((CWait) selected).setDefinedfor(true);
				((CWait) selected).setCondition((String) value);
			} else if (selected instanceof COnAlarm) {
				((COnAlarm) selected).setDefinedfor(true);
				((COnAlarm) selected).setCondition((String) value);
			}
			
		} else if (id.equals(UNTIL_CONDITION)) {
			if (selected instanceof CWait) {
				((CWait) selected).setDefinedfor(false);
				((CWait) selected).setCondition((String) value);
			} else if (selected instanceof COnAlarm) {
				((COnAlarm) selected).setDefinedfor(false);
				((COnAlarm) selected).setCondition((String) value);
			}
		} else if (id.equals(CASE_CONDITION)) {
			((CCase) selected).setCondition((String) value);
		} else if (id.equals(WHILE_CONDITION)) {
			((CWhileActivity) selected).setCondition((String) value);
		} else if (id.equals(CONTAINER_ACCESS)) {
			if (((Integer) value).intValue() == 0) {
				((CScope) selected).setVariableAccess(true);
			} else {
				((CScope) selected).setVariableAccess(false);
			}
		} else if (id.equals(CREATE_INSTANCE)) {
			// setCreateInstance ignores node types other than pick and receive.
			if (((Integer) value).intValue() == 0) {
				setCreateInstance(true);
			} else {
				setCreateInstance(false);
			}
		} else if (id.equals(CORRELATIONS)) {
			// Edited through its own descriptor
		} else if (id.equals(CORRELATIONS_INVOKE)) {
			// Edited through its own descriptor
		} else if (id.equals(INPUT_VARIABLE)) {
			// The index is checked against the array from the last build, and out-of-range values
			// store NOTDEFINED. Example: with [NOTDEFINED, v1, v2], index 2 stores "v2" and index
			// 0 stores NOTDEFINED.
			int index = ((Integer) value).intValue();
			if (index >= 0 && index < the_inputVariables.length) {
				setVariableInSelectedNode(true, the_inputVariables[index]);
			} else {
				setVariableInSelectedNode(true, CDefineGraphics.NOTDEFINED);
			}
		} else if (id.equals(OUTPUT_VARIABLE)) {
			// Same bounds check against the output variable choices; the variable is written
			// through setVariableInSelectedNode with input set to false.
			int index = ((Integer) value).intValue();
			if (index >= 0 && index < the_outputVariables.length) {
				setVariableInSelectedNode(false, the_outputVariables[index]);
			} else {
				setVariableInSelectedNode(false, CDefineGraphics.NOTDEFINED);
			}
		} else if (id.equals(PORT_TYPE)) {
			int index = ((Integer) value).intValue();
			// Same index-to-string mapping for port types; the stored string has the form
			// reference:name built in getPortsFromPartners.
			if (index >= 0 && index < the_ports.length) {
				setPortType(the_ports[index]);
			} else {
				setPortType(CDefineGraphics.NOTDEFINED);
			}
		} else if (id.equals(OPERATION)) {
			int index = ((Integer) value).intValue();
			// Same mapping for operations; the refresh at the end uses updateOperation for this
			// id.
			if (index >= 0 && index < the_operations.length) {
				setOperation(the_operations[index]);
			} else {
				setOperation(CDefineGraphics.NOTDEFINED);
			}
		} else if (id.equals(PARTNER)) {
			int index = ((Integer) value).intValue();
			// Same mapping for partner links, guarded against an out-of-range index.
			if (index >= 0 && index < the_partners.length) {
				setPartnerLink(the_partners[index]);
			} else {
				setPartnerLink(CDefineGraphics.NOTDEFINED);
			}
		} else if (id.equals(FAULT_REPLY)) {
			int index = ((Integer) value).intValue();
			// Reply nodes only, since FAULT_REPLY appears only in replyProperties.
			if (index >= 0 && index < the_faults.length) {
				((CReply) selected).setFaultName(the_faults[index]);
			} else {
				((CReply) selected).setFaultName(CDefineGraphics.NOTDEFINED);
			}
		} else if (id.equals(TARGET_NAMESPACE)) {
			((CMainObject) selected).getBPELData().setTargetNameSpace((String) value);
		} else if (id.equals(QUERY_LANGUAGE)) {
			((CMainObject) selected).getBPELData().setQueryLanguage((String) value);
		} else if (id.equals(EXPRESSION_LANGUAGE)) {
			((CMainObject) selected).getBPELData().setExpressionLanguage((String) value);
		} else if (id.equals(MAIN_JOIN_FAILURE)) {
			if (((Integer) value).intValue() == 0) {
				((CMainObject) selected).getBPELData().setSuppressJoinFailure(true);
			} else {
				((CMainObject) selected).getBPELData().setSuppressJoinFailure(false);
			}
		} else if (id.equals(BPEL_VERSION)) {
			// Index 0 writes "1.1" and any other index writes "2.0", matching the combo labels.
			if (((Integer) value).intValue() == 0) {
				((CMainObject) selected).getBPELData().setBpelVersion("1.1");
			} else {
				((CMainObject) selected).getBPELData().setBpelVersion("2.0");	
			}
		} else if (id.equals(ENABLE_BPELJ)) {
			// Toggling BPELJ also overwrites the expression language with one of two fixed values,
			// so a language typed by hand is replaced on either choice.
			if (((Integer) value).intValue() == 0) {
				((CMainObject) selected).getBPELData().setBpelJEnabled(true);
				((CMainObject) selected).getBPELData().setExpressionLanguage("http://jcp.org/java");
			} else {
				((CMainObject) selected).getBPELData().setBpelJEnabled(false);
				((CMainObject) selected).getBPELData().setExpressionLanguage("http://www.w3.org/TR/1999/REC-xpath-19991116");
			}
		} else if (id.equals(BPELJ_PACKAGE)) {
			((CMainObject) selected).getBPELData().setBpelJPackageName((String) value);
		} else if (id.equals(BPELJ_SNIPPET)) {
			// Edited through its own descriptor
		} else if (id.equals(ABSTRACT_PROCESS)) {
			// Index 0 ("Yes") marks the process abstract and any other index clears it.
			if (((Integer) value).intValue() == 0) {
				((CMainObject) selected).getBPELData().setAbstractProcess(true);
			} else {
				((CMainObject) selected).getBPELData().setAbstractProcess(false);
			}
		} else if (id.equals(INSTANCE_COMPENSATION)) {
			// Index 0 ("Yes") enables instance compensation and any other index disables it.
			if (((Integer) value).intValue() == 0) {
				((CMainObject) selected).getBPELData().setEnableInstanceCompensation(true);
			} else {
				((CMainObject) selected).getBPELData().setEnableInstanceCompensation(false);
			}
		} else if (id.equals(XMLNS)) {
			// Edited through its own descriptor
		} else if (id.equals(ASSIGN_DEFINITION)) {
			// Edited through its own descriptor
		} else if (id.equals(SCOPE_VARS)) {
			// Edited through its own descriptor
		} else {
			// Unknown ids leave before the editor is marked dirty or refreshed.
			return;
		}

		// The editor is marked dirty first. Then a name change refreshes names, an operation
		// change refreshes the operation, and every other change refreshes properties.
		parentEditor.setDirty(true);
		if (id.equals(this.NAME)) {
			parentEditor.updateNames();
		} else if (id.equals(this.OPERATION)) {
			parentEditor.updateOperation();
		} else {
			parentEditor.updateProperties();
		}

	}

	//
	// Needed due to the interface
	// 

	public boolean isPropertySet(Object id) {
		// Returning false reports no property as changed from a default, and resetPropertyValue
		// below does nothing.
		return false;
	}

	public void resetPropertyValue(Object id) {
		return;
	}

	//
	// Properties in the case of an ASSIGN node
	//

	private IPropertyDescriptor[] assignProperties() {
		// Join condition and suppress-join-failure descriptors are built fresh on each call,
		// unlike the four shared ones.
		PropertyDescriptor joinDescriptor;
		PropertyDescriptor joinFailureDescriptor;
		AssignDescriptor assignDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		// Labels "Yes" and "No" sit at indexes 0 and 1, the indexes getPropertyValue returns and
		// setPropertyValue reads.
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		// Gets the assign node and the root directly, so the assign definition is edited through
		// this descriptor, not through setPropertyValue.
		assignDescriptor = new AssignDescriptor(ASSIGN_DEFINITION, "Assign Definition", (CAssign)selected, the_root);
		assignDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { nameDescriptor, complexityDescriptor, typeDescriptor, joinDescriptor, joinFailureDescriptor, assignDescriptor , xmlCommentDescriptor};
		return propertyDescriptors;
	}

	//
	// Properties in the case of a CASE node
	//

	private IPropertyDescriptor[] caseProperties() {
		// Case nodes show only their condition and the general entries; they have no name or join
		// rows.
		PropertyDescriptor caseDescriptor = new TextPropertyDescriptor(CASE_CONDITION, "Condition");
		caseDescriptor.setCategory(ATTRIBUTES);
		this.propertyDescriptors = new IPropertyDescriptor[] { caseDescriptor , complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a CATCH node
	//

	private IPropertyDescriptor[] catchProperties() {
		// Fault name and container are free text here, while reply nodes pick their fault from a
		// combo.
		TextPropertyDescriptor faultNameDescriptor = new TextPropertyDescriptor(FAULT_NAME, "Fault Name");
		faultNameDescriptor.setCategory(ATTRIBUTES);
		TextPropertyDescriptor faultContainerDescriptor = new TextPropertyDescriptor(FAULT_CONTAINER, "Fault Container");
		faultContainerDescriptor.setCategory(ATTRIBUTES);


		this.propertyDescriptors = new IPropertyDescriptor[] { faultNameDescriptor, faultContainerDescriptor, complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Compensate node
	//

	private IPropertyDescriptor[] compensateProperties() {
		PropertyDescriptor joinDescriptor, compensateConditionDescriptor, joinFailureDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		compensateConditionDescriptor = new TextPropertyDescriptor(COMPENSATE_CONDITION, "Condition");
		compensateConditionDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);

		// Compensate nodes store their condition through setScope/getScope.
		this.propertyDescriptors = new IPropertyDescriptor[] { joinDescriptor , compensateConditionDescriptor , joinFailureDescriptor, nameDescriptor, complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Invoke node
	//

	private IPropertyDescriptor[] invokeProperties() {
		PropertyDescriptor joinDescriptor, joinFailureDescriptor, partnerDescriptor, portDescriptor, operationDescriptor,
				inputContainerDescriptor, outputContainerDescriptor;
		CorrelationsPatternDescriptor correlationsDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		// Invoke uses the pattern descriptor under CORRELATIONS_INVOKE; the other communicating
		// nodes use CorrelationsDescriptor under CORRELATIONS.
		correlationsDescriptor = new CorrelationsPatternDescriptor(CORRELATIONS_INVOKE, "Correlations list", selected, the_root);
		correlationsDescriptor.setCategory(ATTRIBUTES);

		// Variable type properties
		the_partners = getPartners();
		// The order matters: getPortsFromPartners sets actual_partnerLink for
		// getOperationsFromPorts, which sets actual_portType for the variable lookups. Each call
		// also resets its own index, so values read later match these arrays.
		the_ports = getPortsFromPartners();
		the_operations = getOperationsFromPorts();
		// Invoke is the only builder that fills both input and output variable choices.
		the_inputVariables = getVariablesForInputOrOutputMessage(true);
		the_outputVariables = getVariablesForInputOrOutputMessage(false);

		// Each combo is built over the array just computed, so a value's index and
		// setPropertyValue's lookup refer to the same list.
		partnerDescriptor = new ComboBoxPropertyDescriptor(PARTNER, "Partner", the_partners);
		partnerDescriptor.setCategory(ATTRIBUTES);

		portDescriptor = new ComboBoxPropertyDescriptor(PORT_TYPE, "Port Type", the_ports);
		portDescriptor.setCategory(ATTRIBUTES);

		operationDescriptor = new ComboBoxPropertyDescriptor(OPERATION, "Operation", the_operations);
		operationDescriptor.setCategory(ATTRIBUTES);

		inputContainerDescriptor = new ComboBoxPropertyDescriptor(INPUT_VARIABLE, "Input Variable", the_inputVariables);
		inputContainerDescriptor.setCategory(ATTRIBUTES);

		outputContainerDescriptor = new ComboBoxPropertyDescriptor(OUTPUT_VARIABLE, "Output Variable", the_outputVariables);
		outputContainerDescriptor.setCategory(ATTRIBUTES);

		//
		// Add everything to a common array
		//
		this.propertyDescriptors = new IPropertyDescriptor[] { nameDescriptor, complexityDescriptor, typeDescriptor, joinDescriptor,
				joinFailureDescriptor, correlationsDescriptor, partnerDescriptor, portDescriptor, operationDescriptor, inputContainerDescriptor,
				outputContainerDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a LinkLine node
	//

	private IPropertyDescriptor[] linkLineProperties() {
		// Link lines show their condition plus the shared entries; the condition maps empty text
		// to NOTDEFINED for display.
		TextPropertyDescriptor linkConditionDescriptor;

		linkConditionDescriptor = new TextPropertyDescriptor(LINK_CONDITION, "Condition");
		linkConditionDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { linkConditionDescriptor, nameDescriptor, complexityDescriptor, typeDescriptor,
				xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Main node
	//

	private IPropertyDescriptor[] mainProperties() {
		// Every row but name and the shared ones reads or writes the root's BPEL data; the casts
		// in getPropertyValue rely on selected being a CMainObject here.
		PropertyDescriptor namespaceDescriptor, queryDescriptor, expressionDescriptor, joinFailureDescriptor, abstractProcessDescriptor, compensationDescriptor, bpelVersionDescriptor, enableBPELJDescriptor, bpelJPackageDescriptor;
		XMLNSDescriptor xmlnsDescriptor;

		namespaceDescriptor = new TextPropertyDescriptor(TARGET_NAMESPACE, "Target namespace");
		namespaceDescriptor.setCategory(ATTRIBUTES);
		queryDescriptor = new TextPropertyDescriptor(QUERY_LANGUAGE, "Query language");
		queryDescriptor.setCategory(ATTRIBUTES);
		expressionDescriptor = new TextPropertyDescriptor(EXPRESSION_LANGUAGE, "Expression language");
		expressionDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(MAIN_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		abstractProcessDescriptor = new ComboBoxPropertyDescriptor(ABSTRACT_PROCESS, "Abstract process", new String[] {"Yes", "No"});
		abstractProcessDescriptor.setCategory(ATTRIBUTES);
		compensationDescriptor = new ComboBoxPropertyDescriptor(INSTANCE_COMPENSATION, "Enable instance compensation", new String[] {"Yes", "No"});
		compensationDescriptor.setCategory(ATTRIBUTES);
		// Gets the root and the editor, so namespace entries are edited through this descriptor.
		xmlnsDescriptor = new XMLNSDescriptor(XMLNS,"XMLNS References", (CMainObject)selected, parentEditor);
		xmlnsDescriptor.setCategory(ATTRIBUTES);
		// Label order "1.1", "2.0" matches the index mapping in getPropertyValue and
		// setPropertyValue.
		bpelVersionDescriptor = new ComboBoxPropertyDescriptor(BPEL_VERSION, "BPEL Version", new String[] {"1.1", "2.0"});
		bpelVersionDescriptor.setCategory(ATTRIBUTES);
		enableBPELJDescriptor = new ComboBoxPropertyDescriptor(ENABLE_BPELJ, "Enable BPELJ", new String[] {"Yes", "No"});
		enableBPELJDescriptor.setCategory(ATTRIBUTES);
		bpelJPackageDescriptor = new TextPropertyDescriptor(BPELJ_PACKAGE, "BPELJ Package");
		bpelJPackageDescriptor.setCategory(ATTRIBUTES);
		
		// After enabling BPEL-J the expressionLanguage should be set to Java!
		
		this.propertyDescriptors = new IPropertyDescriptor[] { nameDescriptor, complexityDescriptor, typeDescriptor, 
				namespaceDescriptor, queryDescriptor, expressionDescriptor, joinFailureDescriptor , abstractProcessDescriptor, 
				compensationDescriptor, xmlnsDescriptor, bpelVersionDescriptor, enableBPELJDescriptor, bpelJPackageDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Alarm node
	//

	private IPropertyDescriptor[] onAlarmProperties() {
		// The for and until rows both read the one stored condition, so onAlarm nodes use the same
		// display rule as wait nodes.
		PropertyDescriptor forDescriptor, untilDescriptor;
		
		forDescriptor = new TextPropertyDescriptor(FOR_CONDITION, "For condition");
		forDescriptor.setCategory(ATTRIBUTES);
		untilDescriptor = new TextPropertyDescriptor(UNTIL_CONDITION, "Until condition");
		untilDescriptor.setCategory(ATTRIBUTES);
		
		this.propertyDescriptors = new IPropertyDescriptor[] { forDescriptor, untilDescriptor , complexityDescriptor, typeDescriptor , xmlCommentDescriptor};
		return propertyDescriptors;
	}

	//
	// Properties in the case of a OnMessage node
	//

	private IPropertyDescriptor[] onMessageProperties() {
		CorrelationsDescriptor correlationsDescriptor;
		PropertyDescriptor partnerDescriptor;
		PropertyDescriptor portDescriptor;
		PropertyDescriptor operationDescriptor;
		PropertyDescriptor containerDescriptor;

		// onMessage nodes have no name, join or create-instance rows.
		correlationsDescriptor = new CorrelationsDescriptor(CORRELATIONS, "Correlations list", selected, the_root);
		correlationsDescriptor.setCategory(ATTRIBUTES);

		// Variable type properties
		the_partners = getPartners();
		// onMessage keeps one variable, offered under INPUT_VARIABLE, so only input-message
		// variables are computed.
		the_ports = getPortsFromPartners();
		the_operations = getOperationsFromPorts();
		the_inputVariables = getVariablesForInputOrOutputMessage(true);


		partnerDescriptor = new ComboBoxPropertyDescriptor(PARTNER, "Partner", the_partners);
		partnerDescriptor.setCategory(ATTRIBUTES);

		portDescriptor = new ComboBoxPropertyDescriptor(PORT_TYPE, "Port Type", the_ports);
		portDescriptor.setCategory(ATTRIBUTES);

		operationDescriptor = new ComboBoxPropertyDescriptor(OPERATION, "Operation", the_operations);
		operationDescriptor.setCategory(ATTRIBUTES);

		containerDescriptor = new ComboBoxPropertyDescriptor(INPUT_VARIABLE, "Variable", the_inputVariables);
		containerDescriptor.setCategory(ATTRIBUTES);

		//
		// Add everything to a common array
		//

		this.propertyDescriptors = new IPropertyDescriptor[] { complexityDescriptor, typeDescriptor, correlationsDescriptor, partnerDescriptor,
				portDescriptor, operationDescriptor, containerDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Pick node
	//

	private IPropertyDescriptor[] pickProperties() {
		// Pick shares the create-instance combo with receive; getCreateInstance and
		// setCreateInstance pick the right node type.
		PropertyDescriptor joinDescriptor, joinFailureDescriptor, createInstanceDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		createInstanceDescriptor = new ComboBoxPropertyDescriptor(CREATE_INSTANCE, "Create instance", new String[] {"Yes", "No"});
		createInstanceDescriptor.setCategory(ATTRIBUTES);


		this.propertyDescriptors = new IPropertyDescriptor[] { joinDescriptor , joinFailureDescriptor , createInstanceDescriptor, nameDescriptor, complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Receive node
	//

	private IPropertyDescriptor[] receiveProperties() {
		CorrelationsDescriptor correlationsDescriptor;
		PropertyDescriptor joinDescriptor, joinFailureDescriptor, createInstanceDescriptor;
		PropertyDescriptor partnerDescriptor;
		PropertyDescriptor portDescriptor;
		PropertyDescriptor operationDescriptor;
		PropertyDescriptor containerDescriptor;

		// Receive edits correlations through the same CORRELATIONS descriptor as reply and
		// onMessage.
		correlationsDescriptor = new CorrelationsDescriptor(CORRELATIONS, "Correlations list", selected, the_root);
		correlationsDescriptor.setCategory(ATTRIBUTES);
		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		createInstanceDescriptor = new ComboBoxPropertyDescriptor(CREATE_INSTANCE, "Create instance", new String[] {"Yes", "No"});
		createInstanceDescriptor.setCategory(ATTRIBUTES);

		// Variable type properties
		the_partners = getPartners();
		the_ports = getPortsFromPartners();
		the_operations = getOperationsFromPorts();
		// Receive keeps one variable, offered from the operation's input message.
		the_inputVariables = getVariablesForInputOrOutputMessage(true);


		partnerDescriptor = new ComboBoxPropertyDescriptor(PARTNER, "Partner", the_partners);
		partnerDescriptor.setCategory(ATTRIBUTES);

		portDescriptor = new ComboBoxPropertyDescriptor(PORT_TYPE, "Port Type", the_ports);
		portDescriptor.setCategory(ATTRIBUTES);

		operationDescriptor = new ComboBoxPropertyDescriptor(OPERATION, "Operation", the_operations);
		operationDescriptor.setCategory(ATTRIBUTES);

		containerDescriptor = new ComboBoxPropertyDescriptor(INPUT_VARIABLE, "Variable", the_inputVariables);
		containerDescriptor.setCategory(ATTRIBUTES);

		//
		// Add everything to a common array
		//

		this.propertyDescriptors = new IPropertyDescriptor[] { nameDescriptor, complexityDescriptor, typeDescriptor, correlationsDescriptor, partnerDescriptor,
				portDescriptor, operationDescriptor, containerDescriptor, joinDescriptor, joinFailureDescriptor, createInstanceDescriptor,
				xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Reply node
	//

	private IPropertyDescriptor[] replyProperties() {
		CorrelationsDescriptor correlationsDescriptor;
		PropertyDescriptor joinDescriptor, joinFailureDescriptor;
		PropertyDescriptor partnerDescriptor;
		PropertyDescriptor portDescriptor;
		PropertyDescriptor operationDescriptor;
		PropertyDescriptor containerDescriptor;
		PropertyDescriptor faultDescriptor;

		// Same correlations descriptor as receive.
		correlationsDescriptor = new CorrelationsDescriptor(CORRELATIONS, "Correlations list", selected, the_root);
		correlationsDescriptor.setCategory(ATTRIBUTES);
		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);

		// Variable type properties
		the_partners = getPartners();
		the_ports = getPortsFromPartners();
		the_operations = getOperationsFromPorts();
		// Reply's single variable is offered from the operation's output message, with
		// fault-message variables added when the reply is inside a fault handler.
		the_outputVariables = getVariablesForInputOrOutputMessage(false);
		// Built last because it needs actual_portType. When the operation cannot be found, it also
		// writes NOTDEFINED into the reply's fault name during this build.
		the_faults = getFaultsFromOperations();


		partnerDescriptor = new ComboBoxPropertyDescriptor(PARTNER, "Partner", the_partners);
		partnerDescriptor.setCategory(ATTRIBUTES);

		portDescriptor = new ComboBoxPropertyDescriptor(PORT_TYPE, "Port Type", the_ports);
		portDescriptor.setCategory(ATTRIBUTES);

		operationDescriptor = new ComboBoxPropertyDescriptor(OPERATION, "Operation", the_operations);
		operationDescriptor.setCategory(ATTRIBUTES);

		containerDescriptor = new ComboBoxPropertyDescriptor(OUTPUT_VARIABLE, "Variable", the_outputVariables);
		containerDescriptor.setCategory(ATTRIBUTES);

		// The fault combo lists the operation's faults, with NOTDEFINED at index 0.
		faultDescriptor = new ComboBoxPropertyDescriptor(FAULT_REPLY, "Fault Name", the_faults);
		faultDescriptor.setCategory(ATTRIBUTES);

		//
		// Add everything to a common array
		//

		this.propertyDescriptors = new IPropertyDescriptor[] { nameDescriptor, complexityDescriptor, typeDescriptor, correlationsDescriptor, partnerDescriptor,
				portDescriptor, operationDescriptor, containerDescriptor, faultDescriptor, joinDescriptor, joinFailureDescriptor,
				xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Scope node
	//

	private IPropertyDescriptor[] scopeProperties() {
		PropertyDescriptor joinDescriptor, joinFailureDescriptor, containerAccessDescriptor;
		ScopeVarsDescriptor varsDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		// The Yes/No choice maps to the scope's variable access flag through CONTAINER_ACCESS.
		containerAccessDescriptor = new ComboBoxPropertyDescriptor(CONTAINER_ACCESS, "Container access serializable", new String[] {"Yes", "No"});
		containerAccessDescriptor.setCategory(ATTRIBUTES);
		// The local variables row shows the summary from getPropertyValue; edits go through
		// ScopeVarsDescriptor.
		varsDescriptor = new ScopeVarsDescriptor(SCOPE_VARS, "Local variables", selected, the_root);
		varsDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { joinDescriptor, joinFailureDescriptor , containerAccessDescriptor, varsDescriptor, nameDescriptor, complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a BPEL snippet node
	//

	private IPropertyDescriptor[] snippetProperties() {
		PropertyDescriptor joinDescriptor, joinFailureDescriptor, createInstanceDescriptor;
		SnippetDescriptor snippetDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);
		createInstanceDescriptor = new ComboBoxPropertyDescriptor(CREATE_INSTANCE, "Create instance", new String[] {"Yes", "No"});
		createInstanceDescriptor.setCategory(ATTRIBUTES);

		// The snippet row shows the Java code as text; setPropertyValue ignores it.
		snippetDescriptor = new SnippetDescriptor(BPELJ_SNIPPET, "Java Snippet", (CSnippet) selected,  the_root);
		snippetDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { joinDescriptor, joinFailureDescriptor , createInstanceDescriptor , nameDescriptor, complexityDescriptor , typeDescriptor, snippetDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Throw node
	//

	private IPropertyDescriptor[] throwProperties() {
		// Throw nodes get the same free-text fault rows as catch nodes, plus the join rows.
		TextPropertyDescriptor faultNameDescriptor, faultContainerDescriptor;
		PropertyDescriptor joinDescriptor, joinFailureDescriptor;

		faultNameDescriptor = new TextPropertyDescriptor(FAULT_NAME, "Fault Name");
		faultNameDescriptor.setCategory(ATTRIBUTES);
		faultContainerDescriptor = new TextPropertyDescriptor(FAULT_CONTAINER, "Fault Container");
		faultContainerDescriptor.setCategory(ATTRIBUTES);
		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { faultNameDescriptor, faultContainerDescriptor, joinDescriptor, joinFailureDescriptor , nameDescriptor, complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a Wait node
	//

	private IPropertyDescriptor[] waitProperties() {
		PropertyDescriptor joinDescriptor, forDescriptor, untilDescriptor, joinFailureDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		// Wait nodes offer both for and until rows over the one stored condition.
		forDescriptor = new TextPropertyDescriptor(FOR_CONDITION, "For condition");
		forDescriptor.setCategory(ATTRIBUTES);
		untilDescriptor = new TextPropertyDescriptor(UNTIL_CONDITION, "Until condition");
		untilDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { joinDescriptor , forDescriptor , untilDescriptor , joinFailureDescriptor , nameDescriptor, complexityDescriptor , typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a While node
	//

	private IPropertyDescriptor[] whileProperties() {
		PropertyDescriptor joinDescriptor, whileDescriptor, joinFailureDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		// Empty while conditions show as NOTDEFINED.
		whileDescriptor = new TextPropertyDescriptor(WHILE_CONDITION, "Condition");
		whileDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { joinDescriptor, whileDescriptor , joinFailureDescriptor , nameDescriptor, complexityDescriptor , typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Properties in the case of a CompensationHandler or FaultHandler node
	//

	private IPropertyDescriptor[] basicProperties() {
		// Handlers offer only the description for editing; complexity and type display read-only.
		propertyDescriptors = new IPropertyDescriptor[] { complexityDescriptor, typeDescriptor, xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Common properties for any other node
	//

	private IPropertyDescriptor[] standardProperties() {

		// Fallback set for any node type not matched in getPropertyDescriptors.
		PropertyDescriptor joinDescriptor, joinFailureDescriptor;

		joinDescriptor = new TextPropertyDescriptor(JOIN_CONDITION, "Join condition");
		joinDescriptor.setCategory(ATTRIBUTES);
		joinFailureDescriptor = new ComboBoxPropertyDescriptor(SUPRESS_JOIN_FAILURE, "Supress join failure", new String[] {"Yes", "No"});
		joinFailureDescriptor.setCategory(ATTRIBUTES);

		this.propertyDescriptors = new IPropertyDescriptor[] { joinFailureDescriptor , joinDescriptor , nameDescriptor, complexityDescriptor , typeDescriptor ,
				xmlCommentDescriptor };
		return propertyDescriptors;
	}

	//
	// Auxiliary functions
	//

	public String[] getPartners() { // returns list of partner names and position of current partner
		//First find partners
		ObjectList l_partners = the_root.getBPELData().getPartnerLinkList();
		// One extra slot holds NOTDEFINED at position 0, and partner names follow in list order.
		// The local array hides the field, so the caller stores the result.
		String[] the_partners = new String[l_partners.getNumberObjects() + 1];
		Object[][] l_aux1 = l_partners.getListObjects();
		// Reset so that a partner that is not found leaves index 0.
		partnerIndex = 0;
		the_partners[0] = CDefineGraphics.NOTDEFINED;

		// Match is exact. With no found flag, a duplicate name takes the last position. Example:
		// partners p1, p2 and current p2 give [NOTDEFINED, p1, p2] with index 2.
		String partner = getPartnerLink();
		for (int i = 0; i < l_partners.getNumberObjects(); i++) {
			the_partners[i + 1] = ((String) l_aux1[i][0]);
			if (the_partners[i + 1].compareTo(partner) == 0)
				partnerIndex = i + 1;
		}
		
		// An unmatched partner other than NOTDEFINED, compared ignoring case, raises an error box;
		// nodes of other types report NOTDEFINED and never trigger it.
		if (partnerIndex == 0 && ! partner.equalsIgnoreCase(CDefineGraphics.NOTDEFINED) ) {
  		 //error message
			String msg = "The partner link '" + partner + "' is not defined.";
			this.displayUserErrorMsgBox("Undefined partner", msg);  		 
		}

		return the_partners;
	}

	//Get list of portTypes
	public String[] getPortsFromPartners() {
		ObjectList l_partners = the_root.getBPELData().getPartnerLinkList();
		// A negative position means the node's partner link is not in the process list; a single
		// NOTDEFINED choice is returned and actual_partnerLink stays null.
		int service_pos = l_partners.findByName(getPartnerLink());
		portTypeIndex = 0;
		actual_partnerLink = null;
		
		if (service_pos < 0) {
			return new String[] { CDefineGraphics.NOTDEFINED };
		}
		
		ArrayList port_list =  new ArrayList();
		port_list.add(CDefineGraphics.NOTDEFINED);
		// Column 3 of the partner row holds the partner link type name that is looked up in the
		// WSDL data.
		String service_string = (String) l_partners.getValueAt(service_pos, 3);
		
		//Get wsdl_data
		CWSDLData wsdl_data = the_root.getWSDLData();
		CPartnerLinkType serv1 = wsdl_data.findPartnerLinkTypeByName(service_string);
		if (serv1 != null) {
			actual_partnerLink = serv1;
			CWSDLObject[] serv_roles = serv1.getSons();

			boolean found = false;
			// Roles are the link type's sons, and port types are each role's sons; both loops stop
			// at the first null entry.
			for (int i = 0; i < serv_roles.length && serv_roles[i] != null; i++) {
				CPortType[] serv_porttypes = (CPortType[]) serv_roles[i].getSons();

				for (int j = 0; j < serv_porttypes.length && serv_porttypes[j] != null; j++) {
					// Only port types that the WSDL data resolves by name and reference are
					// offered, labelled reference:name. Example: reference "ns" and name "PT" give
					// "ns:PT", compared exactly with the node's port type; the first match sets
					// the index.
					if (wsdl_data.findPortTypeByNameAndReference(serv_porttypes[j].getName(), serv_porttypes[j].getReferenceString()) != null) {
						String thisPortType = serv_porttypes[j].getReferenceString() + ":" + serv_porttypes[j].getName();
						port_list.add(thisPortType);
						if (! found) { 
							if (thisPortType.compareTo(getPortType()) == 0) {
								found = true;
								portTypeIndex = port_list.size()-1;
							}
						}
					}
				}
			}
			
			// Checked only when the link type was found. A missing port type other than NOTDEFINED
			// raises an error box naming the link type.
			if (!found && !getPortType().equalsIgnoreCase(CDefineGraphics.NOTDEFINED)) {
	  		 //error message
				String msg = "The port type '" + getPortType() + "' is not defined for partner link '" + serv1.getName() +"'";
				this.displayUserErrorMsgBox("Undefined port", msg);  		 
			}
			
		}
		
		return (String[])port_list.toArray(new String[port_list.size()]);
	}

	//Get list of Operations
	public String[] getOperationsFromPorts() {
		// Both outputs are reset first, so an early return leaves index 0 and a null port type for
		// the variable and fault lookups that follow.
		operationIndex = 0;
		actual_portType = null;
		// Needs actual_partnerLink from getPortsFromPartners in the same build; without it only
		// NOTDEFINED is offered.
		if (getPortTypeName().compareTo(CDefineGraphics.NOTDEFINED) == 0 || actual_partnerLink == null) {
			return new String[] { CDefineGraphics.NOTDEFINED };
		}
		
		ArrayList operations = new ArrayList();
		operations.add(CDefineGraphics.NOTDEFINED);

		// no partner link type available
		if (actual_partnerLink == null)
			return (String[])operations.toArray(new String[operations.size()]);
		
		// get proper portType inside partner Link
		String buf_porttype = getPortType();
	
		int pos = 0;
		// Finds the first colon of the stored port type, and the text after it is the name looked
		// up. Example: "ns:PT" gives "PT"; with no colon namePortType stays empty.
		for (pos = 0; pos < buf_porttype.length() && buf_porttype.charAt(pos) != ':'; pos++);

		String namePortType = "";
		if (pos < buf_porttype.length())
			namePortType = buf_porttype.substring(pos + 1, buf_porttype.length());

		// Searched only inside the chosen partner link type, not the whole WSDL data.
		CPortType the_portType = actual_partnerLink.findPortTypeByName(namePortType);

		if (the_portType != null) {
			actual_portType = the_portType;
			
			// get list of operations
			COperation[] l_operations = (COperation[]) the_portType.getSons();

			boolean found = false;
			operationIndex = 0;
			// Operation names are added in order until a null entry; the first exact match with
			// the node's operation sets operationIndex.
			for (int i = 0; i < l_operations.length && l_operations[i] != null; i++) {
				String thisOperation = l_operations[i].getName();
				operations.add(thisOperation);	
				if (! found) { 
					if (thisOperation.compareTo(getOperation()) == 0) {
						found = true;
						operationIndex = operations.size()-1;
					}
				}
			}
			
			// An unmatched operation other than NOTDEFINED raises an error box naming the port
			// type.
			if (!found && !getOperation().equalsIgnoreCase(CDefineGraphics.NOTDEFINED)) {
	  		 //error message
				String msg = "The operation '" + getOperation() + "' is not defined for portType '" + the_portType.getName() + "'";
				this.displayUserErrorMsgBox("Undefined operation", msg);  		 
			}
		}

		return (String[])operations.toArray(new String[operations.size()]);
	}

	//Get list of variables which can use current message Type from Operation
	public String[] getVariablesForInputOrOutputMessage(boolean input) {
		// Only the requested direction's index is reset; the other keeps its value from an earlier
		// call in the same build.
		if (input) 
			inputVariableIndex = 0;
		else
			outputVariableIndex = 0;
		String operationName = getOperation();

		//See if message type is NOT Defined
		if (operationName.compareTo(CDefineGraphics.NOTDEFINED) == 0 || actual_portType == null) {
			return new String[] { CDefineGraphics.NOTDEFINED };
		}

		//Build the list of variables
		ArrayList variables_list =  new ArrayList();
		variables_list.add(CDefineGraphics.NOTDEFINED);
	
		// The operation is looked up by name in the port type, and its input or output message
		// decides which variables fit. A missing message leaves only NOTDEFINED.
		COperation the_operation = (COperation) (actual_portType.findSonByName(getOperation()));
		if (the_operation == null)
			return new String[] { CDefineGraphics.NOTDEFINED };
		CMessage the_message;
		if (input)
			the_message = the_operation.getInputMessage();
		else
			the_message = the_operation.getOutputMessage();

		if (the_message == null)
			return (String[])variables_list.toArray(new String[variables_list.size()]);

		//Get list of visible variables
		ObjectList l_variables = new ObjectList();
		// Fills l_variables with the variables the root reports as visible from the selected
		// element.
		the_root.getVisibleVariables(the_root, selected, l_variables, true);

		// The message type is built as reference:name. Example: reference "ns" and name "Req" give
		// "ns:Req", and only variables whose column 1 equals it exactly are offered.
		String messageType = the_message.getReferenceString() + ":" + the_message.getName();
		
		//Now we analize each variable
		Object[][] varList = l_variables.getListObjects();
		
		//Get found values
		boolean found = false;
		int replyFaultIndex = -1;
		// The node's current variable for this direction, compared exactly against offered names.
		String currentVarValue = getVariableFromSelectedNode(input);
		if (input) {
			inputVariableIndex = 0;
		} else {
			outputVariableIndex = 0;
		}
		
		// Add variables to list
		if (varList != null) {
			for (int i = 0; i < varList.length; i++) {
				String currentMessageType = (String) varList[i][1];
				// Rows with a null type are skipped; column 0 gives the variable name added to the
				// choices.
				if (currentMessageType != null && currentMessageType.equals(messageType)) { // VALID Variable type!
					String thisVar = ((String) varList[i][0]);
					variables_list.add(thisVar);
					if (! found) { 
						if (thisVar.compareTo(currentVarValue) == 0) {
							found = true;
							if (input)
								inputVariableIndex = variables_list.size()-1;
							else
								outputVariableIndex = variables_list.size()-1;
						}
					}
				}
			}
		} 
		
		// In case we are editing reply node, should add faultVariables
		if (! input && selected instanceof CReply) {
			// For a reply in output mode, fault-message variables are appended; their position is
			// used only when no regular variable matched.
			replyFaultIndex = addFaultVariablesForReply(variables_list, currentVarValue, l_variables);
			if (! found && replyFaultIndex >= 0) {
				found = true;
				outputVariableIndex = replyFaultIndex;
			}
		}
		
		// A current variable that is not offered, other than NOTDEFINED, raises an error box.
		if (!found && !currentVarValue.equalsIgnoreCase(CDefineGraphics.NOTDEFINED)) {
  		 //error message
			String msg = "The variable '" + currentVarValue + "' is not visible to this activity.";
			this.displayUserErrorMsgBox("Undefined variable", msg);  		 
		}
		
		return (String[])variables_list.toArray(new String[variables_list.size()]);
	}

	//
	// Add fault variables (if necessary...) for reply node
	// Returns position in list if fault is found
	//
	private int addFaultVariablesForReply(ArrayList vars, String currentVarValue, ObjectList visibleVars) {
		// Returns -1 when the node is not a reply, is not inside a fault handler, or its operation
		// cannot be found in actual_portType.
		if (! (selected instanceof CReply))
			return -1;
		
		CReply replyNode = (CReply)selected;
		
		if (! replyNode.isInsideFaultHandler())
			return -1;
		
		COperation the_operation = (COperation) (actual_portType.findSonByName(getOperation()));
		if (the_operation == null)
			return -1;
			
		// We add variables of faults for this operation
		int foundIndex = -1;
		
		// Faults are the operation's sons, read until the first null entry; faults without a
		// message are skipped.
		CFaultWsdl[] l_faults = (CFaultWsdl[])the_operation.getSons();
		for (int i = 0; i < l_faults.length && l_faults[i] != null; i++) {
			if (l_faults[i].getMessage() == null) continue;
			// Finds the visible variable whose column 1 equals the fault message's reference:name,
			// so at most one variable is added per fault.
			int variable_pos = visibleVars.findByName(l_faults[i].getMessage().getReferenceString() + ":" + l_faults[i].getMessage().getName(), 1);
     	 	if (variable_pos >= 0) {
     	 		String the_variable = (String) visibleVars.getValueAt(variable_pos, 0);
     	 		vars.add(the_variable);
     	 		// Matched ignoring case, unlike the other lookups; a later match replaces an
     	 		// earlier foundIndex.
     	 		if (the_variable.equalsIgnoreCase(currentVarValue))
     	 			foundIndex = vars.size() - 1;
     	 	}
		}
		
		return foundIndex;
	}
	
	//
	// Get list of faults
	//
	private String[] getFaultsFromOperations() {
		// Reset so that an unmatched or missing fault leaves index 0.
		faultIndex=0;
		COperation the_operation = null;
		if (actual_portType!=null) {
			the_operation = (COperation) (actual_portType.findSonByName(getOperation()));
		}
		
		// Without a port type or a matching operation, the reply's stored fault name is
		// overwritten with NOTDEFINED and only NOTDEFINED is offered.
		if (the_operation == null) {
			((CReply) selected).setFaultName(CDefineGraphics.NOTDEFINED);
			return new String[] { CDefineGraphics.NOTDEFINED };
		}

		String fault = ((CReply) selected).getFaultName();
		ArrayList fault_list =  new ArrayList();
		fault_list.add(CDefineGraphics.NOTDEFINED);

		// Add possible faults to the list
		boolean found = false;
		CFaultWsdl[] l_faults = (CFaultWsdl[])the_operation.getSons();
		// Fault names are added in order until a null entry; the first exact match with the stored
		// fault sets faultIndex.
		for (int i = 0; i < l_faults.length && l_faults[i] != null; i++) {
			String thisFaultName = l_faults[i].getName();
			fault_list.add(thisFaultName);
			if (! found) { 
				if (thisFaultName.compareTo(fault) == 0) {
					found = true;
					faultIndex = fault_list.size()-1;
				}
			}
		}
		
		// A stored fault not offered, other than NOTDEFINED, raises an error box.
		if (!found && !fault.equalsIgnoreCase(CDefineGraphics.NOTDEFINED)) {
	  		 //error message
				String msg = "The fault '" + fault + "' is not defined.";
				this.displayUserErrorMsgBox("Undefined fault", msg);  		 
		}
		
		return (String[])fault_list.toArray(new String[fault_list.size()]);
	}
	
	//
	// Display an user error box
	//
	private void displayUserErrorMsgBox(String title, String text) {
		// A modal error box on the editor's shell; open returns only after the user closes it.
		MessageBox mb = new MessageBox(parentEditor.getSite().getShell(), SWT.ICON_ERROR | SWT.OK);
  	 	mb.setMessage(text);
  	 	mb.setText(title);
  	 	mb.open();
  	 	
  	 	// Refresh properties window
  	 	CGraphObject curSel = selected;
  	 	the_root.unSelect();
		the_root.selectedObject(curSel);
	}
	
	//
	// Get or modify setting for create instance (in PICK and RECEIVE objects)
	//
	
	private boolean getCreateInstance() {
		// Only pick and receive nodes carry the flag; others report false.
		if (selected instanceof CPick)
			return ((CPick) selected).getCreateInstance();
		if (selected instanceof CReceive)
			return ((CReceive) selected).getCreateInstance();
	
		return false;
	}
	
	private void setCreateInstance(boolean state) {
		// Other node types are left unchanged.
		if (selected instanceof CPick)
			((CPick) selected).setCreateInstance(state);
		else if (selected instanceof CReceive)
			((CReceive) selected).setCreateInstance(state);
	}
	
	//
	// Get/Set values for a partner link according to the type of node 
	//
	
	private String getPartnerLink() {
		// The four communicating node types keep a partner link. Others report NOTDEFINED, so
		// getPartners finds no match and shows no error.
		if (selected instanceof CReceive) 
			return ((CReceive) selected).getPartnerLink();
		if (selected instanceof CReply) 
			return ((CReply) selected).getPartnerLink();
		if (selected instanceof COnMessage) 
			return ((COnMessage) selected).getPartnerLink();
		if (selected instanceof CInvoke) 
			return ((CInvoke) selected).getPartnerLink();

		return CDefineGraphics.NOTDEFINED;
	}
	
	/**
	 * Other node types are left unchanged.
	 */
	private void setPortType(String portType) {
		if (selected instanceof CReceive) 
			((CReceive) selected).setPortType(portType);
		else if (selected instanceof CReply) 
			((CReply) selected).setPortType(portType);
		else if (selected instanceof COnMessage) 
			((COnMessage) selected).setPortType(portType);
		else if (selected instanceof CInvoke) 
			((CInvoke) selected).setPortType(portType);
	}
	
	/**
	 * Returns the stored reference:name string that getPortsFromPartners compares against and
	 * getOperationsFromPorts splits.
	 */
	private String getPortType() {
		if (selected instanceof CReceive) 
			return ((CReceive) selected).getPortType();
		if (selected instanceof CReply) 
			return ((CReply) selected).getPortType();
		if (selected instanceof COnMessage) 
			return ((COnMessage) selected).getPortType();
		if (selected instanceof CInvoke) 
			return ((CInvoke) selected).getPortType();

		return CDefineGraphics.NOTDEFINED;
	}
	
	/**
	 * Used only for the NOTDEFINED check that opens getOperationsFromPorts, separate from the full
	 * port type string.
	 */
	private String getPortTypeName() {
		if (selected instanceof CReceive) 
			return ((CReceive) selected).getPortTypeName();
		if (selected instanceof CReply) 
			return ((CReply) selected).getPortTypeName();
		if (selected instanceof COnMessage) 
			return ((COnMessage) selected).getPortTypeName();
		if (selected instanceof CInvoke) 
			return ((CInvoke) selected).getPortTypeName();

		return CDefineGraphics.NOTDEFINED;
	} 
	
	/**
	 * Public unlike the other setters. Other node types are left unchanged.
	 */
	public void setOperation(String operation) {
		if (selected instanceof CReceive) 
			((CReceive) selected).setOperation(operation);
		else if (selected instanceof CReply) 
			((CReply) selected).setOperation(operation);
		else if (selected instanceof COnMessage) 
			((COnMessage) selected).setOperation(operation);
		else if (selected instanceof CInvoke) 
			((CInvoke) selected).setOperation(operation);
	}
	
	/**
	 * NOTDEFINED for node types without an operation, which makes the variable and fault lookups
	 * return only NOTDEFINED.
	 */
	private String getOperation() {
		if (selected instanceof CReceive) 
			return ((CReceive) selected).getOperation();
		if (selected instanceof CReply) 
			return ((CReply) selected).getOperation();
		if (selected instanceof COnMessage) 
			return ((COnMessage) selected).getOperation();
		if (selected instanceof CInvoke) 
			return ((CInvoke) selected).getOperation();

		return CDefineGraphics.NOTDEFINED;
	}
	
	/**
	 * The input flag matters only for invoke. Receive, reply and onMessage keep a single variable,
	 * so either variable id writes it.
	 */
	private void setVariableInSelectedNode(boolean input, String container) {
		if (selected instanceof CReceive) 
			((CReceive) selected).setVariable(container);
		else if (selected instanceof CReply) 
			((CReply) selected).setVariable(container);
		else if (selected instanceof COnMessage) 
			((COnMessage) selected).setVariable(container);
		else if (selected instanceof CInvoke) {
			if (input)
				((CInvoke) selected).setInputVariable(container);
			else
				((CInvoke) selected).setOutputVariable(container);
		}
	}
	
	/**
	 * Mirrors the setter: only invoke distinguishes input from output, and unsupported types
	 * report NOTDEFINED.
	 */
	private String getVariableFromSelectedNode(boolean input) {
		if (selected instanceof CReceive) 
			return ((CReceive) selected).getVariable();
		if (selected instanceof CReply) 
			return ((CReply) selected).getVariable();
		if (selected instanceof COnMessage) 
			return ((COnMessage) selected).getVariable();
		if (selected instanceof CInvoke) {
			if (input)
				return ((CInvoke) selected).getInputVariable();
			else
				return ((CInvoke) selected).getOutputVariable();
		}

		return CDefineGraphics.NOTDEFINED;
	}
	
	/**
	 * Port type and operation on the node are not cleared here; the next descriptor build checks
	 * them against the new partner and reports mismatches.
	 */
	private void setPartnerLink(String partner) {
		if (selected instanceof CReceive) 
			((CReceive) selected).setPartnerLink(partner);
		else if (selected instanceof CReply) 
			((CReply) selected).setPartnerLink(partner);
		else if (selected instanceof COnMessage) 
			((COnMessage) selected).setPartnerLink(partner);
		else if (selected instanceof CInvoke) 
			((CInvoke) selected).setPartnerLink(partner);
	}
}
