/*
 * Builds a BPEL XML document as text while the process tree is traversed. For each object the
 * visit order is its prefix visit, then its children's visits, then its suffix visit, and every
 * visit appends to one shared StringBuffer. visitPrefixMainObject has to run first because it
 * stores the process data that later visits read for correlation-set names. Helper methods return
 * attribute strings, link lists and declaration blocks as text. writeStart then decides between a
 * self-closing tag and an open one. Every visit shown returns 1.
 */
package org.objectweb.zenflow.bpelVisitors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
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
import org.objectweb.zenflow.bpelGraphicObjects.CWrapperTag;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

/**
 * Writes the BPEL document of a process into memory; toString() returns it. generateCode of the
 * root drives it: a prefix visit writes the comment of the object, its start tag with the
 * attributes, its target and source links and the declarations it holds, and the suffix visit
 * writes the end tag. Simple activities are written whole by their prefix visit. Unset values
 * (NOTDEFINED or empty) are left out, and each tree level indents two more spaces.
 */
public class BPELCodeGeneratorSWT extends Visitor {

	/**
	 * Default namespace of the process element; visitPrefixMainObject falls back to it for any
	 * version string other than exactly "2.0", including null.
	 */
	private static final String BPEL_1_1_NAMESPACE="http://schemas.xmlsoap.org/ws/2003/03/business-process/";
	private static final String BPEL_2_0_NAMESPACE="http://schemas.xmlsoap.org/ws/2004/03/business-process/";
	/**
	 * Bound to the bpelj prefix when BPELJ is enabled and no xmlns row already declares that
	 * prefix.
	 */
	private static final String BPELJ_NAMESPACE="http://schemas.xmlsoap.org/ws/2003/03/business-process/java";
	/**
	 * Spaces per tree level; level 3 indents by 6 spaces.
	 */
	private static final int INDENTATION=2;
	
	/**
	 * Every visit appends here, so the text order is the order in which generateCode calls the
	 * visits.
	 */
	private StringBuffer output=new StringBuffer();
	/**
	 * Starts true; only CloseFile changes it.
	 */
	private boolean readyForOutput=true;
	/**
	 * Data of the process, taken by visitPrefixMainObject; the correlations of the activities name
	 * its correlation sets.
	 */
	private BPELGlobalData bpelData;
	
	public boolean isReadyForOutput() {
		return readyForOutput;
	}
	
	/**
	 * Ends the output; the document stays available through toString().
	 */
	public boolean CloseFile() {
		readyForOutput=false;
		return true;
	}
	
	public String toString() {
		return output.toString();
	}
	
	/**
	 * Builds the string from single spaces; level 0 or a negative level gives the empty string.
	 */
	private String indent(int level) {
		String spaces="";
		for (int i=0;i<level*INDENTATION;i++) spaces=spaces+" ";
		return spaces;
	}
	
	private boolean isDefined(String value) {
		// A value counts as unset when it is null, empty or equal to the NOTDEFINED marker, so
		// fields a dialog never filled in drop out of the output.
		return value!=null && value.length()>0 && !value.equals(CDefineGraphics.NOTDEFINED);
	}
	
	/**
	 * " key="value"" with the value escaped, or "" when the value is unset.
	 */
	private String attribute(CGraphObject the_generator, String key, String value) {
		// The leading space lets results be concatenated directly after the tag name or after one
		// another. An unset value contributes nothing, so no empty key="" appears.
		if (!isDefined(value)) return "";
		return " "+key+"=\""+the_generator.depureString(value)+"\"";
	}
	
	private String yesNo(boolean value) {
		return value ? "yes" : "no";
	}
	
	private void writeComment(CGraphObject the_generator, int level) {
		// getXmlComment must not be null, since its length is read; an empty comment writes no
		// line.
		if (the_generator.getXmlComment().length()>0) {
			output.append(indent(level)+"<!-- "+the_generator.getXmlComment()+" -->\n");
		}
	}
	
