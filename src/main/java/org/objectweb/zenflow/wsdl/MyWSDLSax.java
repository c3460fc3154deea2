/*
 * Reads a WSDL document through SAX events and builds its messages, parts, port types, operations,
 * faults, partner link types and roles into the CWSDLData given to the constructor. startElement
 * maps each element's local name to a numeric kind, creates the matching object and fills it from
 * its attributes through unpackAttributes. It then stores the object in wsdlData or attaches it to
 * the element on top of the actual_father stack, and endElement pops that stack in the same
 * pattern. Namespace prefixes go into a per-document table that points into the shared
 * xmlnsDeclarations table, and flags tell unpackAttributes where a message attribute belongs.
 * Problems become warning (1) or error (2) rows in error_list, and only fatal parser errors stop
 * the parse.
 */
package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class MyWSDLSax extends DefaultHandler {

	/**
	 * Prefixes declared in this document, each stored with the index of its URI in the shared
	 * xmlnsDeclarations table so that getPrefixID can translate one into the other.
	 */
	private CXMLNSDefinitions localdefinitions=new CXMLNSDefinitions();
	private CWsdlErrorTypes the_errors= new CWsdlErrorTypes();

	private Locator myLocator;
	/**
	 * Depth counter for skipped binding/service subtrees; while it is above zero, startElement and
	 * endElement do nothing.
	 */
	private int skipElement=0;
	private ObjectList error_list=new ObjectList(new Object[0][]);
	private CWSDLData wsdlData;
	private CXMLNSDefinitions xmlnsDeclarations;
	private boolean definingPartnerLinkType=false;
	private boolean definingPortType=false;
	private boolean definingInput=false;
	private boolean definingOutput=false;
	private boolean definingFault=false;

	private int pos_father=0;
	/**
	 * Stack of open container elements, with pos_father as its size; new children attach to entry
	 * pos_father-1, and it holds at most 10 open containers.
	 */
	private CWSDLObject[] actual_father = new CWSDLObject[10];
	/**
	 * Index of this document's targetNamespace in xmlnsDeclarations, used for unprefixed names; it
	 * stays -1 until a targetNamespace attribute is read.
	 */
	private int this_wsdl_reference=-1;


	
	public MyWSDLSax(CWSDLData mydata,CXMLNSDefinitions mydefinitions){
		this.wsdlData = mydata;
		this.xmlnsDeclarations = mydefinitions;
	}
	
	public ObjectList getErrorList(){
		return error_list;
	}
	
	public void setErrorList(ObjectList new_list){
		error_list=new_list;
	}

	


	public void insertWarning(String the_error_text){
		// Each row is {type, text}, with 1 marking a warning.
		error_list.insertRow(new Object[]{new Integer(1),
										  new String(the_error_text)});
	}

	public void insertError(String the_error_text){
		error_list.insertRow(new Object[]{new Integer(2),
										  new String(the_error_text)});
	}	
	
	// type 1 is a warning, type 2 an error; other types are ignored
	public void insertErrorType(int type,String the_error_text){
		switch (type){
			case 1:
				insertWarning(the_error_text);
				return;
			case 2:
				insertError(the_error_text);
				return;
		}
	}
	
	/**
	 * Kind codes shared by the switches in startElement and endElement; an unknown name gives -1,
	 * which startElement reports as an unexpected element.
	 */
	public int getTheType(String ident1){
		if (ident1.equals("definitions"))
			return 1;
		if (ident1.equals("portType"))
			return 3;
		if (ident1.equals("operation"))
			return 4;
		if (ident1.equals("partnerLinkType"))
			return 2;
		if (ident1.equals("role"))
			return 5;
		if (ident1.equals("input"))
			return 10;
		if (ident1.equals("output"))
			return 11;
		if (ident1.equals("fault"))
			return 14;
		if (ident1.equals("message"))
			return 6;
		if (ident1.equals("part"))
			return 12;
		return -1;
	}
	

	/**
	 * Any attribute starting with "xmlns", including a bare default "xmlns", counts as a
	 * declaration (8), and an unknown attribute gives -1.
	 */
	public int getAttributeType(String the_attribute){
		if (the_attribute.compareTo("name")==0)
			return 7;
		if (the_attribute.compareTo("targetNamespace")==0)
			return 9;
		if (the_attribute.startsWith("xmlns"))
			return 8;
		if (the_attribute.compareTo("message")==0)
			return 6;
		if (the_attribute.compareTo("type")==0)
			return 13;
		return -1;
	}
	

	/**
	 * Handles attributes in order and returns 1, or an error code from the_errors at the first bad
	 * attribute, leaving the remaining attributes unread; callers treat a negative result as an
	 * error.
	 */
	public int unpackAttributes(Attributes the_attributes,CWSDLObject the_owner){
		CMessage new1;
		int pos_id;
		CPart part1;
		CFaultWsdl fault1;
		COperation oper1;
		String ref1,ident1;
		int posref1;
		for (int i=0;i<the_attributes.getLength();i++){
			switch (getAttributeType(the_attributes.getQName(i))){
				// A message reference such as "tns:OrderMsg" splits into prefix "tns" and name
				// "OrderMsg"; the prefix must already be declared in localdefinitions.
				case 6:
					ref1="";
					ident1=the_attributes.getValue(i);
					if ((posref1=getColonPos(ident1))>0){
						ref1=ident1.substring(0,posref1);
						ident1=ident1.substring(posref1+1);
						if ((posref1=validLocalReference(ref1))<0){
							return the_errors.getInvalidElementReference();
						}
					}
					new1=new CMessage();
					new1.setName(ident1);
					if (ref1.length()>0){
						new1.setNameReference(getPrefixID(ref1));
					}else{
						new1.setNameReference(this_wsdl_reference);
					}
					// Inside a fault the message belongs to the fault; otherwise the owner is the
					// current operation, and the message is its input when definingInput is set
					// and its output otherwise.
					if (definingFault){
						fault1=(CFaultWsdl)the_owner;
						fault1.setMessage(new1);
					}else{
						oper1=(COperation)the_owner;
						if (definingInput){
							oper1.setInputMessage(new1);
						}else{
							oper1.setOutputMessage(new1);
						}
					}
					break;
				case 7:
					// names of input/output elements inside a port type are ignored
					if (!definingPortType || (!definingInput && !definingOutput)){
						ref1="";
						ident1=the_attributes.getValue(i);
						if ((posref1=getColonPos(ident1))>0){
							ref1=ident1.substring(0,posref1);
							ident1=ident1.substring(posref1+1);
							if ((posref1=validLocalReference(ref1))<0){
								return the_errors.getInvalidElementReference();
							}
						}
						if (ref1.length()>0){
							the_owner.setNameReference(getPrefixID(ref1));
						}else{
							the_owner.setNameReference(this_wsdl_reference);
						}
						the_owner.setName(ident1);
					}
					break;
				case 8:
					// If the URI is already known in the shared table, its index is reused;
					// otherwise a new shared entry is added, and the local entry records that
					// index.
					pos_id=-1;
					if ((pos_id=xmlnsDeclarations.findXmlnsURI(the_attributes.getValue(i)))<0){
						pos_id=xmlnsDeclarations.insertDefinition(the_attributes.getQName(i)+"="+the_attributes.getValue(i));
					}
					localdefinitions.insertDefinition(   the_attributes.getQName(i)+"="+the_attributes.getValue(i),pos_id);
					break;
				case 9:
					// Adds the target namespace to the shared table if it is missing, then makes
					// its index the default reference for unprefixed names.
					if (!xmlnsDeclarations.isAlreadyDefined(the_attributes.getValue(i))){
						if (xmlnsDeclarations.findXmlnsURI(the_attributes.getValue(i))<0){
							xmlnsDeclarations.insertDefinition(the_attributes.getQName(i)+"="+the_attributes.getValue(i));
						}
					}
					this_wsdl_reference=xmlnsDeclarations.findXmlnsURI(the_attributes.getValue(i));
					xmlnsDeclarations.setDefinitionDone(the_attributes.getValue(i));
					break;
				case 13:
					ref1="";
					ident1=the_attributes.getValue(i);
					if ((posref1=getColonPos(ident1))>0){
						ref1=ident1.substring(0,posref1);
						ident1=ident1.substring(posref1+1);
						if ((posref1=validLocalReference(ref1))<0){
							return the_errors.getInvalidElementReference();
						}
					}
					// For a part's type attribute without a prefix, ref1 stays "" and getPrefixID
					// gives -1 as the type reference.
					part1=(CPart)the_owner;
					part1.setType(ident1);
					part1.setTypeReference(getPrefixID(ref1));
					break;
				default:
					return the_errors.getUnexpectedAttribute();
			}
		}
		return 1;
	}
	

	// position of the last ':' before any '=', or 0 if there is none
	public int getColonPos(String the_element){
		// A colon at index 0 also gives 0, so callers test for a result above 0; for example
		// "tns:Msg" gives 3.
		int posquote=0;
		for (int i=0;i<the_element.length();i++){
			if (the_element.charAt(i)=='='){
				break;
			}
			if (the_element.charAt(i)==':'){
				posquote=i;
			}
		}
		return posquote;
	}
	

	/**
	 * Looks up the prefix in localdefinitions, then returns the shared-table index stored with it;
	 * an empty, null or undeclared prefix gives -1.
	 */
	public int getPrefixID(String prefix){
		if (prefix!=null&&prefix.length()>0){
			int pos_ref=validLocalReference(prefix);
			if (pos_ref==-1){
				return -1;
			}
			int the_pos_ref=localdefinitions.getIdReference(pos_ref);
			return the_pos_ref;
		}
		return -1;
	}


	public int validLocalReference(String prefix){
			return localdefinitions.findXmlnsPrefix(prefix);
	}
	
	
	/**
	 * Every message built in the handlers reads the line number and system id from this locator.
	 */
	public void setDocumentLocator(Locator locator){
		myLocator=locator;
	}
	
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		String nsPrefix="";
		int colonPos;
		if ((colonPos=getColonPos(qName))>0){
			nsPrefix=qName.substring(0,colonPos);
			qName=qName.substring(colonPos+1);
			// Checks the attributes of the same element too, because its own xmlns attributes are
			// not unpacked until after this check; an undeclared prefix is reported, but parsing
			// goes on.
			if ((colonPos=validLocalReference(nsPrefix))<0&&attributes.getIndex("xmlns:"+nsPrefix)<0){
				insertErrorType(the_errors.getErrorMessageType(the_errors.getInvalidReference()),
						the_errors.getErrorMessage(the_errors.getInvalidReference())+
						"Reading: "+qName+
						" Line: "+myLocator.getLineNumber()+
						" in file: "+myLocator.getSystemId());				
			}
		}
		// top-level binding and service sections are skipped entirely
		if (pos_father==0&&(qName.equals("binding")||qName.equals("service"))){			
			// pos_father stays 0 while skipping, so a nested binding or service also raises the
			// counter and its end tag lowers it, which keeps the count balanced.
			skipElement++;
			return;
		}else if (skipElement>0){
			return;
		}
		CWSDLObject wsdlObject;
		COperation oper1;
		int error_type;
		switch(getTheType(qName)){
			case 1:
				// The definitions element uses localdefinitions itself as owner, so its xmlns and
				// targetNamespace attributes fill both tables before any child resolves a prefix.
				if ((error_type=unpackAttributes(attributes,localdefinitions))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				break;
			case 6:
				wsdlObject = new CMessage();
				wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				wsdlData.insertMessage((CMessage)wsdlObject);
				// The message is pushed so that its part children can attach to it.
				actual_father[pos_father++] = wsdlObject;
				break;
			case 12:
				wsdlObject = new CPart();
				wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				// A part attaches to its message but is not pushed, so its end tag pops nothing.
				actual_father[pos_father-1].insertSon(wsdlObject);
				break;
			case 3:
				// Set before the attributes are unpacked, so that the names of input/output
				// elements inside this port type are ignored.
				definingPortType=true;
				wsdlObject = new CPortType();
				if (nsPrefix.length()>0){
					wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				}else{
					wsdlObject.setPrefixID(this_wsdl_reference);
				}
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				// A port type inside a partner link type becomes a child of the enclosing role and
				// is not pushed; endElement makes the same test before popping.
				if (!definingPartnerLinkType){
					wsdlData.insertPortType((CPortType)wsdlObject);
					actual_father[pos_father++] = wsdlObject;
				}else{
					actual_father[pos_father-1].insertSon(wsdlObject);
				}
				break;
			case 4:
				wsdlObject = new COperation();
				wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				actual_father[pos_father-1].insertSon(wsdlObject);
				// The operation is pushed so that its input, output and fault elements find it on
				// top of the stack.
				actual_father[pos_father++] = wsdlObject;
				break;
			case 10:
				// Input creates no object: its attributes go to the current operation, and the
				// flag makes a message attribute set the input message.
				definingInput=true;
				oper1=(COperation)actual_father[pos_father-1];
				if ((error_type=unpackAttributes(attributes,oper1))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				break;
			case 11:
				definingOutput=true;
				oper1=(COperation)actual_father[pos_father-1];
				if ((error_type=unpackAttributes(attributes,oper1))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				break;
			case 14:
				// Set before the attributes are unpacked so that the message attribute goes to
				// this fault; the fault is attached but not pushed.
				definingFault=true;
				wsdlObject = new CFaultWsdl();
				wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				actual_father[pos_father-1].insertSon(wsdlObject);
				break;
			case 2:
				wsdlObject = new CPartnerLinkType();
				if (nsPrefix.length()>0){
					wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				}else{
					wsdlObject.setPrefixID(this_wsdl_reference);
				}
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				wsdlData.insertPartnerLinkType((CPartnerLinkType)wsdlObject);
				// Stays set until the partner link type ends and changes how port types inside it
				// are stored.
				definingPartnerLinkType=true;
				actual_father[pos_father++] = wsdlObject;
				break;
			case 5:
				wsdlObject = new CRole();
				wsdlObject.setPrefixID(getPrefixID(nsPrefix));
				if ((error_type=unpackAttributes(attributes,wsdlObject))<0){
					insertErrorType(the_errors.getErrorMessageType(error_type),
							the_errors.getErrorMessage(error_type)+
							"Reading: "+qName+
							" Line: "+myLocator.getLineNumber()+
							" in file: "+myLocator.getSystemId());
				}
				actual_father[pos_father-1].insertSon(wsdlObject);
				// Pushed so that a port type inside the role becomes its child.
				actual_father[pos_father++] = wsdlObject;
				break;
			default:
				// An unknown element is only reported and is not pushed; its end tag falls into
				// endElement's default case.
				insertErrorType(the_errors.getErrorMessageType(the_errors.getUnexpectedElement()),
						the_errors.getErrorMessage(the_errors.getUnexpectedElement())+
						"Reading: "+qName+
						" Line: "+myLocator.getLineNumber()+
						" in file: "+myLocator.getSystemId());
		}
	}
	
	/**
	 * Undoes exactly the pushes and flag changes made by startElement for the same kind, clearing
	 * each popped slot.
	 */
	public void endElement(String uri, String localName, String qName){
		int posref1;
		if ((posref1=getColonPos(qName))>0){
			qName=qName.substring(posref1+1);
		}
		if (pos_father==0&&(qName.equals("binding")||qName.equals("service"))){			
			skipElement--;
			return;
		}else if (skipElement>0){
			return;
		}
		switch(getTheType(qName)){
			case 1:
				break;
			case 6:
				actual_father[--pos_father]=null;
				break;
			case 12:
				break;
			case 3:
				definingPortType=false;
				// Pops only when startElement pushed, which relies on the flag having the same
				// value as when the port type opened.
				if (!definingPartnerLinkType){
					actual_father[--pos_father]=null;
				}
				break;
			case 4:
				actual_father[--pos_father]=null;
				break;
			case 10:
				definingInput=false;
				break;
			case 11:
				definingOutput=false;
				break;
			case 14:
				definingFault=false;
				break;
			case 2:
				definingPartnerLinkType=false;
				actual_father[--pos_father]=null;
				break;
			case 5:
				actual_father[--pos_father]=null;
				break;
			default:
				break;
		}
	}


	public void warning(SAXParseException exception) throws SAXException {
		String buff_error="Line: "+myLocator.getLineNumber()+
						  "Sax warning reading wsdl file.";
		buff_error=new String(buff_error)+
						  new String(" Message: ")+	
						  exception.getMessage();
		insertWarning(buff_error);			 
	}

	/**
	 * Recoverable parser errors are recorded as error rows, and parsing continues.
	 */
	public void error(SAXParseException exception) throws SAXException {
		String buff_error="Line: "+myLocator.getLineNumber()+
						  "Sax error reading wsdl file.";
		buff_error=new String(buff_error)+
						  new String(" Message: ")+	
						  exception.getMessage();
		insertError(buff_error);			 
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		// Rethrowing ends the parse, so fatal problems never reach error_list.
		throw exception;
	}

}
