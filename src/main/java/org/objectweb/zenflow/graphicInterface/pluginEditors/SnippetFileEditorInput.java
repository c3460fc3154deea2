/*
 * Presents a snippet as a workbench file editor input so that editors expecting a file can open
 * it. A single facade object built around the snippet serves as both the file and the storage. The
 * input always claims to exist and uses the fixed name "snippet.java".
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;

public class SnippetFileEditorInput
	extends PlatformObject implements IFileEditorInput {
	private final SnippetFileFacade snippetFileFacade;
	
	public SnippetFileEditorInput(CSnippet snippet) {
		snippetFileFacade = new SnippetFileFacade(snippet);
	}
	
	public IFile getFile() {
		return snippetFileFacade;
	}
	
	public IStorage getStorage() throws CoreException {
		return snippetFileFacade;
	}
	
	public boolean exists() {
		return true;
	}
	
	public ImageDescriptor getImageDescriptor() {
		return null;
	}
	
	public String getName() {
		return "snippet.java";
	}
	
	public IPersistableElement getPersistable() {
		// Returning null means the workbench cannot save this input to restore it later.
		return null;
	}
	
	public String getToolTipText() {
		return "snippet.java";
	}
}
