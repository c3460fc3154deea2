package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;

/**
 * Cette classe permet d'éditer les propriétés de la balise <Assign>.
 * Lors du clic sur le bouton de la propriété ouverte dans la vue des propriétés : 
 * - La fenêtre AssignDialog apparait.
 *
 */

public class AssignCellEditor extends DialogCellEditor{
	
	CGraphObject root;
	CAssign node;
	
	protected AssignCellEditor(Composite parent,CAssign element,CGraphObject the_root){
		super(parent);
		root = the_root;
		node = element;
	}

	/**
	 * Returns the OK code boxed when the dialog is confirmed. A cancel returns null, which the
	 * cell editor treats as no change.
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		// The root is cast to CMainObject, so a root of any other type throws ClassCastException.
		AssignDialog dlg = new AssignDialog(ZenFlowPlugin.getActiveWorkbenchShell(),node,(CMainObject)root);
		int ret = dlg.open();
		if(ret==Dialog.OK){
			return new Integer(ret);
		}
		return null;
	}
}
