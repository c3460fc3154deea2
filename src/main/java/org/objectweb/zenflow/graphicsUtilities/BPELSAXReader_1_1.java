/*
 * Turns the SAX callbacks of a BPEL document into a tree of graphic nodes under one CMainObject,
 * and puts the process-wide settings and declaration lists into the shared BPELGlobalData.
 * startElement checks each element against the children map built from SYNTAX, pushes its name and
 * object onto two parallel stacks, and routes attributes through setAttribute. endElement pops
 * them and either gives the element's text to the enclosing object or lets endObject file the
 * declaration. The counters skipped and literalDepth switch the reader into skipping or
 * verbatim-copy mode. Subclasses adapt it by calling addSyntax and by overriding rename,
 * startObject and setAttribute.
 */
package org.objectweb.zenflow.graphicsUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CEventHandlers;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.COtherwise;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * Builds the graphic model of a BPEL4WS 1.1 process from the SAX events BPELSAXHandler hands on.
 * Each open element has a frame: its name and the object it fills, a model node, a map of the
 * attributes of a declaration, the rows of a copy or of the correlations. Elements and attributes
 * the syntax does not allow are reported with the texts of CBpel4wsErrors; an unexpected element
 * is skipped with all it contains.
 */
public class BPELSAXReader_1_1 {
	/** activities, allowed wherever an activity is */
	private static final String ACTIVITIES=" receive reply invoke assign throw terminate wait empty sequence switch while pick flow scope compensate snippet ";
	/** attributes of every activity */
	private static final String STANDARD=" name joinCondition suppressJoinFailure ";
	/**
	 * Child elements every activity may contain: the two ends of a flow link.
	 */
	private static final String LINKS=" source target ";
	/**
	 * Namespace URI that readNamespaces compares against, both for the package attribute and for
	 * xmlns declarations.
	 */
	private static final String BPELJ="http://schemas.xmlsoap.org/ws/2003/03/business-process/java";
	/** element, the elements it may contain, the attributes it may have ("" is the document) */
	private static final String[][] SYNTAX={
		{"","process",""},
		{"process","partnerLinks partners variables correlationSets faultHandlers compensationHandler eventHandlers"+ACTIVITIES,
			"name targetNamespace queryLanguage expressionLanguage suppressJoinFailure enableInstanceCompensation abstractProcess"},
		{"partnerLinks","partnerLink",""},
		{"partnerLink","","name partnerLinkType myRole partnerRole"},
		{"partners","partner",""},
		{"partner","partnerLink","name"},
		{"variables","variable",""},
		{"variable","","name messageType type element"},
		{"correlationSets","correlationSet",""},
		{"correlationSet","","name properties"},
		{"faultHandlers","catch catchAll",""},
		{"catch",ACTIVITIES,"faultName faultVariable"},
		{"catchAll",ACTIVITIES,""},
		{"compensationHandler",ACTIVITIES,""},
		{"eventHandlers","onMessage onAlarm",""},
		{"onMessage","correlations"+ACTIVITIES,"partnerLink portType operation variable"},
		{"onAlarm",ACTIVITIES,"for until"},
		{"correlations","correlation",""},
		{"correlation","","set initiate pattern"},
		{"receive",LINKS+"correlations",STANDARD+"partnerLink portType operation variable createInstance"},
		{"reply",LINKS+"correlations",STANDARD+"partnerLink portType operation variable faultName"},
		{"invoke",LINKS+"correlations catch catchAll compensationHandler",STANDARD+"partnerLink portType operation inputVariable outputVariable"},
		{"assign",LINKS+"copy",STANDARD},
		{"copy","from to",""},
		{"from","","variable part query property partnerLink endpointReference expression opaque"},
		{"to","","variable part query property partnerLink"},
		{"throw",LINKS,STANDARD+"faultName faultVariable"},
		{"terminate",LINKS,STANDARD},
		{"wait",LINKS,STANDARD+"for until"},
		{"empty",LINKS,STANDARD},
		{"compensate",LINKS,STANDARD+"scope"},
		{"snippet",LINKS+"code",STANDARD},
		{"sequence",LINKS+ACTIVITIES,STANDARD},
		{"flow",LINKS+"links"+ACTIVITIES,STANDARD},
		{"links","link",""},
		{"link","","name"},
		{"switch",LINKS+"case otherwise",STANDARD},
		{"case",ACTIVITIES,"condition"},
		{"otherwise",ACTIVITIES,""},
		{"while",LINKS+ACTIVITIES,STANDARD+"condition"},
		{"pick",LINKS+"onMessage onAlarm",STANDARD+"createInstance"},
		{"scope",LINKS+"variables correlationSets faultHandlers compensationHandler eventHandlers"+ACTIVITIES,STANDARD+"variableAccessSerializable"},
		{"source","","linkName transitionCondition"},
		{"target","","linkName"},
	};

