/*
 * Builds a text tree with one row per visited process object and its attribute rows beneath it.
 * The levels list works as a stack: it holds the last row added at each depth, so every new object
 * hangs under the most recent row one level up. Each suffix visit casts its argument to the
 * concrete class it expects, adds the object's row through addObject, and then adds that object's
 * attribute rows. The prefix visits add nothing. Every visit returns 1. Objects must come in an
 * order where the row for the level above already exists, because the list only ever reaches one
 * step past the deepest row added.
 */
package org.objectweb.zenflow.bpelVisitors;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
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
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CWrapperTag;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.MyTreeNode;

/**
 * Fills the "Scheme" tree of a process; paint drives it. Each visited object gets an editable row
 * under the row of the object one tree level up, and under its own row one non-editable row per
 * attribute ("key = value"), before the rows of its children.
 */
public class TextViewer extends Visitor {
	
	/**
	 * Index i holds the row that takes the objects of tree level i; index 0 is the tree root given.
	 */
	private ArrayList<MyTreeNode> levels=new ArrayList<MyTreeNode>();
	
	public TextViewer(MyTreeNode the_root) {
		// Until an object is added, levels holds only this row. The first object visited must
		// therefore report tree level 0; otherwise levels.get in addObject throws
		// IndexOutOfBoundsException.
		levels.add(the_root);
	}
	
	/**
	 * Adds the editable row of the object and makes it the parent of the next tree level.
	 */
	private MyTreeNode addObject(CGraphObject the_object, String text) {
		// The new row goes under the row stored at the object's own level, which is the last
		// object added one level higher. Example, starting from [root]: an object of level 0 gives
		// [root, A]. A level-1 object gives [root, A, B]. A level-2 object gives [root, A, B, C].
		// Another level-1 object is added under A, and the list becomes [root, A, D].
		int level=the_object.getTreeLevel();
		MyTreeNode row=levels.get(level).add(text,the_object);
		while (levels.size()>level+1) levels.remove(levels.size()-1);
		levels.add(row);
		return row;
	}
	
	/**
	 * The tag, followed by the name when the object has one.
	 */
	private MyTreeNode addObject(CGraphObject the_object) {
		// getName() must not return null, since length() is called on it. For a name "r1", the row
		// text is toString() followed by " r1".
		String name=the_object.getName();
		if (name.length()==0 || name.equals(CDefineGraphics.NOTDEFINED)) return addObject(the_object,the_object.toString());
		return addObject(the_object,the_object.toString()+" "+name);
	}
	
	/**
	 * Adds three attribute rows in a fixed order. Receive, reply, invoke and onMessage share these
	 * rows and then add their own rows after them.
	 */
	private void addMessage(MyTreeNode row, String partnerLink, String portType, String operation) {
		row.add("partnerLink = "+partnerLink);
		row.add("portType = "+portType);
		row.add("operation = "+operation);
	}
	
	/**
	 * The process row shows the process name, or "<process>" when it has none.
	 */
	public int visitSuffixMainObject(CGraphObject the_generator) {
		// Unlike the other objects, the process takes its name from its BPEL data rather than
		// getName(). Its row shows that name alone, without the tag in front.
		CMainObject root=(CMainObject)the_generator;
		String name=root.getBPELData().getName();
		// When no name is set, the row falls back to the object's toString() text.
		if (name.length()==0 || name.equals(CDefineGraphics.NOTDEFINED)) name=root.toString();
		MyTreeNode row=addObject(root,name);
		row.add("targetNamespace = "+root.getBPELData().getTargetNameSpace());
		return 1;
	}
	
	public int visitSuffixReceive(CGraphObject the_generator) {
		CReceive the_receive=(CReceive)the_generator;
		MyTreeNode row=addObject(the_receive);
		// The message rows come before the variable and createInstance rows, so they appear first
		// under the receive row.
		addMessage(row,the_receive.getPartnerLink(),the_receive.getPortType(),the_receive.getOperation());
		row.add("variable = "+the_receive.getVariable());
		row.add("createInstance = "+the_receive.getCreateInstance());
		return 1;
	}
	
	public int visitSuffixReply(CGraphObject the_generator) {
		CReply the_reply=(CReply)the_generator;
		MyTreeNode row=addObject(the_reply);
		addMessage(row,the_reply.getPartnerLink(),the_reply.getPortType(),the_reply.getOperation());
		row.add("variable = "+the_reply.getVariable());
		row.add("faultName = "+the_reply.getFaultName());
		return 1;
	}
	
	public int visitSuffixInvoke(CGraphObject the_generator) {
		CInvoke the_invoke=(CInvoke)the_generator;
		MyTreeNode row=addObject(the_invoke);
		addMessage(row,the_invoke.getPartnerLink(),the_invoke.getPortType(),the_invoke.getOperation());
		row.add("inputVariable = "+the_invoke.getInputVariable());
		row.add("outputVariable = "+the_invoke.getOutputVariable());
		return 1;
	}
	
