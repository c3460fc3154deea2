/*
 * Splits tag-partition text into tokens. A single- or double-quoted string on one line gets the
 * STRING colour, and runs of whitespace are grouped. The rest takes the TAG default token from the
 * configuration.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;

public class MyTagScanner extends RuleBasedScanner {

	public MyTagScanner(ColorManager manager) {
		
		IToken string =	new Token(new TextAttribute(manager.getColor(IMyColorConstants.STRING)));
			
			
		IRule[] rules = new IRule[3];

		//Add rule for double quotes
		rules[0] = new SingleLineRule("\"", "\"", string, '\\');
		// Add a rule for single quotes
		rules[1] = new SingleLineRule("'", "'", string, '\\');
		// Add generic whitespace rule.
		rules[2] = new WhitespaceRule(new MyWhitespaceDetector());
		
		setRules(rules);
	}
}