	/**
	 * Receives the process attributes and the process-level declarations; it is also handed to the
	 * root node.
	 */
	private BPELGlobalData bpelData;
	/**
	 * Stays null until a process element is accepted, so getRoot returns null for a document
	 * without one.
	 */
	private CMainObject root=null;
	/** elements and attributes each element allows, names between blanks */
	protected Map<String,String> children=new HashMap<String,String>();
	/**
	 * Same format as children, keyed by the 1.1 element name.
	 */
	private Map<String,String> attributes=new HashMap<String,String>();
	/** elements whose text is a value of the object of the enclosing element */
	protected String expressions=" code ";
	/** name and object of every open element */
	private ArrayList<String> tags=new ArrayList<String>();
	/**
	 * Kept in step with tags: entry i is what element i fills, which is a CGraphObject node, an
	 * attribute Map, an ArrayList of correlation rows or an Object[6] copy row.
	 */
	private ArrayList<Object> objects=new ArrayList<Object>();
	/**
	 * Characters since the latest accepted start or end tag, so an element without child elements
	 * ends with exactly its own text.
	 */
	private StringBuffer text=new StringBuffer();
	/** comments read since the last node, given to the next one */
	private String comment="";
	/** depth inside an unexpected element */
	private int skipped=0;
	/** depth inside a literal value, whose elements are kept as text; -1 outside */
	private int literalDepth=-1;
	/**
	 * Ids go to nodes and link lines in creation order, starting at 1.
	 */
	private int nextId=1;
	private ArrayList<String> errors=new ArrayList<String>();
	/**
	 * It stays null if the parser never supplies one, and then messages carry no line number.
	 */
	private Locator locator;

	public BPELSAXReader_1_1(BPELGlobalData data)
	{
		bpelData=data;
		// Loads the 1.1 rules; subclass constructors add their own rows after this call.
		addSyntax(SYNTAX);
	}

	protected void addSyntax(String[][] syntax)
	{
		for(int i=0;i<syntax.length;i++){
			// Appends to the existing lists rather than replacing them. The 1.1 "case" list ends
			// "... snippet  ", so adding "condition" gives "... snippet  condition ", and contains
			// finds " condition ".
			children.put(syntax[i][0],list(children,syntax[i][0])+syntax[i][1]+" ");
			attributes.put(syntax[i][0],list(attributes,syntax[i][0])+syntax[i][2]+" ");
		}
	}

	private static String list(Map<String,String> names,String element)
	{
		// An unknown element starts as " ", so every stored list begins with a blank and contains
		// can match its first name.
		return names.containsKey(element)?names.get(element):" ";
	}

	protected static boolean contains(String names,String name)
	{
		// The blanks on both sides stop a name matching inside a longer one: " link " is not found
		// in " links ". An element with no row yields null, and then nothing matches.
		return names!=null && names.indexOf(" "+name+" ")>=0;
	}

	public String[] getErrorList()
	{
		// Messages come back in the order they were reported.
		return errors.toArray(new String[errors.size()]);
	}

	public CMainObject getRoot()
	{
		return root;
	}

	public void setDocumentLocator(Locator locator)
	{
		// addError reads the current line from this locator when it reports.
		this.locator=locator;
	}

