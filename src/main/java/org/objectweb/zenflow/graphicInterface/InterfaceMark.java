/*
 * Every menu and tool button is a FrameAction whose job receives the selected tab's MyDataPanel at
 * the moment it fires. After a job changes a process, it calls update, updateButtons or both, and
 * the tab change listener also calls both. update re-runs the SyntacticViewer check when the
 * process is flagged for it. It then refills the error table through the filter dialog, keeping
 * errorObjects in step row by row, and repaints the views. updateButtons collapses the selection's
 * type code with stateOf and switches the actions to match. main shows StartApplication and then
 * creates or opens a process according to the Mode it fills in.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelVisitors.BPELCodeGeneratorSWT;
import org.objectweb.zenflow.bpelVisitors.SyntacticViewer;
import org.objectweb.zenflow.dialogClasses.CorrelationSetsDialog;
import org.objectweb.zenflow.dialogClasses.FilterDialog;
import org.objectweb.zenflow.dialogClasses.NewServiceLink;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.dialogClasses.OptionsDialog;
import org.objectweb.zenflow.dialogClasses.PartnerLinksDialog;
import org.objectweb.zenflow.dialogClasses.PartnersDialog;
import org.objectweb.zenflow.dialogClasses.PreferencesDialog;
import org.objectweb.zenflow.dialogClasses.ProcessDefinitionDialog;
import org.objectweb.zenflow.dialogClasses.StartApplication;
import org.objectweb.zenflow.dialogClasses.VariablesDefinitionDialog;
import org.objectweb.zenflow.dialogClasses.XMLNSDialogAWT;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.graphicInterface.clipBoardViewer.ClipBoardViewerAWT;
import org.objectweb.zenflow.graphicsUtilities.Filter;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.uddi.FrameRegBrowser;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.WsdlDialog;
import org.objectweb.zenflow.wsdlVisitor.CGenerateWsdlCode;

/**
 * Main window of the stand-alone application. It holds one MyDataPanel per process in tabs, the
 * error list of the current process, the status bar, and the menus and tool buttons, which act on
 * the current process and are switched on and off by updateButtons.
 */
public class InterfaceMark extends JFrame {
	
	/**
	 * The choice of StartApplication: 1 creates a new process, 2 loads an existing one, 0 (the
	 * window was closed) does nothing.
	 */
	public static class Mode {
		/**
		 * Stays 0 unless StartApplication calls setMode. main reads it as soon as the
		 * StartApplication constructor returns, so only a value set by then is acted on.
		 */
		private int mode = 0;
		
		public void setMode(int mode) {
			this.mode = mode;
		}
		
		public int getMode() {
			return mode;
		}
	}
	
	/** Processes created so far; MyDataPanel names the next one after it */
	private int newFiles = 0;
	/** How documents opened from now on show their views */
	private int viewType = MyGlobalDef.TAB_VIEW;
	
	/**
	 * Each tab's component is a MyDataPanel; getData and the preferences action cast to it.
	 */
	private final JTabbedPane documents = new JTabbedPane();
	/**
	 * Starts with a model built from null; update replaces the whole model each time it runs.
	 */
	private final JTable errorTable = new JTable(new CErrorTableModel(null));
	/** The object of each row of the error table */
	private final ArrayList errorObjects = new ArrayList();
	private final StateBar stateBar = new StateBar();
	/**
	 * One instance serves both filterAction, which displays it, and update, which asks it row by
	 * row which errors pass.
	 */
	private final FilterDialog filterDialog = new FilterDialog(this);
	private final PreferencesDialog preferencesDialog = new PreferencesDialog(this);
	/**
	 * Shared by all tabs: the actions always pass the root of the current process, so something
	 * copied in one tab can be pasted into another.
	 */
	private final ClipBoard clipBoard = new ClipBoard(new ClipBoardViewerAWT(this));
	/** Set by stateOf: whether a compensate may go into the selection */
	private boolean canInsertCompensate = false;
	
	/**
	 * The job receives getData(), which is null when no tab is open. The new and open actions
	 * ignore it, so they work without a process.
	 */
	private final Action newAction = new FrameAction("new", "New", null, d -> newProcess());
	private final Action openAction = new FrameAction("open", "Open process...", null, d -> openDocument(false));
	private final Action openBPELAction = new FrameAction("openBPEL", "Open BPEL file...", null, d -> openDocument(true));
	/**
	 * opened runs only when loadFile reports success. It then reloads the WSDL files, lays the
	 * process out and marks it for checking.
	 */
	private final Action reloadAction = new FrameAction("reload", "Reload", null, d -> {
		if (d.loadFile()) opened(d);
	});
	/**
	 * The status bar and tab title are refreshed only when SaveFile returns true.
	 */
	private final Action saveAction = new FrameAction("save", "Save", null, d -> {
		if (d.SaveFile(this, d.getBPELData(), d.getWsdlData())) {
			stateBar.setState("Saved " + d.getAbsoluteFileName(), true);
			update();
		}
	});
	private final Action saveBPELAction = new FrameAction("saveBPEL", "Save as BPEL...", null, d -> saveAsBPEL(d));
	
