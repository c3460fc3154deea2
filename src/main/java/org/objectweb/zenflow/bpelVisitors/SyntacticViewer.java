/*
 * Checks a BPEL process drawn as a tree of graphic objects and records each problem as a row in an
 * error table instead of throwing. All checks live in suffix visit methods; every prefix method,
 * and several suffix methods, only return 1. visitSuffixMainObject copies the process root, its
 * WSDL data and its partner-link list into fields, and the Invoke, Receive, Reply and OnMessage
 * checks read those fields, so the main object must be visited before any of those activities.
 * Those four resolve partner link, port type, operation and message through the WSDL data, then
 * match the activity's variable against the variables visible at that point, returning -1 at the
 * first failure.
 */
package org.objectweb.zenflow.bpelVisitors;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CWrapperTag;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.graphicsUtilities.CBpel4wsErrors;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * Each row added to the_errors has three cells: an Integer level, the message text from
 * CBpel4wsErrors, and the object being reported. Level 3 is used only for a container with no
 * child activity, a missing case or onMessage clause, and a process with no activity. Every other
 * row, including an assign with no copy clause, uses level 4.
 */
public class SyntacticViewer extends Visitor {
	
	/**
	 * Starts as a fresh BPELGlobalData so the field is never null, and is replaced by the
	 * process's own data in visitSuffixMainObject.
	 */
	private BPELGlobalData bpelData					= new BPELGlobalData();
	/**
	 * Null until visitSuffixMainObject runs; the message-activity checks call getVisibleVariables
	 * on it, so visiting one of them first throws NullPointerException.
	 */
	private CMainObject root;
	/**
	 * Also set only by visitSuffixMainObject; used to resolve partner link types and to confirm
	 * that a port type is registered.
	 */
	private CWSDLData wsdlData;
	/**
	 * Rows are located by partner-link name with findByName, and column 3 is read as the name of
	 * the partner link type. Package-private, unlike the other fields.
	 */
	ObjectList l_partnerLinks;
	/**
	 * Sink for every reported problem; no method here removes rows, so the list only grows while a
	 * traversal runs.
	 */
	private ObjectList the_errors;
	
	
	/**
	 * Shares the caller's list, so the caller reads the results from its own reference after the
	 * traversal.
	 */
	public SyntacticViewer(ObjectList the_error_list) {		
		the_errors=the_error_list;
	}
	
	/**
	 * Builds its own table from a zero-row array, so the viewer starts with no errors.
	 */
	public SyntacticViewer() {		
		the_errors=new ObjectList(new Object[][]{});
	}
	