	/** a literal value is kept as XML */
	public void bufferedChars(String chars)
	{
		// Inside a literal the characters are escaped, so the buffer stays well-formed XML next to
		// the tags that startElement copies in.
		text.append(literalDepth>=0?escape(chars):chars);
	}

	private static String escape(String chars)
	{
		// The & is replaced first, so the ampersands added by the later replacements are not
		// escaped again: "<" becomes "&lt;", not "&amp;lt;".
		return chars.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}

	public void comment(char[] ch,int start,int length)
	{
		// Comments inside a skipped element are dropped.
		if(skipped>0)return;
		// Several comments before one node are joined with newlines.
		if(comment.length()>0)comment+="\n";
		comment+=new String(ch,start,length);
	}

	/** the 1.1 name of an element */
	protected String rename(String tag)
	{
		// Returns the name unchanged here. Every lookup in children, attributes and createNode
		// uses the returned name, so a subclass can map its own names onto 1.1 ones.
		return tag;
	}

	protected String currentTag()
	{
		// Returns "" when no element is open, which is the SYNTAX key for the document level.
		return tags.isEmpty()?"":tags.get(tags.size()-1);
	}

	/** false inside an unexpected element or a literal value */
	protected boolean accepting()
	{
		// Subclasses check this before acting on an element themselves, because in these modes the
		// element is neither on the stacks nor turned into an object.
		return skipped==0 && literalDepth<0;
	}

	public void startElement(String uri,String localName,String qName,Attributes atts)
	{
		// Inside a literal the element is copied as text under its qualified name, with its
		// attribute values escaped. Each nested element raises the depth so that endElement can
		// tell when the literal's own from element closes.
		if(literalDepth>=0){
			text.append('<').append(qName);
			for(int i=0;i<atts.getLength();i++)
				text.append(' ').append(atts.getQName(i)).append("=\"").append(escape(atts.getValue(i))).append('"');
			text.append('>');
			literalDepth++;
			return;
		}
		// The renamed tag is looked up in the children list of the enclosing element.
		String tag=rename(localName);
		// An element is skipped if it is already inside a skipped one, or if its parent does not
		// allow it. Only the outermost skipped element gets an error.
		if(skipped>0 || !contains(children.get(currentTag()),tag)){
			if(skipped==0)addError(CBpel4wsErrors.UNEXPECTED_ELEMENT,"<"+qName+">");
			// Counts depth, so the matching endElement calls unwind it.
			skipped++;
			return;
		}
		// Drops the parent's text read before this child, such as indentation.
		text.setLength(0);
		// The parent is the innermost open object, or null for process.
		Object object=startObject(tag,objects.isEmpty()?null:objects.get(objects.size()-1));
		// Both stacks are pushed together so that endElement pops matching pairs.
		tags.add(tag);
		objects.add(object);
		for(int i=0;i<atts.getLength();i++){
			String name=atts.getQName(i);
			// namespace declarations and qualified (extension) attributes are not BPEL attributes
			if(name.indexOf(':')>=0 || name.equals("xmlns"))continue;
			// Allowed attributes are checked against the list for the renamed tag.
			if(contains(attributes.get(tag),name))setAttribute(object,name,atts.getValue(i));
			else addError(CBpel4wsErrors.UNEXPECTED_ATTRIBUTE,name+" in <"+qName+">");
		}
		// Only the process element's attributes feed the namespace list.
		if(object==root)readNamespaces(atts);
		// the content of a <from> without attributes is a literal value
		if(tag.equals("from") && atts.getLength()==0)literalDepth=0;
	}

