/*
 * Answers whether a character is whitespace for JFace text rules: only space, tab, line feed and
 * carriage return count.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public class MyWhitespaceDetector implements IWhitespaceDetector {
	
	public boolean isWhitespace(char c) {
		return (c == ' ' || c == '\t' || c == '\n' || c == '\r');
	}
}