	/**
	 * Selection and child-line suffix hooks perform no check and always report success.
	 */
	public int visitSuffixSimpleSelected(CGraphObject the_generator) {
		return 1;
	}		
	public int visitSuffixComplexSelected(CObjectComplex the_generator) {
		return 1;
	}			
	public int visitSuffixChildLines(CObjectComplex the_generator) {
		return 1;
	}		

	
	/**
	 * An assign with an empty copy list is reported, but 1 is still returned so the traversal is
	 * not cut short.
	 */
	public int visitSuffixAssign(CGraphObject the_generator) {
		CAssign the_assign=(CAssign) the_generator;
		if (the_assign.getCopyList().length==0) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.HAVE_COPY_CLAUSE)),the_generator});		
		}
		return 1;
	}

	
	public int visitSuffixSnippet(CGraphObject the_generator) {
		CSnippet snippet=(CSnippet)the_generator;

		// Only a zero-length string counts as empty; code made only of whitespace passes this
		// check.
		if (snippet.getJavaCode().length()==0) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SNIPPET_IS_EMPTY)),the_generator});		
		}
		return 1;
	}
	
	/**
	 * The two checks are independent, so a case with no activity and no condition produces two
	 * rows.
	 */
	public int visitSuffixCase(CGraphObject the_generator) {
		CCase the_case=(CCase) the_generator;			
		if (the_case.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});		
		}
		// NOTDEFINED is the placeholder held by unset attributes; an exact equals comparison
		// detects it here and in the later checks.
		if (the_case.getCondition().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_CONDITION)),the_generator});
		}
		return 1;
	}

	/**
	 * A catch must hold at least one activity; the matching catchAll suffix further down performs
	 * no such check.
	 */
	public int visitSuffixCatch(CGraphObject the_generator) {
		CObjectComplex obj=(CObjectComplex) the_generator;	
		if (obj.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});		
		}
		return 1;
	}
	
	public int visitSuffixCompensate(CGraphObject the_generator) {
		return 1;
	}
	
	public int visitSuffixCompensationHandler(CGraphObject the_generator) {
		CObjectComplex obj=(CObjectComplex)the_generator;	
		if (obj.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});		
		}
		return 1;
	}	
		
	/**
	 * The parameter is assigned to a CObjectComplex without a cast, so CWrapperTag is a subclass
	 * of it and can use getNObjects.
	 */
	public int visitSuffixWrapperTag(CWrapperTag the_generator) {		
		CObjectComplex obj=the_generator;	
		if (obj.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});
		}
		return 1;
	}	
	

	public int visitSuffixEmpty(CGraphObject the_generator) {
		return 1;
	}

	public int visitSuffixFaultHandler(CGraphObject the_generator) {
		CObjectComplex obj=(CObjectComplex)the_generator;
		if (obj.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});		
		}
		return 1;
	}	
			
	public int visitSuffixFlowActivity(CGraphObject the_generator) {
		CObjectComplex obj=(CObjectComplex)the_generator;
		if (obj.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});
		}		
		return 1;
	}	
	

	/**
	 * Validates an invoke against the WSDL model in a fixed order: partner link, partner link
	 * type, port type, operation, input variable, then output variable. Each stage depends on the
	 * one before, so it stops with -1 at the first failure; the three unset-attribute checks near
	 * the top only add rows and do not stop.
	 */
	public int visitSuffixInvoke(CGraphObject the_generator) {
		CInvoke the_invoke=(CInvoke) the_generator;		
		the_invoke.getID_Object();
		// Looked up before the attribute checks, but the result is only acted on after them, so
		// unset input variable, operation and port type are all reported even when the link is
		// unknown.
		int service_pos=l_partnerLinks.findByName(the_invoke.getPartnerLink());
		if (the_invoke.getInputVariable().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_INPUTVARIABLE)),the_invoke});
		}
		if (the_invoke.getOperation().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_invoke});		
		}
		// When the port type is NOTDEFINED it cannot match any service port type later, so the
		// same SPECIFY_VALID_PORTTYPE message is added a second time at the foundporttype check.
		if (the_invoke.getPortType().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_invoke});
		}	
		// A link missing from the list adds a row only when its name is NOTDEFINED; a named but
		// unknown link returns -1 with no row added.
		if (service_pos<0) {
			if (the_invoke.getPartnerLink().equals(CDefineGraphics.NOTDEFINED)) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PARTNERLINK)),the_invoke});
			}
			return -1;
		}
		// Column 3 of the partner-link row holds the partner link type name, which is cast
		// straight to String.
		String service_string=(String) l_partnerLinks.getValueAt(service_pos,3);
		CPartnerLinkType serv1=wsdlData.findPartnerLinkTypeByName(service_string);
		// A partner link type absent from the WSDL data goes to the final else, which reports
		// NO_SERVICE_LINK_TYPE_PARTNER.
		if (serv1!=null) {								
			CWSDLObject[] serv_roles=serv1.getSons();
			CPortType[]   serv_porttypes=new CPortType[0];
			int foundporttype=-1;
			// Roles are the sons of the partner link type and port types are the sons of each
			// role; both loops stop at the first null entry, so the arrays may be null-padded.
			for (int i=0;i<serv_roles.length && serv_roles[i]!=null;i++) {										
				serv_porttypes=(CPortType[])(serv_roles[i].getSons());
				for (int j=0;j<serv_porttypes.length && serv_porttypes[j]!=null;j++) {
					String servicePT=serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName();
					String myPT=the_invoke.getPortType();
					// A candidate must also be registered in wsdlData under the same name and
					// reference, and the invoke's port type must equal "reference:name" exactly;
					// for example reference "tns" and name "OrderPT" must match the string
					// "tns:OrderPT".
					if (wsdlData.findPortTypeByNameAndReference(serv_porttypes[j].getName(),serv_porttypes[j].getReferenceString())!=null) {
						if (the_invoke.getPortType().compareTo(serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName())==0) {
							foundporttype=j;
							// Setting both indices to their lengths ends both loops at once.
							// serv_porttypes therefore still holds the matching role's array,
							// which is why foundporttype can index into it below.
							j=serv_porttypes.length;
							i=serv_roles.length;
						}
					}
				}
			}
			// A failed search is reported as unset when the attribute is NOTDEFINED; otherwise the
			// unknown port type name is appended to the message.
			if (foundporttype<0) {
				if (the_invoke.getPortType().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_invoke});
				}
				else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.PORT_TYPE_NOT_EXIST)+" "+the_invoke.getPortType()),the_invoke});
				}
				return -1;
			}
			CPortType the_porttype=serv_porttypes[foundporttype];
			COperation[] l_operations=(COperation[])the_porttype.getSons();
			int foundoperation=-1;
			// The first operation whose name matches exactly wins; the loop again ends early by
			// setting i to the length.
			for (int i=0;i<l_operations.length && l_operations[i]!=null;i++) {
				if (the_invoke.getOperation().compareTo(l_operations[i].getName())==0) {
					foundoperation=i;
					i=l_operations.length;
				}
			}
			if (foundoperation<0) {
				if (the_invoke.getOperation().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_invoke});
				} else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.OPERATION_NOT_EXIST)),the_invoke});
				}
				return -1;
			}
			
			// Collects the variables in scope at the invoke. Column 0 holds the variable name and
			// column 1 its message type as "reference:name", which the checks below compare
			// against.
			ObjectList lVariables = new ObjectList();
			root.getVisibleVariables(root, the_invoke, lVariables, true);
			
			// finds input message
			CMessage the_inputmessage=l_operations[foundoperation].getInputMessage();
			// An operation without an input message cannot be invoked, so this fails before any
			// variable is examined.
			if (the_inputmessage==null) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INPUT_MESSAGE_NOT_DEFINED)),the_invoke});
				return -1;
			}
			String msgType = the_inputmessage.getReferenceString() + ":" + the_inputmessage.getName();
			// First requires that some visible variable has the input message type. If none
			// exists, the row names the missing type, for example "tns:OrderRequest", rather than
			// blaming the chosen variable.
			int variable_pos = lVariables.findByName(msgType, 1);
			if (variable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_VARIABLE_FOR_MESSAGE)+" "+msgType),the_invoke});
				return -1;
			}
			// Then the invoke's own input variable must be visible by name; an unset NOTDEFINED
			// name normally fails here as well.
			int myvariable_pos = lVariables.findByName(the_invoke.getInputVariable(), 0);
			if (myvariable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VARIABLE)),the_invoke});
				return -1;
			}
			// The chosen variable's type in column 1 must equal the message type string exactly; a
			// visible variable of another message type is rejected.
			if (lVariables.getValueAt(myvariable_pos,1).toString().compareTo(new String(the_inputmessage.getReferenceString()+":"+the_inputmessage.getName()))!=0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INCORRECT_VARIABLE_TYPE)),the_invoke});
				return -1;
			}
			
			// finds output message
			CMessage the_outputmessage=l_operations[foundoperation].getOutputMessage();
			// With no output message the operation is one-way. That passes only if the output
			// variable is still NOTDEFINED; naming one is reported as NO_OPERATION_OUTPUT.
			if (the_outputmessage==null) {
				if (the_invoke.getOutputVariable().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_OPERATION_OUTPUT)),the_invoke});
					return -1;
				} else {
					return 1;
				}
			}
			// The output side repeats the same three steps as the input: some visible variable of
			// the message type, the named variable visible, and an exact type match.
			msgType=the_outputmessage.getReferenceString()+":"+the_outputmessage.getName();
			variable_pos=lVariables.findByName(msgType,1);
			if (variable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_VARIABLE_FOR_MESSAGE)+" "+msgType),the_invoke});
				return -1;
			}
			myvariable_pos=lVariables.findByName(the_invoke.getOutputVariable(),0);
			if (myvariable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VARIABLE)),the_invoke});
				return -1;
			}
			if (lVariables.getValueAt(myvariable_pos,1).toString().compareTo(new String(the_outputmessage.getReferenceString()+":"+the_outputmessage.getName()))!=0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INCORRECT_VARIABLE_TYPE)),the_invoke});
				return -1;
			}

			return 1;
		} else {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_SERVICE_LINK_TYPE_PARTNER)),the_invoke});
			return -1;
		}
	}		

	public int visitSuffixLinkLine(CGraphObject the_generator) {
		// startsWith is used, so any link name beginning with the NOTDEFINED placeholder counts as
		// unset.
		if (the_generator.getName().startsWith(CDefineGraphics.NOTDEFINED)) {		
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_LINKNAME)),the_generator});
		}		
		return 1;
	}	
	
	public int visitSuffixMainObject(CGraphObject the_generator) {
		// These assignments provide the shared state that every later message-activity check
		// reads, so this method must run before them.
		root=(CMainObject)the_generator;		
		bpelData = root.getBPELData();	
		wsdlData=root.getWSDLData();
		l_partnerLinks=root.getBPELData().getPartnerLinkList();			
		// hasActivity returns the top activity or null; a null result is reported at level 3 and
		// the sequence check below is skipped.
		if (root.hasActivity()==null) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.PROCESS_CONTAIN_ACTIVITY)),the_generator});
		}		
		if (root.hasActivity()!=null) {
			// The process's top activity must be a sequence; any other activity type is reported
			// at level 4.
			if (!root.hasActivity().getType().isSequenceActivity()) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.PROCESS_BEGIN_SEQUENCE)),the_generator});
			}
		}
		return 1;		
	}
	
	/**
	 * An onAlarm needs at least one activity and a set for/until value; both problems can be
	 * reported for one object.
	 */
	public int visitSuffixOnAlarm(CGraphObject the_generator) {	
		COnAlarm the_onalarm=(COnAlarm)the_generator;			
		if (the_onalarm.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});
		}
		if (the_onalarm.getCondition().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_FORUNTIL)),the_generator});
		}
		return 1;
	}	
			
	/**
	 * Validates an onMessage like a receive: partner link, partner link type, port type,
	 * operation, input message, then its variable. It additionally requires a child activity, and
	 * that check adds a row without stopping the method.
	 */
	public int visitSuffixOnMessage(CGraphObject the_generator) {
		COnMessage the_onmessage=(COnMessage) the_generator;				
		if (the_onmessage.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_onmessage});
		}
		the_onmessage.getID_Object();
		int service_pos=l_partnerLinks.findByName(the_onmessage.getPartnerLink());
		if (the_onmessage.getVariable().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VAR)),the_onmessage});
		}
		if (the_onmessage.getOperation().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_onmessage});		
		}
		if (the_onmessage.getPortType().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_onmessage});
		}	
		// Both branches add the same SPECIFY_VALID_PARTNERLINK row, so any partner link not found
		// in the list is reported, unlike invoke, receive and reply.
		if (service_pos<0) {
			if (the_onmessage.getPartnerLink().compareTo((CDefineGraphics.NOTDEFINED))==0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PARTNERLINK)),the_onmessage});
			} else {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PARTNERLINK)),the_onmessage});
			}
			return -1;
		}
		String service_string=(String) l_partnerLinks.getValueAt(service_pos,3);
		CPartnerLinkType serv1=wsdlData.findPartnerLinkTypeByName(service_string);
		if (serv1!=null) {					
			CWSDLObject[] serv_roles=serv1.getSons();
			CPortType[]   serv_porttypes=new CPortType[0];
			int foundporttype=-1;
			// Same role and port-type search as in visitSuffixInvoke; serv_porttypes keeps the
			// matching role's array because both loops end right after the match.
			for (int i=0;i<serv_roles.length && serv_roles[i]!=null;i++) {				
				serv_porttypes=(CPortType[])(serv_roles[i].getSons());
				for (int j=0;j<serv_porttypes.length && serv_porttypes[j]!=null;j++) {
					String servicePT=serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName();
					String myPT=the_onmessage.getPortType();
					if (wsdlData.findPortTypeByNameAndReference(serv_porttypes[j].getName(),serv_porttypes[j].getReferenceString())!=null) {
						if (the_onmessage.getPortType().compareTo(serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName())==0) {
							foundporttype=j;
							j=serv_porttypes.length;
							i=serv_roles.length;
						}
					}
				}
			}
			if (foundporttype<0) {
				if (the_onmessage.getPortType().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_onmessage});
				}
				else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.PORT_TYPE_NOT_EXIST)+" "+the_onmessage.getPortType()),the_onmessage});
				}
				return -1;
			}
			CPortType the_porttype=serv_porttypes[foundporttype];
			COperation[] l_operations=(COperation[])the_porttype.getSons();
			int foundoperation=-1;
			for (int i=0;i<l_operations.length && l_operations[i]!=null;i++) {
				if (the_onmessage.getOperation().compareTo(l_operations[i].getName())==0) {
					foundoperation=i;
					i=l_operations.length;
				}
			}
			if (foundoperation<0) {
				if (the_onmessage.getOperation().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_onmessage});
				} else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.OPERATION_NOT_EXIST)),the_onmessage});
				}
				return -1;
			}

			// Here the input message is checked before the visible variables are collected, so an
			// operation without input fails without scanning scopes.
			CMessage the_message=l_operations[foundoperation].getInputMessage();
			if (the_message==null) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INPUT_MESSAGE_NOT_DEFINED)),the_onmessage});
				return -1;
			}
			
			ObjectList lVariables = new ObjectList();
			root.getVisibleVariables(root, the_onmessage, lVariables, true);

			String msgType = the_message.getReferenceString() + ":" + the_message.getName();
			// Some visible variable must carry the message type, then the named variable must
			// exist and have exactly that type.
			int variable_pos = lVariables.findByName(msgType, 1);
			if (variable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_VARIABLE_FOR_MESSAGE)+" "+msgType),the_onmessage});
				return -1;
			}
			int myvariable_pos = lVariables.findByName(the_onmessage.getVariable(), 0);
			if (myvariable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VARIABLE)),the_onmessage});
				return -1;
			}
			if (lVariables.getValueAt(myvariable_pos,1).toString().compareTo(new String(the_message.getReferenceString()+":"+the_message.getName()))!=0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INCORRECT_VARIABLE_TYPE)),the_onmessage});
				return -1;
			}
			return 1;
		} else {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_SERVICE_LINK_TYPE_PARTNER)),the_onmessage});
			return -1;
		}
	}	

	public int visitSuffixPick(CGraphObject the_generator) {
		CPick the_pick=(CPick)the_generator;			
		// hasOnMessage returns null when the pick has no onMessage branch; onAlarm branches alone
		// do not satisfy this check.
		if (the_pick.hasOnMessage()==null) { 
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ONMESSAGE)),the_generator});		
		} 
		return 1;
	}
			
	/**
	 * Validates a receive with the same chain as onMessage, but without the child-activity check:
	 * partner link, partner link type, port type, operation, input message and variable, returning
	 * -1 at the first failure.
	 */
	public int visitSuffixReceive(CGraphObject the_generator) {
		CReceive the_receive=(CReceive)the_generator;				
		the_receive.getID_Object();		
		int service_pos=l_partnerLinks.findByName(the_receive.getPartnerLink());
		if (the_receive.getVariable().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VAR)),the_receive});
		}
		if (the_receive.getOperation().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_receive});		
		}
		if (the_receive.getPortType().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_receive});
		}	
		// As in invoke, a named but unknown partner link returns -1 without adding a row.
		if (service_pos<0) {
			if (the_receive.getPartnerLink().equals(CDefineGraphics.NOTDEFINED)) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PARTNERLINK)),the_receive});
			}
			return -1;			
		}
		String service_string=(String) l_partnerLinks.getValueAt(service_pos,3);
		
		// finds service
		
		CPartnerLinkType serv1=wsdlData.findPartnerLinkTypeByName(service_string);;
		if (serv1!=null) {								
			CWSDLObject[] serv_roles=serv1.getSons();
			CPortType[]   serv_porttypes=new CPortType[0];
			int foundporttype=-1;			
			// Same role and port-type search as in visitSuffixInvoke; the match must also be
			// registered in wsdlData.
			for (int i=0;i<serv_roles.length && serv_roles[i]!=null;i++) {
				
				serv_porttypes=(CPortType[])(serv_roles[i].getSons());							
				for (int j=0;j<serv_porttypes.length && serv_porttypes[j]!=null;j++) {
					String servicePT=serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName();
					String myPT=the_receive.getPortType();
					if (wsdlData.findPortTypeByNameAndReference(serv_porttypes[j].getName(),serv_porttypes[j].getReferenceString())!=null) {
						if (the_receive.getPortType().compareTo(serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName())==0) {
							foundporttype=j;
							j=serv_porttypes.length;
							i=serv_roles.length;
						}
					}
				}
			}
			if (foundporttype<0) {
				if (the_receive.getPortType().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_receive});
				}
				else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.PORT_TYPE_NOT_EXIST)+" "+the_receive.getPortType()),the_receive});
				}
				return -1;
			}
			CPortType the_porttype=serv_porttypes[foundporttype];
			COperation[] l_operations=(COperation[])the_porttype.getSons();
			int foundoperation=-1;
			for (int i=0;i<l_operations.length && l_operations[i]!=null;i++) {
				if (the_receive.getOperation().compareTo(l_operations[i].getName())==0) {
					foundoperation=i;
					i=l_operations.length;
				}
			}
			if (foundoperation<0) {
				if (the_receive.getOperation().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_receive});
				} else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.OPERATION_NOT_EXIST)),the_receive});
				}
				return -1;
			}
			
			// A receive takes the operation's input message; no output message is consulted.
			CMessage the_message=l_operations[foundoperation].getInputMessage();
			if (the_message==null) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INPUT_MESSAGE_NOT_DEFINED)),the_receive});
				return -1;
			}
			
			ObjectList lVariables = new ObjectList();
			root.getVisibleVariables(root, the_receive, lVariables, true);

			String msgType = the_message.getReferenceString() + ":" + the_message.getName();
			// Requires a visible variable of the message type, then that the receive's own
			// variable is visible and has exactly that type.
			int variable_pos = lVariables.findByName(msgType, 1);
			if (variable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_VARIABLE_FOR_MESSAGE)+" "+msgType),the_receive});
				return -1;
			}
			int myvariable_pos = lVariables.findByName(the_receive.getVariable(), 0);
			if (myvariable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VARIABLE)),the_receive});
				return -1;
			}
			if (lVariables.getValueAt(myvariable_pos,1).toString().compareTo(new String(the_message.getReferenceString()+":"+the_message.getName()))!=0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INCORRECT_VARIABLE_TYPE)),the_receive});
				return -1;
			}
			
			return 1;
		} else {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_SERVICE_LINK_TYPE_PARTNER)),the_receive});
			return -1;
		}
	}		
	
	/**
	 * Validates a reply against the operation's output message or, inside a fault handler, against
	 * the fault named on the reply. The partner link, port type and operation resolution match
	 * visitSuffixInvoke.
	 */
	public int visitSuffixReply(CGraphObject the_generator) {
		CReply the_reply=(CReply)the_generator;			
		the_reply.getID_Object();		
		int service_pos=l_partnerLinks.findByName(the_reply.getPartnerLink());
		if (the_reply.getVariable().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_VAR)),the_reply});
		}
		if (the_reply.getOperation().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_reply});		
		}
		if (the_reply.getPortType().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_reply});
		}	
		// As in invoke, a named but unknown partner link returns -1 without adding a row.
		if (service_pos<0) {
			if (the_reply.getPartnerLink().equals(CDefineGraphics.NOTDEFINED)) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PARTNERLINK)),the_reply});
			}
			return -1;
		}		
		String service_string=(String) l_partnerLinks.getValueAt(service_pos,3);
		CPartnerLinkType serv1=wsdlData.findPartnerLinkTypeByName(service_string);;
		if (serv1!=null) {								
			CWSDLObject[] serv_roles=serv1.getSons();
			CPortType[]   serv_porttypes=new CPortType[0];
			int foundporttype=-1;
			// Same role and port-type search as in visitSuffixInvoke.
			for (int i=0;i<serv_roles.length && serv_roles[i]!=null;i++) {
				serv_porttypes=(CPortType[])(serv_roles[i].getSons());
				for (int j=0;j<serv_porttypes.length && serv_porttypes[j]!=null;j++) {
					String servicePT=serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName();
					String myPT=the_reply.getPortType();
					if (wsdlData.findPortTypeByNameAndReference(serv_porttypes[j].getName(),serv_porttypes[j].getReferenceString())!=null) {
						if (the_reply.getPortType().compareTo(serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName())==0) {
							foundporttype=j;
							j=serv_porttypes.length;
							i=serv_roles.length;
						}
					}
				}
			}
			if (foundporttype<0) {
				if (the_reply.getPortType().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_PORTTYPE)),the_reply});
				}
				else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.PORT_TYPE_NOT_EXIST)+" "+the_reply.getPortType()),the_reply});
				}
				return -1;
			}
			CPortType the_porttype=serv_porttypes[foundporttype];
			COperation[] l_operations=(COperation[])the_porttype.getSons();
			int foundoperation=-1;
			for (int i=0;i<l_operations.length && l_operations[i]!=null;i++) {
				if (the_reply.getOperation().compareTo(l_operations[i].getName())==0) {
					foundoperation=i;
					i=l_operations.length;
				}
			}
			if (foundoperation<0) {
				if (the_reply.getOperation().compareTo(CDefineGraphics.NOTDEFINED)==0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_OPERATION)),the_reply});
				} else {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.OPERATION_NOT_EXIST)),the_reply});
				}
				return -1;
			}
			
			ObjectList lVariables = new ObjectList();
			root.getVisibleVariables(root, the_reply, lVariables, true);

			// A reply sends the operation's output message. Outside a fault handler a missing
			// output message fails at once, and the row reuses the INPUT_MESSAGE_NOT_DEFINED text.
			// Inside a handler null is tolerated until the fault-name branch decides.
			CMessage the_message=l_operations[foundoperation].getOutputMessage();
			if (the_message==null && !the_reply.isInsideFaultHandler()) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INPUT_MESSAGE_NOT_DEFINED)),the_reply});
				return -1;
			}
			
			// Unlike the other activities, the reply's own variable must be declared first, before
			// any check on the message type.
			int variable_pos = lVariables.findByName(the_reply.getVariable(), 0);
			if (variable_pos<0) {
				the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.VARIABLE_NAME_NOT_DECLARATED)),the_reply});
				return -1;
			}
			
			// Outside a fault handler: some visible variable must carry the output message type,
			// and the reply's variable must have exactly that type.
			if (!the_reply.isInsideFaultHandler()) {
				String msgType = the_message.getReferenceString() + ":" + the_message.getName();
				int other_pos = lVariables.findByName(msgType, 1);
				if (other_pos<0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_VARIABLE_FOR_MESSAGE)+" "+msgType),the_reply});
					return -1;
				}
				if (lVariables.getValueAt(variable_pos,1).toString().compareTo(new String(the_message.getReferenceString()+":"+the_message.getName()))!=0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INCORRECT_VARIABLE_TYPE)),the_reply});
					return -1;
				}
				return 1;
			} else {
				// The operation's sons are cast to CFaultWsdl, and the loop stops at the first
				// null. The first fault whose name equals the reply's fault name decides: the
				// variable must be typed with that fault's message, and a fault without a message
				// is reported as FAULT_TYPE_MISMATCH.
				CFaultWsdl[] l_faults=(CFaultWsdl[])l_operations[foundoperation].getSons();
				for (int i=0;i<l_faults.length && l_faults[i]!=null;i++) {			
					
					CMessage f_mess=l_faults[i].getMessage();
					String value1=lVariables.getValueAt(variable_pos,1).toString();
					String value2=(f_mess==null)?"":new String(f_mess.getReferenceString()+":"+f_mess.getName());
					
					if (the_reply.getFaultName().compareTo(l_faults[i].getName())==0) {
						if (f_mess!=null && lVariables.getValueAt(variable_pos,1).toString().compareTo(new String(f_mess.getReferenceString()+":"+f_mess.getName()))==0) {
							return 1;
						} else {
							the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.FAULT_TYPE_MISMATCH)),the_reply});
							return -1;
						}									
					}					
				}
				// If no fault matched, a set fault name is reported as not belonging to the
				// operation. An unset fault name makes the reply inside the handler a normal
				// reply, checked against the output message.
				if (the_reply.getFaultName().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
					the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_FAULT_NAME_IN_OPERATION)),the_reply});
					return -1;
				} else {		
					if (the_message==null) {
						the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INPUT_MESSAGE_NOT_DEFINED)),the_reply});
						return -1;
					}
					if (lVariables.getValueAt(variable_pos,1).toString().compareTo(new String(the_message.getReferenceString()+":"+the_message.getName()))!=0) {
						the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.INCORRECT_VARIABLE_TYPE)),the_reply});
						return -1;
					} else {
						return 1;
					}
				}
			}
		} else {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.NO_SERVICE_LINK_TYPE_PARTNER)),the_reply});
			return -1;
		}
	}

	/**
	 * A scope with no child activity is reported; 1 is returned either way.
	 */
	public int visitSuffixScope(CGraphObject the_generator) {
		CScope the_scope=(CScope)the_generator;			
		if (the_scope.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator}); 
		}		
		return 1;
	}	
		
	/**
	 * An empty sequence is reported at level 3; other rules for the process's top sequence are
	 * checked in visitSuffixMainObject.
	 */
	public int visitSuffixSequenceActivity(CGraphObject the_generator) {
		CObjectComplex obj=(CObjectComplex)the_generator;
		if (obj.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});
		}
		return 1;		
	}	
		
	public int visitSuffixSwitchActivity(CGraphObject the_generator) {
		CSwitchActivity the_switch=(CSwitchActivity) the_generator;	
		// The otherwise branch counts in getNObjects, so at least one case is needed in both
		// forms. For example, otherwise plus 1 object means no case and is reported; otherwise
		// plus 2 passes; without otherwise, 0 objects is reported and 1 passes.
		if ((the_switch.hasOtherwise()!=null && the_switch.getNObjects()==1) || 
			(the_switch.hasOtherwise()==null && the_switch.getNObjects()==0)) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.HAVE_CASE_CLAUSE)),the_generator});
		}
		return 1;
	}	
			
	public int visitSuffixTerminate(CGraphObject the_generator) {
		return 1;
	}
	
	public int visitSuffixThrow(CGraphObject the_generator) {
		CThrow the_throw=(CThrow)the_generator;			
		// A throw is reported only when its fault name is NOTDEFINED; the name is not looked up in
		// any WSDL fault list.
		if (the_throw.getFaultName().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_FAULTNAME)),the_generator});
		}
		return 1;
	}
			
	public int visitSuffixWait(CGraphObject the_generator) {
		CWait the_wait=(CWait)the_generator;			
		// Uses the same SPECIFY_VALID_FORUNTIL message as onAlarm when the wait's condition is
		// unset.
		if (the_wait.getCondition().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_FORUNTIL)),the_generator});
		}
		return 1;
	}		
		
	public int visitSuffixWhileActivity(CGraphObject the_generator) {
		CWhileActivity the_while=(CWhileActivity)the_generator;
		// A while needs both a body and a condition; the two checks are independent, so both rows
		// can appear.
		if (the_while.getNObjects()==0) {
			the_errors.insertRow(new Object[] {new Integer(3),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.CONTAIN_ACTIVITY)),the_generator});
		}
		if (the_while.getCondition().equals(CDefineGraphics.NOTDEFINED)) {
			the_errors.insertRow(new Object[] {new Integer(4),new String(CBpel4wsErrors.getErrorMessage(CBpel4wsErrors.SPECIFY_VALID_CONDITION)),the_generator});
		}
		return 1;
	}	
		
		
	/* Prefix methods */	
	public int visitPrefixAssign(CGraphObject the_generator) {
		// Every prefix hook returns 1 without checking anything; all validation happens in the
		// suffix methods.
		return 1;
	}
	public int visitPrefixSnippet(CGraphObject the_generator) {
		return 1;
	}
	
	public int visitPrefixCase(CGraphObject the_generator) {
		return 1;
	}

	public int visitPrefixCatch(CGraphObject the_generator) {
		return 1;
	}
	
	public int visitPrefixCompensate(CGraphObject the_generator) {
		return 1;
	}
	
	public int visitPrefixCompensationHandler(CGraphObject the_generator) {
		return 1;		
	}	
	
		
	public int visitPrefixWrapperTag(CWrapperTag the_generator) {
		return 1;
	}
	
	public int visitPrefixEmpty(CGraphObject the_generator) {
		return 1;
	}

	public int visitPrefixFaultHandler(CGraphObject the_generator) {
		return 1;
	}	
	
	public int visitPrefixFlowActivity(CGraphObject the_generator) {
		return 1;
	}
	
	public int visitPrefixInvoke(CGraphObject the_generator) {
		return 1;
	}	
	
	public int visitPrefixLinkLine(CGraphObject the_generator) {
		return 1;
	}	
	
	public int visitPrefixMainObject(CGraphObject the_generator) {
		return 1;
	}
		
	public int visitPrefixOnAlarm(CGraphObject the_generator) {
		return 1;
	}
    
	public int visitPrefixOnMessage(CGraphObject the_generator) {
		return 1;
	}	
	public int visitPrefixPick(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixReceive(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixReply(CGraphObject the_generator) {
		return 1;
	}		
	public int visitPrefixScope(CGraphObject the_generator) {
		return 1;
	}	
	public int visitPrefixSequenceActivity(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixSwitchActivity(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixTerminate(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixThrow(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixWait(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixWhileActivity(CGraphObject the_generator) {
		return 1;	
	}
	public int visitPrefixOtherwise(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixCatchAll(CGraphObject the_generator) {
		return 1;
	}
	
	
	/* Suffix methods */
	
	public int visitSuffixOtherwise(CGraphObject the_generator) {
		// The otherwise and catchAll suffixes perform no check, so an empty otherwise or catchAll
		// is not reported, unlike an empty case or catch.
		return 1;
	}
	public int visitSuffixCatchAll(CGraphObject the_generator) {
		return 1;
	}
	/* Prefix methods */
	public int visitPrefixLinkDeclarations(CGraphObject the_generator) {
		// Link declarations are not checked in either hook; link names are checked per link line
		// in visitSuffixLinkLine.
		return 1;
	}
	
	public int visitSuffixLinkDeclarations(CGraphObject the_generator) {
		return 1;
	}	

}
