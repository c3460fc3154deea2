/*
 * Backs a dialog that edits the copy statements of a BPEL assign activity, keeping them in a
 * private working array of six-slot rows until ok() writes that array back to the assign. The
 * constructor copies the assign's rows and gathers the visible variables and partner links. The
 * dialog then hands over every combo box and text field through the setters, and init() fills
 * them, so init() must run after all setters. add() turns the selected from and to templates and
 * their fields into a row, edit() parses a stored row back into the fields, and remove() drops a
 * row. Failures are reported as a true result plus the text left in message.
 */
package org.objectweb.zenflow.dialogClasses.controllers;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.components.MyComboBox;
import org.objectweb.zenflow.myGraphicsClasses.components.MyTextBox;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextArea;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.CPart;
import org.objectweb.zenflow.wsdl.CWSDLObject;

public class AssignDialogController {

	/*
	 * PLACEHOLDERS FOR A COPY STATEMENT. THIS IS A WORKING ARRAY
	 */

	// array that will hold all the working copy statements, so one can do repeated edit on the same assign
	// build as an array of arrays of Object
	// index 0	Integer SPECIFYING THE TYPE OF THE FROM SPEC: 1 = VARIABLE (PART), 2 = VARIABLE (PROPERTY), 3 = PARTNER LINK, 4 = EXPRESSION, 5 = LITERAL VALUE 6= OPAQUE YES, NULL = NOT DEFINED
	// index 1	String WITH VARIABLE VALUE, PARTNER LINK VALUE OR EMPTY
	// index 2	Object FOR VALUE, ENDPOINT REFERENCE VALUE, QUERY, PROPERTY OR PART
	// index 3	Integer SPECIFYING THAT TYPE OF THE TO SPEC  1 = VARIABLE (PART), 2 = VARIABLE (PROPERTY), 3 = PARTNER LINK, NULL = NOT DEFINED
	// index 4  Object FOR VARIABLE VALUE OR PARTNER LINK VALUE
	// index 5  Object FOR VALID PART, QUERY, PROPERTY OR EMPTY

	private Object[][] workingCopyStatements;

	/**
	 * The assign activity being edited; only ok() writes to it, so closing the dialog without ok()
	 * leaves its copy list unchanged.
	 */
	private CAssign assign;
	/**
	 * Rows of visible variables: column 0 holds the variable name and column 1 its message type,
	 * which updatePart() reads to list the parts. When empty, init() disables every variable
	 * field.
	 */
	private ObjectList theVariables;
	/**
	 * Partner links of the process; only column 0, the name, is read here.
	 */
	private ObjectList thePartnerLinks;
	private CMainObject root;
	/**
	 * Read once in the constructor; true selects the templates without a query attribute, adds the
	 * opaque from template and makes add() and edit() skip the query fields.
	 */
	private boolean abstractProcess = false;

	// components of the From Spec

	public final String from1 = "<from variable=\"ncname\" part=\"ncname\"?/>";
	/**
	 * The template strings double as combo box items: add() matches the selection against them by
	 * equality and edit() selects them, so each text must stay distinct from the others.
	 */
	public final String from1exec = "<from variable=\"ncname\" part=\"ncname\"? query=\"queryString\"?/>";
	/**
	 * Choosing from2 stores type code 3 (partner link) and choosing from3 stores type code 2
	 * (property), so the template number and the stored code differ for these two.
	 */
	public final String from2 = "<from partnerLink=\"ncname\" endpointReference=\"role\"/>";
	public final String from3 = "<from variable=\"ncname\" property=\"qname\"/>";
	public final String from4 = "<from expression=\"general-expr\"/>";
	public final String from5 = "<from>...literal value...</from>";
	/**
	 * Only offered when abstractProcess is true; it needs no field input.
	 */
	public final String from6abstract = "<from opaque=\"yes\"/>";

	/**
	 * Edit fields for each from template, named by template number; each is injected by a setter
	 * and must be set before init().
	 */
	private MyComboBox variableFrom1CB;
	private MyComboBox partFrom1CB;
	private MyTextBox queryFrom1TFexec;

	private MyComboBox partnerLinkFrom2CB;
	private MyComboBox endpointReferenceFrom2CB;

	private MyComboBox variableFrom3CB;
	private MyTextBox propertyFrom3TF;

	private MyTextBox expressionFrom4TF;

	private MyTextArea literalValueFrom5TA;

	// components of the to Spec

	public final String to1 = "<to variable=\"ncname\" part=\"ncname\"?/>";
	/**
	 * As with the from side, to2 stores type code 3 and to3 stores type code 2.
	 */
	public final String to1exec = "<to variable=\"ncname\" part=\"ncname\"? query=\"queryString\"?/>";
	public final String to2 = "<to partnerLink=\"ncname\"/>";
	public final String to3 = "<to variable=\"ncname\" property=\"qname\"/>";