	/**
	 * The namespaces the process declares make its xmlns list, but for BPELJ's, which enables
	 * BPELJ, as does the BPELJ package name.
	 */
	private void readNamespaces(Attributes atts)
	{
		// Each prefixed declaration that is not BPELJ's becomes a row {prefix, URI, FALSE}. A
		// default xmlns has no prefix and is not recorded.
		ObjectList xmlns=new ObjectList();
		for(int i=0;i<atts.getLength();i++){
			String name=atts.getQName(i);
			// The package attribute is recognised by its namespace URI, whatever prefix the
			// document gives it.
			if(BPELJ.equals(atts.getURI(i)) && atts.getLocalName(i).equals("package"))
				bpelData.setBpelJPackageName(atts.getValue(i));
			else if(name.startsWith("xmlns:") && atts.getValue(i).equals(BPELJ))
				bpelData.setBpelJEnabled(true);
			else if(name.startsWith("xmlns:"))
				xmlns.insertRow(new Object[]{name.substring(6),atts.getValue(i),Boolean.FALSE});
		}
		// The list is replaced even when it is empty.
		bpelData.setXmlns(xmlns);
	}

	/**
	 * Creates the object an element fills. A node goes into the nearest enclosing node, in the
	 * order of the document, and takes the comments that come before it.
	 */
	protected Object startObject(String tag,Object parent)
	{
		// Elements that are not nodes get a plain holder that endObject empties later.
		CGraphObject node=createNode(tag);
		if(node==null){
			// Collects one row per correlation, added as each correlation element ends.
			if(tag.equals("correlations"))return new ArrayList<Object[]>();
			// Cells 0 to 2 are filled by the from element and cells 3 to 5 by the to element.
			if(tag.equals("copy"))return new Object[6];
			// Declarations such as variable or link keep their attributes here until their end.
			return new HashMap<String,String>();
		}
		// Appending keeps document order. nearestNode always finds a node here, because every
		// accepted element lies inside the process node at the bottom of the stack.
		if(node!=root)((CObjectComplex)nearestNode()).insertActivityByLast(node);
		// Comments read before this node are attached to it and then cleared, so each comment goes
		// to one node only.
		if(comment.length()>0){
			node.setXmlComment(comment);
			comment="";
		}
		return node;
	}

	private CGraphObject createNode(String tag)
	{
		// The process node is also kept as root and bound to the shared data.
		if(tag.equals("process")){
			root=new CMainObject();
			root.setBPELData(bpelData);
			return root;
		}
		// Each node takes the next id.
		if(tag.equals("receive"))return new CReceive(nextId++);
		if(tag.equals("reply"))return new CReply(nextId++);
		if(tag.equals("invoke"))return new CInvoke(nextId++);
		if(tag.equals("assign"))return new CAssign(nextId++);
		if(tag.equals("throw"))return new CThrow(nextId++);
		if(tag.equals("terminate"))return new CTerminate(nextId++);
		if(tag.equals("wait"))return new CWait(nextId++);
		if(tag.equals("empty"))return new CEmpty(nextId++);
		if(tag.equals("compensate"))return new CCompensate(nextId++);
		if(tag.equals("snippet"))return new CSnippet(nextId++);
		if(tag.equals("sequence"))return new CSequenceActivity(nextId++);
		if(tag.equals("flow"))return new CFlowActivity(nextId++);
		if(tag.equals("switch"))return new CSwitchActivity(nextId++);
		if(tag.equals("case"))return new CCase(nextId++);
		if(tag.equals("otherwise"))return new COtherwise(nextId++);
		if(tag.equals("while"))return new CWhileActivity(nextId++);
		if(tag.equals("pick"))return new CPick(nextId++);
		if(tag.equals("onMessage"))return new COnMessage(nextId++);
		if(tag.equals("onAlarm"))return new COnAlarm(nextId++);
		if(tag.equals("scope"))return new CScope(nextId++);
		if(tag.equals("faultHandlers"))return new CFaultHandler(nextId++);
		if(tag.equals("catch"))return new CCatch(nextId++);
		if(tag.equals("catchAll"))return new CCatchAll(nextId++);
		if(tag.equals("compensationHandler"))return new CCompensationHandler(nextId++);
		if(tag.equals("eventHandlers"))return new CEventHandlers(nextId++);
		// Null marks a declaration or a value holder.
		return null;
	}