	/**
	 * Container kinds pass asFather, so they wrap the current multi-selection when there is one.
	 * Simple activities take no argument.
	 */
	private final Action invokeAction = insertAction("Invoke", "invoke", d -> d.InsertInvokeNode(asFather(d)));
	private final Action receiveAction = insertAction("Receive", "receive", d -> d.InsertReceiveNode());
	private final Action replyAction = insertAction("Reply", "reply", d -> d.InsertReplyNode());
	private final Action assignAction = insertAction("Assign", "assign", d -> d.InsertAssignNode());
	private final Action snippetAction = insertAction("Snippet", "snippet", d -> d.InsertSnippetNode());
	private final Action sequenceAction = insertAction("Sequence", "sequence", d -> d.InsertSequence(asFather(d)));
	private final Action flowAction = insertAction("Flow", "flow", d -> d.InsertFlow(asFather(d)));
	private final Action whileAction = insertAction("While", "while", d -> d.InsertWhile(asFather(d)));
	private final Action switchAction = insertAction("Switch", "switch", d -> d.InsertSwitch(asFather(d)));
	private final Action throwAction = insertAction("Throw", "throw", d -> d.InsertThrow());
	private final Action terminateAction = insertAction("Terminate", "terminate", d -> d.InsertTerminate());
	private final Action waitAction = insertAction("Wait", "wait", d -> d.InsertWait());
	private final Action emptyAction = insertAction("Empty", "empty", d -> d.InsertEmpty());
	private final Action pickAction = insertAction("Pick", "pick", d -> d.InsertPick(asFather(d)));
	private final Action scopeAction = insertAction("Scope", "scope", d -> d.InsertScope(asFather(d)));
	private final Action compensateAction = insertAction("Compensate", "compensate", d -> d.InsertCompensate());
	private final Action caseAction = insertAction("Case", "case", d -> d.InsertCase(asFather(d)));
	private final Action otherwiseAction = insertAction("Otherwise", "otherwise", d -> d.InsertOtherwise(asFather(d)));
	private final Action onMessageAction = insertAction("OnMessage", "onMessage", d -> d.InsertOnMessage(asFather(d)));
	private final Action onAlarmAction = insertAction("OnAlarm", "onAlarm", d -> d.InsertOnAlarm(asFather(d)));
	private final Action compensationHandlerAction = insertAction("CompensationHandler", "compensationHandler", d -> d.InsertCompensationHandler(asFather(d)));
	private final Action eventHandlersAction = insertAction("EventHandlers", "eventHandlers", d -> d.InsertEventHandlers(asFather(d)));
	private final Action faultHandlerAction = insertAction("FaultHandler", "faultHandler", d -> d.InsertFaultHandler(asFather(d)));
	private final Action catchAction = insertAction("Catch", "catch", d -> d.InsertCatch(asFather(d)));
	private final Action catchAllAction = insertAction("CatchAll", "catchAll", d -> d.InsertCatchAll(asFather(d)));
	/**
	 * The command id "link" differs from the icon name "linkarrow", so this action is built
	 * directly instead of through insertAction, which uses one string for both.
	 */
	private final Action linkAction = new FrameAction("link", "Link", "linkarrow", d -> d.InsertLinkLine());
	
	/**
	 * Node edits can change what is valid, so the process is flagged for a fresh check before
	 * update.
	 */
	private final Action propertiesAction = new FrameAction("properties", "Properties", null, d -> {
		d.getRootGraph().defineNodeSelected(new MyFrameAWT(this), d.getRootGraph());
		d.setSyntacticAnalisis(true);
		update();
	});
	private final Action backAction = new FrameAction("back", "Move back", null, d -> d.MoveLeft());
	private final Action forwardAction = new FrameAction("forward", "Move forward", null, d -> d.MoveRight());
	private final Action deleteAction = new FrameAction("delete", "Delete", null, d -> d.deleteObject());
	private final Action cutAction = new FrameAction("cut", "Cut", null, d -> {
		clipBoard.cut(d.getRootGraph());
		// The cut removes nodes from the tree, so the process is refreshed.
		d.updateProcess(null);
	});
	private final Action copyAction = new FrameAction("copy", "Copy", null, d -> {
		clipBoard.copy(d.getRootGraph());
		// Copy leaves the process unchanged; only the buttons are refreshed, so paste and view
		// clipboard become enabled once the clipboard has data.
		updateButtons();
	});
	private final Action pasteAction = new FrameAction("paste", "Paste", null, d -> {
		// If paste refuses, the clipboard's own error text is shown and the process is left alone.
		if (clipBoard.paste(d.getRootGraph())) d.updateProcess(null);
		else JOptionPane.showMessageDialog(this, clipBoard.getError(), "Paste", JOptionPane.WARNING_MESSAGE);
	});
	private final Action viewClipBoardAction = new FrameAction("viewClipBoard", "View clipboard...", null, d -> {
		clipBoard.show();
		updateButtons();
	});
	private final Action filterAction = new FrameAction("filter", "Filter errors...", null, d -> filterDialog.display());
	private final Action preferencesAction = new FrameAction("preferences", "Preferences...", null, d -> {
		preferencesDialog.display();
		// What is shown has changed, so every process is laid out again.
		for (int i = 0; i < documents.getTabCount(); i++) ((MyDataPanel) documents.getComponentAt(i)).Recolocate();
		// Re-laying out each open process happens before update repaints the current one.
		update();
	});
	
