/*
 * Edits the Java code of a snippet object in a plain multi-line text widget. Any change in the
 * text marks this page dirty and notifies the workbench. Saving copies the text back into the
 * snippet and marks the parent multi-page editor dirty, leaving the file write to that editor.
 * createPartControl must run before doSave or setFocus, since it creates the text widget.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;

/**
 * Code for SNIPPET editor
 */
public class SnippetEditor extends EditorPart {
	/**
	 * Package-visible flag reported by isDirty.
	 */
	boolean dirty = false;
	private final MultiPageEditor parentEditor;
	private final CSnippet snippet;
	private Text text;
	
	public SnippetEditor(MultiPageEditor parent, CSnippet snippet) {
		parentEditor = parent;
		this.snippet = snippet;
	}
	
	public void doSave(IProgressMonitor monitor) {
		// Only the in-memory snippet is updated; the parent is marked dirty so that its own save
		// persists the change.
		snippet.setJavaCode(text.getText());
		parentEditor.setDirty(true);
	}
	
	public void doSaveAs() {}
	
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		// PROP_DIRTY tells the workbench to query isDirty again.
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public void createPartControl(Composite parent) {
		text = new Text(parent, SWT.MULTI);
		// The initial text is set before the listener is added, so loading does not mark the page
		// dirty.
		text.setText(snippet.getJavaCode());
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		});
		text.getMenu();
	}
	
	public void setFocus() {
		text.setFocus();
	}
	
	/**
	 * @return the parentEditor
	 */
	public MultiPageEditor getParentEditor() {
		return parentEditor;
	}
	
	/**
	 * @return the snippet
	 */
	public CSnippet getSnippet() {
		return snippet;
	}
}