	private MyComboBox variableTo1CB;
	private MyComboBox partTo1CB;
	private MyTextBox queryTo1TFexec;

	private MyComboBox partnerLinkTo2CB;

	private MyComboBox variableTo3CB;
	private MyTextBox propertyTo3TF;

	// FROM AND TO POSSIBILITIES

	private MyComboBox fromTypeCB;
	/**
	 * Non-editable combo boxes listing the from and to templates; their selected text decides
	 * which fields add() reads.
	 */
	private MyComboBox toTypeCB;

	// MESSAGE OR ERROR

	private String message;

	/**
	 * Copies each original row into a fresh six-slot array, so replacing, inserting or removing
	 * rows here does not touch the assign's array; the objects inside the rows are the same
	 * references.
	 */
	public AssignDialogController(CAssign assign, CMainObject root) {
		super();

		message = "";

		this.assign = assign;
		this.root = root;

		abstractProcess = root.getBPELData().getAbstractProcess();

		Object[][] originalCopy = assign.getCopyList();
		// Each original row must have at least six slots, or the copy loop throws.
		workingCopyStatements = new Object[originalCopy.length][6];

		for (int i = 0; i < originalCopy.length; i++)
			for (int j = 0; j < 6; j++)
				workingCopyStatements[i][j] = originalCopy[i][j];

		theVariables = new ObjectList();
		// Collects into theVariables the variables that root reports as visible at this assign.
		root.getVisibleVariables(root, assign, theVariables, true);
		thePartnerLinks = root.getBPELData().getPartnerLinkList();
	}

	/**
	 * Must run after all setters; it adds items and never clears the boxes first.
	 */
	public void init(){
	    // With no variables, every field of the variable-based templates is disabled; add() then
	    // rejects those templates because it checks getEnabled() on the variable combo box.
	    if (theVariables.getNumberObjects() <= 0) {
		variableFrom1CB.setEnabled(false);
		partFrom1CB.setEnabled(false);
		queryFrom1TFexec.setEnabled(false);

		variableFrom3CB.setEnabled(false);
		propertyFrom3TF.setEnabled(false);

		variableTo1CB.setEnabled(false);
		partTo1CB.setEnabled(false);
		queryTo1TFexec.setEnabled(false);

		variableTo3CB.setEnabled(false);
		propertyTo3TF.setEnabled(false);

	    } else {
		// update all edit components with the list of defined objects
		for (int i = 0; i < theVariables.getNumberObjects(); i++) {
		    String varName = (String)theVariables.getValueAt(i,0);
		    // The same names fill all four variable combo boxes, so each variable template offers
		    // the same choices.
		    variableFrom1CB.add(new String(varName));
		    variableFrom3CB.add(new String(varName));
		    variableTo1CB.add(new String(varName));
		    variableTo3CB.add(new String(varName));
		}
	    }

	    // With no partner links, both partner link boxes and the role box are disabled, and add()
	    // rejects the partner link templates.
	    if (thePartnerLinks.getNumberObjects() <= 0) {
		partnerLinkFrom2CB.setEnabled(false);
		endpointReferenceFrom2CB.setEnabled(false);
		partnerLinkTo2CB.setEnabled(false);
	    } else {
		for (int i = 0; i < thePartnerLinks.getNumberObjects(); i++) {
		    String plnkName = (String)thePartnerLinks.getValueAt(i,0);
		    partnerLinkFrom2CB.add(new String(plnkName));
		    partnerLinkTo2CB.add(new String(plnkName));
		}
	    }

	    // add for endpoint references
	    endpointReferenceFrom2CB.add("myRole");
	    endpointReferenceFrom2CB.add("partnerRole");

	    String [] fromTypes;

	    // fill in the FROM types combo box
	    if (abstractProcess) {
		// Abstract processes get six templates: the variable template without query instead of the
		// query one, plus the opaque template.
		fromTypes = new String[6];
		fromTypes[0] = from1;
		fromTypes[1] = from2;
		fromTypes[2] = from3;
		fromTypes[3] = from4;
		fromTypes[4] = from5;
		fromTypes[5] = from6abstract;
	    } else {
		fromTypes = new String[5];
		fromTypes[0] = from1exec;
		fromTypes[1] = from2;
		fromTypes[2] = from3;
		fromTypes[3] = from4;
		fromTypes[4] = from5;
	    }

	    fromTypeCB.add(fromTypes);
	    fromTypeCB.setEditable(false);

	    // fill in the TO types combo box
	    String [] toTypes;
	    // Both branches build three entries; only the first differs, choosing whether the query
	    // attribute is offered.
	    if (abstractProcess) {
		toTypes = new String[3];
		toTypes[0] = to1;
		toTypes[1] = to2;
		toTypes[2] = to3;
	    } else {
		toTypes = new String[3];
		toTypes[0] = to1exec;
		toTypes[1] = to2;
		toTypes[2] = to3;
	    }
	    toTypeCB.add(toTypes);
	    toTypeCB.setEditable(false);
	}

