/*
 * Splits a document into partitions. Text from "<!--" to "-->" becomes COMMENT, text matched by
 * MyTagRule becomes TAG, and anything else is left in the default partition.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;

public class MyPartitionScanner extends RuleBasedPartitionScanner {

	public final static String DEFAULT = "__bpel_default";
	public final static String COMMENT = "__bpel_comment";
	public final static String TAG = "__bpel_tag";
	
	public MyPartitionScanner() {

		IToken xmlComment = new Token(COMMENT);
		IToken tag = new Token(TAG);
			
		IPredicateRule[] rules = new IPredicateRule[2];
			
		// Rules are tried in array order, so at "<!--" the comment rule is tried before the tag
		// rule.
		rules[0] = new MultiLineRule("<!--", "-->", xmlComment);
		rules[1] = new MyTagRule(tag);
		
		setPredicateRules(rules);

	}

}
