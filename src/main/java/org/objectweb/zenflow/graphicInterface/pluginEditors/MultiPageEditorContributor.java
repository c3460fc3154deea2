/*
 * Builds the editor's action bars from one set of JFace actions. Each EditorAction's run passes
 * the editor last given to setActiveEditor to a MultiPageEditor method, so actions made once at
 * construction act on whichever editor is current. The same action objects go into the tool bar,
 * the ZenFlow menu and, for cut, copy, paste and delete, the global handlers, so one setEnabled
 * call from the editor changes every place they appear. Until setActiveEditor has run, editor is
 * null and every action does nothing; setActivePage then routes the workbench's global actions
 * either to the text editor or to these actions.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import java.util.function.Consumer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Action bars of the editor: the Insert and Edit actions (tool bar, "ZenFlow" menu and context
 * menu) and the process-level dialogs of the "ZenFlow" menu. The editor switches the actions on
 * and off through the enable methods.
 */
public class MultiPageEditorContributor extends MultiPageEditorActionBarContributor {
	/**
	 * Set only in setActiveEditor, and only for a MultiPageEditor; every EditorAction reads it
	 * when it runs.
	 */
	private MultiPageEditor editor;
	
	/**
	 * Fields are initialised in declaration order, so the two arrays below, which refer to these
	 * actions, must stay after them or they would hold nulls; each action only stores a method
	 * reference and calls nothing until run.
	 */
	private final Action invokeAction = new EditorAction("Invoke", "invoke.gif", MultiPageEditor::InsertInvokeNode);
	private final Action receiveAction = new EditorAction("Receive", "receive.gif", MultiPageEditor::InsertReceiveNode);
	private final Action replyAction = new EditorAction("Reply", "reply.gif", MultiPageEditor::InsertReplyNode);
	private final Action assignAction = new EditorAction("Assign", "assign.gif", MultiPageEditor::InsertAssignNode);
	private final Action snippetAction = new EditorAction("Snippet", "snippet.gif", MultiPageEditor::InsertSnippetNode);
	private final Action sequenceAction = new EditorAction("Sequence", "sequence.gif", MultiPageEditor::InsertSequence);
	private final Action flowAction = new EditorAction("Flow", "flow.gif", MultiPageEditor::InsertFlow);
	private final Action whileAction = new EditorAction("While", "while.gif", MultiPageEditor::InsertWhile);
	private final Action switchAction = new EditorAction("Switch", "switch.gif", MultiPageEditor::InsertSwitch);
	private final Action throwAction = new EditorAction("Throw", "throw.gif", MultiPageEditor::InsertThrow);
	private final Action terminateAction = new EditorAction("Terminate", "terminate.gif", MultiPageEditor::InsertTerminate);
	private final Action waitAction = new EditorAction("Wait", "wait.gif", MultiPageEditor::InsertWait);
	private final Action emptyAction = new EditorAction("Empty", "empty.gif", MultiPageEditor::InsertEmpty);
	private final Action pickAction = new EditorAction("Pick", "pick.gif", MultiPageEditor::InsertPick);
	private final Action scopeAction = new EditorAction("Scope", "scope.gif", MultiPageEditor::InsertScope);
	private final Action compensateAction = new EditorAction("Compensate", "compensate.gif", MultiPageEditor::InsertCompensate);
	private final Action caseAction = new EditorAction("Case", "case.gif", MultiPageEditor::InsertCase);
	private final Action otherwiseAction = new EditorAction("Otherwise", "otherwise.gif", MultiPageEditor::InsertOtherwise);
	private final Action onMessageAction = new EditorAction("OnMessage", "onMessage.gif", MultiPageEditor::InsertOnMessage);
	private final Action onAlarmAction = new EditorAction("OnAlarm", "onAlarm.gif", MultiPageEditor::InsertOnAlarm);
	private final Action compensationHandlerAction = new EditorAction("CompensationHandler", "compensationHandler.gif", MultiPageEditor::InsertCompensationHandler);
	private final Action eventHandlersAction = new EditorAction("EventHandlers", "eventHandlers.gif", MultiPageEditor::InsertEventHandlers);
	private final Action faultHandlerAction = new EditorAction("FaultHandler", "faultHandler.gif", MultiPageEditor::InsertFaultHandler);
	private final Action catchAction = new EditorAction("Catch", "catch.gif", MultiPageEditor::InsertCatch);
	private final Action catchAllAction = new EditorAction("CatchAll", "catchall.gif", MultiPageEditor::InsertCatchAll);
	private final Action linkAction = new EditorAction("Link", "link.gif", MultiPageEditor::InsertLinkLine);
	