	/**
	 * Refills part with the parts of the message type of the variable selected in var. A variable
	 * with no message type leaves part empty and disabled, which add() then reads as no part.
	 */
	public void updatePart(MyComboBox var, MyComboBox part) {
	    String varName = (String)var.getSelectedItem();
	    // The name is expected to be found, since the combo box items were built from
	    // theVariables.
	    int pos = theVariables.findByName(varName, 0);
	    String messageType = (String) theVariables.getValueAt(pos, 1);
	    if (messageType == null || messageType.equals("")) {
		part.removeAll();
		part.setEnabled(false);
	    } else {
		part.setEnabled(true);
		part.removeAll();
		// The leading empty item lets the user choose no part; add() and edit() treat an empty
		// part as absent.
		part.add("");

		// If the WSDL data has no message of that name, only the empty item remains.
		CMessage message = root.getWSDLData().findMessageByName(messageType);
		if (message != null){
		    CWSDLObject [] theParts = message.getSons();
		    // The loop stops at the first null slot, so the sons array may be longer than the
		    // number of parts.
		    for (int i = 0; i < theParts.length && theParts[i] != null; i++) {
			part.add(((CPart)theParts[i]).getName());
		    }
		}
	    }
	}

	/**
	 * Adds the definition to the working copy statement list at the index position.
	 * A negative position adds at the beginning, a position past the end of the array adds at the end,
	 * any other position replaces the definition at that position.
	 *
	 * @return boolean true if the definition is not valid
	 */
	 public boolean add(int pos) {
		// setting error message to avoid problem with old values

		message = "";

		// Slots 1, 2, 4 and 5 start as empty strings so attribute text can be appended to them;
		// slots 0 and 3 stay null until a template branch sets a type code.
		Object [] newDefinition = new Object[6];
		newDefinition[1] = "";
		newDefinition[2] = "";
		newDefinition[4] = "";
		newDefinition[5] = "";

		String selectedFrom = (String) fromTypeCB.getSelectedItem();
		String selectedTo = (String)toTypeCB.getSelectedItem();

		boolean fromIsOK = true;
		boolean toIsOK = true;

		// analyze from where to make sure that the right fields are properly filled

		if (selectedFrom.equals(from1) || selectedFrom.equals(from1exec)) {
		    // A disabled variable box means no variables exist, so this template cannot be filled.
		    if (variableFrom1CB.getEnabled()) {
			newDefinition[0] = new Integer(1);
			newDefinition[1] = new String((String)variableFrom1CB.getSelectedItem());
			String selectedPart = (String)partFrom1CB.getSelectedItem();
			// Example: part p1 and query q give slot 2 the text  part="p1" query="q", each
			// attribute led by a space; edit() later splits this text on quote marks.
			if (selectedPart != null && !selectedPart.equals(""))
			    newDefinition[2] = new StringBuffer().append(" part=\"").append(selectedPart).append("\"").toString();

			if (!abstractProcess) {
			    // check query if not abstract
			    String theQuery = queryFrom1TFexec.getText();
			    // The query is appended after any part text, so with no part slot 2 holds only the
			    // query attribute.
			    if (theQuery != null && !theQuery.equals(""))
				newDefinition[2]  = new StringBuffer().append((String)newDefinition[2]).append(" query=\"").append(theQuery).append("\"").toString();
			}
		    } else fromIsOK = false;
		} else if (selectedFrom.equals(from2)) {
		    if (partnerLinkFrom2CB.getEnabled()) {
			newDefinition[0] = new Integer(3);
			newDefinition[1] = (String)partnerLinkFrom2CB.getSelectedItem();
			// Unlike the variable templates, slot 2 here holds the bare role name rather than
			// attribute text.
			newDefinition[2] = (String)endpointReferenceFrom2CB.getSelectedItem();
		    } else fromIsOK = false;
		} else if (selectedFrom.equals(from3)) {
		    if (variableFrom3CB.getEnabled()) {
			newDefinition[0] = new Integer(2);
			newDefinition[1] = new String((String)variableFrom3CB.getSelectedItem());
			// A property is required; an empty field makes the from side invalid.
			String theProperty = propertyFrom3TF.getText();
			if (theProperty != null && !theProperty.equals("")) {
			    newDefinition[2] = new StringBuffer().append(" property=\"").append(theProperty).append("\"").toString();
			} else fromIsOK = false;
		    } else fromIsOK = false;
		} else if (selectedFrom.equals(from4)) {
		    String theExpression = expressionFrom4TF.getText();
		    if (theExpression == null || theExpression.equals(""))
			fromIsOK = false;
		    else {
			newDefinition[0] = new Integer(4);
			newDefinition[2]  = theExpression;
		    }
		} else if (selectedFrom.equals(from5)) {
		    String theLiteralValue = literalValueFrom5TA.getText();
		    if (theLiteralValue == null || theLiteralValue.equals(""))
			fromIsOK = false;
		    else {
			newDefinition[0] = new Integer(5);
			newDefinition[2]  = theLiteralValue;
		    }
		} else if (selectedFrom.equals(from6abstract)) {
		    // The opaque template has no fields, so fromIsOK stays true.
		    newDefinition[0] = new Integer(6);
		    newDefinition[2]  = "Yes";
		}

		if (selectedTo.equals(to1) || selectedTo.equals(to1exec)) {
		    if (variableTo1CB.getEnabled()) {
			newDefinition[3] = new Integer(1);
			newDefinition[4] = (String)variableTo1CB.getSelectedItem();
			String selectedPart = (String) partTo1CB.getSelectedItem();
			// The to side keeps its part and query in slot 5, in the same attribute text form as
			// the from side.
			if (selectedPart != null && !selectedPart.equals(""))
			    newDefinition[5]  = new StringBuffer().append(" part=\"").append(selectedPart).append("\"").toString();

			if (!abstractProcess) {
			    // check query
			    String theQuery = queryTo1TFexec.getText();
			    if (theQuery != null && !theQuery.equals(""))
				newDefinition[5]  = new StringBuffer().append((String)newDefinition[5]).append(" query=\"").append(theQuery).append("\"").toString();
			}

		    } else toIsOK = false;
		} else if (selectedTo.equals(to2) ) {
		    if (partnerLinkTo2CB.getEnabled()) {
			newDefinition[3] = new Integer(3);
			newDefinition[4] = (String)partnerLinkTo2CB.getSelectedItem();
		    } else toIsOK = false;
		} else if (selectedTo.equals(to3)) {
		    if (variableTo3CB.getEnabled()) {
			newDefinition[3] = new Integer(2);
			newDefinition[4] = new String((String)variableTo3CB.getSelectedItem());
			String theProperty = propertyTo3TF.getText();
			// The property goes into slot 5 as attribute text, which edit() later splits on quote
			// marks.
			if (theProperty != null && !theProperty.equals("")) {
			    newDefinition[5] = new StringBuffer().append("property=\"").append(theProperty).append("\"").toString();
			} else toIsOK = false;
		    } else toIsOK = false;
		}

		// A row is stored only when both sides are valid; the fields are then cleared for the next
		// entry.
		if (fromIsOK && toIsOK) {
		    // Example with three rows: pos -1 gives four rows with the new one first, pos 3 or
		    // more appends it as the fourth, and pos 1 overwrites the second row.
		    if (pos < 0) {
			// put at the beginning
			Object [][] newCopyStatements = new Object[workingCopyStatements.length+1][6];
			newCopyStatements[0] = newDefinition;
			for (int i = 0; i < workingCopyStatements.length; i++) {
			    newCopyStatements[i+1] = workingCopyStatements[i];
			}
			workingCopyStatements = newCopyStatements;
		    }
		    else if (pos > workingCopyStatements.length - 1) {
			// put at the end
			Object [][] newCopyStatements = new Object[workingCopyStatements.length+1][6];
			newCopyStatements[newCopyStatements.length-1] = newDefinition;
			for (int i = 0; i < workingCopyStatements.length; i++) {
			    newCopyStatements[i] = workingCopyStatements[i];
			}
			workingCopyStatements = newCopyStatements;
		    } else {
			// insert in the list by replacing an old definition
			workingCopyStatements[pos] = newDefinition;
		    }
		    resetFields();
		    return false;
		} else {
		    // The text names the failing side, for example "Definition is not valid: to part not
		    // filled correctly." when only the to side failed.
		    message = "Definition is not valid: ";
		    if (!fromIsOK && !toIsOK)
			message = new StringBuffer().append(message).append("from and to parts").toString();
		    else if (!fromIsOK)
			message = new StringBuffer().append(message).append("from part").toString();
		    else
			message = new StringBuffer().append(message).append("to part").toString();
		    message = new StringBuffer().append(message).append(" not filled correctly.").toString();
		    return true;
		}
	 }