	/** the node of the innermost open element that has one */
	private CGraphObject nearestNode()
	{
		// Walks down from the top of the stack and stops at the process node at the latest.
		int i=objects.size()-1;
		while(!(objects.get(i) instanceof CGraphObject))i--;
		return (CGraphObject)objects.get(i);
	}

	private static boolean isYes(String value)
	{
		// Only the exact text "yes" is true; "Yes" or "true" read as false.
		return value.equals("yes");
	}

	/** gives an attribute, or the text of an expression element, to the object it belongs to */
	protected void setAttribute(Object object,String name,String value)
	{
		// Holders take every allowed attribute unchanged.
		if(object instanceof Map){
			((Map<String,String>)object).put(name,value);
			return;
		}
		CGraphObject node=(CGraphObject)object;
		// Process attributes go to the shared data, not to the node.
		if(node==root){
			if(name.equals("name"))bpelData.setName(value);
			else if(name.equals("targetNamespace"))bpelData.setTargetNameSpace(value);
			else if(name.equals("queryLanguage"))bpelData.setQueryLanguage(value);
			else if(name.equals("expressionLanguage"))bpelData.setExpressionLanguage(value);
			else if(name.equals("suppressJoinFailure"))bpelData.setSuppressJoinFailure(isYes(value));
			else if(name.equals("enableInstanceCompensation"))bpelData.setEnableInstanceCompensation(isYes(value));
			else if(name.equals("abstractProcess"))bpelData.setAbstractProcess(isYes(value));
		}
		else if(name.equals("name"))node.setName(value);
		else if(name.equals("joinCondition"))node.setJoinCondition(value);
		else if(name.equals("suppressJoinFailure"))node.setSuppressJoinFailure(isYes(value));
		else if(name.equals("createInstance"))node.setCreateInstance(isYes(value));
		else if(name.equals("partnerLink"))node.setPartnerLink(value);
		else if(name.equals("portType"))node.setPortType(value);
		else if(name.equals("operation"))node.setOperation(value);
		else if(name.equals("variable"))node.setVariable(value);
		else if(name.equals("faultName"))node.setFaultName(value);
		else if(name.equals("faultVariable"))node.setFaultVariable(value);
		else if(name.equals("condition"))node.setCondition(value);
		else if(name.equals("for")||name.equals("until")){
			// for and until share the condition field; the flag records which of the two it was.
			node.setDefinedfor(name.equals("for"));
			node.setCondition(value);
		}
		else if(name.equals("inputVariable"))((CInvoke)node).setInputVariable(value);
		else if(name.equals("outputVariable"))((CInvoke)node).setOutputVariable(value);
		else if(name.equals("scope"))((CCompensate)node).setScope(value);
		else if(name.equals("variableAccessSerializable"))((CScope)node).setVariableAccess(isYes(value));
		else if(name.equals("code"))((CSnippet)node).setJavaCode(value);
	}

	public void endElement(String uri,String localName,String qName)
	{
		// A depth above 0 means a nested element of the literal closes. At 0 the from element
		// itself closes and falls through to normal handling.
		if(literalDepth>0){
			text.append("</").append(qName).append('>');
			literalDepth--;
			return;
		}
		// Each end inside a skipped element undoes one level.
		if(skipped>0){
			skipped--;
			return;
		}
		// Leaves literal mode; the element closing here is accepted, so no literal can still be
		// open.
		literalDepth=-1;
		// The text is taken and cleared before the object is filed.
		String value=text.toString();
		text.setLength(0);
		// Pops the pair pushed by startElement.
		String tag=tags.remove(tags.size()-1);
		Object object=objects.remove(objects.size()-1);
		// The parent is what an expression element's text, or a correlation row, is given to.
		Object parent=objects.isEmpty()?null:objects.get(objects.size()-1);
		// a snippet trims its code itself, keeping the indentation of the lines
		if(contains(expressions,tag))setAttribute(parent,tag,tag.equals("code")?value:value.trim());
		else endObject(tag,object,parent,value.trim());
	}

