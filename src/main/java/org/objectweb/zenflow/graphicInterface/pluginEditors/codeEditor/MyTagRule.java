package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;

/**
 * Matches a tag from "<" to the next ">", over several lines if needed. "<?" (a processing
 * instruction) and "<!" (a comment or declaration) do not start a tag, so they stay in the default
 * partition.
 */
public class MyTagRule extends MultiLineRule {
	
	public MyTagRule(IToken token) {
		super("<", ">", token);
	}
	
	protected boolean sequenceDetected(ICharacterScanner scanner, char[] sequence, boolean eofAllowed) {
		if (sequence[0] == '<') {
			// The "<" has been read already; the next character decides.
			int c = scanner.read();
			scanner.unread();
			if (c == '?' || c == '!') {
				return false;
			}
		}
		return super.sequenceDetected(scanner, sequence, eofAllowed);
	}
}