	/**
	 * Writes the comment and the start tag. Activities also get the standard attributes (name,
	 * joinCondition, suppressJoinFailure) and their links, targets first; content follows them. A
	 * simple element is closed here, as "/>" when nothing is inside it.
	 */
	private int writeStart(CGraphObject the_generator, int level, String tag, String attributes, String content, boolean simple) {
		// The comment is written first, at the element's own indentation, so it sits directly
		// above the start tag.
		writeComment(the_generator,level);
		String line=indent(level)+"<"+tag;
		String body="";
		// Only activities get standard attributes and links. Handlers, cases and wrappers get just
		// the tag and the attributes passed in.
		if (the_generator.isActivity()) {
			line=line+attribute(the_generator,"name",the_generator.getName())
				+attribute(the_generator,"joinCondition",the_generator.getJoinCondition());
			if (the_generator.getSuppresJoinFailure()) line=line+" suppressJoinFailure=\"yes\"";
			String[] links=the_generator.getBufferLink();
			// The links array is read up to its first null entry. Two passes put every <target
			// entry before every <source entry, whatever their order in the buffer, each indented
			// one level below the element.
			for (int i=0;links!=null && links[i]!=null;i++) {
				if (links[i].startsWith("<target")) body=body+indent(level+1)+links[i];
			}
			for (int i=0;links!=null && links[i]!=null;i++) {
				if (links[i].startsWith("<source")) body=body+indent(level+1)+links[i];
			}
		}
		// Type-specific attributes follow the standard ones. Content such as correlations,
		// declarations, copies or code follows the links inside the element.
		line=line+attributes;
		body=body+content;
		// Example: a simple receive with no links and no correlations has an empty body and is
		// written as <receive .../>. With a correlation it gets >, the body and </receive>. A
		// non-simple element is left open, and its suffix visit writes the end tag.
		if (simple && body.length()==0) {
			output.append(line+"/>\n");
		}
		else {
			output.append(line+">\n"+body);
			if (simple) output.append(indent(level)+"</"+tag+">\n");
		}
		return 1;
	}
	
	private int writeEnd(CGraphObject the_generator, String tag) {
		// Uses the tree level that generateCode stored before the prefix visit, so the end tag
		// lines up with a start tag written at getTreeLevel.
		output.append(indent(the_generator.getTreeLevel())+"</"+tag+">\n");
		return 1;
	}
	
	/**
	 * "for" or "until", as the wait or onAlarm defines its duration or deadline.
	 */
	private String forUntil(CGraphObject the_generator, boolean definedFor, String condition) {
		// An unset condition gives "", which leaves neither for nor until on the tag.
		return attribute(the_generator,definedFor ? "for" : "until",condition);
	}
	
	/**
	 * The rows hold {Integer index into the correlation sets of the process, Boolean initiate} and,
	 * for an invoke, the pattern.
	 */
	private String correlations(CGraphObject the_generator, Object[][] the_correlations, int level) {
		// Null or an empty array yields nothing, so no empty correlations wrapper appears. The
		// lookup needs bpelData, which only visitPrefixMainObject sets, so the root must be
		// visited before any activity.
		if (the_correlations==null || the_correlations.length==0) return "";
		Object[][] sets=bpelData.getCorrelationSets().getListObjects();
		String text=indent(level)+"<correlations>\n";
		for (int i=0;i<the_correlations.length;i++) {
			Object[] row=the_correlations[i];
			// Example: the row {Integer 1, Boolean.TRUE} writes column 0 of the second process
			// correlation set as set, and initiate="yes". A third entry adds pattern, which is
			// dropped when unset.
			text=text+indent(level+1)+"<correlation"
				+attribute(the_generator,"set",(String)sets[((Integer)row[0]).intValue()][0])
				+" initiate=\""+yesNo(((Boolean)row[1]).booleanValue())+"\"";
			if (row.length>2) text=text+attribute(the_generator,"pattern",(String)row[2]);
			text=text+"/>\n";
		}
		return text+indent(level)+"</correlations>\n";
	}
	
	/**
	 * Rows {name, messageType, type, element}; the kind of the variable is the first of the three
	 * that is set.
	 */
	private String variables(CGraphObject the_generator, ObjectList the_variables, int level) {
		// An empty list writes nothing, not even the wrapper.
		if (the_variables.getNumberObjects()==0) return "";
		String[] kinds={"messageType","type","element"};
		String text=indent(level)+"<variables>\n";
		for (int i=0;i<the_variables.getNumberObjects();i++) {
			Object[] row=the_variables.getRowAt(i);
			text=text+indent(level+1)+"<variable"+attribute(the_generator,"name",(String)row[0]);
			// Columns 1 to 3 are tried in order and the first defined one wins. The row {"x",
			// NOTDEFINED, "xsd:string", NOTDEFINED} gives type="xsd:string", and a row with none
			// set writes only the name.
			for (int j=1;j<row.length && j<=kinds.length;j++) {
				if (isDefined((String)row[j])) {
					text=text+attribute(the_generator,kinds[j-1],(String)row[j]);
					break;
				}
			}
			text=text+"/>\n";
		}
		return text+indent(level)+"</variables>\n";
	}
	
