package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;

/**
 * This class defines the property for the XMLNS attribute, that allows to
 * define namespaces that can be used throughout the process document.
 */
public class XMLNSDescriptor extends PropertyDescriptor
{
	private CMainObject root; /** root of the model of the graphic tree */
	private MultiPageEditor parentEditor; /** parent editor of the dialog */
	
	public XMLNSDescriptor(Object id, String displayName, 
	   CMainObject the_root, MultiPageEditor parentEditor) 
	{
		super(id, displayName);
		root = the_root;
		this.parentEditor = parentEditor;
	}
	/**
	 * creates the cell editor for this property
	 * @see org.eclipse.ui.views.properties.IPropertyDescriptor#createPropertyEditor(Composite)
	 */
	public CellEditor createPropertyEditor(Composite parent) 
	{
		// XMLNSCellEditor's constructor is protected, so it is created here in the same package;
		// the validator is copied because this override replaces the superclass's own setup.
		CellEditor editor = new XMLNSCellEditor(parent,parentEditor,root);
		if (getValidator() != null)
			 editor.setValidator(getValidator());
		return editor;
	}
}
