/*
 * Holds the WSDL elements known to the editor (partner link types, port types and messages) in
 * three arrays, along with a namespace definitions object and a list of semantic warnings and
 * errors. Elements come in through the insert methods or setters, or are merged from another
 * CWSDLData by the copy and replace methods; each insertion builds a new array one slot longer, so
 * an array fetched earlier through a getter does not see later additions. isSemanticOkay resolves
 * the names nested under partner link types and port types against the top-level arrays and
 * records each failure through insertErrorType, while assignDefinedReference and
 * setDefinedWdlElements mark elements by namespace reference. Many scans stop at the first null
 * entry, so a null slot hides everything after it. The print methods write flat lists or the whole
 * partnerLinkType, role, portType, operation tree into a MyTextArea.
 */
package org.objectweb.zenflow.wsdl;

import java.io.Serializable;
import java.lang.reflect.Array;

import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.MyMessage;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextArea;

/**
 * Implements Serializable, so writing an instance out needs every non-transient field, including
 * the element arrays, the error types and the ObjectList, to be serializable at runtime.
 */
public class CWSDLData implements Serializable
{

    /**
     * A fixed serial version id keeps stored instances readable after compatible changes to the
     * class, because Java does not derive a new id from the class shape.
     */
    private static final long serialVersionUID = 5860006603449902865L;

    /**
	 * attributes dedicated to wsdl elements. initially empty arrays with
	 * dimension 0.
	 **/
    private CXMLNSDefinitions wsdl_definitions = new CXMLNSDefinitions();

    /**
     * Top-level list of partner link types, replaced as a whole by every insert, copy, replace and
     * remove. A setter can store null here; only the print, find and semantic methods test for
     * that.
     */
    private CPartnerLinkType[] the_partnerLinkTypes = new CPartnerLinkType[0];

    /**
     * Top-level port type list. The semantic check and findPortTypeByName resolve names against
     * it, and getPortTypesWithNoPLinkType reports the entries that no partner link type refers to.
     */
    private CPortType[] the_portTypes = new CPortType[0];

    /**
     * Top-level message list. Operation inputs, outputs and fault messages are resolved against it
     * by portTypesSemanticOkay.
     */
    private CMessage[] the_messages = new CMessage[0];

    /**
	 * attributes about semantic and error processing of the wsdl data. The
	 * ObjectList attribute semantic_result stores the classification and
	 * messages of errors and warnings in wsdl specifications
	 */
    private CWsdlErrorTypes the_error_types = new CWsdlErrorTypes();

    /**
     * Starts with no rows. Rows are appended only through insertWarning and insertError, and
     * nothing in this class clears it, so running the semantic checks twice records every problem
     * twice.
     */
    private ObjectList semantic_result = new ObjectList(new String[0][0]);

    /**
	 * it obtains/puts information for every semantic processing. when a method
	 * is invoked, new results are added to the end. Every element of
	 * semantic_result is composed of two positions: first, an integer
	 * indicating the type of approach (1 for warnings and 2 for errors). And
	 * in the second position a string describing the error/warning.
	 **/
    public ObjectList getSemanticResult()
    {
        // Returns the live list rather than a copy, so a caller that reads it sees rows added
        // afterwards.
        return semantic_result;
    }

    /**
	 * methods to insert new error/warning indtications into data structure
	 * semantic_result.
	 **/
    public void insertWarning(String the_error_text)
    {
        // A warning row is code 1 followed by a new String built from the text; an error row is
        // the same with code 2.
        semantic_result.insertRow(new Object[] { new Integer(1), new String(the_error_text) });
    }

    public void insertError(String the_error_text)
    {
        semantic_result.insertRow(new Object[] { new Integer(2), new String(the_error_text) });
    }

    /**
     * Dispatches a classified message: type 1 becomes a warning and type 2 an error. Any other
     * value falls into the empty default branch, so nothing is recorded and no exception is
     * raised.
     */
    public void insertErrorType(int type, String the_error_text)
    {
        switch (type)
        {
            case 1:
                this.insertWarning(the_error_text);
                break;
            case 2:
                this.insertError(the_error_text);
                break;
            default:
        }
    }

    //*********************************************************************************
    //methods to get information contained: all wsdl files
    //**********************************************************************************
    public CPartnerLinkType[] getPartnerLinkTypes()
    {
        // Each getter returns the stored array itself. Writing into that array changes this
        // object, but the next insert replaces the field, so the returned array then goes stale.
        return the_partnerLinkTypes;
    }

    public CPortType[] getPortTypes()
    {
        return the_portTypes;
    }

    public CMessage[] getMessages()
    {
        return the_messages;
    }

    /**
     * The setters store the given reference as is, including null or an array that the caller
     * still holds and may change.
     */
    public void setPartnerLinkTypes(CPartnerLinkType[] l_partnerLinkTypes)
    {
        this.the_partnerLinkTypes = l_partnerLinkTypes;
    }

    public void setPortTypes(CPortType[] l_portTypes)
    {
        this.the_portTypes = l_portTypes;
    }

    public void setMessages(CMessage[] l_messages)
    {
        this.the_messages = l_messages;
    }

    /**
     * The definitions object is only stored and returned here; no other method of this class reads
     * it.
     */
    public void setCDefinitions(CXMLNSDefinitions the_new_data)
    {
        this.wsdl_definitions = the_new_data;
    }

    //**************************************************************************************
    //methods specifically dedicated to manage lists from wsdl insertions
    //**************************************************************************************

    public CXMLNSDefinitions getCDefinitions()
    {
        return wsdl_definitions;
    }

    /**
     * Appends by copying into an array one slot longer. For example, with two entries the new
     * array has length 3, the loop ends with i equal to 2 and the new element lands at index 2.
     * Each call copies the whole list, so n inserts cost about n squared over 2 copies.
     */
    public void insertPartnerLinkType(CPartnerLinkType the_new)
    {
        int i = 0;
        CPartnerLinkType the_new_list[] = new CPartnerLinkType[the_partnerLinkTypes.length + 1];
        for (i = 0; i < the_partnerLinkTypes.length; i++)
            the_new_list[i] = the_partnerLinkTypes[i];
        // After the loop i equals the old length, which is the last slot of the new array.
        the_new_list[i] = the_new;
        the_partnerLinkTypes = the_new_list;
    }

    /**
     * Same grow-by-one append as insertPartnerLinkType, here for the port type list.
     */
    public void insertPortType(CPortType the_new)
    {
        int i = 0;
        CPortType the_new_list[] = new CPortType[the_portTypes.length + 1];
        for (i = 0; i < the_portTypes.length; i++)
            the_new_list[i] = the_portTypes[i];
        the_new_list[i] = the_new;
        the_portTypes = the_new_list;
    }

    /**
     * Same grow-by-one append, here for the message list.
     */
    public void insertMessage(CMessage the_new)
    {
        int i = 0;
        CMessage the_new_list[] = new CMessage[the_messages.length + 1];
        for (i = 0; i < the_messages.length; i++)
            the_new_list[i] = the_messages[i];
        the_new_list[i] = the_new;
        the_messages = the_new_list;
    }

