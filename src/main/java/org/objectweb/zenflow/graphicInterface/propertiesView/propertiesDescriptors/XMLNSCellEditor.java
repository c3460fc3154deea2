package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;

/**
 * This class defines the cell editor for the XMLNS property.
 */
public class XMLNSCellEditor extends DialogCellEditor
{
	private CMainObject root; /** root of the model of the graphic tree */
	private MultiPageEditor parentEditor; /** parent editor of the dialog box */
	
	
	/**
	 * Class constructor.
	 * @param parent composite containing the cell editor
	 * @param parentEditor parent editor of the dialog box
	 * @param the_root root of the model for the graphic tree
	 */
	protected XMLNSCellEditor(Composite parent, MultiPageEditor parentEditor, CMainObject the_root) 
	{
		super(parent);
		root = the_root;
		this.parentEditor = parentEditor;
	}
	/**
	 * Creates the XMLNS editor dialog box
	 * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(Control)
	 */
	protected Object openDialogBox(Control cellEditorWindow)
	{
		XMLNSDialog dlg =
		 	new XMLNSDialog(ZenFlowPlugin.getActiveWorkbenchShell(),parentEditor,root);
		int ret = dlg.open();
		// A null result tells DialogCellEditor nothing changed, so cancelling the dialog leaves
		// the property value as it was.
		if (ret != Window.OK)
			return null;
		// Always an Integer holding Window.OK here; the number carries no data and only marks that
		// the dialog was confirmed.
		return new Integer(ret);	
	}
}