	/**
	 * Icon arguments without the .gif suffix are keys of the workbench's shared images, not files
	 * of the icons folder.
	 */
	private final Action backAction = new EditorAction("Move back", ISharedImages.IMG_TOOL_BACK, MultiPageEditor::MoveLeft);
	private final Action forwardAction = new EditorAction("Move forward", ISharedImages.IMG_TOOL_FORWARD, MultiPageEditor::MoveRight);
	private final Action deleteAction = new EditorAction("Delete", ISharedImages.IMG_TOOL_DELETE, MultiPageEditor::DeleteObject);
	private final Action cutAction = new EditorAction("Cut", ISharedImages.IMG_TOOL_CUT, MultiPageEditor::CutObject);
	private final Action copyAction = new EditorAction("Copy", ISharedImages.IMG_TOOL_COPY, MultiPageEditor::CopyObject);
	private final Action pasteAction = new EditorAction("Paste", ISharedImages.IMG_TOOL_PASTE, MultiPageEditor::PasteObject);
	
	/**
	 * This order, not the field order, is the order in which addToolActions adds the buttons, and
	 * disableAll walks the same list.
	 */
	private final Action[] insertActions = {
		sequenceAction, flowAction, invokeAction, receiveAction, replyAction, assignAction,
		snippetAction, whileAction, switchAction, caseAction, otherwiseAction, pickAction,
		onMessageAction, onAlarmAction, scopeAction, faultHandlerAction, catchAction,
		catchAllAction, compensationHandlerAction, eventHandlersAction, compensateAction,
		throwAction, terminateAction, waitAction, emptyAction, linkAction};
	/**
	 * Only these six and the insert actions are reached by disableAll and the enable methods; the
	 * dialog entries of the ZenFlow menu are never disabled.
	 */
	private final Action[] editActions = {backAction, forwardAction, deleteAction, cutAction, copyAction, pasteAction};
	
	/** Global actions of the workbench that the pages serve: the source page with its text actions. */
	private static final String[] GLOBAL_IDS = {
		ActionFactory.UNDO.getId(), ActionFactory.REDO.getId(), ActionFactory.CUT.getId(),
		ActionFactory.COPY.getId(), ActionFactory.PASTE.getId(), ActionFactory.DELETE.getId(),
		ActionFactory.SELECT_ALL.getId(), ActionFactory.FIND.getId()};
	
	/**
	 * Icons are files of the icons folder, found on the class path of the plug-in.
	 */
	public static ImageDescriptor getImageDescriptor(String fileName) {
		// With its leading slash the path is looked up from the root of the class path, so
		// "link.gif" becomes /icons/link.gif.
		return ImageDescriptor.createFromURL(MultiPageEditorContributor.class.getResource("/icons/" + fileName));
	}
	
	/**
	 * A new image on every call; the caller disposes it.
	 */
	public static Image makeImage(Display d, String fileName) {
		return getImageDescriptor(fileName).createImage(d);
	}
	
	/**
	 * Adds the Insert actions to m, followed by the Edit actions when all is set.
	 */
	public void addToolActions(IContributionManager m, boolean all) {
		for (int i = 0; i < insertActions.length; i++) {
			m.add(insertActions[i]);
		}
		// With all false only the insert actions are added, with no separator and no edit action.
		if (all) {
			m.add(new Separator());
			for (int i = 0; i < editActions.length; i++) {
				m.add(editActions[i]);
			}
		}
	}
	
