/*
 * Shows the process editor's editing dialogs on top of an AWT Frame. Each open...Dialog method
 * builds the dialog for one graphic object with the frame as owner, centres it on screen from its
 * current size and shows it; most first make it modal, so showing it blocks until it closes. The
 * other methods show a message, pick a WSDL file through a Swing chooser, edit a snippet's Java
 * code in a text dialog, or open the WSDL location dialog for a controller.
 */
package org.objectweb.zenflow.myGraphicsClasses.myFrame;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFileChooser;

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
import org.objectweb.zenflow.dialogClasses.AssignDialogNew;
import org.objectweb.zenflow.dialogClasses.CaseDialog;
import org.objectweb.zenflow.dialogClasses.CatchDialog;
import org.objectweb.zenflow.dialogClasses.CompensateDialog;
import org.objectweb.zenflow.dialogClasses.InvokeDialog;
import org.objectweb.zenflow.dialogClasses.LinkDialog;
import org.objectweb.zenflow.dialogClasses.OnAlarmDialog;
import org.objectweb.zenflow.dialogClasses.OnMessageDialog;
import org.objectweb.zenflow.dialogClasses.PickDialog;
import org.objectweb.zenflow.dialogClasses.ProcessDefinitionDialog;
import org.objectweb.zenflow.dialogClasses.ReceiveDialog;
import org.objectweb.zenflow.dialogClasses.ReplyDialog;
import org.objectweb.zenflow.dialogClasses.ScopeDialog;
import org.objectweb.zenflow.dialogClasses.StandardAttDialog;
import org.objectweb.zenflow.dialogClasses.ThrowDialog;
import org.objectweb.zenflow.dialogClasses.WaitDialog;
import org.objectweb.zenflow.dialogClasses.WhileDialog;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.dialogClasses.loadWSDL.WSDLFileLocationAWT;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.graphicsUtilities.DialogMessageAWT;
import org.objectweb.zenflow.graphicsUtilities.Filter;

public class MyFrameAWT extends MyFrame {
	/**
	 * Owner window for every dialog and for the file chooser; set once by the constructor.
	 */
	Frame frame = null;
	
	public MyFrameAWT(Frame frame){
		super();
		this.frame = frame;
		
	}
	
	
	
	/**
	 * the_root is cast to CMainObject, so it must be one or a ClassCastException is thrown before
	 * any dialog is made.
	 */
	public void openAssignDialog(CAssign graphicObject, CGraphObject the_root){
	   	AssignDialogNew dlg = new AssignDialogNew(frame, graphicObject, (CMainObject)the_root);
	   	// Centres the dialog: its top-left is half the screen size minus half the dialog size,
	   	// e.g. a 400x300 dialog on a 1920x1080 screen lands at (760, 390). It reads the size the
	   	// dialog has now, so a dialog not yet sized would put its corner at the centre.
	   	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	   	dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
	   	// Modality must be set before setVisible, as a modal dialog's setVisible(true) then blocks
	   	// until it is closed, so the edits are done when this method returns.
	   	dlg.setModal(true);
		dlg.setVisible(true);
	}
	
	public void openCaseDialog(CCase graphicObject){
		CaseDialog dlg = new CaseDialog(frame, graphicObject);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setModal(true);
		dlg.setVisible(true);
	}
	