	 /**
	 * Fills all edit fields with the information contained in the copy statement at the indexToEdit
	 * position in the array.

	 * @return boolean true if there was an error
	 */
	 public boolean edit(int indexToEdit) {
		// setting error message to avoid problem with old values

		message = "";
		boolean error = false;
		// Fields are cleared first so values from an earlier edit do not linger in templates the
		// stored row does not use.
		resetFields();

		// check for problems if the workingCopyStatements has not been filled right
		if (indexToEdit >= workingCopyStatements.length) {
		    message = new StringBuffer().append("Statement index ").append(indexToEdit).append(" >= statement list size of ").append(workingCopyStatements.length).toString();
		    return true;
		}

		// Slot 0 must hold the Integer type code set by add().
		switch(((Integer)workingCopyStatements[indexToEdit][0]).intValue()) {
		    case 1:{
			if (abstractProcess) fromTypeCB.setSelectedItem(from1);
			else fromTypeCB.setSelectedItem(from1exec);
			String theVariable = (String) workingCopyStatements[indexToEdit][1];
			variableFrom1CB.setSelectedItem(theVariable);
			// Comparing the selection back to the stored name detects a name the combo box did not
			// take; the break leaves only this switch, so the to side is still filled.
			if (!variableFrom1CB.getSelectedItem().equals(theVariable)) {
			    message = new StringBuffer().append(message).append("\nVariable ").append(theVariable).append(" is not defined in the WSDL elements.").toString();
			    error = true;
			    break;
			}

			// Example: the text  part="p1" query="q" splits on quote marks into [ part=, p1,
			// query=, q], so att[1] becomes the part and att[3] the query; text holding only a
			// query yields two items and fills only theQuery.
			String beforeSplit = workingCopyStatements[indexToEdit][2] == null? "":(String) workingCopyStatements[indexToEdit][2];
			String []att = beforeSplit.split("\"");

			String thePart = "";
			String theQuery = "";

			if (att.length >= 2) {
			    if (att[0].indexOf("part") >= 0) {
				thePart = att[1];
			    } else theQuery = att[1];
			}
			if (att.length >= 4) {
			    if (att[2].indexOf("part") >= 0) {
				thePart = att[3];
			    } else theQuery = att[3];
			}

			partFrom1CB.setSelectedItem(thePart);
			// An empty part is not an error; only a named part missing from the part box is
			// reported.
			if (thePart.length() > 0) {
			    // only error if there is a part but that it is not available in the combo box
			    if (!thePart.equals(partFrom1CB.getSelectedItem())) {
				message = new StringBuffer().append(message).append("\nPart ").append(thePart).append(" is not defined in the WSDL elements.").toString();
				error = true;
				break;
			    }
			}
			if (!abstractProcess) {
			    queryFrom1TFexec.setText(theQuery);
			}
			break;
		    }
		    case 2:{
			// Type code 2 maps to the property template from3.
			fromTypeCB.setSelectedItem(from3);
			String theVariable = (String) workingCopyStatements[indexToEdit][1];
			variableFrom3CB.setSelectedItem(theVariable);
			if (!variableFrom3CB.getSelectedItem().equals(theVariable)) {
			    message = new StringBuffer().append(message).append("\nVariable ").append(theVariable).append(" is not defined in the WSDL elements.").toString();
			    error = true;
			    break;
			}
			String beforeSplit = workingCopyStatements[indexToEdit][2] == null? "":(String) workingCopyStatements[indexToEdit][2];
			String []att = beforeSplit.split("\"");

			// Only the first attribute is read: the text between the first pair of quote marks
			// becomes the property.
			String theProperty = "";
			if (att.length >= 2)
			    if (att[0].indexOf("property") >= 0)
				theProperty = att[1];
			propertyFrom3TF.setText(theProperty);
			break;
		    }
		    case 3:{
			// Type code 3 maps to the partner link template from2.
			fromTypeCB.setSelectedItem(from2);
			String thePartnerLink = (String) workingCopyStatements[indexToEdit][1];
			partnerLinkFrom2CB.setSelectedItem(thePartnerLink);
			if (!partnerLinkFrom2CB.getSelectedItem().equals(thePartnerLink)) {
			    message = new StringBuffer().append(message).append("\nPartnerLink ").append(thePartnerLink).append(" is not defined in the WSDL elements.").toString();
			    error = true;
			    break;
			}
			// Slot 2 holds the bare role name, so it must match one of the two role items.
			String theEndpointReference = (String) workingCopyStatements[indexToEdit][2];
			endpointReferenceFrom2CB.setSelectedItem(theEndpointReference);
			if (!endpointReferenceFrom2CB.getSelectedItem().equals(theEndpointReference)) {
			    message = new StringBuffer().append(message).append("\nEndpointReference ").append(theEndpointReference).append(" is not recognized.").toString();
			    error = true;
			}
			break;
		    }
		    case 4: {
			fromTypeCB.setSelectedItem(from4);
			String theExpression = (String) workingCopyStatements[indexToEdit][2];
			expressionFrom4TF.setText(theExpression);
			break;
		    }
		    case 5 : {
			fromTypeCB.setSelectedItem(from5);
			String theLiteralValue = (String) workingCopyStatements[indexToEdit][2];
			literalValueFrom5TA.setText(theLiteralValue);
			break;
		    }
		    case 6 :
			fromTypeCB.setSelectedItem(from6abstract);
			break;
		}
		// The to side is restored the same way from slots 3 to 5, and its messages are appended
		// after any from message.
		switch(((Integer)workingCopyStatements[indexToEdit][3]).intValue()) {
		    case 1: {
			if (abstractProcess) toTypeCB.setSelectedItem(to1);
			else toTypeCB.setSelectedItem(to1exec);
			String theVariable = (String) workingCopyStatements[indexToEdit][4];
			variableTo1CB.setSelectedItem(theVariable);
			if (!variableTo1CB.getSelectedItem().equals(theVariable)) {
			    message = new StringBuffer().append(message).append("\nVariable ").append(theVariable).append(" is not defined in the WSDL elements.").toString();
			    error = true;
			    break;
			}

			String beforeSplit = workingCopyStatements[indexToEdit][5] == null? "":(String) workingCopyStatements[indexToEdit][5];
			String []att = beforeSplit.split("\"");

			String thePart = "";
			String theQuery = "";

			if (att.length >= 2) {
			    if (att[0].indexOf("part") >= 0) {
				thePart = att[1];
			    } else theQuery = att[1];
			}
			if (att.length >= 4) {
			    if (att[2].indexOf("part") >= 0) {
				thePart = att[3];
			    } else theQuery = att[3];
			}
			partTo1CB.setSelectedItem(thePart);
			if (thePart.length() > 0) {
			    if (!thePart.equals(partTo1CB.getSelectedItem())) {
				message = new StringBuffer().append(message).append("\nPart ").append(thePart).append(" is not defined in the WSDL elements.").toString();
				error = true;
				break;
			    }
			}
			if (!abstractProcess) {
			    queryTo1TFexec.setText(theQuery);
			}
			break;
		    }
		    case 2:{
			toTypeCB.setSelectedItem(to3);
			String theVariable = (String) workingCopyStatements[indexToEdit][4];
			variableTo3CB.setSelectedItem(theVariable);
			if (!variableTo3CB.getSelectedItem().equals(theVariable)) {
			    message = new StringBuffer().append(message).append("\nVariable ").append(theVariable).append(" is not defined in the WSDL elements.").toString();
			    error = true;
			    break;
			}
			String beforeSplit = workingCopyStatements[indexToEdit][5] == null? "":(String) workingCopyStatements[indexToEdit][5];
			String []att = beforeSplit.split("\"");

			String theProperty = "";
			// att[0] contains property whether or not the stored text starts with a space.
			if (att.length >= 2)
			    if (att[0].indexOf("property") >= 0) theProperty = att[1];
			propertyTo3TF.setText(theProperty);
			break;
		    }
		    case 3:{
			toTypeCB.setSelectedItem(to2);
			String thePartnerLink = (String) workingCopyStatements[indexToEdit][4];
			partnerLinkTo2CB.setSelectedItem(thePartnerLink);
			if (!partnerLinkTo2CB.getSelectedItem().equals(thePartnerLink)) {
			    message = new StringBuffer().append(message).append("\nPartnerLink ").append(thePartnerLink).append(" is not defined in the WSDL elements.").toString();
			    error = true;
			}
			break;
		    }
		}

		return error;
	 }

