/*
 * Property-sheet cell editor whose button opens the invoke correlation dialog for one node, using
 * the node and process root given at construction. The dialog stores any edits in the node
 * directly, so the returned value only tells the property sheet whether the user confirmed them.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;

public class CorrelationsPatternCellEditor extends DialogCellEditor {

	CGraphObject root;
	CGraphObject node;	

	protected CorrelationsPatternCellEditor(Composite parent, CGraphObject element, CGraphObject the_root) {
		super(parent);
		root=the_root;
		node=element;
	}	
	
	/* (non-Javadoc)
	 * Method declared on DialogCellEditor.
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		
		CorrelationsPatternDialog dlg = 
			new CorrelationsPatternDialog(ZenFlowPlugin.getActiveWorkbenchShell(), node, root);
		
		int ret = dlg.open();
		// Cancel, or OK with nothing edited (the dialog then closes itself as a cancel), yields
		// null, which leaves the cell value unchanged; otherwise the OK code is returned as the
		// new value.
		if (ret != Window.OK)
			return null;

		return new Integer(ret);
	}	
}
