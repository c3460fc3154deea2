package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

/**
 * Descripteur de propriété de la balise <Assign> dans la vue des propriétés.
 * Son éditeur ouvre la fenêtre AssignDialog.
 *
 */

public class AssignDescriptor extends PropertyDescriptor {

	CGraphObject root;
	CAssign node;
	
	public AssignDescriptor(Object id, String displayName,CAssign element,CGraphObject the_root) {
		super(id, displayName);
		root = the_root;
		node = element;
	}
	
	/**
	 * Builds a new editor on each call, bound to the node and root given at construction. The
	 * validator is copied only when one is set.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new AssignCellEditor(parent,node,root);
		if (getValidator() != null)editor.setValidator(getValidator());
		return editor;
	}
	
}