	/**
	 * Each of these eight actions only opens a dialog on the root; processAction adds the re-check
	 * and update afterwards.
	 */
	private final Action attributesAction = processAction("attributes", "Attributes...", root -> new MyFrameAWT(this).openProcessDefinitionDialog(root));
	private final Action xmlnsAction = processAction("xmlns", "XMLNS references...", root -> new XMLNSDialogAWT(this, root).display());
	private final Action wsdlFilesAction = processAction("wsdlFiles", "WSDL files...", root -> loadWSDLFiles(root, true));
	private final Action variablesAction = processAction("variables", "Variables...",
			root -> new VariablesDefinitionDialog(this, root.getBPELData().getVariables(), root.getWSDLData()).display());
	private final Action partnerLinksAction = processAction("partnerLinks", "Partner links...",
			root -> new PartnerLinksDialog(this, root.getBPELData().getPartnerLinkList(), root, root.getWSDLData()).display());
	private final Action partnersAction = processAction("partners", "Partners...", root -> new PartnersDialog(this, root).display());
	private final Action correlationSetsAction = processAction("correlationSets", "Correlation sets...",
			root -> new CorrelationSetsDialog(this, root.getBPELData().getCorrelationSets()).display());
	private final Action wsdlElementsAction = processAction("wsdlElements", "WSDL elements...", root -> new NewServiceLink(this, root).display());
	
	/**
	 * Options and the UDDI browser are in none of the arrays that updateButtons switches, so they
	 * stay enabled even with no process open.
	 */
	private final Action optionsAction = new FrameAction("options", "Options...", null, d -> new OptionsDialog(this).setVisible(true));
	/**
	 * Reads the current process's WSDL data, so it is in documentActions and disabled while no
	 * process is open.
	 */
	private final Action wsdlHelperAction = new FrameAction("wsdlHelper", "WSDL helper...", null, d -> new WsdlDialog(this, d.getWsdlData()).display());
	private final Action generateWsdlAction = new FrameAction("generateWsdl", "Generate WSDL...", null, d -> generateWsdl(d.getRootGraph()));
	private final Action uddiAction = new FrameAction("uddi", "UDDI browser...", null, d -> new FrameRegBrowser(this));
	
	/**
	 * This order sets both the Insert menu and the tool bar.
	 */
	private final Action[] insertActions = {
		sequenceAction, flowAction, invokeAction, receiveAction, replyAction, assignAction,
		snippetAction, whileAction, switchAction, caseAction, otherwiseAction, pickAction,
		onMessageAction, onAlarmAction, scopeAction, faultHandlerAction, catchAction,
		catchAllAction, compensationHandlerAction, eventHandlersAction, compensateAction,
		throwAction, terminateAction, waitAction, emptyAction, linkAction};
	/**
	 * Each of these is switched per selection in updateButtons, and all are disabled when no
	 * process is open.
	 */
	private final Action[] editActions = {propertiesAction, backAction, forwardAction, deleteAction, cutAction, copyAction, pasteAction};
	private final Action[] processActions = {attributesAction, xmlnsAction, wsdlFilesAction, variablesAction,
		partnerLinksAction, partnersAction, correlationSetsAction, wsdlElementsAction};
	/** The actions that need an open process besides the insert, edit and process ones */
	private final Action[] documentActions = {reloadAction, saveAction, saveBPELAction, filterAction, wsdlHelperAction, generateWsdlAction};
	