	public void contributeToToolBar(IToolBarManager manager) {
		// The tool bar gets both groups, split by a separator.
		addToolActions(manager, true);
	}
	
	public void contributeToMenu(IMenuManager manager) {
		// A new menu manager on each call, holding the Insert submenu, the six edit actions and
		// the process dialogs.
		MenuManager menu = new MenuManager("ZenFlow");
		MenuInsertSWT insert = new MenuInsertSWT();
		insert.initMenu(this, false);
		menu.add(insert.getInsertMenuManager());
		for (int i = 0; i < editActions.length; i++) {
			menu.add(editActions[i]);
		}
		menu.add(new Separator());
		// These entries have a null image, so no icon, and are made here rather than kept in
		// fields, so no enable method reaches them; with no editor set they do nothing.
		menu.add(new EditorAction("Variables...", null, MultiPageEditor::variablesPerformed));
		menu.add(new EditorAction("Partner Links...", null, MultiPageEditor::partnersPerformed));
		menu.add(new EditorAction("Correlation Sets...", null, MultiPageEditor::correlationsPerformed));
		menu.add(new EditorAction("Define XMLNS References", null, MultiPageEditor::defineXMLNS));
		menu.add(new EditorAction("Define WSDL elements...", null, MultiPageEditor::addWsdlElements));
		// compileAll takes an argument, so a lambda stands in for a method reference and always
		// passes false.
		menu.add(new EditorAction("WSDL file locations...", null, e -> e.compileAll(false)));
		menu.add(new EditorAction("Test WSDL files...", null, MultiPageEditor::testWSDLfiles));
		menu.add(new Separator());
		menu.add(new EditorAction("Restore positions", null, MultiPageEditor::restorePositions));
		// prependToGroup puts the ZenFlow menu at the start of the menu bar's additions group.
		manager.prependToGroup(IWorkbenchActionConstants.MB_ADDITIONS, menu);
	}
	
	/**
	 * The editor learns its contributor here, then the actions take the state of its page.
	 */
	public void setActiveEditor(IEditorPart part) {
		super.setActiveEditor(part);
		// Any other kind of part leaves editor unchanged.
		if (part instanceof MultiPageEditor) {
			editor = (MultiPageEditor) part;
			// Handing this over lets the editor call the enable methods below.
			editor.setContributor(this);
			// On page index 2 every insert and edit action is switched off; on any other page
			// updateButtons lets the editor set each one to fit its own state.
			if (editor.getActivePage() == 2) {
				disableAll();
			}
			else {
				editor.updateButtons();
			}
		}
	}
	
	/**
	 * On the source page the global actions go to the text editor; on the other pages cut, copy,
	 * paste and delete act on the process.
	 */
	public void setActivePage(IEditorPart part) {
		IActionBars actionBars = getActionBars();
		// getActionBars returns null until the contributor is initialised, so an early call
		// changes nothing.
		if (actionBars == null) return;
		for (int i = 0; i < GLOBAL_IDS.length; i++) {
			// Ids with no matching case keep a null handler, so on the process pages undo, redo,
			// select all and find have no handler.
			IAction handler = null;
			if (part instanceof ITextEditor) {
				// The text editor's own action for the same id, for example its cut for CUT.
				handler = ((ITextEditor) part).getAction(GLOBAL_IDS[i]);
			}
			else if (GLOBAL_IDS[i].equals(ActionFactory.CUT.getId())) handler = cutAction;
			else if (GLOBAL_IDS[i].equals(ActionFactory.COPY.getId())) handler = copyAction;
			else if (GLOBAL_IDS[i].equals(ActionFactory.PASTE.getId())) handler = pasteAction;
			else if (GLOBAL_IDS[i].equals(ActionFactory.DELETE.getId())) handler = deleteAction;
			actionBars.setGlobalActionHandler(GLOBAL_IDS[i], handler);
		}
		// Needed so that menus and tool bars take the new handlers.
		actionBars.updateActionBars();
	}
	