	public int visitSuffixOnMessage(CGraphObject the_generator) {
		COnMessage the_onmessage=(COnMessage)the_generator;
		MyTreeNode row=addObject(the_onmessage);
		addMessage(row,the_onmessage.getPartnerLink(),the_onmessage.getPortType(),the_onmessage.getOperation());
		row.add("variable = "+the_onmessage.getVariable());
		return 1;
	}
	
	public int visitSuffixAssign(CGraphObject the_generator) {
		// The row shows only the number of copy statements, not their content. getCopyList() must
		// not return null. An assign with no statements shows "copies = 0".
		addObject(the_generator).add("copies = "+((CAssign)the_generator).getCopyList().length);
		return 1;
	}
	
	public int visitSuffixThrow(CGraphObject the_generator) {
		CThrow the_throw=(CThrow)the_generator;
		MyTreeNode row=addObject(the_throw);
		row.add("faultName = "+the_throw.getFaultName());
		row.add("faultVariable = "+the_throw.getFaultVariable());
		return 1;
	}
	
	public int visitSuffixCatch(CGraphObject the_generator) {
		CCatch the_catch=(CCatch)the_generator;
		MyTreeNode row=addObject(the_catch);
		row.add("faultName = "+the_catch.getFaultName());
		row.add("faultVariable = "+the_catch.getFaultVariable());
		return 1;
	}
	
	public int visitSuffixWait(CGraphObject the_generator) {
		CWait the_wait=(CWait)the_generator;
		// The same condition text appears under the "for" label when isDefinedFor() is true, and
		// under the "until" label otherwise.
		addObject(the_wait).add((the_wait.isDefinedFor() ? "for = " : "until = ")+the_wait.getCondition());
		return 1;
	}
	
	public int visitSuffixOnAlarm(CGraphObject the_generator) {
		COnAlarm the_onalarm=(COnAlarm)the_generator;
		addObject(the_onalarm).add((the_onalarm.isDefinedFor() ? "for = " : "until = ")+the_onalarm.getCondition());
		return 1;
	}
	
	public int visitSuffixCase(CGraphObject the_generator) {
		addObject(the_generator).add("condition = "+((CCase)the_generator).getCondition());
		return 1;
	}
	
	public int visitSuffixWhileActivity(CGraphObject the_generator) {
		addObject(the_generator).add("condition = "+((CWhileActivity)the_generator).getCondition());
		return 1;
	}
	
	public int visitSuffixCompensate(CGraphObject the_generator) {
		addObject(the_generator).add("scope = "+((CCompensate)the_generator).getScope());
		return 1;
	}
	
	public int visitSuffixPick(CGraphObject the_generator) {
		addObject(the_generator).add("createInstance = "+((CPick)the_generator).getCreateInstance());
		return 1;
	}
	
	public int visitSuffixScope(CGraphObject the_generator) {
		// The label names the serializable flag, while the value shown is whatever
		// getVariableAccess() returns.
		addObject(the_generator).add("variableAccessSerializable = "+((CScope)the_generator).getVariableAccess());
		return 1;
	}
	
	public int visitSuffixLinkLine(CGraphObject the_generator) {
		addObject(the_generator).add("transitionCondition = "+((CLinkLine)the_generator).getCondition());
		return 1;
	}
	
	/* Objects without attributes of their own */
	
	public int visitSuffixSnippet(CGraphObject the_generator) {
		// Even without attribute rows, the object gets a row and becomes the parent for its
		// children's level.
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixEmpty(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixTerminate(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixSequenceActivity(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixFlowActivity(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixSwitchActivity(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixFaultHandler(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixOtherwise(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixCatchAll(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixCompensationHandler(CGraphObject the_generator) {
		addObject(the_generator);
		return 1;
	}
	/**
	 * Wrapper tags come in as CWrapperTag, matching the Visitor signature. addObject still treats
	 * them as any CGraphObject.
	 */
	public int visitSuffixWrapperTag(CWrapperTag the_generator) {
		addObject(the_generator);
		return 1;
	}
	public int visitSuffixLinkDeclarations(CGraphObject the_generator) {
		// No row is added and levels is left unchanged, so the link declarations do not appear in
		// the tree.
		return 1;
	}
	
	
	/* Prefix methods: paint visits only the suffixes */
	
	public int visitPrefixMainObject(CGraphObject the_generator) {
		// Every prefix visit returns 1 and adds no rows. A walk that calls both prefix and suffix
		// visits therefore still adds each object exactly once.
		return 1;
	}
	public int visitPrefixReceive(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixReply(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixInvoke(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixOnMessage(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixAssign(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixThrow(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixCatch(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixWait(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixOnAlarm(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixCase(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixWhileActivity(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixCompensate(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixPick(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixScope(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixLinkLine(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixSnippet(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixEmpty(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixTerminate(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixSequenceActivity(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixFlowActivity(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixSwitchActivity(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixFaultHandler(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixOtherwise(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixCatchAll(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixCompensationHandler(CGraphObject the_generator) {
		return 1;
	}
	public int visitPrefixWrapperTag(CWrapperTag the_generator) {
		return 1;
	}
	public int visitPrefixLinkDeclarations(CGraphObject the_generator) {
		return 1;
	}
}
