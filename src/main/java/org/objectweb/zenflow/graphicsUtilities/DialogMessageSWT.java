/*
 * Read-only message dialog built on a JFace Dialog: the constructor stores the title and text and
 * opens it, and the overridden hooks fill the shell title, a scrolling text area and a single OK
 * button.
 */
package org.objectweb.zenflow.graphicsUtilities;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a message, which may be long, in a scrollable read-only text. It opens from its
 * constructor and returns after closing.
 */
public class DialogMessageSWT extends Dialog {
	private final String title;
	private final String message;
	
	public DialogMessageSWT(Shell parent, String title, String message) {
		super(parent);
		// The resize style together with FILL_BOTH lets a long text be shown larger.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		// Both fields must be set before open(), because configureShell and createDialogArea read
		// them during it.
		this.title = title;
		this.message = message;
		open();
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Text text = new Text(area, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		text.setText(message);
		GridData data = new GridData(GridData.FILL_BOTH);
		// These hints give the initial size of the text; scrollbars handle anything larger.
		data.widthHint = 450;
		data.heightHint = 250;
		text.setLayoutData(data);
		return area;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the only button and the default, so Enter closes the dialog.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