	 /**
	  * Builds an array one row shorter, copying every row except indexToRemove in order; the index
	  * must name an existing row.
	  */
	 public void remove(int indexToRemove) {
		// On an empty list nothing changes.
		if (workingCopyStatements.length > 0) {
		    Object [][] newCopyStatements = new Object[workingCopyStatements.length-1][6];
		    int k = 0;
		    for (int i = 0; i < workingCopyStatements.length; i++)
			if (i != indexToRemove) {
			    newCopyStatements[k] = workingCopyStatements[i];
			    k++;
			}
		    workingCopyStatements = newCopyStatements;
		}
	 }

	 /**
	  * Until this call, add(), edit() and remove() only change the working array.
	  */
	 public void ok() {
		// change the copy statement list in the assign
		assign.setCopyList(workingCopyStatements);
	 }

	/**
	 * Reinitialize all fields
	 */
	public void resetFields() {
		// from fields

		if (variableFrom1CB.getEnabled()) {
		    // Selecting the first variable also reloads its parts, so the part box matches the
		    // variable shown.
		    variableFrom1CB.setSelectedIndex(0);
		    updatePart(variableFrom1CB, partFrom1CB);
		}
		// Text fields are cleared whatever their enabled state; combo boxes are reset only when
		// enabled, since init() gave the disabled ones no items.
		queryFrom1TFexec.setText(null);
		if (partnerLinkFrom2CB.getEnabled()) {
		    partnerLinkFrom2CB.setSelectedIndex(0);
		    // The role box always holds the two role items, so index 0 exists.
		    endpointReferenceFrom2CB.setSelectedIndex(0);
		}
		if (variableFrom3CB.getEnabled()) {
		    variableFrom3CB.setSelectedIndex(0);
		}
		propertyFrom3TF.setText(null);
		expressionFrom4TF.setText(null);
		literalValueFrom5TA.setText(null);

		// to fields

		if (variableTo1CB.getEnabled()) {
		    variableTo1CB.setSelectedIndex(0);
		    updatePart(variableTo1CB, partTo1CB);
		}
		queryTo1TFexec.setText(null);
		if (partnerLinkTo2CB.getEnabled()) {
		    partnerLinkTo2CB.setSelectedIndex(0);
		}
		if (variableTo3CB.getEnabled()) {
		    variableTo3CB.setSelectedIndex(0);
		}
		propertyTo3TF.setText(null);
	}

