/*
 * Provides content assist for the BPEL source page. The caret is moved back over letters to find a
 * prefix. That prefix is matched case-sensitively against a fixed list of element names. Each
 * match becomes a proposal that inserts an empty element pair. Context information,
 * auto-activation and error reporting are not supported, so those methods return null.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import java.util.ArrayList;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Proposes the BPEL elements whose name starts with the letters before the caret. A proposal
 * replaces those letters with the element's start and end tags and leaves the caret between them.
 */
public class MyContentAssistantProcessor implements IContentAssistProcessor {
	/**
	 * Proposals appear in this alphabetical order. Matching is case-sensitive, so "seq" offers
	 * sequence while "Seq" offers nothing.
	 */
	private static final String[] ELEMENTS = {
		"assign", "case", "catch", "catchAll", "compensate", "compensationHandler", "copy",
		"correlation", "correlationSet", "correlationSets", "correlations", "empty",
		"eventHandlers", "faultHandlers", "flow", "from", "invoke", "link", "links",
		"onAlarm", "onMessage", "otherwise", "partnerLink", "partnerLinks", "pick", "process",
		"receive", "reply", "scope", "sequence", "source", "switch", "target", "terminate",
		"throw", "to", "variable", "variables", "wait", "while"};
	
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		IDocument doc = viewer.getDocument();
		int start = offset;
		try {
			while (start > 0 && Character.isLetter(doc.getChar(start - 1))) start--;
			// With no letter before the caret the prefix is "", which every name starts with, so
			// all 40 elements are offered.
			String prefix = doc.get(start, offset - start);
			ArrayList proposals = new ArrayList();
			for (int i = 0; i < ELEMENTS.length; i++) {
				if (ELEMENTS[i].startsWith(prefix)) {
					String open = "<" + ELEMENTS[i] + ">";
					// The prefix is replaced, starting at start with length offset - start, and
					// the caret is set open.length() past start. For example, "wh" typed at
					// offsets 8 to 10 becomes "<while></while>" with the caret at 8 + 7 = 15, just
					// after "<while>".
					proposals.add(new CompletionProposal(open + "</" + ELEMENTS[i] + ">",
							start, offset - start, open.length(), null, ELEMENTS[i], null, null));
				}
			}
			// If nothing matches, an empty array comes back rather than null.
			return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
		}
		catch (BadLocationException e) {
			// Reached when an offset lies outside the document; null means no proposals.
			return null;
		}
	}
	
	/**
	 * Null means no context information is ever offered.
	 */
	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}
	
	/**
	 * With no trigger characters, the proposals only appear when assist is invoked explicitly.
	 */
	public char[] getCompletionProposalAutoActivationCharacters() {
		return null;
	}
	
	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}
	
	public String getErrorMessage() {
		return null;
	}
	
	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
