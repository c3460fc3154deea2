/*
 * Preferences page for the workbench that shows 25 checkboxes, each bound to one boolean key in
 * the plugin's preference store, and copies their values into static fields of MyGlobalDef.
 * initializeDefaults seeds the fallback value of every key. createContents builds the widgets,
 * loads each editor from the store and then copies the values out with setValues. performOk writes
 * all editors back to the store before copying, while performDefaults only resets the editors and
 * copies. The editor fields are assigned only in createContents, so performDefaults, performOk,
 * storeAll and setValues depend on it having run first.
 */
package org.objectweb.zenflow.dialogClasses;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;

public class PreferencesDialogSWT
	extends PreferencePage
	implements IWorkbenchPreferencePage
{

	// Identifier des boutons à cocher
	public static final String P_WHILE = "viewWile"; //$NON-NLS-1$
	public static final String P_TERMINATE = "viewTerminate"; //$NON-NLS-1$
	public static final String P_SCOPE = "viewScope"; //$NON-NLS-1$
	public static final String P_SWITCH = "viewSwitch"; //$NON-NLS-1$
	public static final String P_EMPTY = "viewEmpty"; //$NON-NLS-1$
	public static final String P_FAULT = "viewFault"; //$NON-NLS-1$
	public static final String P_CATCH = "viewCatch"; //$NON-NLS-1$
	public static final String P_THROW = "viewThrow"; //$NON-NLS-1$
	public static final String P_COMPENSATION = "viewCompensation"; //$NON-NLS-1$
	public static final String P_COMPENSATE = "viewCompensate"; //$NON-NLS-1$
	public static final String P_PICK = "viewPick"; //$NON-NLS-1$
	public static final String P_ASSIGN = "viewAssign"; //$NON-NLS-1$
	public static final String P_WAIT = "viewWait"; //$NON-NLS-1$
	public static final String P_CASE = "viewCase"; //$NON-NLS-1$
	public static final String P_INVOKE = "viewInvoke"; //$NON-NLS-1$
	public static final String P_ONALARM = "viewOnAlarm"; //$NON-NLS-1$
	public static final String P_ONMESSAGE = "viewOnMessage"; //$NON-NLS-1$
	public static final String P_RECEIVE = "viewReceive"; //$NON-NLS-1$
	public static final String P_REPLY = "viewReply"; //$NON-NLS-1$
	public static final String P_LINK = "viewLinks"; //$NON-NLS-1$
	public static final String P_FLOW = "viewFlow"; //$NON-NLS-1$
	public static final String P_SEQUENCE = "viewSequence"; //$NON-NLS-1$
	/**
	 * The P_D_ keys are not object visibility switches: P_D_IMAGE and P_D_ARROWS belong to the
	 * process options group, and P_D_ACTIVITY to the scheme options group.
	 */
	public static final String P_D_ACTIVITY = "displayActivity"; //$NON-NLS-1$
	public static final String P_D_ARROWS = "displayArrows"; //$NON-NLS-1$
	public static final String P_D_IMAGE = "displayImage"; //$NON-NLS-1$

	/**
	 * One editor per key, each assigned only in createContents; until that runs, every one of
	 * these fields is null.
	 */
	private BooleanFieldEditor p_while;
	private BooleanFieldEditor p_terminate;
	private BooleanFieldEditor p_scope;
	private BooleanFieldEditor p_switch;
	private BooleanFieldEditor p_empty;
	private BooleanFieldEditor p_fault;
	private BooleanFieldEditor p_catch;
	private BooleanFieldEditor p_throw;
	private BooleanFieldEditor p_compensation;
	private BooleanFieldEditor p_compensate;
	private BooleanFieldEditor p_pick;
	private BooleanFieldEditor p_assign;
	private BooleanFieldEditor p_wait;
	private BooleanFieldEditor p_case;
	private BooleanFieldEditor p_invoke;
	private BooleanFieldEditor p_onalarm;
	private BooleanFieldEditor p_onmessage;
	private BooleanFieldEditor p_receive;
	private BooleanFieldEditor p_reply;
	private BooleanFieldEditor p_link;
	private BooleanFieldEditor p_flow;
	private BooleanFieldEditor p_sequence;
	private BooleanFieldEditor p_d_activity;
	private BooleanFieldEditor p_d_arrows;
	private BooleanFieldEditor p_d_image;


	/**
	 * The store set here is the one getPreferenceStore hands to initializeEditor, so every editor
	 * reads and writes the plugin's default store.
	 */
	public PreferencesDialogSWT()
	{

		// Image dans le titre de la boite de dialogue
		setImageDescriptor(MultiPageEditorContributor.getImageDescriptor("process.gif"));

		setPreferenceStore(ZenFlowPlugin.getDefault().getPreferenceStore());

	}


	/**
	 * Methode permettant l'initialisation des valeurs par defaut des preferences
	 */
	public static void initializeDefaults(IPreferenceStore store)
	{
		// setDefault only sets the fallback used when no explicit value is saved, so choices
		// already saved in the store survive. Every key defaults to true except P_D_ARROWS.
		// loadDefault in performDefaults reads these fallbacks, and a key left out here would fall
		// back to false.
		store.setDefault(P_WHILE, true);
		store.setDefault(P_TERMINATE, true);
		store.setDefault(P_SCOPE, true);
		store.setDefault(P_SWITCH, true);
		store.setDefault(P_EMPTY, true);
		store.setDefault(P_FAULT, true);
		store.setDefault(P_CATCH, true);
		store.setDefault(P_THROW, true);
		store.setDefault(P_COMPENSATION, true);
		store.setDefault(P_COMPENSATE, true);
		store.setDefault(P_PICK, true);
		store.setDefault(P_ASSIGN, true);
		store.setDefault(P_WAIT, true);
		store.setDefault(P_CASE, true);
		store.setDefault(P_INVOKE, true);
		store.setDefault(P_ONALARM, true);
		store.setDefault(P_ONMESSAGE, true);
		store.setDefault(P_RECEIVE, true);
		store.setDefault(P_REPLY, true);
		store.setDefault(P_LINK, true);
		store.setDefault(P_FLOW, true);
		store.setDefault(P_SEQUENCE, true);
		store.setDefault(P_D_ACTIVITY, true);
		store.setDefault(P_D_ARROWS, false);
		store.setDefault(P_D_IMAGE, true);
	}


	/**
	 * Methode pour creer le contenu de la page
	 */
	protected Control createContents(Composite parent)
	{

		// Two equal columns: objectGroup spans both columns on the first row, and the process and
		// scheme option groups share the second row side by side.
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		top.setLayout(new GridLayout(2, true));
		{
			Group objectGroup = new Group(top, SWT.NONE);
			objectGroup.setText("Object Visualization");
			GridData objectGroupData = new GridData();
			objectGroupData.horizontalAlignment = GridData.FILL;
			objectGroupData.horizontalSpan = 2;
			objectGroupData.grabExcessHorizontalSpace = true;
			objectGroup.setLayoutData(objectGroupData);
			// Inner layout of two equal columns puts group1 on the left and group2 on the right,
			// with 11 checkboxes each and 10 pixel margins.
			GridLayout objectLayout = new GridLayout(2, true);
			objectLayout.marginHeight = 10;
			objectLayout.marginWidth = 10;
			objectGroup.setLayout(objectLayout);
			{
				Composite group1 = new Composite(objectGroup, SWT.NONE);
				group1.setLayout(new FillLayout());

				// Each editor gets its key, its label and its parent, then initializeEditor wires
				// it to this page and the store and loads the saved value into the checkbox.
				p_while = new BooleanFieldEditor(P_WHILE,"While",group1);		
				initializeEditor(p_while);

				p_terminate = new BooleanFieldEditor(P_TERMINATE,"Terminate",group1);		
				initializeEditor(p_terminate);

				p_scope = new BooleanFieldEditor(P_SCOPE,"Scope",group1);		
				initializeEditor(p_scope);

				p_switch = new BooleanFieldEditor(P_SWITCH,"Switch",group1);		
				initializeEditor(p_switch);

				p_empty = new BooleanFieldEditor(P_EMPTY,"Empty",group1);		
				initializeEditor(p_empty);

				p_fault = new BooleanFieldEditor(P_FAULT,"Fault Handler",group1);		
				initializeEditor(p_fault);

				p_catch = new BooleanFieldEditor(P_CATCH,"Catch",group1);		
				initializeEditor(p_catch);

				p_throw = new BooleanFieldEditor(P_THROW,"Throw",group1);		
				initializeEditor(p_throw);

				p_compensation = new BooleanFieldEditor(P_COMPENSATION,"Compensation Handler",group1);		
				initializeEditor(p_compensation);
				
				p_compensate = new BooleanFieldEditor(P_COMPENSATE,"Compensate",group1);		
				initializeEditor(p_compensate);

				p_pick = new BooleanFieldEditor(P_PICK,"Pick",group1);		
				initializeEditor(p_pick);

			}
			{
				Composite group2 = new Composite(objectGroup, SWT.NONE);
				group2.setLayout(new FillLayout());

				p_assign = new BooleanFieldEditor(P_ASSIGN,"Assign",group2);		
				initializeEditor(p_assign);

				p_wait = new BooleanFieldEditor(P_WAIT,"Wait",group2);		
				initializeEditor(p_wait);

				p_case = new BooleanFieldEditor(P_CASE,"Case",group2);		
				initializeEditor(p_case);

				p_invoke = new BooleanFieldEditor(P_INVOKE,"Invoke",group2);		
				initializeEditor(p_invoke);

				p_onalarm = new BooleanFieldEditor(P_ONALARM,"OnAlarm",group2);		
				initializeEditor(p_onalarm);

				p_onmessage = new BooleanFieldEditor(P_ONMESSAGE,"OnMessage",group2);		
				initializeEditor(p_onmessage);

				p_receive = new BooleanFieldEditor(P_RECEIVE,"Receive",group2);		
				initializeEditor(p_receive);

				p_reply = new BooleanFieldEditor(P_REPLY,"Reply",group2);		
				initializeEditor(p_reply);

				p_link = new BooleanFieldEditor(P_LINK,"Links",group2);		
				initializeEditor(p_link);

				p_flow = new BooleanFieldEditor(P_FLOW,"Flow",group2);		
				initializeEditor(p_flow);

				p_sequence = new BooleanFieldEditor(P_SEQUENCE,"Sequence",group2);		
				initializeEditor(p_sequence);

			}
		}
		{
			Group graphicGroup = new Group(top, SWT.NONE);
			graphicGroup.setText("Process options");
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			graphicGroup.setLayoutData(gridData);
			GridLayout graphicLayout = new GridLayout(1, true);
			graphicLayout.marginHeight = 10;
			graphicLayout.marginWidth = 10;
			graphicGroup.setLayout(graphicLayout);
			{
				Composite comp1 = new Composite(graphicGroup, SWT.NONE);
				comp1.setLayout(new FillLayout());

				// Bound to P_D_IMAGE; setValues copies it to MyGlobalDef.DISPLAY_ACTIVITY_IMAGE.
				p_d_image = new BooleanFieldEditor(P_D_IMAGE,"Display activity image",comp1);		
				initializeEditor(p_d_image);
			
				p_d_arrows = new BooleanFieldEditor(P_D_ARROWS,"Display arrows",comp1);		
				initializeEditor(p_d_arrows);
			}
		}
		{
			Group textGroup = new Group(top, SWT.NONE);
			textGroup.setText("Scheme options");
			// GridData centres vertically by default, so VERTICAL_ALIGN_BEGINNING keeps this
			// group, which holds one checkbox against two in the process options group, at the top
			// of the shared row.
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
			textGroup.setLayoutData(gridData);
			GridLayout textLayout = new GridLayout(1, true);
			textLayout.marginHeight = 10;
			textLayout.marginWidth = 10;
			textGroup.setLayout(textLayout);
			{
				Composite comp2 = new Composite(textGroup, SWT.NONE);
				comp2.setLayout(new FillLayout());
			
				// Bound to P_D_ACTIVITY; setValues copies it to MyGlobalDef.DISPLAY_ICONS, not to
				// DISPLAY_ACTIVITY_IMAGE.
				p_d_activity = new BooleanFieldEditor(P_D_ACTIVITY,"Display activity image",comp2);		
				initializeEditor(p_d_activity);
			}
		}
		// Every editor has been loaded by now, so the globals take the saved values as soon as the
		// page is built, before the user changes anything.
		setValues();

		return parent;
	}
	
	/**
	 * The store must be set before load, because load reads the checkbox value from the editor's
	 * own store. That value is the saved one, or the default from initializeDefaults when nothing
	 * is saved.
	 */
	private void initializeEditor(BooleanFieldEditor editor) {
		editor.setPreferencePage(this);
		editor.setPreferenceStore(getPreferenceStore());
		editor.load();
	}


	/**
	 * Resets each checkbox to its store default and pushes those values into MyGlobalDef straight
	 * away, but writes nothing to the store, since only performOk calls storeAll. Example: with
	 * arrows saved as true, pressing defaults unticks Display arrows and sets ARROWS_VISIBLE to
	 * false, while the store still holds true until OK.
	 */
	protected void performDefaults()
	{
		p_while.loadDefault();
		p_terminate.loadDefault();
		p_scope.loadDefault();
		p_switch.loadDefault();
		p_empty.loadDefault();
		p_fault.loadDefault();
		p_catch.loadDefault();
		p_throw.loadDefault();
		p_compensation.loadDefault();
		p_compensate.loadDefault();
		p_pick.loadDefault();
		p_assign.loadDefault();
		p_wait.loadDefault();
		p_case.loadDefault();
		p_invoke.loadDefault();
		p_onalarm.loadDefault();
		p_onmessage.loadDefault();
		p_receive.loadDefault();
		p_reply.loadDefault();
		p_link.loadDefault();
		p_flow.loadDefault();
		p_sequence.loadDefault();
		p_d_activity.loadDefault();
		p_d_arrows.loadDefault();
		p_d_image.loadDefault();
		
		setValues();
		super.performDefaults();
	}


	/**
	 * storeAll runs first so the store holds the ticked values. setValues then refreshes the
	 * globals from the same checkboxes, and the base page's result is returned as the answer to
	 * OK.
	 */
	public boolean performOk()
	{
		storeAll();
		setValues();
		return super.performOk();
	}


	/**
	 * Writes the current state of each checkbox back under its key in the plugin's store.
	 */
	private void storeAll() {
		p_while.store();
		p_terminate.store();
		p_scope.store();
		p_switch.store();
		p_empty.store();
		p_fault.store();
		p_catch.store();
		p_throw.store();
		p_compensation.store();
		p_compensate.store();
		p_pick.store();
		p_assign.store();
		p_wait.store();
		p_case.store();
		p_invoke.store();
		p_onalarm.store();
		p_onmessage.store();
		p_receive.store();
		p_reply.store();
		p_link.store();
		p_flow.store();
		p_sequence.store();
		p_d_activity.store();
		p_d_arrows.store();
		p_d_image.store();
	}


	/**
	 * Reads the checkboxes rather than the store, so the globals follow whatever the page shows.
	 * The MyGlobalDef fields are static, so every reader of them sees the new values.
	 */
	private void setValues() {
		MyGlobalDef.WHILE_VISIBLE = p_while.getBooleanValue();
		MyGlobalDef.TERMINATE_VISIBLE = p_terminate.getBooleanValue();
		MyGlobalDef.SCOPE_VISIBLE = p_scope.getBooleanValue();
		MyGlobalDef.SWITCH_VISIBLE = p_switch.getBooleanValue();
		MyGlobalDef.EMPTY_VISIBLE = p_empty.getBooleanValue();
		MyGlobalDef.FAULTHANDLER_VISIBLE = p_fault.getBooleanValue();
		MyGlobalDef.CATCH_VISIBLE = p_catch.getBooleanValue();
		MyGlobalDef.THROW_VISIBLE = p_throw.getBooleanValue();
		MyGlobalDef.COMPENSATIONHANDLER_VISIBLE = p_compensation.getBooleanValue();
		MyGlobalDef.COMPENSATE_VISIBLE = p_compensate.getBooleanValue();
		MyGlobalDef.PICK_VISIBLE = p_pick.getBooleanValue();
		MyGlobalDef.ASSIGN_VISIBLE = p_assign.getBooleanValue();
		MyGlobalDef.WAIT_VISIBLE = p_wait.getBooleanValue();
		MyGlobalDef.CASE_VISIBLE = p_case.getBooleanValue();
		MyGlobalDef.INVOKE_VISIBLE = p_invoke.getBooleanValue();
		MyGlobalDef.ONALARM_VISIBLE = p_onalarm.getBooleanValue();
		MyGlobalDef.ONMESSAGE_VISIBLE = p_onmessage.getBooleanValue();
		MyGlobalDef.RECEIVE_VISIBLE = p_receive.getBooleanValue();
		MyGlobalDef.REPLY_VISIBLE = p_reply.getBooleanValue();
		MyGlobalDef.LINK_VISIBLE = p_link.getBooleanValue();
		MyGlobalDef.FLOW_VISIBLE = p_flow.getBooleanValue();
		MyGlobalDef.SEQUENCE_VISIBLE = p_sequence.getBooleanValue();
		MyGlobalDef.DISPLAY_ICONS = p_d_activity.getBooleanValue();
		MyGlobalDef.ARROWS_VISIBLE = p_d_arrows.getBooleanValue();
		MyGlobalDef.DISPLAY_ACTIVITY_IMAGE = p_d_image.getBooleanValue();
	}


	/**
	 * Nothing to set up here: the store is chosen in the constructor, and the workbench argument
	 * is not used.
	 */
	public void init(IWorkbench workbench)
	{}


}