	/** puts what a closed element declared where it belongs */
	private void endObject(String tag,Object object,Object parent,String value)
	{
		// The collected rows go, as an array, to the nearest node, such as a receive or invoke.
		if(tag.equals("correlations")){
			ArrayList<Object[]> rows=(ArrayList<Object[]>)object;
			nearestNode().setCorrelations(rows.toArray(new Object[rows.size()][]));
			return;
		}
		// The copy row is appended by growing the array by one: with 2 copies the new array has 3
		// rows and the new one sits at index 2.
		if(tag.equals("copy")){
			CAssign assign=(CAssign)nearestNode();
			Object[][] copies=assign.getCopyList();
			Object[][] newCopies=new Object[copies.length+1][];
			System.arraycopy(copies,0,newCopies,0,copies.length);
			newCopies[copies.length]=(Object[])object;
			assign.setCopyList(newCopies);
			return;
		}
		// Nodes need no work at their end.
		if(!(object instanceof Map))return;
		Map<String,String> atts=(Map<String,String>)object;
		String name=atts.get("name");
		if(tag.equals("partnerLink")){
			// The partnerLink is already popped, so currentTag() is its parent. Inside a partner
			// element the link name is mapped to the partner's name.
			if(currentTag().equals("partner"))
				bpelData.getPartners().put(name,((Map<String,String>)parent).get("name"));
			else
				bpelData.getPartnerLinkList().insertRow(new Object[]{name,notNull(atts.get("myRole")),notNull(atts.get("partnerRole")),notNull(atts.get("partnerLinkType"))});
		}
		else if(tag.equals("variable")){
			// The variables element is a map, so the nearest node is the process or a scope, the
			// only elements SYNTAX lets contain variables.
			CGraphObject node=nearestNode();
			ObjectList variables=node==root?bpelData.getVariables():((CScope)node).getVariables();
			variables.insertRow(new Object[]{name,atts.get("messageType"),atts.get("type"),atts.get("element")});
		}
		else if(tag.equals("correlationSet")){
			// correlationSets follow the same rule as variables: the process or a scope.
			CGraphObject node=nearestNode();
			ObjectList sets=node==root?bpelData.getCorrelationSets():((CScope)node).getCorrelationSets();
			sets.insertRow(new Object[]{name,atts.get("properties")});
		}
		else if(tag.equals("correlation")){
			// rows keep the index of the set among the process' correlation sets
			int index=bpelData.getCorrelationSets().findByName(atts.get("set"));
			Boolean initiate=Boolean.valueOf("yes".equals(atts.get("initiate")));
			// A row whose set is not found is dropped without an error. Rows under an invoke have
			// a third cell, the pattern, which is "" when it is missing.
			if(index>=0)((ArrayList<Object[]>)parent).add(nearestNode() instanceof CInvoke?
				new Object[]{Integer.valueOf(index),initiate,notNull(atts.get("pattern"))}:new Object[]{Integer.valueOf(index),initiate});
		}
		else if(tag.equals("link")){
			// links is a map holder, so the nearest node is the flow; SYNTAX allows links only
			// there.
			CFlowActivity flow=(CFlowActivity)nearestNode();
			// The line's number is the count of lines the flow held before this one.
			CLinkLine line=new CLinkLine(flow,nextId++,flow.countLinkLines());
			line.setName(name);
			flow.insertActivityByLast(line);
		}
		else if(tag.equals("source")||tag.equals("target"))endLink(tag.equals("source"),atts);
		else if(tag.equals("from")){
			// Cell 0 holds the source kind: 1 variable with part or query, 2 variable property, 3
			// partner link, 4 expression, 5 literal, 6 opaque. Cell 1 holds a name and cell 2 a
			// detail.
			Object[] copy=(Object[])parent;
			// Kinds without a name keep "".
			copy[1]="";
			if(atts.get("variable")!=null){
				copy[1]=atts.get("variable");
				if(atts.get("property")!=null){
					copy[0]=Integer.valueOf(2);
					// The detail starts with a blank, as partAndQuery's output does.
					copy[2]=" property=\""+atts.get("property")+"\"";
				}
				else{
					copy[0]=Integer.valueOf(1);
					copy[2]=partAndQuery(atts);
				}
			}
			else if(atts.get("partnerLink")!=null){
				copy[0]=Integer.valueOf(3);
				copy[1]=atts.get("partnerLink");
				copy[2]=notNull(atts.get("endpointReference"));
			}
			else if(atts.get("expression")!=null){
				copy[0]=Integer.valueOf(4);
				copy[2]=atts.get("expression");
			}
			else if(atts.get("opaque")!=null){
				copy[0]=Integer.valueOf(6);
				// Only marks the copy as opaque.
				copy[2]="Yes";
			}
			else{
				copy[0]=Integer.valueOf(5);
				// The literal is the trimmed text, and any nested elements in it are escaped XML.
				copy[2]=value;
			}
		}
		else if(tag.equals("to")){
			// Cells 3 to 5 use the same kind codes as the from element, for 1 to 3.
			Object[] copy=(Object[])parent;
			if(atts.get("partnerLink")!=null){
				copy[3]=Integer.valueOf(3);
				copy[4]=atts.get("partnerLink");
				copy[5]="";
			}
			else if(atts.get("property")!=null){
				copy[3]=Integer.valueOf(2);
				copy[4]=atts.get("variable");
				copy[5]="property=\""+atts.get("property")+"\"";
			}
			else{
				copy[3]=Integer.valueOf(1);
				// A to element without a variable stores "".
				copy[4]=notNull(atts.get("variable"));
				copy[5]=partAndQuery(atts);
			}
		}
	}