	public String formatCopyFrom(int i) {
		// Renders the from side of row i as one XML-like line for display; i must be a valid row
		// index.
		return formatCopyFrom(workingCopyStatements[i]);
	}

	/**
	 * Example: code 1 with variable v and slot 2 text  part="p1" yields <from variable="v"
	 * followed by a space, the stored attribute text and />; codes 1 and 2 share this path because
	 * both keep attribute text in slot 2.
	 */
	private String formatCopyFrom(Object [] element) {
		String from = "<from";
		switch (((Integer)element[0]).intValue()) {

		    case 1:
		    case 2:
			from = new StringBuffer().append(from).append(" variable=\"").append((String)element[1]).toString();
				String temp = (String)element[2];
				if (temp != null && temp.length() > 0)
					from = new StringBuffer().append(from).append("\" ").append(temp).append("/>").toString();
				else
					from = new StringBuffer().append(from).append("\"/>").toString();
				break;

			case 3:
				from = new StringBuffer().append(from).append(" partnerLink=\"").append((String)element[1]).append("\"").toString();
				// For a partner link, slot 2 holds the role name, which is wrapped in an
				// endpointReference attribute; with no role the tag closes after the partner link.
				temp = (String)element[2];
				if (temp != null && temp.length() > 0)
					from = new StringBuffer().append(from).append("  endpointReference=\"").append(temp).append("\"/>").toString();
				else
					from = new StringBuffer().append(from).append("/>").toString();
				break;

			case 4:
				from = new StringBuffer().append(from).append(" expression=\"").append((String)element[2]).append("\"/>").toString();
				break;

			case 5:
				// A literal value is placed between the opening and closing from tags.
				from = new StringBuffer().append(from).append("> ").append((String)element[2]).append(" </from>").toString();
				break;

			case 6:
				from = new StringBuffer().append(from).append(" opaque=\"yes\"/>").toString();
				break;
		}
		// A type code outside 1 to 6 leaves just <from.
		return from;
	}

