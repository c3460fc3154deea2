/*
 * Declares the set of callbacks a walk over the process objects invokes: a prefix and a suffix
 * visit for each of 28 object kinds, 56 abstract methods in all. Each callback returns an int to
 * the walk. Subclasses receive the object, and all but the wrapper-tag pair receive it as the
 * general CGraphObject.
 */
package org.objectweb.zenflow.bpelVisitors;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CWrapperTag;

/**
 * A walk over the process tree. paint(Visitor) calls only the suffix visit of each node, before
 * its children; generateCode(Visitor,int) calls the prefix visit, the children, then the suffix
 * visit. A negative result stops the walk.
 */
public abstract class Visitor {
	/**
	 * A subclass must implement every method here, even those it leaves empty; TextViewer does
	 * this by returning 1. Adding a kind of object means adding a pair here and implementing it in
	 * each subclass.
	 */
	public abstract int visitPrefixAssign(CGraphObject the_generator);
	/**
	 * The argument arrives typed as CGraphObject, so an implementation casts it to the class it
	 * needs. TextViewer casts it to CAssign, and passing another kind of object throws
	 * ClassCastException.
	 */
	public abstract int visitSuffixAssign(CGraphObject the_generator);
	public abstract int visitPrefixSnippet(CGraphObject the_generator);
	public abstract int visitSuffixSnippet(CGraphObject the_generator);
	public abstract int visitPrefixCase(CGraphObject the_generator);
	public abstract int visitSuffixCase(CGraphObject the_generator);
	public abstract int visitPrefixCatch(CGraphObject the_generator);
	public abstract int visitSuffixCatch(CGraphObject the_generator);
	public abstract int visitPrefixCompensate(CGraphObject the_generator);
	public abstract int visitSuffixCompensate(CGraphObject the_generator);
	public abstract int visitPrefixCompensationHandler(CGraphObject the_generator);
	public abstract int visitSuffixCompensationHandler(CGraphObject the_generator);
	public abstract int visitPrefixEmpty(CGraphObject the_generator);
	public abstract int visitSuffixEmpty(CGraphObject the_generator);
	public abstract int visitPrefixFaultHandler(CGraphObject the_generator);
	public abstract int visitSuffixFaultHandler(CGraphObject the_generator);
	public abstract int visitPrefixFlowActivity(CGraphObject the_generator);
	public abstract int visitSuffixFlowActivity(CGraphObject the_generator);
	public abstract int visitPrefixInvoke(CGraphObject the_generator);
	public abstract int visitSuffixInvoke(CGraphObject the_generator);
	public abstract int visitPrefixLinkLine(CGraphObject the_generator);
	public abstract int visitSuffixLinkLine(CGraphObject the_generator);
	public abstract int visitPrefixMainObject(CGraphObject the_generator);
	public abstract int visitSuffixMainObject(CGraphObject the_generator);
	public abstract int visitPrefixOnAlarm(CGraphObject the_generator);
	public abstract int visitSuffixOnAlarm(CGraphObject the_generator);
	public abstract int visitPrefixOnMessage(CGraphObject the_generator);
	public abstract int visitSuffixOnMessage(CGraphObject the_generator);
	public abstract int visitPrefixOtherwise(CGraphObject the_generator);
	public abstract int visitSuffixOtherwise(CGraphObject the_generator);
	public abstract int visitPrefixCatchAll(CGraphObject the_generator);
	public abstract int visitSuffixCatchAll(CGraphObject the_generator);
	public abstract int visitPrefixPick(CGraphObject the_generator);
	public abstract int visitSuffixPick(CGraphObject the_generator);
	public abstract int visitPrefixReceive(CGraphObject the_generator);
	public abstract int visitSuffixReceive(CGraphObject the_generator);
	public abstract int visitPrefixReply(CGraphObject the_generator);
	public abstract int visitSuffixReply(CGraphObject the_generator);
	public abstract int visitPrefixScope(CGraphObject the_generator);
	public abstract int visitSuffixScope(CGraphObject the_generator);
	public abstract int visitPrefixSequenceActivity(CGraphObject the_generator);
	public abstract int visitSuffixSequenceActivity(CGraphObject the_generator);
	public abstract int visitPrefixSwitchActivity(CGraphObject the_generator);
	public abstract int visitSuffixSwitchActivity(CGraphObject the_generator);
	public abstract int visitPrefixTerminate(CGraphObject the_generator);
	public abstract int visitSuffixTerminate(CGraphObject the_generator);
	public abstract int visitPrefixThrow(CGraphObject the_generator);
	public abstract int visitSuffixThrow(CGraphObject the_generator);
	public abstract int visitPrefixWait(CGraphObject the_generator);
	public abstract int visitSuffixWait(CGraphObject the_generator);
	public abstract int visitPrefixWhileActivity(CGraphObject the_generator);
	public abstract int visitSuffixWhileActivity(CGraphObject the_generator);
	/**
	 * Link declarations have their own pair like any other object. An implementation may choose to
	 * do nothing for them, as TextViewer does.
	 */
	public abstract int visitPrefixLinkDeclarations(CGraphObject the_generator);
	public abstract int visitSuffixLinkDeclarations(CGraphObject the_generator);
	/**
	 * This is the only pair typed with a concrete class, so implementations get a CWrapperTag
	 * without casting.
	 */
	public abstract int visitPrefixWrapperTag(CWrapperTag the_generator);
	public abstract int visitSuffixWrapperTag(CWrapperTag the_generator);
}
