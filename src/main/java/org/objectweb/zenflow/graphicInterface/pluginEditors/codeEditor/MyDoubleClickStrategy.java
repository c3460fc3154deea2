package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

/**
 * A double click inside a quoted value selects the text between the quotes; elsewhere it selects
 * the word under the caret.
 */
public class MyDoubleClickStrategy implements ITextDoubleClickStrategy {
	
	public void doubleClicked(ITextViewer viewer) {
		int pos = viewer.getSelectedRange().x;
		IDocument doc = viewer.getDocument();
		try {
			IRegion line = doc.getLineInformationOfOffset(pos);
			String text = doc.get(line.getOffset(), line.getLength());
			int col = pos - line.getOffset();
			// An odd number of quotes before the caret on its line means the caret is inside a
			// quoted value, which opens at the last of them.
			int open = -1;
			for (int i = 0; i < col; i++) {
				if (text.charAt(i) == '"') open = (open < 0) ? i : -1;
			}
			int close = text.indexOf('"', col);
			if (open >= 0 && close >= 0) {
				viewer.setSelectedRange(line.getOffset() + open + 1, close - open - 1);
				return;
			}
			int start = col;
			while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) start--;
			int end = col;
			while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
			viewer.setSelectedRange(line.getOffset() + start, end - start);
		}
		catch (BadLocationException e) {
		}
	}
}