	public String formatCopyTo(int i) {
		return formatCopyTo(workingCopyStatements[i]);
	}

	/**
	 * Works like formatCopyFrom on slots 3 to 5; codes 1 and 2 append the attribute text from slot
	 * 5, and code 3 closes the tag after the partner link name.
	 */
	private String formatCopyTo(Object[] element) {
		String to = "<to ";
		switch (((Integer)element[3]).intValue()) {
			case 1:
			case 2:
				to = new StringBuffer().append(to).append(" variable=\"").append((String)element[4]).toString();
				String temp = (String)element[5];
				if (temp != null && temp.length() > 0)
					to = new StringBuffer().append(to).append("\" ").append(temp).append("/>").toString();
				else
					to = new StringBuffer().append(to).append("\"/>").toString();
				break;
			case 3:
				to = new StringBuffer().append(to).append(" partnerLink=\"").append((String)element[4]).append("\"/>").toString();
				break;
			}
		return to;
	}

	/**
	 * @param endpointReferenceFrom2CB The endpointReferenceFrom2CB to set.
	 */
	public void setEndpointReferenceFrom2CB(MyComboBox endpointReferenceFrom2CB) {
		// Each setter only stores its component; all must be called before init(), which reads
		// every field.
		this.endpointReferenceFrom2CB = endpointReferenceFrom2CB;
	}

