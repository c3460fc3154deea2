/*
 * Splits default-partition text into tokens for colouring. A "<?" … "?>" span on one line gets the
 * PROC_INSTR colour, and runs of whitespace are grouped into single tokens. Any other character
 * falls through to the default token that the configuration sets.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;

public class MyScanner extends RuleBasedScanner {

	public MyScanner(ColorManager manager) {
		IToken procInstr = new Token(new TextAttribute(manager.getColor(IMyColorConstants.PROC_INSTR)));

		// SingleLineRule does not match across a line end, so a "<?" with no "?>" on the same line
		// is not coloured as a processing instruction.
		IRule[] rules = new IRule[2];
		//Rule qui détecte les instructions de traitement <? ... ?>
		rules[0] = new SingleLineRule("<?", "?>", procInstr);
		// Add generic whitespace rule.
		rules[1] = new WhitespaceRule(new MyWhitespaceDetector());
		
		setRules(rules);
	}
}