	/**
	 * Rows {name, properties}.
	 */
	private String correlationSets(CGraphObject the_generator, ObjectList the_sets, int level) {
		// As with variables, no sets means no wrapper, and each unset name or properties value is
		// dropped on its own.
		if (the_sets.getNumberObjects()==0) return "";
		String text=indent(level)+"<correlationSets>\n";
		for (int i=0;i<the_sets.getNumberObjects();i++) {
			text=text+indent(level+1)+"<correlationSet"
				+attribute(the_generator,"name",(String)the_sets.getValueAt(i,0))
				+attribute(the_generator,"properties",(String)the_sets.getValueAt(i,1))+"/>\n";
		}
		return text+indent(level)+"</correlationSets>\n";
	}
	
	/**
	 * Rows {name, myRole, partnerRole, partnerLinkType}.
	 */
	private String partnerLinks(CGraphObject the_generator, int level) {
		// Attributes are written in the order name, partnerLinkType, myRole, partnerRole, which
		// reads columns 0, 3, 1, 2.
		ObjectList the_links=bpelData.getPartnerLinkList();
		if (the_links.getNumberObjects()==0) return "";
		String text=indent(level)+"<partnerLinks>\n";
		for (int i=0;i<the_links.getNumberObjects();i++) {
			text=text+indent(level+1)+"<partnerLink"
				+attribute(the_generator,"name",(String)the_links.getValueAt(i,0))
				+attribute(the_generator,"partnerLinkType",(String)the_links.getValueAt(i,3))
				+attribute(the_generator,"myRole",(String)the_links.getValueAt(i,1))
				+attribute(the_generator,"partnerRole",(String)the_links.getValueAt(i,2))+"/>\n";
		}
		return text+indent(level)+"</partnerLinks>\n";
	}
	
	/**
	 * The partners map takes a partner link name to the name of its partner; each partner lists
	 * its partner links.
	 */
	private String partners(CGraphObject the_generator, int level) {
		Map the_partners=bpelData.getPartners();
		if (the_partners.isEmpty()) return "";
		// Inverts the map so that each partner name collects the link names pointing to it.
		// LinkedHashMap keeps partners in the order they are first met. Example: {a→P, b→P, c→Q}
		// yields partner P with links a and b, then partner Q with link c.
		Map byPartner=new LinkedHashMap();
		for (Iterator it=the_partners.entrySet().iterator();it.hasNext();) {
			Map.Entry entry=(Map.Entry)it.next();
			if (!byPartner.containsKey(entry.getValue())) byPartner.put(entry.getValue(),new ArrayList());
			((ArrayList)byPartner.get(entry.getValue())).add(entry.getKey());
		}
		String text=indent(level)+"<partners>\n";
		for (Iterator it=byPartner.entrySet().iterator();it.hasNext();) {
			Map.Entry entry=(Map.Entry)it.next();
			text=text+indent(level+1)+"<partner"+attribute(the_generator,"name",(String)entry.getKey())+">\n";
			ArrayList links=(ArrayList)entry.getValue();
			for (int i=0;i<links.size();i++) {
				text=text+indent(level+2)+"<partnerLink"+attribute(the_generator,"name",(String)links.get(i))+"/>\n";
			}
			text=text+indent(level+1)+"</partner>\n";
		}
		return text+indent(level)+"</partners>\n";
	}
	
