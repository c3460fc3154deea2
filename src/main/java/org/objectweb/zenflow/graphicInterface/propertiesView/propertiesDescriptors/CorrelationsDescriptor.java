/*
 * Property descriptor that remembers the node and process root a correlation property belongs to,
 * and hands both to a new CorrelationsCellEditor each time the property sheet asks for an editor.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

public class CorrelationsDescriptor extends PropertyDescriptor {

	CGraphObject root;
	CGraphObject node;
	
	public CorrelationsDescriptor(Object id, String displayName, CGraphObject element, CGraphObject the_root) {
		super(id, displayName);	
		root=the_root;
		node=element;
	}	
	
	/* (non-Javadoc)
	 * Method declared on IPropertyDescriptor.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Any validator set on this descriptor is copied onto the new editor, so validation still
		// applies to the dialog-based editor.
		CellEditor editor = new CorrelationsCellEditor(parent, node, root);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}	

}
