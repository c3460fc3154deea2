/*
 * Asks for a new name for one model object and writes it back on OK. The constructor calls open,
 * which for a JFace Dialog blocks until the dialog closes, so the caller can read modified() right
 * after construction. Any edit of the text field sets the modified flag. OK stores the text into
 * the BPEL data for the process root or into the object's own name, while Cancel clears the flag
 * so the caller sees no change.
 */
package org.objectweb.zenflow.graphicInterface.contentOutline;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;

public class RenameDialog extends Dialog {
    private CGraphObject obj; 
    private Text nameText;
    boolean modified=false;
    
    public RenameDialog(Shell parentShell, CGraphObject selection) {
        super(parentShell);
        obj = selection;
        open();
    }
    
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Rename action");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(), "process.gif"));
    }
		
	protected Control createDialogArea(Composite parent) {
	    String action;
	    String name;
        if (obj instanceof CMainObject) {
            action = "<process>";
            name = ((CMainObject) obj).getBPELData().getName();
        } else {
            action = obj.toString();
            name = obj.getName();
        }
        Composite top = new Composite(parent,SWT.NONE);
        top.setLayoutData(new GridData(GridData.FILL_BOTH));
        top.setLayout(new GridLayout(1,true));

        Label l=new Label(top,SWT.NONE);
        l.setText("Set a new name for " + action +" action: "+ name);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        l.setLayoutData(gd);
        nameText = new Text(top,SWT.SINGLE|SWT.BORDER);
        nameText.setText(name);
        // Selects the whole initial name so that typing replaces it.
        nameText.setSelection(0, name.length() + 1);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        nameText.setLayoutData(gd);
        // The listener is added after setText, so the initial name does not count as a change;
        // typing back the same text still does.
        nameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                modified=true;
            }
        });
        return parent;
	}
	
	public boolean modified(){
        return modified;
	}
	
    protected void okPressed() {
        // An untouched field leaves the object as it was, even on OK.
        if(modified) {
            if (obj instanceof CMainObject) {
                ((CMainObject) obj).getBPELData().setName(nameText.getText());
            } else {
                obj.setName(nameText.getText());
            }
        }
        super.okPressed();
    }
    
    protected void cancelPressed() {
        modified=false;
        super.cancelPressed();
    }
}