	/**
	 * Copy rows {Integer from kind, String variable or partner link, String from text, Integer to
	 * kind, String variable or partner link, String to text}. From kinds: 1 variable and part or
	 * query, 2 variable and property (the text holds those attributes), 3 partner link and endpoint
	 * reference, 4 expression, 5 literal value, 6 opaque. To kinds: 1 and 2 as for from, 3 partner
	 * link.
	 */
	private String copies(CAssign the_assign, int level) {
		// Each row becomes one copy element holding a from and a to child, one level deeper.
		Object[][] the_copies=the_assign.getCopyList();
		String text="";
		for (int i=0;i<the_copies.length;i++) {
			Object[] row=the_copies[i];
			text=text+indent(level)+"<copy>\n"+indent(level+1)+"<from";
			// Kinds 1 and 2 are written the same way, with the extra text carrying their
			// attributes. Kind 4 uses only the text column and ignores column 1.
			switch (((Integer)row[0]).intValue()) {
				case 1:
				case 2:
					text=text+attribute(the_assign,"variable",(String)row[1])+extraAttributes((String)row[2])+"/>\n";
					break;
				case 3:
					text=text+attribute(the_assign,"partnerLink",(String)row[1])+attribute(the_assign,"endpointReference",(String)row[2])+"/>\n";
					break;
				case 4:
					text=text+attribute(the_assign,"expression",(String)row[2])+"/>\n";
					break;
				case 5:
					// The literal is written as element content exactly as stored, unlike
					// attribute values, which go through depureString.
					text=text+">"+row[2]+"</from>\n";
					break;
				case 6:
					text=text+" opaque=\"yes\"/>\n";
					break;
			}
			text=text+indent(level+1)+"<to";
			// Only to kind 3 is handled specially; every other kind writes the variable plus the
			// extra text from column 5.
			if (((Integer)row[3]).intValue()==3) text=text+attribute(the_assign,"partnerLink",(String)row[4])+"/>\n";
			else text=text+attribute(the_assign,"variable",(String)row[4])+extraAttributes((String)row[5])+"/>\n";
			text=text+indent(level)+"</copy>\n";
		}
		return text;
	}
	
	/**
	 * The part, query or property attributes kept as text by the assign dialog.
	 */
	private String extraAttributes(String the_text) {
		// Null or blank text adds nothing. Otherwise the trimmed text gets one leading space to
		// separate it from the previous attribute.
		if (the_text==null || the_text.trim().length()==0) return "";
		return " "+the_text.trim();
	}
	
	
	/* Process */
	
	/**
	 * Writes the XML declaration and the process start tag, one attribute a line. The BPEL
	 * namespace comes first: the loader picks its reader from the lines before the first '>'.
	 */
	public int visitPrefixMainObject(CGraphObject the_generator) {
		CMainObject root=(CMainObject)the_generator;
		// Stored for later visits: correlations and the declaration helpers read it, so this visit
		// must come before every other visit.
		bpelData=root.getBPELData();
		int level=root.getTreeLevel();
		String namespace=BPEL_1_1_NAMESPACE;
		if ("2.0".equals(bpelData.getBpelVersion())) namespace=BPEL_2_0_NAMESPACE;
		
		output.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		writeComment(root,level);
		// Continuation lines are indented by the level plus 9 spaces, the width of "<process ", so
		// each attribute lines up under xmlns.
		String next="\n"+indent(level)+"         ";
		String line=indent(level)+"<process xmlns=\""+namespace+"\"";
		String[] attributes={
			attribute(root,"name",bpelData.getName()),
			attribute(root,"targetNamespace",bpelData.getTargetNameSpace()),
			attribute(root,"queryLanguage",bpelData.getQueryLanguage()),
			attribute(root,"expressionLanguage",bpelData.getExpressionLanguage()),
			" suppressJoinFailure=\""+yesNo(bpelData.getSuppressJoinFailure())+"\"",
			" enableInstanceCompensation=\""+yesNo(bpelData.getEnableInstanceCompensation())+"\"",
			" abstractProcess=\""+yesNo(bpelData.getAbstractProcess())+"\""};
		// Unset attributes are empty strings and are skipped. trim drops the leading space because
		// each attribute starts its own line. The three yes/no flags are always written.
		for (int i=0;i<attributes.length;i++) {
			if (attributes[i].length()>0) line=line+next+attributes[i].trim();
		}
		// rows {prefix, URI, defined}
		Object[][] xmlns=bpelData.getXmlns();
		boolean bpelJDeclared=false;
		for (int i=0;i<xmlns.length;i++) {
			// Every xmlns row is written, with its URI escaped. A row whose prefix is bpelj marks
			// that namespace as already declared.
			line=line+next+"xmlns:"+xmlns[i][0]+"=\""+root.depureString((String)xmlns[i][1])+"\"";
			if ("bpelj".equals(xmlns[i][0])) bpelJDeclared=true;
		}
		if (bpelData.isBpelJEnabled()) {
			// Avoids a duplicate xmlns:bpelj attribute, which would make the XML not well-formed.
			if (!bpelJDeclared) line=line+next+"xmlns:bpelj=\""+BPELJ_NAMESPACE+"\"";
			if (isDefined(bpelData.getBpelJPackageName())) line=line+next+attribute(root,"bpelj:package",bpelData.getBpelJPackageName()).trim();
		}
		// The process element stays open until visitSuffixMainObject. The declarations follow one
		// level deeper in the order partnerLinks, partners, variables, correlationSets.
		output.append(line+">\n");
		output.append(partnerLinks(root,level+1));
		output.append(partners(root,level+1));
		output.append(variables(root,bpelData.getVariables(),level+1));
		output.append(correlationSets(root,bpelData.getCorrelationSets(),level+1));
		return 1;
	}
	