	/**
	 * Same centring as the other dialogs; here modality is set before locating, which works as
	 * long as both come before setVisible.
	 */
	public void openCatchDialog(CCatch graphicObject){
		CatchDialog dlg = new CatchDialog(frame, graphicObject);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openCompensateDialog(CCompensate graphicObject){
		CompensateDialog dlg = new CompensateDialog(frame, graphicObject);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	/**
	 * Unlike the assign and scope dialogs, the root is passed on as a plain CGraphObject with no
	 * cast.
	 */
	public void openInvokeDialog(CInvoke graphicObject, CGraphObject the_root){
		InvokeDialog dlg = new InvokeDialog(frame, graphicObject, the_root);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setModal(true);
		dlg.setVisible(true);
	}
	
	/**
	 * No setModal call here, so whether showing blocks the caller depends on the link dialog's own
	 * default.
	 */
	public void openLinkgDialog(CLinkLine graphicObject){
		LinkDialog dlg = new LinkDialog(frame, graphicObject);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openMainDialog(CMainObject graphicObject){
	}
	
	public void openOnAlarmDialog(COnAlarm graphicObject){
		OnAlarmDialog dlg = new OnAlarmDialog(frame, graphicObject);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setModal(true);
		dlg.setVisible(true);
	}
	
	public void openOnMessageDialog(COnMessage graphicObject, CGraphObject the_root){
		OnMessageDialog dlg = new OnMessageDialog(frame, graphicObject, the_root);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openPickDialog(CPick graphicObject){
		PickDialog dlg = new PickDialog(frame, graphicObject);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setModal(true);
		dlg.setVisible(true);
	}
	
	/**
	 * Like the link dialog, this one is shown without setModal, so its modality is left to the
	 * dialog class.
	 */
	public void openProcessDefinitionDialog(CMainObject graphicObject){
		ProcessDefinitionDialog dlg = new ProcessDefinitionDialog(frame, graphicObject);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openReceiveDialog(CReceive graphicObject, CGraphObject the_root){
		ReceiveDialog dlg = new ReceiveDialog(frame, graphicObject, the_root);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openReplyDialog(CReply graphicObject, CGraphObject the_root){
		ReplyDialog dlg = new ReplyDialog(frame, graphicObject, the_root);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	/**
	 * Casts the root to CMainObject like openAssignDialog, with the same ClassCastException if it
	 * is another kind of object.
	 */
	public void openScopeDialog(CScope graphicObject, CGraphObject the_root){
		ScopeDialog dlg = new ScopeDialog(frame, graphicObject, (CMainObject)the_root);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openSnippetDialog(CSnippet snippet, CGraphObject the_root){
		// The snippet's current code seeds the editor; the text is read right after construction,
		// so this relies on the editor constructor returning only once the user has finished.
		DialogMessageAWT editor = new DialogMessageAWT(frame, "Java Snippet editor", "Java code", snippet.getJavaCode(), true);
		// A null text leaves the snippet's code unchanged, while any non-null text, even an empty
		// one, replaces it.
		if (editor.getTheText() != null) {
			snippet.setJavaCode(editor.getTheText());
		}
	}
	
	public void openThrowDialog(CThrow graphicObject){
		ThrowDialog dlg = new ThrowDialog(frame, graphicObject);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openWaitDialog(CWait graphicObject){
		WaitDialog dlg = new WaitDialog(frame, graphicObject);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	    
	}
	
	public void openWhileDialog(CWhileActivity graphicObject){
		WhileDialog dlg = new WhileDialog(frame, graphicObject);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	/**
	 * Accepts any CGraphObject rather than one activity type, unlike the other dialog openers.
	 */
	public void openStandartAttDialog(CGraphObject graphicObject){
		StandardAttDialog dlg = new StandardAttDialog(frame, graphicObject);
		dlg.setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dlg.setLocation((int) dim.getWidth() / 2 - dlg.getWidth() / 2,
				(int) dim.getHeight() / 2 - dlg.getHeight() / 2);
		dlg.setVisible(true);
	}
	
	public void openDialogMessage(String title, String message) {
		// The dialog object is not kept, so everything it does must happen within its constructor.
		new DialogMessageAWT(frame, title, "Message", message);
	}
	
	public File showOpenDialog() {
		// A new chooser per call starts in Settings.currentDirectory; this method does not store
		// the folder the user ends in back into Settings.
		JFileChooser fd = new JFileChooser();
		fd.setCurrentDirectory(Settings.currentDirectory);
		// The WSDL filter is added beside the chooser's default accept-all filter, so the user can
		// still switch to all files.
		Filter gvFilter = new Filter("wsdl","WSDL source file (*.wsdl)");
		fd.addChoosableFileFilter(gvFilter);
		// Cancel, closing the chooser or an error all give something other than APPROVE_OPTION and
		// so return null.
		if (fd.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			return fd.getSelectedFile();
		} else {
			return null;
		}
	}
	
	public void openWSDLFileLocationDialog(WSDLFileLocationController controller) {
		// The controller goes to the dialog unchanged; no centring or setModal is done here, so
		// placement and modality are left to WSDLFileLocationAWT.
		WSDLFileLocationAWT userDialog = new WSDLFileLocationAWT(frame, controller);
		userDialog.setVisible(true);
	}
}
