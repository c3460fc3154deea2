package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;

/**
 * Property descriptor for snippet nodes. Instead of providing a cell editor,
 * it opens the snippet in a page of the active multi-page editor.
 */
public class SnippetDescriptor extends PropertyDescriptor
{
	CGraphObject root; /** root of the model for the graphic tree */
	CSnippet snippet; /** snippet object */
	
	public SnippetDescriptor(Object id, String displayName, CSnippet element, CGraphObject the_root) 
	{
		super(id, displayName);
		root = the_root;
		snippet = element;
	}
	/**
	 * Adds a snippet editor page to the active editor; no cell editor is returned
	 * @see org.eclipse.ui.views.properties.IPropertyDescriptor#createPropertyEditor(Composite)
	 */
	public CellEditor createPropertyEditor(Composite parent) 
	{
		// Requires the active page's editor to be a MultiPageEditor; any other editor makes this
		// cast throw ClassCastException.
		MultiPageEditor mpEditor = (MultiPageEditor) (ZenFlowPlugin.getActiveWorkbenchWindow().getActivePage().getActiveEditor());
		mpEditor.addSnippetEditorPage(snippet);
		// No cell editor is shown; the snippet page is added as a side effect each time the
		// properties view asks for an editor.
		return null;
	}
}