	public int visitSuffixMainObject(CGraphObject the_generator) {
		return writeEnd(the_generator,"process");
	}
	
	
	/* Simple activities */
	
	public int visitPrefixReceive(CGraphObject the_generator) {
		CReceive the_receive=(CReceive)the_generator;
		String attributes=attribute(the_receive,"partnerLink",the_receive.getPartnerLink())
			+attribute(the_receive,"portType",the_receive.getPortType())
			+attribute(the_receive,"operation",the_receive.getOperation())
			+attribute(the_receive,"variable",the_receive.getVariable());
		// Only a true flag is written; false is left out.
		if (the_receive.getCreateInstance()) attributes=attributes+" createInstance=\"yes\"";
		int level=the_receive.getTreeLevel();
		// Correlations sit one level deeper; with no correlations and no links the receive closes
		// as "/>".
		return writeStart(the_receive,level,"receive",attributes,correlations(the_receive,the_receive.getCorrelations(),level+1),true);
	}
	
	public int visitPrefixReply(CGraphObject the_generator) {
		CReply the_reply=(CReply)the_generator;
		// faultName starts as NOTDEFINED in CReply, so it appears only once it has been set.
		String attributes=attribute(the_reply,"partnerLink",the_reply.getPartnerLink())
			+attribute(the_reply,"portType",the_reply.getPortType())
			+attribute(the_reply,"operation",the_reply.getOperation())
			+attribute(the_reply,"variable",the_reply.getVariable())
			+attribute(the_reply,"faultName",the_reply.getFaultName());
		int level=the_reply.getTreeLevel();
		return writeStart(the_reply,level,"reply",attributes,correlations(the_reply,the_reply.getCorrelations(),level+1),true);
	}
	
	public int visitPrefixAssign(CGraphObject the_generator) {
		CAssign the_assign=(CAssign)the_generator;
		int level=the_assign.getTreeLevel();
		// The copies form the body; an assign with no copies and no links is written as <assign/>.
		return writeStart(the_assign,level,"assign","",copies(the_assign,level+1),true);
	}
	
	public int visitPrefixThrow(CGraphObject the_generator) {
		CThrow the_throw=(CThrow)the_generator;
		return writeStart(the_throw,the_throw.getTreeLevel(),"throw",
			attribute(the_throw,"faultName",the_throw.getFaultName())+attribute(the_throw,"faultVariable",the_throw.getFaultVariable()),"",true);
	}
	
