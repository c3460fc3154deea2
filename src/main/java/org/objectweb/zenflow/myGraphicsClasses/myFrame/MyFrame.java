/*
 * Declares the dialogs a graphic object opens to be edited: one open method per element type, a
 * generic attribute dialog, a message box and a file chooser. Every method is abstract, so each
 * concrete toolkit subclass must implement all of them; adding an element type means adding its
 * method here and in each subclass.
 */
package org.objectweb.zenflow.myGraphicsClasses.myFrame;

import java.io.File;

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

/**
 * The window the graphic objects open their editing dialogs on (MyFrameAWT for Swing,
 * MyFrameSWT for the plug-in). The misspelt names openLinkgDialog and openStandartAttDialog are
 * the ones every caller uses.
 */
public abstract class MyFrame {
	/**
	 * The second argument is a graphic object apart from the one edited; the assign, invoke,
	 * onMessage, receive, reply, scope and snippet dialogs take it.
	 */
	public abstract void openAssignDialog(CAssign graphicObject, CGraphObject the_root);
	public abstract void openCaseDialog(CCase graphicObject);
	public abstract void openCatchDialog(CCatch graphicObject);
	public abstract void openCompensateDialog(CCompensate graphicObject);
	public abstract void openInvokeDialog(CInvoke graphicObject, CGraphObject the_root);
	public abstract void openLinkgDialog(CLinkLine graphicObject);
	public abstract void openOnAlarmDialog(COnAlarm graphicObject);
	public abstract void openOnMessageDialog(COnMessage graphicObject, CGraphObject the_root);
	public abstract void openPickDialog(CPick graphicObject);
	/**
	 * The only method taking the CMainObject, the process element itself, rather than an activity.
	 */
	public abstract void openProcessDefinitionDialog(CMainObject graphicObject);
	public abstract void openReceiveDialog(CReceive graphicObject, CGraphObject the_root);
	public abstract void openReplyDialog(CReply graphicObject, CGraphObject the_root);
	public abstract void openScopeDialog(CScope graphicObject, CGraphObject the_root);
	public abstract void openSnippetDialog(CSnippet snippet, CGraphObject the_root);
	public abstract void openThrowDialog(CThrow graphicObject);
	public abstract void openWaitDialog(CWait graphicObject);
	public abstract void openWhileDialog(CWhileActivity graphicObject);
	/**
	 * Takes a plain CGraphObject, so any graphic object can be passed, unlike the typed methods
	 * above.
	 */
	public abstract void openStandartAttDialog(CGraphObject graphicObject);
	/**
	 * Shows only a title and text and returns nothing, so the caller gets no answer back.
	 */
	public abstract void openDialogMessage(String title, String message);
	/**
	 * Asks for a WSDL file; null when cancelled.
	 */
	public abstract File showOpenDialog();
}
