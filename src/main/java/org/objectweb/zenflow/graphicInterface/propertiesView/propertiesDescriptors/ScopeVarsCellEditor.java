package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.dialogClasses.VariablesDefinitionDialogSWT;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;

/**
 * Cell editor used to define scope variables 
 */
public class ScopeVarsCellEditor extends DialogCellEditor
{
	CMainObject root; /** root of the data model*/
	CScope scopeNode; /** the scope object whose variables are being edited */
	
	/**
	 * Class constructor.
	 * @param parent the parent composite of this cell editor
	 * @param element the scope node
	 * @param the_root root of the data model
	 */
	public ScopeVarsCellEditor(Composite parent,
	   CGraphObject element,CGraphObject the_root) {
		super(parent);
		// The element must be a CScope and the root a CMainObject; otherwise these casts throw
		// ClassCastException.
		root = (CMainObject)the_root;
		scopeNode = (CScope)element;
	}
	/**
	 * Invoke the class that shows up the variables editor dialog.
	 * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(Control)
	 */
	protected Object openDialogBox(Control cellEditorWindow)
	{
		
		VariablesDefinitionDialogSWT dlg =
		 	new VariablesDefinitionDialogSWT(ZenFlowPlugin.getActiveWorkbenchShell(),
		 		scopeNode.getVariables(),root.getWSDLData());
		int ret = dlg.open();
		// Returning null tells DialogCellEditor the value is unchanged, so a cancelled dialog
		// leaves the property untouched.
		if (ret != Window.OK)
			return null;
		// Only reached when ret is Window.OK, so the value is always that constant; it just
		// signals confirmation.
		return new Integer(ret);	
	}
}
