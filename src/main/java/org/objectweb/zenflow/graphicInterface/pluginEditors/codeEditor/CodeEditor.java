package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.IElementStateListener;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelVisitors.BPELCodeGeneratorSWT;

/**
 * Source page: the BPEL text of the process. The page keeps its own dirty flag, set by the user's
 * edits only: text written by repaint does not count as an edit.
 */
public class CodeEditor extends TextEditor {
	private final ColorManager colorManager;
	private boolean dirty = false;
	private boolean repainting = false;
	
	private final IDocumentListener documentListener = new IDocumentListener() {
		public void documentAboutToBeChanged(DocumentEvent event) {}
		
		public void documentChanged(DocumentEvent event) {
			if (!repainting) {
				setDirty(true);
			}
		}
	};
	
	private final IElementStateListener elementStateListener = new IElementStateListener() {
		public void elementDirtyStateChanged(Object element, boolean isDirty) {}
		
		public void elementContentAboutToBeReplaced(Object element) {
			if (element != null && element.equals(getEditorInput())) {
				repainting = true;
			}
		}
		
		public void elementContentReplaced(Object element) {
			if (element != null && element.equals(getEditorInput())) {
				repainting = false;
				setDirty(false);
			}
		}
		
		public void elementDeleted(Object element) {}
		
		public void elementMoved(Object originalElement, Object movedElement) {}
	};
	
	public CodeEditor() {
		super();
		colorManager = new ColorManager();
		setSourceViewerConfiguration(new MyConfiguration(colorManager, this));
		setDocumentProvider(new MyDocumentProvider());
		getDocumentProvider().addElementStateListener(elementStateListener);
	}
	
	protected void doSetInput(IEditorInput input) throws CoreException {
		super.doSetInput(input);
		getDocumentProvider().getDocument(input).addDocumentListener(documentListener);
	}
	
	/**
	 * Replaces the text with the BPEL code generated from the model; a model that fails to
	 * generate leaves the text as it is.
	 */
	public void repaint(CObjectComplex l_objects) {
		BPELCodeGeneratorSWT generator = new BPELCodeGeneratorSWT();
		if (generator.isReadyForOutput() && ((CMainObject) l_objects).generateCode(generator, 0) > 0) {
			generator.CloseFile();
			repainting = true;
			getDocumentProvider().getDocument(getEditorInput()).set(generator.toString());
			repainting = false;
			setDirty(false);
		}
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		firePropertyChange(PROP_DIRTY);
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	public void dispose() {
		colorManager.dispose();
		super.dispose();
	}
}