	/**
	 * @param expressionFrom4TF The expressionFrom4TF to set.
	 */
	public void setExpressionFrom4TF(MyTextBox expressionFrom4TF) {
		this.expressionFrom4TF = expressionFrom4TF;
	}

	/**
	 * @param fromTypeCB The fromTypeCB to set.
	 */
	public void setFromTypeCB(MyComboBox fromTypeCB) {
		this.fromTypeCB = fromTypeCB;
	}

	/**
	 * @param literalValueFrom5TA The literalValueFrom5TA to set.
	 */
	public void setLiteralValueFrom5TA(MyTextArea literalValueFrom5TA) {
		this.literalValueFrom5TA = literalValueFrom5TA;
	}

	/**
	 * @param partFrom1CB The partFrom1CB to set.
	 */
	public void setPartFrom1CB(MyComboBox partFrom1CB) {
		this.partFrom1CB = partFrom1CB;
	}

	/**
	 * @param partnerLinkFrom2CB The partnerLinkFrom2CB to set.
	 */
	public void setPartnerLinkFrom2CB(MyComboBox partnerLinkFrom2CB) {
		this.partnerLinkFrom2CB = partnerLinkFrom2CB;
	}

	/**
	 * @param partnerLinkTo2CB The partnerLinkTo2CB to set.
	 */
	public void setPartnerLinkTo2CB(MyComboBox partnerLinkTo2CB) {
		this.partnerLinkTo2CB = partnerLinkTo2CB;
	}

	/**
	 * @param partTo1CB The partTo1CB to set.
	 */
	public void setPartTo1CB(MyComboBox partTo1CB) {
		this.partTo1CB = partTo1CB;
	}

	/**
	 * @param propertyFrom3TF The propertyFrom3TF to set.
	 */
	public void setPropertyFrom3TF(MyTextBox propertyFrom3TF) {
		this.propertyFrom3TF = propertyFrom3TF;
	}

	/**
	 * @param propertyTo3TF The propertyTo3TF to set.
	 */
	public void setPropertyTo3TF(MyTextBox propertyTo3TF) {
		this.propertyTo3TF = propertyTo3TF;
	}

	/**
	 * @param queryFrom1TFexec The queryFrom1TFexec to set.
	 */
	public void setQueryFrom1TFexec(MyTextBox queryFrom1TFexec) {
		this.queryFrom1TFexec = queryFrom1TFexec;
	}

	/**
	 * @param queryTo1TFexec The queryTo1TFexec to set.
	 */
	public void setQueryTo1TFexec(MyTextBox queryTo1TFexec) {
		this.queryTo1TFexec = queryTo1TFexec;
	}

	/**
	 * @param toTypeCB The toTypeCB to set.
	 */
	public void setToTypeCB(MyComboBox toTypeCB) {
		this.toTypeCB = toTypeCB;
	}

	/**
	 * @param variableFrom1CB The variableFrom1CB to set.
	 */
	public void setVariableFrom1CB(MyComboBox variableFrom1CB) {
		this.variableFrom1CB = variableFrom1CB;
	}

	/**
	 * @param variableFrom3CB The variableFrom3CB to set.
	 */
	public void setVariableFrom3CB(MyComboBox variableFrom3CB) {
		this.variableFrom3CB = variableFrom3CB;
	}

	/**
	 * @param variableTo1CB The variableTo1CB to set.
	 */
	public void setVariableTo1CB(MyComboBox variableTo1CB) {
		this.variableTo1CB = variableTo1CB;
	}

	/**
	 * @param variableTo3CB The variableTo3CB to set.
	 */
	public void setVariableTo3CB(MyComboBox variableTo3CB) {
		this.variableTo3CB = variableTo3CB;
	}

	/**
	 * @return Returns the abstractProcess.
	 */
	public boolean isAbstractProcess() {
		return abstractProcess;
	}

	/**
	 * @return Returns the message.
	 */
	public String getMessage() {
		// Holds the text left by the last add() or edit(); empty when that call succeeded.
		return message;
	}

	/**
	 * @return Returns the number of workingCopyStatements.
	 */
	public int getNumberOfCopyStatements() {
		// Counts rows in the working array, which can differ from the assign until ok() runs.
		return workingCopyStatements.length;
	}

	/**
	 * @return Returns the workingCopyStatements.
	 */
	public Object[][] getWorkingCopyStatements() {
		// Returns the live working array, not a copy, so changes by the caller affect later add,
		// edit, remove and format calls.
		return workingCopyStatements;
	}

	/**
	 * @return Returns the assign.
	 */
	public CAssign getAssign() {
		return assign;
	}
}