    /**
	 * methods for printing data results into a text
	 */
    public void printPartnerLinkTypes(MyTextArea text)
    {
        // The null branch runs only after a setter has stored null; the initial empty array passes
        // the test and prints nothing at all.
        if (the_partnerLinkTypes != null)
        {
            // Stops at the first null slot, so entries after a gap are neither printed nor
            // checked.
            for (int i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
            {
                text.append("PartnerlinkType:(Ref:" + the_partnerLinkTypes[i].getReference() + ")"
                        + the_partnerLinkTypes[i].getName() + " Ref:" + the_partnerLinkTypes[i].getNameReference()
                        + "NamRef: " + the_partnerLinkTypes[i].getReferenceString() + "\n");
                // The casts below assume that the sons of a partner link type are CRole objects
                // and that the sons of a role are CPortType objects; a son of any other class
                // throws ClassCastException.
                CWSDLObject list[] = the_partnerLinkTypes[i].getSons();
                for (int j = 0; j < list.length && list[j] != null; j++)
                {
                    CRole the_role = (CRole) list[j];
                    text.append("    Role:" + the_role.getName() + " Ref:" + the_role.getNameReference() + "\n");
                    CWSDLObject op_list[] = the_role.getSons();
                    for (int k = 0; k < op_list.length && op_list[k] != null; k++)
                    {
                        CPortType the_porttype = (CPortType) op_list[k];
                        text.append("        PortType (Ref:" + the_porttype.getReference() + ")" + ":"
                                + "Name: " + the_porttype.getName() + " Ref:" + the_porttype.getReferenceString()
                                + "\n");
                    }
                }
            }
        }
        else
            text.append("\n....NO SERVICES LINKS DEFINED...\n");
    }

    /**
     * Prints each top-level port type with its operations, their optional input and output
     * messages and their faults, without descending into message parts.
     */
    public void printPortTypes(MyTextArea text)
    {
        if (the_portTypes != null)
        {
            for (int i = 0; i < the_portTypes.length && the_portTypes[i] != null; i++)
            {
                text.append("PortType (Ref:" + the_portTypes[i].getReference() + ")" + ":" + the_portTypes[i].getName()
                        + " Ref:" + the_portTypes[i].getNameReference() + "NamRef: "
                        + the_portTypes[i].getReferenceString() + "\n");
                CWSDLObject list[] = the_portTypes[i].getSons();
                for (int j = 0; j < list.length && list[j] != null; j++)
                {
                    COperation the_operation = (COperation) list[j];
                    text.append("    Operation:" + the_operation.getName() + " Ref:"
                            + the_operation.getNameReference() + "\n");
                    // Input and output messages are optional on an operation, so each line is
                    // written only when the message exists.
                    if (the_operation.getInputMessage() != null)
                        text.append("       input:" + the_operation.getInputMessage().getName() + " Ref:"
                                + the_operation.getInputMessage().getNameReference() + " NamRef:"
                                + the_operation.getInputMessage().getReferenceString() + "\n");
                    if (the_operation.getOutputMessage() != null)
                        text.append("       output:" + the_operation.getOutputMessage().getName() + " Ref:"
                                + the_operation.getOutputMessage().getNameReference() + " NamRef:"
                                + the_operation.getOutputMessage().getReferenceString() + "\n");
                    CWSDLObject l_faults[] = the_operation.getSons();
                    // Only the fault list is checked for null here; the sons arrays of port types
                    // are dereferenced directly.
                    if (l_faults != null)
                        for (int k = 0; k < l_faults.length && l_faults[k] != null; k++)
                        {
                            // The cast assumes that the sons of an operation are CFaultWsdl
                            // objects; a fault without a message prints no trailing reference.
                            CFaultWsdl the_fault = (CFaultWsdl) l_faults[k];
                            text.append("       fault:" + the_fault.getName() + " Ref:"
                                    + the_fault.getNameReference() + " NamRef:"
                                    + the_fault.getReferenceString()
                                    + (the_fault.getMessage() != null ? " Ref:"
                                            + the_fault.getMessage().getNameReference() : "") + "\n");
                        }
                }
            }
        }
        else
            text.append("\n NO PORTTYPES DEFINED.....\n");
    }

    /**
     * Prints each top-level message followed by its parts; the casts assume that the sons of a
     * message are CPart objects.
     */
    public void printMessages(MyTextArea text)
    {
        if (the_messages != null)
        {
            for (int i = 0; i < the_messages.length && the_messages[i] != null; i++)
            {
                text.append("message (Ref:" + the_messages[i].getNameReference() + ")" + ":"
                        + the_messages[i].getName() + " Ref:" + the_messages[i].getNameReference() + "NamRef:"
                        + the_messages[i].getReferenceString() + "\n");
                CWSDLObject list[] = the_messages[i].getSons();
                for (int j = 0; j < list.length && list[j] != null; j++)
                {
                    CPart the_part = (CPart) list[j];
                    text.append("    part name:" + the_part.getName() + " Ref:" + the_part.getNameReference()
                            + " type:" + the_part.getType() + " Ref:" + the_part.getTypeReference() + "\n");
                }
            }
        }
        else
            text.append("\n....NO MESSAGES DEFINED...\n");
    }

    /**
	 * methods to print the entire contents of data in a text, using an
	 * organized tree
	 */
    public void printData(MyTextArea text)
    {
        // Prints only the partner link type tree, so port types that no role refers to, and the
        // message list, do not appear in this output.
        printPartnerLinkTypesTree(text);
    }

    /**
     * Walks five levels (partner link type, role, port type, operation, fault) and prints each
     * level indented four spaces deeper, and each fault with its message when it has one.
     */
    public void printPartnerLinkTypesTree(MyTextArea text)
    {
        if (the_partnerLinkTypes != null)
        {
            for (int i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
            {
                text.append("PartnerLinkType:(Ref:" + the_partnerLinkTypes[i].getReference() + ")"
                        + the_partnerLinkTypes[i].getReferenceString() + ":" + the_partnerLinkTypes[i].getName()
                        + "\n");
                CWSDLObject list[] = the_partnerLinkTypes[i].getSons();
                for (int j = 0; j < list.length && list[j] != null; j++)
                {
                    CRole the_role = (CRole) list[j];
                    text.append("    Role:(Ref:" + the_role.getReferenceString() + ")" + the_role.getName() + " Ref:"
                            + the_role.getNameReference() + "\n");
                    CWSDLObject pt_list[] = the_role.getSons();
                    for (int k = 0; k < pt_list.length && pt_list[k] != null; k++)
                    {
                        CPortType the_porttype = (CPortType) pt_list[k];
                        text.append("        PortType (Ref:" + the_porttype.getReference() + ")" + ":"
                                + "Name: " + the_porttype.getNameReference() + ":" + the_porttype.getName() + "\n");
                        // Port types reached here are the sons held by the role;
                        // partnerLinkTypesSemanticOkay passes the matching top-level entries to
                        // InsertSonAt on the role, so after that check the printed port types show
                        // their full operation lists.
                        CWSDLObject op_list[] = the_porttype.getSons();
                        for (int l = 0; l < op_list.length && op_list[l] != null; l++)
                        {
                            COperation the_operation = (COperation) op_list[l];
                            text.append("            Operation:" + the_operation.getName() + "\n");
                            if (the_operation.getInputMessage() != null)
                                text.append("               input:"
                                        + the_operation.getInputMessage().getNameReference() + ":"
                                        + the_operation.getInputMessage().getName() + "\n");
                            if (the_operation.getOutputMessage() != null)
                                text.append("               output:"
                                        + the_operation.getOutputMessage().getNameReference() + ":"
                                        + the_operation.getOutputMessage().getName() + "\n");
                            // Only the fault list is tested for null before the loop; the other
                            // sons arrays in this walk are assumed to be non-null.
                            CWSDLObject l_faults[] = the_operation.getSons();
                            if (l_faults != null)
                                for (int m = 0; m < l_faults.length && l_faults[m] != null; m++)
                                {
                                    CFaultWsdl the_fault = (CFaultWsdl) l_faults[m];
                                    text.append("               fault:" + the_fault.getNameReference() + ":"
                                            + the_fault.getName() + " message:"
                                            + (the_fault.getMessage() != null ? the_fault.getMessage().getNameReference() + ":"
                                            + the_fault.getMessage().getName() : "") + "\n");
                                }
                        }
                    }
                }
            }
        }
        else
            text.append("\n....NO SERVICES LINKS DEFINED...\n");
    }

    /**
	 * method returns -1 if the name is not found, -2 if the name is found whit
	 * a different reference or the reference (position in the list) of the
	 * object in the list og objects that has both EXACTLY the same literal name
	 * and the same reference in wsdl files.
	 **/
    public int notDefinedNameInList(CWSDLObject the_list[], String name, int namereference)
    {
        int ret1 = -1;
        if (the_list != null)
            for (int i = 0; i < the_list.length && the_list[i] != null; i++)
                if (the_list[i].getName().compareTo(name) == 0)
                {
                    // Once -2 is set it is never reset to -1, but a later exact match still
                    // returns its index, so the first exact match wins over earlier name-only
                    // matches.
                    ret1 = -2;
                    if (the_list[i].getNameReference() == namereference)
                        return i;
                }
        return ret1;
    }

    /**
	 * 
	 * semantic verifications. Verify that every referenced
	 * nonlocally defined element has been defined.
	 * 
	 */
    public boolean partnerLinkTypesSemanticOkay()
    {
        // For each port type named under each role, it looks up the top-level port type with the
        // same name and reference. It records an error for each miss and keeps going, so one call
        // reports every missing port type, not only the first.
        boolean endresults = true;
        int i, j, k, error;

        if (the_partnerLinkTypes != null)
            for (i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
            {
                CWSDLObject l_roles[] = the_partnerLinkTypes[i].getSons();
                for (j = 0; j < l_roles.length && l_roles[j] != null; j++)
                {
                    CWSDLObject l_porttypes[] = l_roles[j].getSons();
                    for (k = 0; k < l_porttypes.length && l_porttypes[k] != null; k++)
                    {
                        CPortType port1 = (CPortType) l_porttypes[k];
                        // error serves as both result code and index: a negative value selects the
                        // message, and zero or more is the position in the_portTypes that is
                        // passed to InsertSonAt at the same slot k the role uses for that port
                        // type.
                        if ((error = notDefinedNameInList(the_portTypes, port1.getName(), port1.getNameReference())) < 0)
                        {
                            // -1 means the name is absent from the_portTypes, and -2 means the
                            // name exists only under another reference. Each case takes its kind
                            // and text from the_error_types, and insertErrorType files it as a
                            // warning or an error.
                            if (error == -1)
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getNoPorttypeDefined()), the_error_types
                                        .getErrorMessage(the_error_types.getNoPorttypeDefined())
                                        + " Porttype: " + port1.getName());
                            else
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getBadReferencePorttype()), the_error_types
                                        .getErrorMessage(the_error_types.getBadReferencePorttype())
                                        + " Porttype: " + port1.getName());
                            // Any failure makes the whole check fail, even when the error table
                            // classifies that problem as a warning.
                            endresults = false;
                        }
                        else
                            l_roles[j].InsertSonAt(the_portTypes[error], k);
                    }
                }
            }
        else
            insertWarning("....NO SERVICES DEFINED...");
        // A null list records a warning but still returns true, so a structure without partner
        // link types passes the check.
        return endresults;
    }

    /**
     * Checks every operation of every top-level port type: input and output messages are looked up
     * in the_messages by name and reference and, when found, handed to the operation's InsertSonAt
     * at slots 0 and 1; fault messages are only checked.
     */
    public boolean portTypesSemanticOkay()
    {
        boolean endresults = true;
        int i, j, k, error;

        if (the_portTypes != null)
            for (i = 0; i < the_portTypes.length && the_portTypes[i] != null; i++)
            {
                CWSDLObject l_operations[] = the_portTypes[i].getSons();
                for (j = 0; j < l_operations.length && l_operations[j] != null; j++)
                {
                    COperation oper1 = (COperation) l_operations[j];
                    CMessage message1 = oper1.getInputMessage();
                    if (message1 != null)
                    {
                        // On success the matching entry of the_messages replaces the input
                        // message at position 0. The output message below goes to position 1.
                        if ((error = notDefinedNameInList(the_messages, message1.getName(), message1.getNameReference())) < 0)
                        {
                            if (error == -1)
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getNoMessageDefined()), the_error_types
                                        .getErrorMessage(the_error_types.getNoMessageDefined())
                                        + " Message: " + message1.getName());
                            else
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getBadReferenceMessage()), the_error_types
                                        .getErrorMessage(the_error_types.getBadReferenceMessage())
                                        + " Message: " + message1.getName());
                            endresults = false;
                        }
                        else
                            l_operations[j].InsertSonAt(the_messages[error], 0);
                    }
                    // The output message is checked even when the input check failed, so both
                    // problems of one operation are reported in one run.
                    message1 = oper1.getOutputMessage();
                    if (message1 != null)
                    {
                        if ((error = notDefinedNameInList(the_messages, message1.getName(), message1.getNameReference())) < 0)
                        {
                            if (error == -1)
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getNoMessageDefined()), the_error_types
                                        .getErrorMessage(the_error_types.getNoMessageDefined())
                                        + " Message: " + message1.getName());
                            else
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getBadReferenceMessage()), the_error_types
                                        .getErrorMessage(the_error_types.getBadReferenceMessage())
                                        + " Message: " + message1.getName());
                            endresults = false;
                        }
                        else
                            l_operations[j].InsertSonAt(the_messages[error], 1);
                    }
                    // The fault loop reads the operation's sons after the two InsertSonAt calls
                    // above, so the array it walks is the one those calls leave in place.
                    CWSDLObject l_faults[] = l_operations[j].getSons();
                    for (k = 0; k < l_faults.length && l_faults[k] != null; k++)
                    {
                        CFaultWsdl fault1 = (CFaultWsdl) l_faults[k];
                        CMessage message_fault1 = fault1.getMessage();
                        // The && short-circuits, so the lookup runs, and error is assigned, only
                        // when the fault has a message; a fault without a message is skipped
                        // without any error.
                        if ((message_fault1 != null)
                                && ((error = notDefinedNameInList(the_messages, message_fault1.getName(), message_fault1
                                        .getNameReference())) < 0))
                        {
                            if (error == -1)
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getNoMessageDefined()), the_error_types
                                        .getErrorMessage(the_error_types.getNoMessageDefined())
                                        + " Message: " + message_fault1.getName());
                            else
                                this.insertErrorType(the_error_types.getErrorMessageType(the_error_types
                                        .getBadReferenceMessage()), the_error_types
                                        .getErrorMessage(the_error_types.getBadReferenceMessage())
                                        + " Fault Message: " + message_fault1.getName());
                            endresults = false;
                        }
                    }
                }
            }
        else
            this.insertWarning("....NO PORTTYPEs DEFINED...NO SEMANTIC SEARCH REALIZED");
        // As in the partner link check, a null port type list records a warning and returns true.
        return endresults;
    }

    /**
     * Uses &= instead of && so that the port type check still runs, and records its errors, after
     * the partner link check has failed; the order of the two calls fixes the order of rows in
     * semantic_result.
     */
    public boolean isSemanticOkay()
    {
        boolean isOkay = true;
        isOkay &= partnerLinkTypesSemanticOkay();
        isOkay &= portTypesSemanticOkay();

        return isOkay;
    }

    /**
	 * method for defining a tree for every wsdl files. At present nothing is
	 * built and it always reports success.
	 **/
    public boolean defineWsdlTree()
    {
        return true;
    }

    /**
	 * methods to find a partnerLinkType by its name. If the name carries a
	 * namespace prefix, among several objects with the same name we select
	 * the one with the same namespace that appears with the search
	 */
    public CPartnerLinkType findPartnerLinkTypeByName(String name)
    {
        // Splits the name at its first colon. For "tns:Shipping" the namespace is "tns" and the
        // name is "Shipping"; for "Shipping" there is no prefix, and the first entry whose name
        // equals "Shipping" is returned whatever its reference string.
        String the_service = "";
        String the_namespace = "";

        int i, pos = 0;
        // Loop with an empty body that only moves pos forward; pos ends at the first colon or at
        // name.length() when there is none.
        for (pos = 0; pos < name.length() && name.charAt(pos) != ':'; pos++)
            ;
        if (pos < name.length())
        {
            the_service = name.substring(pos + 1, name.length());
            the_namespace = name.substring(0, pos);
        }
        else
            the_service = name;
        if (the_partnerLinkTypes != null)
        {
            for (i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
                if (the_partnerLinkTypes[i].getName().compareTo(the_service) == 0)
                {
                    // With a prefix, only an entry whose reference string equals that prefix is
                    // returned; same-named entries under other prefixes are passed over and the
                    // scan goes on.
                    if (the_namespace.length() <= 0)
                        return the_partnerLinkTypes[i];
                    if (the_partnerLinkTypes[i].getReferenceString().compareTo(the_namespace) == 0)
                    {
                        return the_partnerLinkTypes[i];
                    }
                }
        }
        return null;
    }

    /**
     * Returns the first partner link type for which findPortTypeByNameAndRef finds the port type
     * name with the given numeric reference, or null; getPortTypesWithNoPLinkType relies on the
     * null case.
     */
    public CPartnerLinkType findPartnerLinkTypeByPortTypeName(String porttype_name, int iRef)
    {
        if (the_partnerLinkTypes != null)
        {
            for (int i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
                if (the_partnerLinkTypes[i].findPortTypeByNameAndRef(porttype_name, iRef) != null)
                    return the_partnerLinkTypes[i];
        }
        return null;
    }

    /**
     * Compares names only and ignores namespace and reference, so with duplicate names the
     * earliest entry is returned.
     */
    public CPortType findPortTypeByName(String name)
    {
        if (the_portTypes != null)
            for (int i = 0; i < the_portTypes.length && the_portTypes[i] != null; i++)
                if (the_portTypes[i].getName().compareTo(name) == 0)
                    return the_portTypes[i];
        return null;
    }

    /**
	 * dedicated to search for all the porttypes that not belong to the list of
	 * porttypeLinkTypes. The returned array has the size of all porttypes;
	 * unused trailing positions stay null
	 */
    public CPortType[] getPortTypesWithNoPLinkType()
    {
        // null, not an empty array, comes back when there are no port types, so callers must test
        // for null before reading the length.
        if ((the_portTypes == null) || (the_portTypes.length == 0))
            return null;
        // Reflection builds a CPortType array of the full list length; this has the same effect as
        // new CPortType[length].
        CPortType[] unRefedPorts = (CPortType[]) Array.newInstance(CPortType.class, the_portTypes.length);
        int count = 0;
        // Unlike most scans here, this loop runs over the full length without stopping at a null
        // slot.
        for (int i = 0; i < the_portTypes.length; i++)
        {
            String PTName = the_portTypes[i].getName();
            int iRef = the_portTypes[i].getNameReference();
            // A port type counts as linked when some partner link type holds a port type with the
            // same name and numeric reference.
            CPartnerLinkType plt = findPartnerLinkTypeByPortTypeName(PTName, iRef);
            if (plt == null)
            {
                unRefedPorts[count] = the_portTypes[i];
                count++;
            }
        }
        // The result is packed from the front and padded with nulls. For example, with port types
        // P0, P1 and P2 where only P1 is linked, the result is P0, P2, null.
        return unRefedPorts;
    }

    /**
	 * to find a message element by name and namespace reference
	 */
    public CMessage findMessageByName(String name)
    {
        // Splits name and namespace at the first colon exactly as findPartnerLinkTypeByName does;
        // "ns1:OrderMsg" matches only a message named "OrderMsg" whose reference string is "ns1".
        String the_message = "";
        String the_namespace = "";

        int i, pos = 0;

        for (pos = 0; pos < name.length() && name.charAt(pos) != ':'; pos++)
            ;
        if (pos < name.length())
        {
            the_message = name.substring(pos + 1, name.length());
            the_namespace = name.substring(0, pos);
        }
        else
            the_message = name;
        if (the_messages != null)
        {
            for (i = 0; i < the_messages.length && the_messages[i] != null; i++)
                if (the_messages[i].getName().compareTo(the_message) == 0)
                {
                    if (the_namespace.length() <= 0)
                        return the_messages[i];
                    if (the_messages[i].getReferenceString().compareTo(the_namespace) == 0)
                    {
                        return the_messages[i];
                    }
                }
        }
        return null;
    }

    /**
	 * method to select all port tpes of a service. return
	 * null if the service is not found in data
	 */
    public String[] getPortTypesOfService(String service_name, String role_name)
    {
        // Returns the names of all sons of the named role, one per slot including any trailing
        // slots, or null when the partner link type is not found.
        CPartnerLinkType the_service = this.findPartnerLinkTypeByName(service_name);
        String porttypes[] = null;
        if (the_service != null)
        {
            CRole the_role = (CRole) (the_service.findSonByName(role_name));
            CWSDLObject l_sons[] = the_role.getSons();
            // The result has one slot per son and is filled without a null test, so each son must
            // be present.
            porttypes = new String[l_sons.length];
            for (int j = 0; j < l_sons.length; j++)
                porttypes[j] = l_sons[j].getName();
            return porttypes;
        }
        return null;
    }

    /*
	 * method to return all the operations of a PortType
	 */
    public String[] getOperationsOfPortType(String service_name, String role_name, String porttype_name)
    {
        // Finds the service and role as getPortTypesOfService does, then the first port type under
        // that role whose name matches.
        String operations[];
        CPartnerLinkType the_service = findPartnerLinkTypeByName(service_name);
        if (the_service != null)
        {
            CRole the_role = (CRole) (the_service.findSonByName(role_name));
            CWSDLObject l_sons[] = the_role.getSons();
            int j;
            // Loop with an empty body that stops at the first son whose name equals porttype_name;
            // j equals the length when there is no match, and the method then returns null.
            for (j = 0; j < l_sons.length && (l_sons[j].getName().compareTo(porttype_name) != 0); j++)
                ;
            if (j < l_sons.length)
            {
                CWSDLObject l_operations[] = l_sons[j].getSons();
                // The array has the full sons length, but filling stops at the first null
                // operation, so any later slots stay null.
                operations = new String[l_operations.length];
                for (int k = 0; k < l_operations.length && l_operations[k] != null; k++)
                    operations[k] = l_operations[k].getName();
                return operations;
            }
        }
        return null;
    }

    /*
	 * method to mark all elements of target BPEL4WSD and their sons with the
	 * namespace prefix (extracted from namespace reference (INPUT Parameters).
	 * With this method, all elements of targetBPEL4WSD are marked with wsdl
	 * uri.
	 */
    public void assignDefinedReference(int uriPos, String nsPrefix)
    {
        // Walks the whole partner link tree and, at every level, sets nsPrefix on each element
        // whose numeric name reference equals uriPos. The three arrays are used without a null
        // test, so none of them may be null when this is called.
        for (int i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
        {
            // Only the top-level objects (partner link types here, and port types and messages
            // below) are also flagged with setDefinedBPEL4WS(true); nested roles, operations,
            // faults and messages get only the prefix.
            if (the_partnerLinkTypes[i].getNameReference() == uriPos)
            {
                the_partnerLinkTypes[i].setDefinedBPEL4WS(true);
                the_partnerLinkTypes[i].setNSPrefix(nsPrefix);
            }
            CWSDLObject list[] = the_partnerLinkTypes[i].getSons();
            for (int j = 0; j < list.length && list[j] != null; j++)
            {
                CRole the_role = (CRole) list[j];
                if (the_role.getNameReference() == uriPos)
                {
                    the_role.setNSPrefix(nsPrefix);
                }
                CWSDLObject pt_list[] = the_role.getSons();
                for (int k = 0; k < pt_list.length && pt_list[k] != null; k++)
                {
                    CPortType the_porttype = (CPortType) pt_list[k];
                    if (the_porttype.getNameReference() == uriPos)
                    {
                        the_porttype.setNSPrefix(nsPrefix);
                    }
                    CWSDLObject op_list[] = the_porttype.getSons();
                    for (int l = 0; l < op_list.length && op_list[l] != null; l++)
                    {
                        COperation the_operation = (COperation) op_list[l];
                        if (the_operation.getNameReference() == uriPos)
                        {
                            the_operation.setNSPrefix(nsPrefix);
                        }
                        // Input, output and fault messages are reached through the operation and
                        // checked for null, because each of them is optional.
                        CMessage mess1 = the_operation.getInputMessage();
                        if ((mess1 != null) && (mess1.getNameReference() == uriPos))
                        {
                            mess1.setNSPrefix(nsPrefix);
                        }
                        mess1 = the_operation.getOutputMessage();
                        if ((mess1 != null) && (mess1.getNameReference() == uriPos))
                        {
                            mess1.setNSPrefix(nsPrefix);
                        }
                        CWSDLObject l_faults[] = the_operation.getSons();
                        if (l_faults != null)
                            for (int m = 0; m < l_faults.length && l_faults[m] != null; m++)
                            {
                                CFaultWsdl the_fault = (CFaultWsdl) l_faults[m];
                                if (the_fault.getNameReference() == uriPos)
                                    the_fault.setNSPrefix(nsPrefix);
                                mess1 = the_fault.getMessage();
                                if ((mess1 != null) && (mess1.getNameReference() == uriPos))
                                {
                                    mess1.setNSPrefix(nsPrefix);
                                }
                            }
                    }
                }
            }
        }

        // Second and third passes flag the top-level port type and message lists, which
        // getDefinedWsdlElements and the printDefined methods then filter on.
        for (int i = 0; i < the_portTypes.length && the_portTypes[i] != null; i++)
        {
            if (the_portTypes[i].getNameReference() == uriPos)
            {
                the_portTypes[i].setDefinedBPEL4WS(true);
                the_portTypes[i].setNSPrefix(nsPrefix);
            }
        }
        for (int i = 0; i < the_messages.length && the_messages[i] != null; i++)
        {
            if (the_messages[i].getNameReference() == uriPos)
            {
                the_messages[i].setDefinedBPEL4WS(true);
                the_messages[i].setNSPrefix(nsPrefix);
            }
        }
    }

    /**
	 * method that returns the list of wsdl elements that has been defined into
	 * the wsdl references from BPEL4WS.
	 */
    public CWSDLObject[] getDefinedWsdlElements(CWSDLObject the_list[], int type)
    {
        // Two passes over the list up to the first null: the first counts elements flagged
        // isDefinedInBPEL4WSD, the second copies them in order into an array of exactly that size.
        int n_elements = 0;
        CWSDLObject[] the_new_list = null;
        int i, j;
        for (i = 0; i < the_list.length && the_list[i] != null; i++)
            if (the_list[i].isDefinedInBPEL4WSD())
                n_elements++;

        // The type code picks the runtime array class (2 for partner link types, 3 for port types,
        // 6 for messages). That class matters because copyDefinedWsdlElements casts the result to
        // CPartnerLinkType[], CPortType[] or CMessage[], and such a cast fails on an array created
        // as CWSDLObject[].
        switch (type)
        {
            case 2:
                the_new_list = new CPartnerLinkType[n_elements];
                break;
            case 3:
                the_new_list = new CPortType[n_elements];
                break;
            case 6:
                the_new_list = new CMessage[n_elements];
                break;
            default:
                // An unknown code shows a dialog and returns null. The codes here differ from the
                // ones removeSonFromList uses, where partner link types are 1.
                MyMessage.showInformationMessage("??",
                        "UNEXPECTED ERROR in getDefinedMessage. No recognized type.");
                return null;
        }

        // The copy pass uses the same filter as the count, so j ends equal to n_elements and the
        // array has no null slots.
        j = 0;
        for (i = 0; i < the_list.length && the_list[i] != null; i++)
            if (the_list[i].isDefinedInBPEL4WSD())
                the_new_list[j++] = the_list[i];
        return the_new_list;
    }

    /**
	 * method that gets all wsdl elements of another structure that appear
	 * into wsdl references from BPEL4WS and appends them to the lists of this
	 * structure.
	 */
    public void copyDefinedWsdlElements(CWSDLData old_wsdl_data_elements)
    {
        // Appends to each of the three lists the elements of the other structure that are flagged
        // as defined in BPEL4WS. The objects are appended as they are, not copied, so both
        // structures then share them.
        CPartnerLinkType old_services[] = (CPartnerLinkType[]) old_wsdl_data_elements
                .getDefinedWsdlElements(old_wsdl_data_elements.getPartnerLinkTypes(), 2);
        // The variable is typed CWSDLObject[] so that it can be reused for all three lists, but
        // each array is created with its exact element type so that the later cast back to that
        // type succeeds.
        CWSDLObject the_new_list[] = new CPartnerLinkType[the_partnerLinkTypes.length + old_services.length];
        for (int i = 0; i < the_partnerLinkTypes.length; i++)
            the_new_list[i] = the_partnerLinkTypes[i];
        // i starts at the old length, so the defined elements go after the existing ones; for
        // example, three existing entries and two defined ones fill indexes 3 and 4 of a five-slot
        // array.
        int i = the_partnerLinkTypes.length;
        for (int j = 0; j < old_services.length; j++)
        {
            the_new_list[i] = old_services[j];
            i++;
        }
        the_partnerLinkTypes = (CPartnerLinkType[]) the_new_list;

        // The port type and message blocks repeat the same steps with type codes 3 and 6.
        CPortType old_porttypes[] = (CPortType[]) old_wsdl_data_elements.getDefinedWsdlElements(old_wsdl_data_elements
                .getPortTypes(), 3);
        the_new_list = new CPortType[the_portTypes.length + old_porttypes.length];
        for (int i1 = 0; i1 < the_portTypes.length; i1++)
            the_new_list[i1] = the_portTypes[i1];
        i = the_portTypes.length;
        for (int j = 0; j < old_porttypes.length; j++)
        {
            the_new_list[i] = old_porttypes[j];
            i++;
        }
        the_portTypes = (CPortType[]) the_new_list;

        CMessage old_messages[] = (CMessage[]) old_wsdl_data_elements.getDefinedWsdlElements(old_wsdl_data_elements
                .getMessages(), 6);
        the_new_list = new CMessage[the_messages.length + old_messages.length];
        for (int i2 = 0; i2 < the_messages.length; i2++)
            the_new_list[i2] = the_messages[i2];
        i = the_messages.length;
        for (int j = 0; j < old_messages.length; j++)
        {
            the_new_list[i] = old_messages[j];
            i++;
        }
        the_messages = (CMessage[]) the_new_list;
    }

    /**
	 * method that copy all wsdl elements from an old wsdl structure into the
	 * actual. Methods to keep the data structure of Cwsdl is mantained. Is
	 * copied and added to the end of structure an entire data of wsdl elements
	 * coming from one file structure.
	 */
    public void copyWsdlElements(CWSDLData old_wsdl_data_elements)
    {
        // Unlike copyDefinedWsdlElements, this appends every element of the other structure
        // without filtering, including any null slots, which then sit in the middle of this list.
        CPartnerLinkType[] old_services = old_wsdl_data_elements.getPartnerLinkTypes();
        CWSDLObject[] the_new_list = new CPartnerLinkType[the_partnerLinkTypes.length + old_services.length];
        for (int i = 0; i < the_partnerLinkTypes.length; i++)
            the_new_list[i] = the_partnerLinkTypes[i];
        int i = the_partnerLinkTypes.length;
        for (int j = 0; j < old_services.length; j++)
        {
            the_new_list[i] = old_services[j];
            i++;
        }
        the_partnerLinkTypes = (CPartnerLinkType[]) the_new_list;

        // The casts on the getter results are redundant, since the getters are already typed; the
        // merge steps match the partner link block.
        CPortType[] old_porttypes = (CPortType[]) old_wsdl_data_elements.getPortTypes();
        the_new_list = new CPortType[the_portTypes.length + old_porttypes.length];
        for (int i1 = 0; i1 < the_portTypes.length; i1++)
            the_new_list[i1] = the_portTypes[i1];
        i = the_portTypes.length;
        for (int j = 0; j < old_porttypes.length; j++)
        {
            the_new_list[i] = old_porttypes[j];
            i++;
        }
        the_portTypes = (CPortType[]) the_new_list;

        CMessage[] old_messages = (CMessage[]) old_wsdl_data_elements.getMessages();
        the_new_list = new CMessage[the_messages.length + old_messages.length];
        for (int i2 = 0; i2 < the_messages.length; i2++)
            the_new_list[i2] = the_messages[i2];
        i = the_messages.length;
        for (int j = 0; j < old_messages.length; j++)
        {
            the_new_list[i] = old_messages[j];
            i++;
        }
        the_messages = (CMessage[]) the_new_list;
    }

    /**
	 * method to find a portType by name and NSreference (string with the
	 * namespace)
	 */
    public CPortType findPortTypeByNameAndReference(String namepartner, String namereference)
    {
        if (the_portTypes != null)
            for (int i = 0; i < the_portTypes.length && the_portTypes[i] != null; i++)
                if (the_portTypes[i].getName().compareTo(namepartner) == 0)
                    if (the_portTypes[i].getReferenceString().compareTo(namereference) == 0)
                        return the_portTypes[i];
        return null;
    }

    /**
     * The same tree walk as printPartnerLinkTypesTree, restricted to partner link types flagged
     * isDefinedInBPEL4WSD and with each element's numeric reference added in parentheses.
     */
    public void printDefinedServices(MyTextArea text)
    {
        if (the_partnerLinkTypes != null)
        {
            for (int i = 0; i < the_partnerLinkTypes.length && the_partnerLinkTypes[i] != null; i++)
            {
                // Only the top-level flag is tested; every role, port type and operation under a
                // flagged partner link type is printed whether or not it carries the flag itself.
                if (the_partnerLinkTypes[i].isDefinedInBPEL4WSD())
                {
                    text.append("PartnerLinkType:(Ref:" + the_partnerLinkTypes[i].getReference() + ")"
                            + the_partnerLinkTypes[i].getReferenceString() + ":" + the_partnerLinkTypes[i].getName()
                            + " Ref:" + "(" + the_partnerLinkTypes[i].getNameReference() + ")" + "\n");
                    CWSDLObject list[] = the_partnerLinkTypes[i].getSons();
                    for (int j = 0; j < list.length && list[j] != null; j++)
                    {
                        CRole the_role = (CRole) list[j];
                        text.append("    Role:" + the_role.getName() + " (Ref:" + the_role.getNameReference() + ")"
                                + "\n");
                        CWSDLObject pt_list[] = the_role.getSons();
                        for (int k = 0; k < pt_list.length && pt_list[k] != null; k++)
                        {
                            CPortType the_porttype = (CPortType) pt_list[k];
                            text.append("        PortType (Ref:" + the_porttype.getReference() + ")" + ":"
                                    + "Name: " + the_porttype.getReferenceString() + ":" + the_porttype.getName()
                                    + " (Ref:" + the_porttype.getNameReference() + ")" + "\n");
                            CWSDLObject op_list[] = the_porttype.getSons();
                            for (int l = 0; l < op_list.length && op_list[l] != null; l++)
                            {
                                COperation the_operation = (COperation) op_list[l];
                                text.append("            Operation:" + the_operation.getName() + " (Ref:"
                                        + the_operation.getNameReference() + ")" + "\n");
                                if (the_operation.getInputMessage() != null)
                                    text.append("               input:"
                                            + the_operation.getInputMessage().getReferenceString() + ":"
                                            + the_operation.getInputMessage().getName() + " (Ref:"
                                            + the_operation.getInputMessage().getNameReference() + ")" + "\n");
                                if (the_operation.getOutputMessage() != null)
                                    text.append("               output:"
                                            + the_operation.getOutputMessage().getReferenceString() + ":"
                                            + the_operation.getOutputMessage().getName() + " (Ref:"
                                            + the_operation.getOutputMessage().getNameReference() + ")" + "\n");
                                CWSDLObject l_faults[] = the_operation.getSons();
                                if (l_faults != null)
                                    for (int m = 0; m < l_faults.length && l_faults[m] != null; m++)
                                    {
                                        CFaultWsdl the_fault = (CFaultWsdl) l_faults[m];
                                        text.append("               fault:" + the_fault.getName() + " Ref:"
                                                + the_fault.getNameReference() + " message:"
                                                + (the_fault.getMessage() != null ? the_fault.getMessage().getReferenceString() + ":"
                                                + the_fault.getMessage().getName() + " (Ref:"
                                                + the_fault.getMessage().getNameReference() + ")" : "") + "\n");
                                    }
                            }
                        }
                    }
                }
            }
        }
        else
            text.append("\n....NO SERVICES LINKS DEFINED...\n");
    }

    /**
     * Prints flagged top-level port types with the messages and faults of each operation; unlike
     * printPortTypes, it prints no line for the operation name itself.
     */
    public void printDefinedPortTypes(MyTextArea text)
    {
        if (the_portTypes != null)
        {
            for (int i = 0; i < the_portTypes.length && the_portTypes[i] != null; i++)
            {
                if (the_portTypes[i].isDefinedInBPEL4WSD())
                {
                    text.append("PortType (Ref:" + the_portTypes[i].getReference() + ")" + ":"
                            + the_portTypes[i].getName() + " Ref:" + the_portTypes[i].getReferenceString() + "\n");
                    CWSDLObject list[] = the_portTypes[i].getSons();
                    for (int j = 0; j < list.length && list[j] != null; j++)
                    {
                        COperation the_operation = (COperation) list[j];
                        if (the_operation.getInputMessage() != null)
                            text.append("               input:"
                                    + the_operation.getInputMessage().getReferenceString() + ":"
                                    + the_operation.getInputMessage().getName() + " (Ref:"
                                    + the_operation.getInputMessage().getNameReference() + ")" + "\n");
                        if (the_operation.getOutputMessage() != null)
                            text.append("               output:"
                                    + the_operation.getOutputMessage().getReferenceString() + ":"
                                    + the_operation.getOutputMessage().getName() + " (Ref:"
                                    + the_operation.getOutputMessage().getNameReference() + ")" + "\n");
                        CWSDLObject l_faults[] = the_operation.getSons();
                        if (l_faults != null)
                            for (int k = 0; k < l_faults.length && l_faults[k] != null; k++)
                            {
                                CFaultWsdl the_fault = (CFaultWsdl) l_faults[k];
                                text.append("               fault:" + the_fault.getName() + " Ref:"
                                        + the_fault.getNameReference() + " message:"
                                        + (the_fault.getMessage() != null ? the_fault.getMessage().getReferenceString() + ":"
                                        + the_fault.getMessage().getName() + " (Ref:"
                                        + the_fault.getMessage().getNameReference() + ")" : "") + "\n");
                            }
                    }
                }
            }
        }
        else
            text.append("\n NO PORTTYPES DEFINED.....\n");
    }

    /**
     * Prints flagged top-level messages and their parts in the same layout as printMessages.
     */
    public void printDefinedMessages(MyTextArea text)
    {
        if (the_messages != null)
        {
            for (int i = 0; i < the_messages.length && the_messages[i] != null; i++)
            {
                if (the_messages[i].isDefinedInBPEL4WSD())
                {
                    text.append("message (Ref:" + the_messages[i].getNameReference() + ")" + ":"
                            + the_messages[i].getName() + " Ref:" + the_messages[i].getReferenceString()
                            + "\n");
                    CWSDLObject list[] = the_messages[i].getSons();
                    for (int j = 0; j < list.length && list[j] != null; j++)
                    {
                        CPart the_part = (CPart) list[j];
                        text.append("    part name:" + the_part.getName() + " Ref:" + the_part.getNameReference()
                                + " type:" + the_part.getType() + " Ref:" + the_part.getTypeReference() + "\n");
                    }
                }
            }
        }
        else
            text.append("\n....NO MESSAGES DEFINED...\n");
    }

    /**
	 * method that replaces the lists of this structure with copies of the
	 * lists of another wsdl structure
	 */
    public void replaceWsdlFiles(CWSDLData old_wsdl_data_elements)
    {
        // Builds new arrays for all three lists, so later inserts or removals on either structure
        // do not change the other's arrays; the element objects themselves are shared, not
        // duplicated.
        CPartnerLinkType[] old_services = old_wsdl_data_elements.getPartnerLinkTypes();
        CWSDLObject[] the_new_list = new CPartnerLinkType[old_services.length];
        for (int i = 0; i < old_services.length; i++)
            the_new_list[i] = old_services[i];
        the_partnerLinkTypes = (CPartnerLinkType[]) the_new_list;

        CPortType[] old_porttypes = (CPortType[]) old_wsdl_data_elements.getPortTypes();
        the_new_list = new CPortType[old_porttypes.length];
        for (int i = 0; i < old_porttypes.length; i++)
            the_new_list[i] = old_porttypes[i];
        the_portTypes = (CPortType[]) the_new_list;

        CMessage[] old_messages = (CMessage[]) old_wsdl_data_elements.getMessages();
        the_new_list = new CMessage[old_messages.length];
        for (int i = 0; i < old_messages.length; i++)
            the_new_list[i] = old_messages[i];
        the_messages = (CMessage[]) the_new_list;
    }

    /**
	 * method to return all services declared by the user into the list.
	 */
    public CPartnerLinkType[] getMyOwnServices()
    {
        // Collects elements flagged isNewWsdlElement into a scratch array of full length, then
        // trims it. For example, flags false, true, true give pos equal to 2 and a two-slot
        // result. The loop has no null test, so every slot must hold an element.
        CPartnerLinkType ret_services[] = new CPartnerLinkType[the_partnerLinkTypes.length];
        int pos = 0;
        for (int i = 0; i < the_partnerLinkTypes.length; i++)
            if (the_partnerLinkTypes[i].isNewWsdlElement())
            {
                ret_services[pos] = the_partnerLinkTypes[i];
                pos++;
            }
        // The trimmed copy means callers can use length as the count of new elements, which
        // hasNewWsdlElements relies on.
        CPartnerLinkType the_return[] = new CPartnerLinkType[pos];
        for (int i = 0; i < pos; i++)
            the_return[i] = ret_services[i];
        return the_return;
    }

    /**
	 * method to return all porttypes declared by the user into lists of
	 * services (parnetLinkTypes).
	 */
    public CPortType[] getMyOwnPorttypes()
    {
        // Same filter-and-trim as getMyOwnServices, applied to the top-level port type list.
        CPortType ret_porttypes[] = new CPortType[the_portTypes.length];
        int pos = 0;
        for (int i = 0; i < the_portTypes.length; i++)
            if (the_portTypes[i].isNewWsdlElement())
            {
                ret_porttypes[pos] = the_portTypes[i];
                pos++;
            }
        CPortType the_return[] = new CPortType[pos];
        for (int i = 0; i < pos; i++)
            the_return[i] = ret_porttypes[i];
        return the_return;
    }

    /**
	 * method to return all the messages declared by the user into the list.
	 */
    public CMessage[] getMyOwnMessages()
    {
        // Same filter-and-trim, applied to the message list.
        CMessage ret_messages[] = new CMessage[the_messages.length];
        int pos = 0;
        for (int i = 0; i < the_messages.length; i++)
            if (the_messages[i].isNewWsdlElement())
            {
                ret_messages[pos] = the_messages[i];
                pos++;
            }
        CMessage the_return[] = new CMessage[pos];
        for (int i = 0; i < pos; i++)
            the_return[i] = ret_messages[i];
        return the_return;
    }

    /************************************************************************************
	 * methods specifically dedicated to manage insetions into wsdl list: when
	 * a new wsdl elements is created, we need to insert it an the corresponding
	 * list.
	 ************************************************************************************/

    /**
	 * returns the sons of the object in the list that is the same as obj1, or
	 * the sons of obj1 itself when none is found
	 */
    public CWSDLObject[] getSonsFromFatherList(CWSDLObject l_objects[], CWSDLObject obj1)
    {
        for (int i = 0; i < l_objects.length && l_objects[i] != null; i++)
            if (l_objects[i].isTheSame(obj1))
                return (CWSDLObject[]) l_objects[i].getSons();
        return obj1.getSons();
    }

    /**
	 * method to insert one new son (comming from the original father list) in
	 * the correct object and in the correct list
	 */
    public int insertSonInCorrectFather(CWSDLObject l_fathers[], CWSDLObject the_father, CWSDLObject the_son)
    {
        for (int i = 0; i < l_fathers.length && l_fathers[i] != null; i++)
            if (l_fathers[i].isTheSame(the_father))
            {
                l_fathers[i].insertSon(the_son);
                // A new port type or message is also appended to the top-level list, so the
                // semantic lookups and findPortTypeByName can find it; roles, operations and
                // faults are only attached to their father.
                if (the_son.isPorttype())
                    insertPortType((CPortType) the_son);
                if (the_son.isMessage())
                    insertMessage((CMessage) the_son);
                return 1;
            }
        return -1;
    }

    public boolean hasNewWsdlElements()
    {
        // aux stays true only when all three filtered lists are empty, so the negation is true as
        // soon as any list holds one new element; for example, zero services, one port type and
        // zero messages give true.
        boolean aux = true;

        // All three getters run on every call, since &= does not short-circuit, and each builds
        // two arrays.
        aux &= (getMyOwnServices().length == 0);
        aux &= (getMyOwnPorttypes().length == 0);
        aux &= (getMyOwnMessages().length == 0);

        return !aux;
    }

    /**
     * Sets the namespace prefix on every element flagged isNewWsdlElement and on its descendants,
     * then always returns 1.
     */
    public int insertNamespaceNewWsdlElements(String ns)
    {
        COperation[] l_operations;

        for (int i = 0; i < the_partnerLinkTypes.length; i++)
            if (the_partnerLinkTypes[i].isNewWsdlElement())
            {
                the_partnerLinkTypes[i].setNSPrefix(ns);
                CWSDLObject[] l_sons = the_partnerLinkTypes[i].getSons();
                // For a new partner link type only its direct sons (the roles) get the prefix;
                // port types under those roles are not reached here unless they are also new
                // top-level port types.
                for (int j = 0; j < l_sons.length; j++)
                    if (l_sons[j] != null)
                        l_sons[j].setNSPrefix(ns);
            }
        for (int i = 0; i < the_portTypes.length; i++)
            if (the_portTypes[i].isNewWsdlElement())
            {
                the_portTypes[i].setNSPrefix(ns);
                // The cast needs the runtime array from getSons to be a COperation array; an array
                // created as CWSDLObject[] would throw ClassCastException here, and the same holds
                // for the CFaultWsdl cast below.
                l_operations = (COperation[]) the_portTypes[i].getSons();
                for (int j = 0; j < l_operations.length; j++)
                    if (l_operations[j] != null)
                    {
                        l_operations[j].setNSPrefix(ns);
                        if (l_operations[j].getInputMessage() != null)
                            l_operations[j].getInputMessage().setNSPrefix(ns);
                        if (l_operations[j].getOutputMessage() != null)
                            l_operations[j].getOutputMessage().setNSPrefix(ns);
                        // Each fault's message gets the prefix, but the fault itself does not.
                        CFaultWsdl[] the_sons = (CFaultWsdl[]) l_operations[j].getSons();
                        for (int k = 0; k < the_sons.length; k++)
                            if ((the_sons[k] != null) && (the_sons[k].getMessage() != null))
                                the_sons[k].getMessage().setNSPrefix(ns);
                    }
            }
        // New messages get only the top-level prefix; their parts are not changed.
        for (int i = 0; i < the_messages.length; i++)
            if (the_messages[i].isNewWsdlElement())
                the_messages[i].setNSPrefix(ns);
        // Returns 1 on every path, so callers cannot use the result to detect that nothing was
        // changed.
        return 1;
    }

    /**
	 * methods to remove a element from the list
	 */
    public void removePartnerLinkTypeFromList(CPartnerLinkType the_o1)
    {
        // Removes only the first entry that isTheSame reports equal: that slot is set to null in
        // the current array, which a caller holding the old array will also see, and the list is
        // then rebuilt one slot shorter. Entries before the match are called without a null test,
        // so they must be non-null.
        int nobjects = the_partnerLinkTypes.length;
        for (int i = 0; i < the_partnerLinkTypes.length; i++)
            if (the_partnerLinkTypes[i].isTheSame(the_o1))
            {
                the_partnerLinkTypes[i] = null;
                nobjects--;
                // Setting i to the length ends the loop after the first match, so any duplicates
                // after it stay in the list.
                i = the_partnerLinkTypes.length;
            }
        // With no match nobjects is unchanged and the original array is kept, not copied.
        if (nobjects < the_partnerLinkTypes.length)
        {
            CPartnerLinkType aux_list[] = new CPartnerLinkType[nobjects];
            int pos = 0;
            for (int i = 0; i < the_partnerLinkTypes.length; i++)
            {
                if (the_partnerLinkTypes[i] != null)
                {
                    aux_list[pos] = the_partnerLinkTypes[i];
                    pos++;
                }
            }
            the_partnerLinkTypes = aux_list;
        }
    }

    /**
     * Same first-match removal and compaction as removePartnerLinkTypeFromList, here for port
     * types.
     */
    public void removePortTypeFromList(CPortType the_o1)
    {
        int nobjects = the_portTypes.length;
        for (int i = 0; i < the_portTypes.length; i++)
            if (the_portTypes[i].isTheSame(the_o1))
            {
                the_portTypes[i] = null;
                nobjects--;
                i = the_portTypes.length;
            }
        if (nobjects < the_portTypes.length)
        {
            CPortType aux_list[] = new CPortType[nobjects];
            int pos = 0;
            for (int i = 0; i < the_portTypes.length; i++)
            {
                if (the_portTypes[i] != null)
                {
                    aux_list[pos] = the_portTypes[i];
                    pos++;
                }
            }
            the_portTypes = aux_list;
        }
    }

    /**
     * Same first-match removal and compaction, here for messages.
     */
    public void removeMessageFromList(CMessage the_o1)
    {
        int nobjects = the_messages.length;
        for (int i = 0; i < the_messages.length; i++)
            if (the_messages[i].isTheSame(the_o1))
            {
                the_messages[i] = null;
                nobjects--;
                i = the_messages.length;
            }
        if (nobjects < the_messages.length)
        {
            CMessage aux_list[] = new CMessage[nobjects];
            int pos = 0;
            for (int i = 0; i < the_messages.length; i++)
            {
                if (the_messages[i] != null)
                {
                    aux_list[pos] = the_messages[i];
                    pos++;
                }
            }
            the_messages = aux_list;
        }
    }

    /**
     * Removes the first matching son from any sons list and returns the compacted array; the
     * caller must store the result, because the_list itself only has the matched slot set to null.
     */
    public CWSDLObject[] removeSonFromList(CWSDLObject[] the_list, CWSDLObject the_son, int type_list)
    {
        int nobjects = the_list.length;
        for (int i = 0; i < the_list.length; i++)
            if (the_list[i].isTheSame(the_son))
            {
                the_list[i] = null;
                nobjects--;
                i = the_list.length;
            }
        if (nobjects < the_list.length)
        {
            CWSDLObject objects[] = null;
            // The code picks the runtime element type of the new array: 1 partner link types, 2
            // roles, 3 port types, 4 operations, 5 faults. These codes differ from
            // getDefinedWsdlElements, where 2 means partner link types.
            switch (type_list)
            {
                case 1:
                    objects = new CPartnerLinkType[nobjects];
                    break;
                case 2:
                    objects = new CRole[nobjects];
                    break;
                case 3:
                    objects = new CPortType[nobjects];
                    break;
                case 4:
                    objects = new COperation[nobjects];
                    break;
                case 5:
                    objects = new CFaultWsdl[nobjects];
                    break;
                default:
                    // An unknown code returns the input array, in which the matched slot has
                    // already been set to null.
                    return the_list;
            }
            int pos = 0;
            for (int i = 0; i < the_list.length; i++)
            {
                if (the_list[i] != null)
                {
                    objects[pos] = the_list[i];
                    pos++;
                }
            }
            return objects;
        }
        else
            return the_list;
    }

    /**
     * Skips null slots, unlike the remove methods, and returns the element held in the list rather
     * than the argument, so the caller gets the list's own instance.
     */
    public CWSDLObject findObjectInList(CWSDLObject[] the_list, CWSDLObject the_object)
    {
        for (int i = 0; i < the_list.length; i++)
            if ((the_list[i] != null) && (the_list[i].isTheSame(the_object)))
                return the_list[i];
        return null;
    }

    /**
     * Hands NsReference to setDefinedWsdlNsReference on each top-level element, skipping null
     * slots but not stopping at them, and always returns 1.
     */
    public int setDefinedWdlElements(int NsReference)
    {
        for (int i = 0; i < the_partnerLinkTypes.length; i++)
            if (the_partnerLinkTypes[i] != null)
                the_partnerLinkTypes[i].setDefinedWsdlNsReference(NsReference);
        for (int i = 0; i < the_portTypes.length; i++)
            if (the_portTypes[i] != null)
                the_portTypes[i].setDefinedWsdlNsReference(NsReference);
        for (int i = 0; i < the_messages.length; i++)
            if (the_messages[i] != null)
                the_messages[i].setDefinedWsdlNsReference(NsReference);
        return 1;
    }
}
