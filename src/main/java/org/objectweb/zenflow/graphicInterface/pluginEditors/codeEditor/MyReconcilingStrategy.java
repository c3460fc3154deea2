package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.reconciler.DirtyRegion;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.swt.widgets.Display;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Checks after each pause in typing that the whole text is well-formed XML, and shows the first
 * fault in the status line of the editor (an empty message when there is none).
 */
public class MyReconcilingStrategy implements IReconcilingStrategy {
	private CodeEditor editor;
	private IDocument document;
	
	public void setEditor(CodeEditor editor) {
		this.editor = editor;
	}
	
	public void setDocument(IDocument document) {
		this.document = document;
	}
	
	public void reconcile(DirtyRegion dirtyRegion, IRegion subRegion) {
		reconcile(subRegion);
	}
	
	public void reconcile(IRegion partition) {
		String error = null;
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(
					new InputSource(new StringReader(document.get())), new DefaultHandler());
		}
		catch (SAXParseException e) {
			error = "Line " + e.getLineNumber() + ": " + e.getMessage();
		}
		catch (Exception e) {
			error = e.getMessage();
		}
		final String message = error;
		// The reconciler runs in its own thread; the status line belongs to the UI thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				editor.getEditorSite().getActionBars().getStatusLineManager().setErrorMessage(message);
			}
		});
	}
}
