package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

/**
 * Property descriptor used to edit the variables of a scope node. 
 */
public class ScopeVarsDescriptor extends PropertyDescriptor
{
	CGraphObject root; /** root of the model of the graphic tree */
	CGraphObject node; /** scope object */

	public ScopeVarsDescriptor(Object id, String displayName, CGraphObject element, CGraphObject the_root) 
	{
		super(id, displayName);
		root = the_root;
		node = element;
	}
	/**
	 * Creates a cell editor for the properties table
	 * @see org.eclipse.ui.views.properties.IPropertyDescriptor#createPropertyEditor(Composite)
	 */
	public CellEditor createPropertyEditor(Composite parent) 
	{
		// Overriding createPropertyEditor replaces the superclass's validator hookup, so any
		// validator set on this descriptor is copied to each new editor here.
		CellEditor editor = new ScopeVarsCellEditor(parent,node,root);
		if (getValidator() != null)
			 editor.setValidator(getValidator());
		return editor;
	}

}