	public int visitPrefixTerminate(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"terminate","","",true);
	}
	
	public int visitPrefixWait(CGraphObject the_generator) {
		CWait the_wait=(CWait)the_generator;
		// The wait's isDefinedFor flag chooses between for and until.
		return writeStart(the_wait,the_wait.getTreeLevel(),"wait",forUntil(the_wait,the_wait.isDefinedFor(),the_wait.getCondition()),"",true);
	}
	
	public int visitPrefixEmpty(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"empty","","",true);
	}
	
	public int visitPrefixCompensate(CGraphObject the_generator) {
		CCompensate the_compensate=(CCompensate)the_generator;
		return writeStart(the_compensate,the_compensate.getTreeLevel(),"compensate",attribute(the_compensate,"scope",the_compensate.getScope()),"",true);
	}
	
	/**
	 * A BPELJ snippet; the Java code goes in a CDATA section, indented two levels deeper.
	 */
	public int visitPrefixSnippet(CGraphObject the_generator) {
		CSnippet the_snippet=(CSnippet)the_generator;
		int level=the_snippet.getTreeLevel();
		String code=indent(level+1)+"<bpelj:code><![CDATA[\n"
			+indent(level+2)+the_snippet.getJavaCode().replaceAll("\n","\n"+indent(level+2))+"\n"
			+indent(level+1)+"]]></bpelj:code>\n";
		return writeStart(the_snippet,level,"bpelj:snippet","",code,true);
	}
	
	/**
	 * The link is declared inside &lt;links&gt;, one level below its flow's children.
	 */
	public int visitPrefixLinkLine(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel()+1,"link",attribute(the_generator,"name",the_generator.getName()),"",true);
	}
	
	
	/* Structured activities and their parts */
	
	public int visitPrefixInvoke(CGraphObject the_generator) {
		CInvoke the_invoke=(CInvoke)the_generator;
		String attributes=attribute(the_invoke,"partnerLink",the_invoke.getPartnerLink())
			+attribute(the_invoke,"portType",the_invoke.getPortType())
			+attribute(the_invoke,"operation",the_invoke.getOperation())
			+attribute(the_invoke,"inputVariable",the_invoke.getInputVariable())
			+attribute(the_invoke,"outputVariable",the_invoke.getOutputVariable());
		int level=the_invoke.getTreeLevel();
		// Not simple: the open tag and the correlations are written here and visitSuffixInvoke
		// closes the element. Anything generateCode visits in between lands inside the invoke.
		return writeStart(the_invoke,level,"invoke",attributes,correlations(the_invoke,the_invoke.getCorrelations(),level+1),false);
	}
	
	public int visitPrefixSequenceActivity(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"sequence","","",false);
	}
	
	public int visitPrefixFlowActivity(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"flow","","",false);
	}
	
	public int visitPrefixLinkDeclarations(CGraphObject the_generator) {
		// Written one level below the flow, at the same indentation visitSuffixLinkDeclarations
		// uses for the closing tag.
		output.append(indent(the_generator.getTreeLevel()+1)+"<links>\n");
		return 1;
	}
	
	public int visitPrefixWhileActivity(CGraphObject the_generator) {
		CWhileActivity the_while=(CWhileActivity)the_generator;
		return writeStart(the_while,the_while.getTreeLevel(),"while",attribute(the_while,"condition",the_while.getCondition()),"",false);
	}
	
	public int visitPrefixSwitchActivity(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"switch","","",false);
	}
	
	public int visitPrefixCase(CGraphObject the_generator) {
		CCase the_case=(CCase)the_generator;
		return writeStart(the_case,the_case.getTreeLevel(),"case",attribute(the_case,"condition",the_case.getCondition()),"",false);
	}
	
	public int visitPrefixOtherwise(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"otherwise","","",false);
	}
	
	public int visitPrefixPick(CGraphObject the_generator) {
		CPick the_pick=(CPick)the_generator;
		// createInstance is written only when it is true.
		return writeStart(the_pick,the_pick.getTreeLevel(),"pick",the_pick.getCreateInstance() ? " createInstance=\"yes\"" : "","",false);
	}
	
	public int visitPrefixOnMessage(CGraphObject the_generator) {
		COnMessage the_onmessage=(COnMessage)the_generator;
		String attributes=attribute(the_onmessage,"partnerLink",the_onmessage.getPartnerLink())
			+attribute(the_onmessage,"portType",the_onmessage.getPortType())
			+attribute(the_onmessage,"operation",the_onmessage.getOperation())
			+attribute(the_onmessage,"variable",the_onmessage.getVariable());
		int level=the_onmessage.getTreeLevel();
		return writeStart(the_onmessage,level,"onMessage",attributes,correlations(the_onmessage,the_onmessage.getCorrelations(),level+1),false);
	}
	
	public int visitPrefixOnAlarm(CGraphObject the_generator) {
		COnAlarm the_onalarm=(COnAlarm)the_generator;
		return writeStart(the_onalarm,the_onalarm.getTreeLevel(),"onAlarm",forUntil(the_onalarm,the_onalarm.isDefinedFor(),the_onalarm.getCondition()),"",false);
	}
	
	/**
	 * The scope's own variables and correlation sets come before its handlers and activity.
	 */
	public int visitPrefixScope(CGraphObject the_generator) {
		CScope the_scope=(CScope)the_generator;
		int level=the_scope.getTreeLevel();
		// Both blocks are one level deeper than the scope and are passed as content, so they
		// follow the scope's links.
		String declarations=variables(the_scope,the_scope.getVariables(),level+1)+correlationSets(the_scope,the_scope.getCorrelationSets(),level+1);
		// Only a true flag writes variableAccessSerializable.
		return writeStart(the_scope,level,"scope",the_scope.getVariableAccess() ? " variableAccessSerializable=\"yes\"" : "",declarations,false);
	}
	
	public int visitPrefixFaultHandler(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"faultHandlers","","",false);
	}
	
	public int visitPrefixCatch(CGraphObject the_generator) {
		CCatch the_catch=(CCatch)the_generator;
		return writeStart(the_catch,the_catch.getTreeLevel(),"catch",
			attribute(the_catch,"faultName",the_catch.getFaultName())+attribute(the_catch,"faultVariable",the_catch.getFaultVariable()),"",false);
	}
	
	public int visitPrefixCatchAll(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"catchAll","","",false);
	}
	
	public int visitPrefixCompensationHandler(CGraphObject the_generator) {
		return writeStart(the_generator,the_generator.getTreeLevel(),"compensationHandler","","",false);
	}
	
	/**
	 * catchAll, compensationHandler, eventHandlers and otherwise: the tag has no attributes.
	 */
	public int visitPrefixWrapperTag(CWrapperTag the_generator) {
		// The tag name comes from the object itself, so one method serves every wrapper kind.
		return writeStart(the_generator,the_generator.getTreeLevel(),the_generator.getTagName(),"","",false);
	}
	
	
	/* Suffix methods: end tags of the structured elements; simple ones are already closed */
	
	public int visitSuffixReceive(CGraphObject the_generator) {
		// Simple elements are already closed by their prefix visit, so these suffix visits write
		// nothing. Returning 1 keeps generateCode's negative-result check passing.
		return 1;
	}
	public int visitSuffixReply(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixAssign(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixThrow(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixTerminate(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixWait(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixEmpty(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixCompensate(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixSnippet(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixLinkLine(CGraphObject the_generator) {
		return 1;
	}
	public int visitSuffixInvoke(CGraphObject the_generator) {
		// Closes the elements that writeStart left open with simple false.
		return writeEnd(the_generator,"invoke");
	}
	public int visitSuffixSequenceActivity(CGraphObject the_generator) {
		return writeEnd(the_generator,"sequence");
	}
	public int visitSuffixFlowActivity(CGraphObject the_generator) {
		return writeEnd(the_generator,"flow");
	}
	public int visitSuffixLinkDeclarations(CGraphObject the_generator) {
		// Same indentation as the opening links line from visitPrefixLinkDeclarations, so both
		// tags align.
		output.append(indent(the_generator.getTreeLevel()+1)+"</links>\n");
		return 1;
	}
	public int visitSuffixWhileActivity(CGraphObject the_generator) {
		return writeEnd(the_generator,"while");
	}
	public int visitSuffixSwitchActivity(CGraphObject the_generator) {
		return writeEnd(the_generator,"switch");
	}
	public int visitSuffixCase(CGraphObject the_generator) {
		return writeEnd(the_generator,"case");
	}
	public int visitSuffixOtherwise(CGraphObject the_generator) {
		return writeEnd(the_generator,"otherwise");
	}
	public int visitSuffixPick(CGraphObject the_generator) {
		return writeEnd(the_generator,"pick");
	}
	public int visitSuffixOnMessage(CGraphObject the_generator) {
		return writeEnd(the_generator,"onMessage");
	}
	public int visitSuffixOnAlarm(CGraphObject the_generator) {
		return writeEnd(the_generator,"onAlarm");
	}
	public int visitSuffixScope(CGraphObject the_generator) {
		return writeEnd(the_generator,"scope");
	}
	public int visitSuffixFaultHandler(CGraphObject the_generator) {
		return writeEnd(the_generator,"faultHandlers");
	}
	public int visitSuffixCatch(CGraphObject the_generator) {
		return writeEnd(the_generator,"catch");
	}
	public int visitSuffixCatchAll(CGraphObject the_generator) {
		return writeEnd(the_generator,"catchAll");
	}
	public int visitSuffixCompensationHandler(CGraphObject the_generator) {
		return writeEnd(the_generator,"compensationHandler");
	}
	public int visitSuffixWrapperTag(CWrapperTag the_generator) {
		// Uses the same getTagName as the prefix visit, so the end tag matches the start tag.
		return writeEnd(the_generator,the_generator.getTagName());
	}
}