	public void disableAll() {
		for (int i = 0; i < insertActions.length; i++) {
			insertActions[i].setEnabled(false);
		}
		for (int i = 0; i < editActions.length; i++) {
			editActions[i].setEnabled(false);
		}
	}
	
	/**
	 * Each method sets exactly one action; it keeps that state until the next call or disableAll.
	 */
	public void enableInvoke(boolean value) { invokeAction.setEnabled(value); }
	public void enableReply(boolean value) { replyAction.setEnabled(value); }
	public void enableReceive(boolean value) { receiveAction.setEnabled(value); }
	public void enableAssign(boolean value) { assignAction.setEnabled(value); }
	public void enableSnippet(boolean value) { snippetAction.setEnabled(value); }
	public void enableSequence(boolean value) { sequenceAction.setEnabled(value); }
	public void enableFlow(boolean value) { flowAction.setEnabled(value); }
	public void enableWhile(boolean value) { whileAction.setEnabled(value); }
	public void enableSwitch(boolean value) { switchAction.setEnabled(value); }
	public void enableThrow(boolean value) { throwAction.setEnabled(value); }
	public void enableTerminate(boolean value) { terminateAction.setEnabled(value); }
	public void enableWait(boolean value) { waitAction.setEnabled(value); }
	public void enableEmpty(boolean value) { emptyAction.setEnabled(value); }
	public void enablePick(boolean value) { pickAction.setEnabled(value); }
	public void enableScope(boolean value) { scopeAction.setEnabled(value); }
	public void enableCompensate(boolean value) { compensateAction.setEnabled(value); }
	public void enableCase(boolean value) { caseAction.setEnabled(value); }
	public void enableOtherwise(boolean value) { otherwiseAction.setEnabled(value); }
	public void enableOnMessage(boolean value) { onMessageAction.setEnabled(value); }
	public void enableOnAlarm(boolean value) { onAlarmAction.setEnabled(value); }
	public void enableCompensationHandler(boolean value) { compensationHandlerAction.setEnabled(value); }
	public void enableEventHandlers(boolean value) { eventHandlersAction.setEnabled(value); }
	public void enableFaultHandler(boolean value) { faultHandlerAction.setEnabled(value); }
	public void enableCatch(boolean value) { catchAction.setEnabled(value); }
	public void enableCatchAll(boolean value) { catchAllAction.setEnabled(value); }
	public void enableLink(boolean value) { linkAction.setEnabled(value); }
	/**
	 * Back and forward are the Move back and Move forward edit actions, which run MoveLeft and
	 * MoveRight, not navigation history.
	 */
	public void enableBack(boolean value) { backAction.setEnabled(value); }
	public void enableForward(boolean value) { forwardAction.setEnabled(value); }
	public void enableDelete(boolean value) { deleteAction.setEnabled(value); }
	public void enablePaste(boolean value) { pasteAction.setEnabled(value); }
	public void enableCopy(boolean value) { copyAction.setEnabled(value); }
	public void enableCut(boolean value) { cutAction.setEnabled(value); }
	
	/**
	 * An action that runs a job on the active editor. Its icon is a file of the icons folder
	 * (".gif") or else a shared image of the workbench.
	 */
	private class EditorAction extends Action {
		/**
		 * A MultiPageEditor method applied to the current editor when the action runs.
		 */
		private final Consumer<MultiPageEditor> job;
		
		EditorAction(String text, String image, Consumer<MultiPageEditor> job) {
			super(text);
			this.job = job;
			// A null image, as the dialog entries pass, leaves the action without an icon.
			if (image != null) {
				setImageDescriptor(image.endsWith(".gif") ? MultiPageEditorContributor.getImageDescriptor(image)
						: PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(image));
			}
		}
		
		public void run() {
			// As an inner class the action reads the contributor's editor field at run time, so it
			// follows editor switches; before any editor is set a click is ignored.
			if (editor != null) job.accept(editor);
		}
	}
}