	/**
	 * The closing updateButtons runs with no tab open, so every action that needs a process starts
	 * disabled.
	 */
	public InterfaceMark() {
		super("ZenFlow");
		setName("InterfaceMark");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JMenuBar menuBar = new JMenuBar();
		menuBar.setName("InterfaceMark_menuBar");
		menu(menuBar, "File", new Action[] {newAction, openAction, openBPELAction, reloadAction, saveAction, saveBPELAction});
		// JMenu.add(Action) returns the new item, which is named here because this item is added
		// outside menu().
		menu(menuBar, "Edit", editActions).add(viewClipBoardAction).setName("InterfaceMark_viewClipBoard");
		menu(menuBar, "Insert", insertActions);
		menu(menuBar, "Process", processActions);
		JMenu viewMenu = menu(menuBar, "View", new Action[0]);
		ButtonGroup views = new ButtonGroup();
		// The item whose type equals viewType (tabbed at start) is selected initially, and the
		// ButtonGroup keeps exactly one selected.
		viewItem(viewMenu, views, "Tabbed views", "tabView", MyGlobalDef.TAB_VIEW);
		viewItem(viewMenu, views, "Split views", "splitView", MyGlobalDef.SPLIT_HORIZONTAL_VIEW);
		viewMenu.addSeparator();
		viewMenu.add(filterAction).setName("InterfaceMark_filter");
		viewMenu.add(preferencesAction).setName("InterfaceMark_preferences");
		menu(menuBar, "Tools", new Action[] {optionsAction, wsdlHelperAction, generateWsdlAction, uddiAction});
		setJMenuBar(menuBar);
		
		// The tool bar holds the insert and edit actions, as the plug-in's does.
		JToolBar toolBar = new JToolBar();
		toolBar.setName("InterfaceMark_toolBar");
		// The insert actions carry icons; the edit actions have none, so setHideActionText(false)
		// keeps their text showing on the buttons.
		for (int i = 0; i < insertActions.length; i++) toolBar.add(insertActions[i]);
		toolBar.addSeparator();
		for (int i = 0; i < editActions.length; i++) toolBar.add(editActions[i]).setHideActionText(false);
		
		documents.setName("InterfaceMark_documents");
		documents.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Switching tabs changes which process getData returns, so the error list and the
				// buttons are rebuilt for it.
				update();
				updateButtons();
			}
		});
		
		errorTable.setName("InterfaceMark_errorTable");
		errorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		errorTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = errorTable.getSelectedRow();
				// Skips the adjusting events, an empty selection, and rows whose error belongs to
				// no object, since those have nothing to select. Row i maps to errorObjects.get(i)
				// because update fills both in the same order.
				if (e.getValueIsAdjusting() || row < 0 || errorObjects.get(row) == null) return;
				// Selects the object of the row; the table is left as it is.
				getData().setSelectedObjectById(((CGraphObject) errorObjects.get(row)).getID_Object());
				// Only the panel's own update runs, not the frame's, so the error table keeps its
				// rows and selection.
				getData().update();
				updateButtons();
			}
		});
		JScrollPane errorScrollPane = new JScrollPane(errorTable);
		errorScrollPane.setName("InterfaceMark_errorScrollPane");
		errorScrollPane.setPreferredSize(new Dimension(500, 120));
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, documents, errorScrollPane);
		splitPane.setName("InterfaceMark_splitPane");
		// A weight of 1 gives all extra height to the documents and keeps the error list at its
		// size.
		splitPane.setResizeWeight(1);
		
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(stateBar, BorderLayout.SOUTH);
		setSize(1000, 700);
		setLocationRelativeTo(null);
		updateButtons();
	}
	
	/**
	 * Shows the window and StartApplication, then does what was chosen there.
	 */
	public static void main(String[] args) {
		// The frame and the dialogs are built on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				InterfaceMark frame = new InterfaceMark();
				frame.setVisible(true);
				Mode mode = new Mode();
				new StartApplication(frame, mode);
				// Choice 2 opens a BPEL file, not a saved process.
				if (mode.getMode() == 1) frame.newProcess();
				else if (mode.getMode() == 2) frame.openDocument(true);
			}
		});
	}
	
	public int getNewFiles() {
		return newFiles;
	}
	
	/**
	 * The process of the selected tab, or null when none is open.
	 */
	public MyDataPanel getData() {
		// The cast relies on every tab holding a MyDataPanel.
		return (MyDataPanel) documents.getSelectedComponent();
	}
	
	public StateBar getStateBar() {
		return stateBar;
	}
	
	Action[] getInsertActions() {
		return insertActions;
	}
	
	/**
	 * Checks the current process again when it has changed, lists its errors as the filter lets
	 * them through, and repaints its views.
	 */
	public void update() {
		MyDataPanel data = getData();
		ArrayList rows = new ArrayList();
		errorObjects.clear();
		// With no process or an empty one, rows stays empty and the table is cleared below.
		if (data != null && !data.isEmpty()) {
			// The check runs only when something has flagged the process. The flag is then
			// cleared, so repeated updates reuse the stored list.
			if (data.isSyntacticAnalisisRequiered()) {
				// An empty list that the SyntacticViewer visitor fills while it walks the model.
				ObjectList errors = new ObjectList(new Object[0][]);
				data.getModel().paint(new SyntacticViewer(errors));
				data.setErrorList(errors);
				data.setSyntacticAnalisis(false);
			}
			ObjectList errors = data.getErrorList();
			// Each error row holds its kind in column 0, its message in column 1 and its object in
			// column 2. A row that passes the filter adds one table row and one errorObjects
			// entry, so the two stay aligned.
			for (int i = 0; i < errors.getNumberObjects(); i++) {
				if (filterDialog.isErrorVisible(errors, i)) {
					int kind = ((Integer) errors.getValueAt(i, 0)).intValue();
					CGraphObject obj = (CGraphObject) errors.getValueAt(i, 2);
					// Kinds 2 and 4 are errors, 1 and 3 warnings.
					rows.add(new Object[] {MyGlobalDef.loadIcon(kind == 2 || kind == 4 ? "icons/bpelError.png" : "icons/bpelWarning.png"),
							activityIcon(obj), errors.getValueAt(i, 1)});
					errorObjects.add(obj);
				}
			}
			// The tab shows only the last part of the process's name, e.g. "dir/order.zen" becomes
			// "order.zen".
			documents.setTitleAt(documents.getSelectedIndex(), new File(data.toString()).getName());
			data.update();
		}
		// The model is replaced even when no process is open, which empties the table.
		errorTable.setModel(new CErrorTableModel((Object[][]) rows.toArray(new Object[0][])));
	}
	
	/**
	 * The icon of the object as the tree shows it; none for the errors of no object.
	 */
	private ImageIcon activityIcon(CGraphObject obj) {
		if (obj == null) return null;
		if (obj instanceof CMainObject) return MyGlobalDef.loadIcon("icons/process.png");
		if (obj.isLine()) return MyGlobalDef.loadIcon("icons/linkarrow.png");
		// Drops the first and last characters of the object's text, e.g. a toString of "(flow)"
		// gives icons/flow.png.
		return MyGlobalDef.loadIcon("icons/" + obj.toString().substring(1, obj.toString().length() - 1) + ".png");
	}
	
	/**
	 * Switches the actions for the selection of the current process, with the rules of
	 * MultiPageEditor.updateButtons.
	 */
	public void updateButtons() {
		MyDataPanel data = getData();
		boolean open = data != null && !data.isEmpty();
		// These need only an open, non-empty process, whatever is selected.
		for (int i = 0; i < documentActions.length; i++) documentActions[i].setEnabled(open);
		for (int i = 0; i < processActions.length; i++) processActions[i].setEnabled(open);
		viewClipBoardAction.setEnabled(clipBoard.hasData());
		// The insert and edit actions all go off together and the per-selection rules are skipped.
		if (!open) {
			for (int i = 0; i < insertActions.length; i++) insertActions[i].setEnabled(false);
			for (int i = 0; i < editActions.length; i++) editActions[i].setEnabled(false);
			return;
		}
		CMainObject root = data.getRootGraph();
		CGraphObject selected = data.getSelectedObject();
		
		// Each case sets the actions for one state of stateOf; the lines after the switch then
		// apply to every state.
		switch (stateOf(selected)) {
		case 1: { // No selection or process level
			// Each handler may be added once per process. hearActivity turns sequence off first,
			// and the line after it turns sequence back on only while the process has no activity,
			// so the two must stay in this order.
			compensationHandlerAction.setEnabled(!data.hasCompensationHandler());
			faultHandlerAction.setEnabled(!data.hasFaultHandler());
			eventHandlersAction.setEnabled(!data.hasEventHandlers());
			catchAction.setEnabled(false);
			catchAllAction.setEnabled(false);
			hearActivity(false, root);
			sequenceAction.setEnabled(!data.hasActivity());
			linkAction.setEnabled(false);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
			onMessageAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
			backAction.setEnabled(false);
			forwardAction.setEnabled(false);
		} break;
		
		case 2: { // Selected object allow Diverse - Activities -
			if (selected.getType().isCompensationHandler()
					|| selected.getType().isCase()
					|| selected.getType().isCatch()
					|| selected.getType().isCatchAll()) {
				// These containers accept new activities only while they have no children.
				hearActivity(((CObjectComplex) selected).getNObjects() == 0, root);
			}
			else {
				hearActivity(true, root);
			}
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			// Links are drawn only between activities inside a flow.
			linkAction.setEnabled(selected.getType().isFlowActivity());
			onMessageAction.setEnabled(false);
			faultHandlerAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
			compensationHandlerAction.setEnabled(false);
			eventHandlersAction.setEnabled(false);
			catchAction.setEnabled(false);
			catchAllAction.setEnabled(false);
		} break;
		
		// Simple activities (3) and link lines (4) hold nothing, so no insert is allowed into
		// them.
		case 3: // Object selected allow only diverse
		case 4: {
			hearActivity(false, root);
			linkAction.setEnabled(false);
			faultHandlerAction.setEnabled(false);
			compensationHandlerAction.setEnabled(false);
			eventHandlersAction.setEnabled(false);
			catchAction.setEnabled(false);
			catchAllAction.setEnabled(false);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			onMessageAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
		} break;
		
		case 5: { // Fault Handler selected
			hearActivity(false, root);
			linkAction.setEnabled(false);
			faultHandlerAction.setEnabled(false);
			compensationHandlerAction.setEnabled(false);
			eventHandlersAction.setEnabled(false);
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			// A fault handler takes any number of catches.
			catchAction.setEnabled(true);
			// catchAll is offered only while the fault handler has none.
			catchAllAction.setEnabled(((CFaultHandler) selected).hasCatchAll() == null);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
			onMessageAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
		} break;
		
		case 6: { // Only OnMessage and OnAlarm can be added
			hearActivity(false, root);
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			faultHandlerAction.setEnabled(false);
			compensationHandlerAction.setEnabled(false);
			eventHandlersAction.setEnabled(false);
			linkAction.setEnabled(false);
			catchAction.setEnabled(false);
			catchAllAction.setEnabled(false);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
			onMessageAction.setEnabled(true);
			onAlarmAction.setEnabled(true);
		} break;
		
		case 7: { // CScope selected
			// A scope takes activities only while it has none, and each handler kind only while it
			// is missing.
			hearActivity(((CScope) selected).hasActivity() == null, root);
			faultHandlerAction.setEnabled(((CScope) selected).hasFaultHandler() == null);
			compensationHandlerAction.setEnabled(((CScope) selected).hasCompensationHandler() == null);
			eventHandlersAction.setEnabled(((CScope) selected).hasEventHandlers() == null);
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			linkAction.setEnabled(false);
			catchAction.setEnabled(false);
			catchAllAction.setEnabled(false);
			onMessageAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
		} break;
		
		case 8: { // CInvoke selected
			// An invoke may get one compensation handler, any number of catches and one catchAll.
			compensationHandlerAction.setEnabled(((CInvoke) selected).hasCompensationHandler() == null);
			eventHandlersAction.setEnabled(false);
			hearActivity(false, root);
			catchAction.setEnabled(true);
			catchAllAction.setEnabled(((CInvoke) selected).hasCatchAll() == null);
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			faultHandlerAction.setEnabled(false);
			linkAction.setEnabled(false);
			caseAction.setEnabled(false);
			otherwiseAction.setEnabled(false);
			onMessageAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
		} break;
		
		case 9: { // CSwitch selected
			hearActivity(false, root);
			backAction.setEnabled(true);
			forwardAction.setEnabled(true);
			caseAction.setEnabled(true);
			// A switch takes any number of cases but only one otherwise.
			otherwiseAction.setEnabled(((CSwitchActivity) selected).hasOtherwise() == null);
			compensationHandlerAction.setEnabled(false);
			eventHandlersAction.setEnabled(false);
			catchAction.setEnabled(false);
			catchAllAction.setEnabled(false);
			faultHandlerAction.setEnabled(false);
			linkAction.setEnabled(false);
			onMessageAction.setEnabled(false);
			onAlarmAction.setEnabled(false);
		} break;
		}
		// Whatever the state, properties needs a selected object, delete, cut and copy need
		// objects the clipboard can take, and paste needs clipboard data.
		propertiesAction.setEnabled(root.isObjectSelected());
		deleteAction.setEnabled(clipBoard.hasSelectedObjects(root));
		cutAction.setEnabled(clipBoard.hasSelectedObjects(root));
		copyAction.setEnabled(clipBoard.hasSelectedObjects(root));
		pasteAction.setEnabled(clipBoard.hasData());
		
		// Re-enabled if the multiselection to allow father
		if (root.hasMultiSelection() && root.canInsertAsFather()) {
			// This block must stay after the switch because it overrides the per-state choices for
			// the wrapping inserts.
			invokeAction.setEnabled(true);
			sequenceAction.setEnabled(true);
			flowAction.setEnabled(true);
			whileAction.setEnabled(true);
			switchAction.setEnabled(true);
			pickAction.setEnabled(true);
			scopeAction.setEnabled(true);
			compensationHandlerAction.setEnabled(true);
			faultHandlerAction.setEnabled(true);
			caseAction.setEnabled(true);
			otherwiseAction.setEnabled(true);
			catchAction.setEnabled(true);
			catchAllAction.setEnabled(true);
		}
	}
	
	/**
	 * Collapses the selection's type code into the states of updateButtons (1 to 9), as
	 * MultiPageEditor.updateStateObject does; no selection and unlisted codes give 1.
	 */
	private int stateOf(CGraphObject selected) {
		// Besides returning the state, this sets canInsertCompensate, which hearActivity reads. It
		// therefore runs before any case calls hearActivity. Example: a selected catch (19) gives
		// state 2 and allows compensate, so compensate is offered if the catch is still empty. A
		// receive (1) gives state 3. The process itself (24), no selection (0) and code 17 all
		// give 1.
		int state = (selected == null) ? 0 : selected.getType().getType();
		canInsertCompensate = (state == 19 || state == 1001 || state == 23);
		switch (state) {
		case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 27:
			return 3;
		case 9:
			return 4;
		case 11: case 12: case 13: case 19: case 20: case 21: case 22: case 23: case 1000: case 1001:
			return 2;
		case 16:
			return 7;
		case 18:
			return 5;
		case 15: case 1002:
			return 6;
		case 10:
			return 8;
		case 14:
			return 9;
		default:
			return 1;
		}
	}
	
	/**
	 * Switches all plain activity actions together. Snippet additionally needs BPELJ enabled on
	 * the process, and Compensate needs the insertion point found by stateOf.
	 */
	private void hearActivity(boolean value, CMainObject root) {
		invokeAction.setEnabled(value);
		replyAction.setEnabled(value);
		receiveAction.setEnabled(value);
		assignAction.setEnabled(value);
		// Snippet stays off whenever BPELJ is not enabled, even if value is true.
		snippetAction.setEnabled(value && root.getBPELData().isBpelJEnabled());
		sequenceAction.setEnabled(value);
		flowAction.setEnabled(value);
		whileAction.setEnabled(value);
		switchAction.setEnabled(value);
		throwAction.setEnabled(value);
		terminateAction.setEnabled(value);
		waitAction.setEnabled(value);
		emptyAction.setEnabled(value);
		pickAction.setEnabled(value);
		scopeAction.setEnabled(value);
		// Uses the flag left by the most recent stateOf call.
		compensateAction.setEnabled(value && canInsertCompensate);
	}
	
	/**
	 * A new insert wraps the multi-selection when there is one, as in the plug-in.
	 */
	private static boolean asFather(MyDataPanel data) {
		// True only with a multi-selection; a single selection receives the new node as a child.
		return data.getRootGraph().hasMultiSelection();
	}
	
	private MyDataPanel addDocument() {
		// Each panel gets the view type in force now; changing the View menu later leaves existing
		// tabs as they are.
		MyDataPanel data = new MyDataPanel(this, viewType);
		documents.addTab(data.toString(), data);
		// Selecting the new tab fires the change listener and makes getData return this panel, so
		// the callers' next steps act on it.
		documents.setSelectedComponent(data);
		return data;
	}
	
	/**
	 * A new process, whose attributes are asked at once.
	 */
	private void newProcess() {
		MyDataPanel data = addDocument();
		// The count rises only after the panel has been built, so the panel sees the number of
		// earlier new processes.
		newFiles++;
		ProcessDefinitionDialog dlg = new ProcessDefinitionDialog(this, data.getRootGraph(), true);
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
		// Runs after the attributes dialog closes, so the tab title and buttons reflect what was
		// entered.
		update();
		updateButtons();
	}
	
	/**
	 * Opens a BPEL file or a saved process in a new tab; the tab goes again when nothing was
	 * loaded.
	 */
	private void openDocument(boolean bpel) {
		MyDataPanel data = addDocument();
		// The tab is added before reading so the load acts on the selected panel. It is removed
		// when the read fails or is cancelled.
		boolean loaded = bpel ? data.openBPELFile(this) : data.openFile(this);
		if (loaded) {
			opened(data);
		}
		else {
			documents.remove(data);
		}
	}
	
	/**
	 * After a process is read: its WSDL files are loaded, it is laid out and checked.
	 */
	private void opened(MyDataPanel data) {
		// The WSDL data is replaced before the check is flagged and update runs, so that check
		// sees the loaded definitions.
		loadWSDLFiles(data.getRootGraph(), false);
		data.Recolocate();
		data.setSyntacticAnalisis(true);
		stateBar.setState("Loaded " + data.getAbsoluteFileName(), true);
		update();
		updateButtons();
	}
	
	/**
	 * Loads the WSDL files known for the namespaces of the process, the steps of
	 * MultiPageEditor.compileAll: with ask, the files are first shown and changed in the WSDL files
	 * dialog.
	 */
	private void loadWSDLFiles(CMainObject root, boolean ask) {
		// Without ask, the controller's results are applied as found. With ask, the dialog can
		// change them first. In both cases the process's WSDL files, definitions and xmlns are
		// overwritten with the controller's final values.
		WSDLFileLocationController controller = new WSDLFileLocationController(new MyFrameAWT(this), root);
		if (ask) new MyFrameAWT(this).openWSDLFileLocationDialog(controller);
		CWSDLData wsdlData = controller.getFinalWSDLData();
		root.getWSDLData().replaceWsdlFiles(wsdlData);
		root.getWSDLData().setCDefinitions(wsdlData.getCDefinitions());
		root.getBPELData().setXmlns(controller.getFinalXMLNS());
	}
	
	/**
	 * Writes the BPEL code of the process to a file asked for, adding ".bpel" to a name without
	 * it. The process then goes by that file.
	 */
	private void saveAsBPEL(MyDataPanel data) {
		// The chooser opens in Settings.currentDirectory, or in the user's default directory when
		// that is null.
		JFileChooser fd = new JFileChooser(Settings.currentDirectory);
		fd.setFileFilter(new Filter("bpel", "BPEL source file (*.bpel)"));
		if (fd.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		String path = fd.getSelectedFile().getAbsolutePath();
		// The test is case-sensitive: "order" becomes "order.bpel", "order.bpel" stays as is, and
		// "order.BPEL" becomes "order.BPEL.bpel".
		if (!path.endsWith(".bpel")) path = path + ".bpel";
		BPELCodeGeneratorSWT generator = new BPELCodeGeneratorSWT();
		// The file is written only when generateCode returns a positive value.
		if (data.getRootGraph().generateCode(generator, 0) > 0) {
			// CloseFile runs before toString reads the generated text.
			generator.CloseFile();
			try {
				// Files.write creates the file or truncates an existing one, and writes the text
				// as UTF-8.
				Files.write(Paths.get(path), generator.toString().getBytes("UTF-8"));
			}
			catch (IOException e) {
				JOptionPane.showMessageDialog(this, "Exception ocurred saving the file.....\nFile: " + path
						+ "\n Error: " + e.toString(), "Error encountered", JOptionPane.ERROR_MESSAGE);
				// On failure the process keeps its old file name.
				return;
			}
			// From now on the process goes by the BPEL file, so the tab title and later saves
			// follow it.
			data.getRootGraph().setFileName(path);
			stateBar.setState("Saved " + path, true);
			update();
		}
	}
	
	/**
	 * Writes the process's own WSDL elements to a file asked for: those of the WSDL document chosen
	 * for it (marked when it is chosen) and those defined in it.
	 */
	private void generateWsdl(CMainObject root) {
		CGenerateWsdlCode generator = new CGenerateWsdlCode(this, root.getWsdlNsReference());
		// The status bar changes only when writeOwnElements returns true.
		if (generator.writeOwnElements(root.getWSDLData())) stateBar.setState("Saved " + generator.getLocation(), true);
	}
	
	private JMenu menu(JMenuBar menuBar, String text, Action[] actions) {
		JMenu menu = new JMenu(text);
		menu.setName("InterfaceMark_" + text);
		for (int i = 0; i < actions.length; i++) {
			// Items are named after the action's command id, e.g. the save action becomes
			// "InterfaceMark_save".
			menu.add(actions[i]).setName("InterfaceMark_" + actions[i].getValue(Action.ACTION_COMMAND_KEY));
		}
		menuBar.add(menu);
		return menu;
	}
	
	/**
	 * A choice of how the documents opened from now on show their views.
	 */
	private void viewItem(JMenu viewMenu, ButtonGroup group, String text, String id, final int type) {
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(text, type == viewType);
		item.setName("InterfaceMark_" + id);
		// Only viewType changes; the panels already open keep their views.
		item.addActionListener(e -> viewType = type);
		group.add(item);
		viewMenu.add(item);
	}
	
	private Action insertAction(String text, String icon, Consumer<MyDataPanel> job) {
		// One string serves as both command id and icon name, e.g. "while" gives command "while"
		// and icons/while.png.
		return new FrameAction(icon, text, icon, job);
	}
	
	/**
	 * An action whose dialog edits the definitions of the process, which is then checked again.
	 */
	private Action processAction(String id, String text, Consumer<CMainObject> dialog) {
		return new FrameAction(id, text, null, d -> {
			dialog.accept(d.getRootGraph());
			// The dialogs may change definitions that the check depends on, so the process is
			// flagged before update rebuilds the error list.
			d.setSyntacticAnalisis(true);
			update();
		});
	}
	
	/**
	 * An action of the window that runs a job on the current process (null when none is open).
	 * Its icon, if any, is icons/icon.png.
	 */
	private class FrameAction extends AbstractAction {
		private final Consumer<MyDataPanel> job;
		
		FrameAction(String id, String text, String icon, Consumer<MyDataPanel> job) {
			super(text);
			this.job = job;
			putValue(ACTION_COMMAND_KEY, id);
			putValue(SHORT_DESCRIPTION, text);
			// With an icon, the tool bar shows only the icon; the text remains in the tooltip and
			// the menus.
			if (icon != null) putValue(SMALL_ICON, MyGlobalDef.loadIcon("icons/" + icon + ".png"));
		}
		
		public void actionPerformed(ActionEvent e) {
			// The process is looked up when the action fires, not when it is built. Actions that
			// use it are kept disabled by updateButtons while no tab is open.
			job.accept(getData());
		}
	}
}