	/** joins an activity to the link it is the source or target of */
	private void endLink(boolean source,Map<String,String> atts)
	{
		String name=atts.get("linkName");
		CLinkLine line=null;
		// Searches the open flows from the innermost outward, so a name resolves to the nearest
		// enclosing flow that declares it.
		for(int i=objects.size()-1;i>=0 && line==null;i--)
			if(objects.get(i) instanceof CFlowActivity)
				line=(CLinkLine)((CFlowActivity)objects.get(i)).findLinkByName(name);
		// An unknown link name is reported and the end is left unjoined.
		if(line==null){
			addError(CBpel4wsErrors.SPECIFY_VALID_LINKNAME,"linkName=\""+name+"\"");
			return;
		}
		// The source or target holder has already been popped, so the nearest node is the activity
		// that contains it.
		CGraphObject node=nearestNode();
		if(source){
			line.setSourceId(node.getID_Object());
			line.setObjectSource(node);
			// Only a source carries a transition condition.
			if(atts.get("transitionCondition")!=null)line.setCondition(atts.get("transitionCondition"));
		}
		else{
			line.setTargetId(node.getID_Object());
			line.setObjectTarget(node);
		}
	}

	/**
	 * With part="p" and query="/a" this returns ` part="p" query="/a"`; with neither it returns
	 * "".
	 */
	private static String partAndQuery(Map<String,String> atts)
	{
		String detail="";
		if(atts.get("part")!=null)detail+=" part=\""+atts.get("part")+"\"";
		if(atts.get("query")!=null)detail+=" query=\""+atts.get("query")+"\"";
		return detail;
	}

	/**
	 * Turns a missing attribute into "" for table rows.
	 */
	private static String notNull(String value)
	{
		return value==null?"":value;
	}

	/**
	 * Every element is completed at its own end, so the end of the document needs nothing more.
	 */
	public void endDocument()
	{
	}

	private void addError(int code,String what)
	{
		// Produces the message text, the subject and, when a locator exists, " (line N)" for the
		// current parser position.
		errors.add(CBpel4wsErrors.getErrorMessage(code)+" "+what+(locator==null?"":" (line "+locator.getLineNumber()+")"));
	}

	/** warnings do not stop the loading */
	public void warning(SAXParseException exception)
	{
	}

	public void error(SAXParseException exception)
	{
		// Parser errors are recorded with their line instead of being thrown from here.
		errors.add("line "+exception.getLineNumber()+": "+exception.getMessage());
	}
}
