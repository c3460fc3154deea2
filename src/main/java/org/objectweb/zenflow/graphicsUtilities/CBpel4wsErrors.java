/*
 * Defines negative integer codes for semantic and syntax errors found in a BPEL process and maps
 * each code to a message for the user. getErrorMessage switches over the codes; UNKNOWN_ERROR,
 * NO_CORRELATION_SET_DEFINED and any value that is not one of the constants fall through to the
 * default text, so a new code needs its own case to get its own message.
 */
package org.objectweb.zenflow.graphicsUtilities;

/**
 *
 * Definition of each constants error of bpel4ws 
 * 
 */
public class CBpel4wsErrors {
	//Semantic errors definition
    public static final int UNKNOWN_ERROR						= -1;
    /**
     * Codes -2 to -10 cover semantic checks against partner links, operations, variables, faults
     * and correlation sets.
     */
    public static final int PORT_TYPE_NOT_EXIST					= -2;
    public static final int OPERATION_NOT_EXIST					= -3;
    public static final int NO_VARIABLE_FOR_MESSAGE				= -4;
    public static final int VARIABLE_NAME_NOT_DECLARATED		= -5;
    public static final int INCORRECT_VARIABLE_TYPE				= -6;
    public static final int INPUT_MESSAGE_NOT_DEFINED			= -7;
    public static final int NO_FAULT_NAME_IN_OPERATION			= -8;
    public static final int FAULT_TYPE_MISMATCH					= -9;
    /**
     * No case in getErrorMessage handles this code, so it reports the default unknown-error text.
     */
    public static final int NO_CORRELATION_SET_DEFINED			= -10;
    
    
    
    /**
     * BPEL4WS Syntax errors...
     */
    public static final int UNEXPECTED_ELEMENT					= -11;
    public static final int UNEXPECTED_ATTRIBUTE				= -12;
    public static final int NO_SERVICE_LINK_TYPE_PARTNER		= -13;
    public static final int NO_OPERATION_OUTPUT					= -14;
    public static final int SPECIFY_VALID_INPUTVARIABLE			= -15;
    public static final int SPECIFY_VALID_VAR					= -16;
    public static final int SPECIFY_VALID_OPERATION				= -17;
    public static final int SPECIFY_VALID_PARTNERLINK			= -18;
    public static final int SPECIFY_VALID_PORTTYPE				= -19;
    public static final int SPECIFY_VALID_NAME					= -20;
    public static final int SPECIFY_VALID_CONDITION				= -21;   
    public static final int SPECIFY_VALID_FAULTNAME				= -22;
    public static final int SPECIFY_VALID_FORUNTIL				= -23;
    public static final int SPECIFY_VALID_VARIABLE				= -24;
    public static final int SPECIFY_VALID_LINKNAME				= -25;
    public static final int CONTAIN_ACTIVITY					= -26;
    public static final int PROCESS_BEGIN_SEQUENCE				= -27;
    public static final int HAVE_COPY_CLAUSE					= -28;
    public static final int HAVE_CASE_CLAUSE					= -29;
    public static final int CONTAIN_ONMESSAGE					= -30;
	/**
	 * Declared after -30 and listed first among the syntax cases in the switch, but case order has
	 * no effect on which message is returned.
	 */
	public static final int PROCESS_CONTAIN_ACTIVITY			= -31;
	/**
	 * At -32, this is the lowest code defined here.
	 */
	public static final int SNIPPET_IS_EMPTY					= -32;
    //message text for each error code
    public static String getErrorMessage(int error_type){
        // Matches the code against the constants; e.g. getErrorMessage(-21) returns the
        // missing-condition text, while getErrorMessage(-1) returns the default.
        switch (error_type){
        	//internal
        	case PORT_TYPE_NOT_EXIST:
        		return "This porttype is not from this partnerlink.";
        	case OPERATION_NOT_EXIST:
        		return "This operation is not from this partner.";
        	case NO_VARIABLE_FOR_MESSAGE:
        		return "This type of message has no variable associated. Create a variable for this type of message.";
        	case VARIABLE_NAME_NOT_DECLARATED:
        		return "The name of this variable is not declarated.";
        	case INCORRECT_VARIABLE_TYPE :
        		return "Type mismatch for the variable in the object. Select other variable please.";
        	case INPUT_MESSAGE_NOT_DEFINED:
        		return "Variable not defined in this object. Define it please."; 
        	case NO_FAULT_NAME_IN_OPERATION:
        		return "The operation has no defined fault name. Change it in the object.";
        	case FAULT_TYPE_MISMATCH:
        		return "Both faultname of proccess and the operation selected MUST ahve the same types.";
        	
        	//bpel
        	case PROCESS_CONTAIN_ACTIVITY:
        		return "Process must contain at least a sequence activity.";
        	case UNEXPECTED_ELEMENT:
        		return "Unexpected element found.";
        	case UNEXPECTED_ATTRIBUTE:
        		return "Unexpected attribute found.";
        	case NO_SERVICE_LINK_TYPE_PARTNER:
        		return "No partner link type. Load the corresponding WSDL document.";
        	case NO_OPERATION_OUTPUT:
        		return "The operation has no output message. You can not define outputvariables.";
        	case SPECIFY_VALID_INPUTVARIABLE:
        		return "Activity does not specify a valid input variable.";
        	case SPECIFY_VALID_VAR:
        		return "Activity does not specify a valid variable.";
        	case SPECIFY_VALID_OPERATION:
        		return "Activity does not specify a valid operation.";
        	case SPECIFY_VALID_PARTNERLINK:
        		return "Activity does not specify a valid partnerLink.";
        	case SPECIFY_VALID_PORTTYPE:
        		return "Activity does not specify a valid port type.";
        	case SPECIFY_VALID_NAME:
        		return "Activity does not specify a name.";
        	case SPECIFY_VALID_CONDITION:
        		return "Activity does not specify a condition.";
        	case SPECIFY_VALID_FAULTNAME:
        		return "Activity does not specify a fault name.";
        	case SPECIFY_VALID_FORUNTIL:
        		return "Activity must specify for or until expression.";
        	case SPECIFY_VALID_VARIABLE:
        		return "Activity must specify a variable.";
        	case SPECIFY_VALID_LINKNAME:
        		return "Link does not specify a name.";
        	case CONTAIN_ACTIVITY:
        		return "Activity must contain an activity.";
        	case PROCESS_BEGIN_SEQUENCE:
        		return "Process main activity must be sequence activity.";
        	case HAVE_COPY_CLAUSE:
        		return "Activity must have at least one copy clause.";
        	case HAVE_CASE_CLAUSE:
        		return "Activity must have at least one case clause.";
        	case CONTAIN_ONMESSAGE:
        		return "Activity must contain at least one 'onMessage' clause.";
        	case SNIPPET_IS_EMPTY:
        		return "Snippet contains no java code.";
        		
        	// Reached for UNKNOWN_ERROR, NO_CORRELATION_SET_DEFINED and any other int, positive
        	// values included, so the method never returns null.
        	default :
        		return "Unknown error...";
        }
    }
	
}
