/*
 * Over an SWT Shell, shows a message dialog, a WSDL file picker built on FileDialog and the WSDL
 * location dialog. The silent flag, fixed at construction, suppresses the message and location
 * dialogs but not the file picker.
 */
package org.objectweb.zenflow.myGraphicsClasses.myFrame;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.dialogClasses.loadWSDL.WSDLFileLocationSWT;
import org.objectweb.zenflow.graphicsUtilities.DialogMessageSWT;

public class MyFrameSWT extends MyFrame {
	/**
	 * Parent shell for every dialog this class opens.
	 */
	Shell shell = null;
	/**
	 * When true, openDialogMessage and openWSDLFileLocationDialog return at once without creating
	 * a dialog; showOpenDialog ignores it.
	 */
	boolean silent;
	
	public MyFrameSWT(Shell shell, boolean silent) {
		super();
		this.shell = shell;
		this.silent = silent;
	}
	
	public void openAssignDialog(CAssign graphicObject, CGraphObject the_root) {
	}
	
	public void openCaseDialog(CCase graphicObject) {
	}
	
	public void openCatchDialog(CCatch graphicObject) {
	}
	
	public void openCompensateDialog(CCompensate graphicObject) {
	}
	
	public void openInvokeDialog(CInvoke graphicObject, CGraphObject the_root) {
	}
	
	public void openLinkgDialog(CLinkLine graphicObject) {
	}
	
	public void openMainDialog(CMainObject graphicObject) {
	}
	
	public void openOnAlarmDialog(COnAlarm graphicObject) {
	}
	
	public void openOnMessageDialog(COnMessage graphicObject, CGraphObject the_root) {
	}
	
	public void openPickDialog(CPick graphicObject) {
	}
	
	public void openProcessDefinitionDialog(CMainObject graphicObject) {
	}
	
	public void openReceiveDialog(CReceive graphicObject, CGraphObject the_root) {
	}
	
	public void openReplyDialog(CReply graphicObject, CGraphObject the_root) {
	}
	
	public void openScopeDialog(CScope graphicObject, CGraphObject the_root) {
	}
	
	public void openSnippetDialog(CSnippet snippet, CGraphObject the_root) {
	}
	
	public void openThrowDialog(CThrow graphicObject) {
	}
	
	public void openWaitDialog(CWait graphicObject) {
	}
	
	public void openWhileDialog(CWhileActivity graphicObject) {
	}
	
	public void openStandartAttDialog(CGraphObject graphicObject) {
	}
	
	public void openDialogMessage(String title, String message) {
		if (!silent) {
			// The dialog object is not kept, so what it shows happens within its constructor.
			new DialogMessageSWT(shell, title, message);
		}
	}
	public File showOpenDialog() {
		// FileDialog.open blocks until the user picks a file or cancels; its return value is
		// unused, and the result is rebuilt from getFilterPath and getFileName instead.
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		// Filters are listed in order, so WSDL files are offered first and all files as the
		// alternative.
		dialog.setFilterExtensions (new String [] {"*.wsdl", "*.*"});
		dialog.open();
		String file = dialog.getFileName();
		// A cancelled dialog leaves the file name empty, which this test turns into null.
		if ((file != null) && (file.length() > 0)) {
			// Joins folder and name with the platform separator, e.g. folder docs and name
			// order.wsdl give docs/order.wsdl on Unix-like systems.
			return new File(dialog.getFilterPath() + File.separator + file);
		}
		return null;
	}
	
	public void openWSDLFileLocationDialog(WSDLFileLocationController controller) {
		if (!silent) {
			// The controller goes to the dialog unchanged; open() is called straight after
			// construction to show it.
			WSDLFileLocationSWT dlg = new WSDLFileLocationSWT(shell, controller);
			dlg.open();
		}
	}
}
