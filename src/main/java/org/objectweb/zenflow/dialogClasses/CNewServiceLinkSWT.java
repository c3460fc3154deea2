/*
 * A JFace dialog for browsing and editing the WSDL elements of a process as a four-level tree:
 * service link types, their roles, the roles' port types and the port types' operations. Choosing
 * a WSDL reference in the combo loads the service link types. Each list's selection then refreshes
 * the next list through updateServicesList, updateRolesList, updatePortsList, updateOperationsList
 * and updateOperationRemove, which also switch the buttons on and off. The add and remove handlers
 * edit the root's CWSDLData through search keys built from a name plus the current namespace
 * prefix, and they set a modified flag. On OK that flag decides whether the namespace is applied
 * and the dialog commits, or whether it closes as a cancel.
 */
package org.objectweb.zenflow.dialogClasses;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CRole;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * Modal dialog whose model is the CMainObject passed in; the widgets are created in
 * createDialogArea, and the cascade of update methods keeps them consistent with the selections.
 */
public class CNewServiceLinkSWT extends Dialog {

	/**
	 * Process model that supplies the BPEL xmlns table, the WSDL data and the current WSDL
	 * document and reference; every edit made in the dialog goes through it.
	 */
	private CMainObject the_root;
	
	/**
	 * Set by every successful add or remove and by a confirmed message definition; okPressed
	 * commits only when it is true.
	 */
	private boolean modified = false;
	private List servicesList = null;
	private List rolesList = null;
	private List portsList = null;
	private List operationsList = null;
	private Text nameSpace = null;
	private Combo wsdlCombo = null;
	private Button addServiceButton = null;
	private Button removeServiceButton = null;
	private Button addRoleButton = null;
	private Button removeRoleButton = null;
	private Button addPortButton = null;
	private Button removePortButton = null;
	private Button addOperationButton = null;
	private Button removeOperationButton = null;
	private Button defineMessagesButton = null;
	
	/**
	 * Search key rebuilt from the selected service name and namespace, not the object held in the
	 * WSDL data.
	 */
	private CPartnerLinkType currentService;
	/**
	 * Roles of the selected service, cached by updateRolesList and addPortPressed; updatePortsList
	 * and addOperationPressed look up port types in it.
	 */
	private CRole[] currentRoleList;
	/**
	 * Port types of the selected role, cached by updatePortsList, addPortPressed and
	 * addOperationPressed; updateOperationsList and defineMessagesPressed search it.
	 */
	private CPortType[] currentPortTypeList;
	/**
	 * Prefix given to every search key and new element; it comes from the first service link type
	 * of the selected WSDL, and only okPressed replaces it with the text field's value.
	 */
	private String the_namespace_text = "Default";
	
	/**
	 * Reference in force when the dialog opened; okPressed renames partner links and variables
	 * from it to the new namespace.
	 */
	private String last_NameSpace = CDefineGraphics.NOTDEFINED;
	/**
	 * Kept so createButtonsForButtonBar can centre the dialog on it.
	 */
	private Shell parentShell;
	
	/**
	 * The reference is captured here because selecting a WSDL in the combo overwrites the root's
	 * reference straight away.
	 */
	public CNewServiceLinkSWT (Shell parentShell, CMainObject root)  {
		super(parentShell);
		this.parentShell = parentShell;
		the_root = root;
		last_NameSpace = root.getWsdlNsReference();
	}
	
	/**
	 * Sets the title and the process icon before the contents are built.
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	    newShell.setText("Defining the WSDL elements of the process");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(), "process.gif"));
	}

	/**
	 * Lays the widgets out on a four-column grid of equal width; each list spans two columns and
	 * four rows, so two lists share a row with their add and remove buttons below them. Only the
	 * service add button starts enabled, and initData then decides its state.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		top.setLayout(new GridLayout(4, true));
		
		Label label = new Label(top, SWT.NONE);
		label.setText("Selected WSDL reference:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		wsdlCombo = new Combo (top, SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		wsdlCombo.setLayoutData(data);
		// Choosing a WSDL entry reloads the service link types for that xmlns row.
		wsdlCombo.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateServicesList();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		label = new Label(top, SWT.NONE);
		label.setText("Service link types defined:");
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		label.setLayoutData(data);
		
		label = new Label(top, SWT.NONE);
		label.setText("Roles for the service link type:");
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		label.setLayoutData(data);

		// LISTAS DE VALORES - 1ª LINHA
		servicesList = new List(top, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.verticalSpan = 4;
		servicesList.setLayoutData(data);
		// A service selection cascades down through roles, port types and operations.
		servicesList.addSelectionListener(new SelectionListener (){
			public void widgetSelected(SelectionEvent e) {
				updateRolesList();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		rolesList = new List(top, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.verticalSpan = 4;
		rolesList.setLayoutData(data);
		rolesList.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				updatePortsList();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// BOTOES - 1ª LINHA
		addServiceButton = new Button(top, SWT.PUSH);
		addServiceButton.setText("Add one!");
		addServiceButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addServiceButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addServicePressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		removeServiceButton = new Button(top, SWT.PUSH);
		removeServiceButton.setText("Remove Selected");
		removeServiceButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Enabled only once a service is selected, so removeServicePressed can assume a selection.
		removeServiceButton.setEnabled(false);
		removeServiceButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				removeServicePressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		addRoleButton = new Button(top, SWT.PUSH);
		addRoleButton.setText("Add one!");
		addRoleButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addRoleButton.setEnabled(false);
		addRoleButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addRolePressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		removeRoleButton = new Button(top, SWT.PUSH);
		removeRoleButton.setText("Remove Selected");
		removeRoleButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		removeRoleButton.setEnabled(false);
		removeRoleButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				removeRolePressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	
		// IN TOPO DA 2ª LINHA
		label = new Label(top, SWT.NONE);
		label.setText("Port types for the role:");
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		label.setLayoutData(data);
		
		label = new Label(top, SWT.NONE);
		label.setText("Operations for the port type:");
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		label.setLayoutData(data);
		

		// LISTAS DE VALORES - 2ª LINHA
		portsList = new List(top, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.verticalSpan = 4;
		portsList.setLayoutData(data);
		portsList.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				updateOperationsList();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		operationsList = new List(top, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.verticalSpan = 4;
		operationsList.setLayoutData(data);
		// An operation selection only toggles the remove and define messages buttons, since
		// operations have no children list.
		operationsList.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				updateOperationRemove();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// BOTOES - 2ª LINHA
		addPortButton = new Button(top, SWT.PUSH);
		addPortButton.setText("Add one!");
		addPortButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addPortButton.setEnabled(false);
		addPortButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addPortPressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		removePortButton = new Button(top, SWT.PUSH);
		removePortButton.setText("Remove Selected");
		removePortButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		removePortButton.setEnabled(false);
		removePortButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				removePortPressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		addOperationButton = new Button(top, SWT.PUSH);
		addOperationButton.setText("Add one!");
		addOperationButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addOperationButton.setEnabled(false);
		addOperationButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addOperationPressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		removeOperationButton = new Button(top, SWT.PUSH);
		removeOperationButton.setText("Remove Selected");
		removeOperationButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		removeOperationButton.setEnabled(false);
		removeOperationButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				removeOperationPressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// IN TOPO DA 3ª LINHA
		label = new Label(top, SWT.NONE);
		label.setText("Insert a namespace:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Read only in okPressed; updateServicesList overwrites it whenever the selected WSDL has
		// service link types.
		nameSpace = new Text(top, SWT.BORDER);
		nameSpace.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameSpace.setText("Default");
		
		// Empty filler in the third column, so the define messages button sits in the fourth.
		label = new Label(top, SWT.NONE);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		defineMessagesButton = new Button(top, SWT.PUSH);
		defineMessagesButton.setText("Define messages");
		defineMessagesButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		defineMessagesButton.setEnabled(false);
		defineMessagesButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				defineMessagesPressed();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Must run after every widget exists, because it fills the combo and starts the cascade
		// that touches every list and button.
		initData();
		return parent;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is relabelled and made the default button; okPressed decides whether it actually
		// commits.
		this.createButton(parent, IDialogConstants.OK_ID, "Save WSDL", true);
		this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		// Centres the 600x500 dialog on the parent: a 1000x800 parent at the display origin gives
		// x=200, y=150.
		int x = this.parentShell.getSize().x;
		int y = this.parentShell.getSize().y;
		parent.getShell().setBounds(this.parentShell.getLocation().x+x/2-300,this.parentShell.getLocation().y+y/2-250,600,500);
	}
	
	/**
	 * Builds one combo item per xmlns row from column 0 (reference) and column 1 (location), in
	 * row order, so the combo index later addresses the same row. It preselects the first item
	 * matching the root's current reference and location, ignoring case: reference "ns1" and
	 * document "a.wsdl" give "ns1:a.wsdl", which matches a row {"ns1","A.WSDL"}. With no table or
	 * no match nothing is selected, and both the service add button and the namespace field are
	 * disabled.
	 */
	private void initData() {
		Object[][] aux_table = this.the_root.getBPELData().getXmlns();
		String selected = this.getWSDLString(this.the_root.getWsdlNsReference(),this.the_root.getWsdlDocument());
		int index = -1;
		String [] options;
		if (aux_table!= null) {
			options = new String[aux_table.length];
			for (int i=0;i<aux_table.length;i++) {
				options[i]=this.getWSDLString((String)aux_table[i][0],(String)aux_table[i][1]);
				if (index < 0 && options[i].equalsIgnoreCase(selected))
					index = i;
			}
		}
		else {
			options = new String[0];
		}
		wsdlCombo.setItems(options);
		if (index >= 0) {
			wsdlCombo.select(index);
		}
		else {
			addServiceButton.setEnabled(false);
			nameSpace.setEnabled(false);
		}

		this.updateServicesList();
	}

	/**
	 * Joins reference and location with a colon, e.g. "tns" and "x.wsdl" give "tns:x.wsdl"; an
	 * empty or NOTDEFINED reference gives the location alone. The reference must be non-null, as
	 * its length is read first.
	 */
	private String getWSDLString (String reference, String location) {
		if (reference.length()==0 || reference.equalsIgnoreCase(CDefineGraphics.NOTDEFINED))
			return (location);
		return (reference+":"+location);
	}
	
	/**
	 * Maps the combo index straight onto the xmlns row, relying on initData's ordering. It stores
	 * that row's location and reference in the root at once, before OK, and marks the matching
	 * WSDL definitions as the defined elements before listing their partner link types.
	 */
	public void updateServicesList() {
		servicesList.removeAll();
		int index = wsdlCombo.getSelectionIndex();
		if (index >= 0) {
			Object [][] aux_list = the_root.getBPELData().getXmlns();
			Boolean isDefined = (Boolean)aux_list[index][2];
			String the_location = (String)aux_list[index][1];
			String the_reference = (String)aux_list[index][0];
			the_root.setWsdlDocument(the_location);
			the_root.setWsdlNsReference(the_reference);
			CPartnerLinkType[] my_services;
				the_root.getWSDLData().setDefinedWdlElements(the_root.getWSDLData().getCDefinitions().findXmlnsURI(the_location));
			
				my_services = the_root.getWSDLData().getPartnerLinkTypes();

				// Listing stops at the first null entry, so only the leading non-null names are
				// shown.
				for (int i=0;i<my_services.length; i++) {
					if (my_services[i] != null)
						servicesList.add(my_services[i].getName());
					else
						break;
				}
				// The namespace comes from the first service link type; if the WSDL has none,
				// the_namespace_text keeps its previous value.
				if (this.servicesList.getItemCount()>0) {
					the_namespace_text = my_services[0].getReferenceString();				
					nameSpace.setText(the_namespace_text);
				}
			nameSpace.setEnabled(true);
			addServiceButton.setEnabled(true);
		}
		else {
			// Without a selected WSDL the prefix falls back to "Default" and nothing can be added.
			the_namespace_text = "Default";				
			nameSpace.setText(the_namespace_text);
			nameSpace.setEnabled(false);
			addServiceButton.setEnabled(false);
		}
		// The list was just emptied, so nothing is selected and the cascade clears roles, port
		// types and operations and disables their buttons.
		this.updateRolesList();
		return;
	}

	/**
	 * Finds the roles of the selected service by passing a fresh key to getSonsFromFatherList and
	 * caches the array for updatePortsList. With no selection it disables the service remove
	 * button and the role buttons.
	 */
	public void updateRolesList() {
		int i=0;
		rolesList.removeAll();
		int index = servicesList.getSelectionIndex();
		String aux5;
		
			if (index >=0 ) {
				aux5 = servicesList.getItem(index);
				// primeira tentativa de obter objecto...
				currentService = new CPartnerLinkType(aux5);
				currentService.setNSPrefix(the_namespace_text);
				removeServiceButton.setEnabled(true);
				// segunda tentativa de pesquisa...
				CWSDLData wsdl1 = this.the_root.getWSDLData();
				// The children are looked up by matching the key against the stored partner link
				// types, and the result is cast to a role array.
				CWSDLObject[] l_roles = wsdl1.getSonsFromFatherList(wsdl1.getPartnerLinkTypes(), currentService);
				this.currentRoleList = (CRole[])l_roles;
				// Null entries are skipped here rather than ending the loop.
				for (i=0; i<l_roles.length; i++) {
					if (l_roles[i] != null)
						rolesList.add(l_roles[i].getName());
				}
				addRoleButton.setEnabled(true);
				this.removeRoleButton.setEnabled(false);
				this.removeServiceButton.setEnabled(true);
			}
			else {
				// so volta a um estado de permitir construir...
				removeServiceButton.setEnabled(false);
				addRoleButton.setEnabled(false);
				removeRoleButton.setEnabled(false);
			}
		
		// Role selection was lost when the list was cleared, so this clears the lower lists unless
		// a role was selected again.
		this.updatePortsList();
		return;
	}
	
	/**
	 * Searches currentRoleList, so it depends on updateRolesList or addPortPressed having cached
	 * the roles of the same service.
	 */
	public void updatePortsList() {
		int i=0;
		portsList.removeAll();
		int index = rolesList.getSelectionIndex();
		if (index >= 0) {
			CWSDLData wsdl1 = this.the_root.getWSDLData();
			CRole currentRole = new CRole(rolesList.getItem(index));
			currentRole.setNSPrefix(the_namespace_text);
			CPortType[] l_porttypes = (CPortType[])wsdl1.getSonsFromFatherList(this.currentRoleList, currentRole);
			// Cached for updateOperationsList, addOperationPressed and defineMessagesPressed.
			currentPortTypeList = l_porttypes;
			for (i=0; i<l_porttypes.length; i++) {
				if (l_porttypes[i] != null)
					portsList.add(l_porttypes[i].getName());
			}
			removeRoleButton.setEnabled(true);
			addPortButton.setEnabled(true);
			removePortButton.setEnabled(false);
		}
		else {
			removeRoleButton.setEnabled(false);
			addPortButton.setEnabled(false);
			removePortButton.setEnabled(false);
		}
		this.updateOperationsList();
		return;
	}

	/**
	 * Lists the operations of the selected port type by searching currentPortTypeList with a key
	 * built from its name and namespace.
	 */
	public void updateOperationsList() {
		int i=0;
		operationsList.removeAll();
		int index = portsList.getSelectionIndex();
		if (index >= 0) {
			CWSDLData wsdl1 = this.the_root.getWSDLData();
			CPortType currentPortType = new CPortType(portsList.getItem(index));
			currentPortType.setNSPrefix(the_namespace_text);
			COperation[] l_operations = (COperation[])wsdl1.getSonsFromFatherList(this.currentPortTypeList, currentPortType);
			for (i=0; i<l_operations.length; i++) {
				if (l_operations[i] != null)
					operationsList.add(l_operations[i].getName());
			}
			removePortButton.setEnabled(true);
			addOperationButton.setEnabled(true);
		}
		else {
			removePortButton.setEnabled(false);
			addOperationButton.setEnabled(false);
		}
		this.updateOperationRemove();
		return;
	}

	/**
	 * Remove and define messages act on one operation, so both follow whether one is selected.
	 */
	public void updateOperationRemove() {
		int index = this.operationsList.getSelectionIndex();
		if (index>=0) {
			this.removeOperationButton.setEnabled(true);
			this.defineMessagesButton.setEnabled(true);
		}
		else {
			this.removeOperationButton.setEnabled(false);
			this.defineMessagesButton.setEnabled(false);
		}
		return;
	}

	/**
	 * When nothing was changed the dialog closes through cancelPressed, so open() reports CANCEL
	 * even after the OK button. When something was changed, a non-empty namespace is applied to
	 * the new WSDL elements and becomes the root's reference, and the dialog then closes with OK
	 * even if the namespace text is empty.
	 */
	public void okPressed () {

		if (modified) {
			// The text field is read only here; until now every key used the_namespace_text.
			the_namespace_text = nameSpace.getText();
			if (the_namespace_text.length()>0 && the_root.getWsdlDocument() != CDefineGraphics.NOTDEFINED) {
				CWSDLData wsdl_data = the_root.getWSDLData();
				wsdl_data.insertNamespaceNewWsdlElements(the_namespace_text);
				the_root.setWsdlNsReference(the_namespace_text);
				
				// temos que mudar a referencia dos partnerLinks e das variaveis
				the_root.getBPELData().getPartnerLinkList().changeNsReferenceFromList(last_NameSpace,the_namespace_text,3);
				the_root.getBPELData().getVariables().changeNsReferenceFromList(last_NameSpace, the_namespace_text, 1);
			}
			super.okPressed();
		}
		else {
			super.cancelPressed();
		}
		return;
	}
	/**
	 * Cancel or an empty name leaves the model untouched. The new service link type gets the
	 * current prefix, is inserted in the WSDL data and is then selected; with duplicate names
	 * indexOf selects the first matching entry.
	 */
	public void addServicePressed() {
		InputDialog dlg = new InputDialog(getShell(), "Define Service", "Service name: ", "", null);
		if (dlg.open()!=InputDialog.CANCEL && dlg.getValue().length()!=0) {
			modified = true;
			String new_service = dlg.getValue();
			CPartnerLinkType new1 = new CPartnerLinkType(true, new_service);
			new1.setNSPrefix(the_namespace_text);	
			this.the_root.getWSDLData().insertPartnerLinkType(new1);
			servicesList.add(new_service);
			servicesList.select(servicesList.indexOf(new_service));
			// Shows the roles of the new service and enables adding a role.
			updateRolesList();
		}
	}
	
	/**
	 * Runs only while a service is selected, because the remove button is otherwise disabled. The
	 * entry is removed from the WSDL data before the list, and the cascade then clears everything
	 * below.
	 */
	public void removeServicePressed() {
		modified = true;
		int index = this.servicesList.getSelectionIndex();
		CPartnerLinkType s1 = new CPartnerLinkType(this.servicesList.getItem(index));
		s1.setNSPrefix(the_namespace_text);
		the_root.getWSDLData().removePartnerLinkTypeFromList(s1);
		servicesList.remove(index);
		updateRolesList();
	}

	/**
	 * Inserts the role under the stored partner link type matching the selected service's name and
	 * prefix, then selects it so its port types are shown.
	 */
	public void addRolePressed() {
		InputDialog dlg = new InputDialog(getShell(), "Define Role", "Role name: ", "", null);
		if (dlg.open()!=InputDialog.CANCEL && dlg.getValue().length()!=0) {
			modified = true;
			String new_Role = dlg.getValue();
			String s_service = servicesList.getItem(servicesList.getSelectionIndex());
			CPartnerLinkType new1 = new CPartnerLinkType(s_service);
			new1.setNSPrefix(the_namespace_text);
			CRole new_role = new CRole(new_Role);
			new_role.setNSPrefix(the_namespace_text);
			CWSDLData wsdl_data = the_root.getWSDLData();
			wsdl_data.insertSonInCorrectFather(wsdl_data.getPartnerLinkTypes(), new1, new_role);
			rolesList.add(new_Role);
			rolesList.select(rolesList.indexOf(new_Role));
			updatePortsList();
		}
	}
	
	/**
	 * Looks up the stored partner link type first; if none matches, nothing changes and modified
	 * stays false. Otherwise the father's children are replaced by the array that
	 * removeSonFromList returns without the role.
	 */
	public void removeRolePressed() {
		CWSDLData wsdl_data = the_root.getWSDLData();
		int index = this.servicesList.getSelectionIndex();
		String s_service = servicesList.getItem(index);
		CPartnerLinkType new1 = new CPartnerLinkType(s_service);
		new1.setNSPrefix(the_namespace_text);
		CPartnerLinkType the_father = (CPartnerLinkType)wsdl_data.findObjectInList((CWSDLObject[]) wsdl_data.getPartnerLinkTypes(), new1);
		if (the_father!=null) {
			modified=true;
			index = this.rolesList.getSelectionIndex();
			CRole the_role = new CRole(rolesList.getItem(index));
			the_role.setNSPrefix(the_namespace_text);
			the_father.setSons(wsdl_data.removeSonFromList(the_father.getSons(), the_role, 2));
			rolesList.remove(index);
			updatePortsList();
		}
	}
	
	/**
	 * Rebuilds the service key and re-reads that service's roles from the WSDL data instead of the
	 * cache. It inserts the port type under the selected role and refreshes both caches, so
	 * updateOperationsList searches the new port type list.
	 */
	public void addPortPressed() {
		InputDialog dlg = new InputDialog(getShell(), "Define Port Type", "Port Type name: ", "", null);
		if (dlg.open()!=InputDialog.CANCEL && dlg.getValue().length()!=0) {
			modified = true;
			String new_Porttype = dlg.getValue();
			CWSDLData wsdl_data = the_root.getWSDLData();
			currentService = new CPartnerLinkType(servicesList.getItem(servicesList.getSelectionIndex()));
			currentService.setNSPrefix(the_namespace_text);
			CRole currentRole = new CRole(rolesList.getItem(rolesList.getSelectionIndex()));
			currentRole.setNSPrefix(the_namespace_text);
			CPortType new_port1 = new CPortType(true, new_Porttype);
			new_port1.setNSPrefix(the_namespace_text);
			CRole[] l_roles = (CRole[])wsdl_data.getSonsFromFatherList(wsdl_data.getPartnerLinkTypes(), currentService);
			wsdl_data.insertSonInCorrectFather(l_roles, currentRole, new_port1);
			currentRoleList = l_roles;
			this.currentPortTypeList = (CPortType[])wsdl_data.getSonsFromFatherList(l_roles, currentRole);
			portsList.add(new_Porttype);
			portsList.select(portsList.indexOf(new_Porttype));
			updateOperationsList();
		}
	}
	
	/**
	 * Removes the port type both from the WSDL data's port type list and from the children of the
	 * selected service's stored partner link type.
	 */
	public void removePortPressed() {
		modified = true;
		CPortType s1 = new CPortType(this.portsList.getItem(portsList.getSelectionIndex()));
		s1.setNSPrefix(the_namespace_text);
		the_root.getWSDLData().removePortTypeFromList(s1);
		CPartnerLinkType serv1 = new CPartnerLinkType(servicesList.getItem(servicesList.getSelectionIndex()));
		serv1.setNSPrefix(the_namespace_text);
		CPartnerLinkType the_father = (CPartnerLinkType)the_root.getWSDLData().findObjectInList((CWSDLObject[])the_root.getWSDLData().getPartnerLinkTypes(), serv1);
		the_father.removeSon(s1);
		// The port selection is still current because the list entry is removed last; afterwards
		// nothing is selected and the operations list is cleared.
		portsList.remove(portsList.getSelectionIndex());
		updateOperationsList();
	}
	
	/**
	 * Re-reads the selected role's port types from currentRoleList, inserts the operation under
	 * the selected port type and refreshes the port type cache, so defineMessagesPressed can find
	 * the new operation.
	 */
	public void addOperationPressed() {
		InputDialog dlg = new InputDialog(getShell(), "Define Operation", "Operation name: ", "", null);
		if (dlg.open()!=InputDialog.CANCEL && dlg.getValue().length()!=0) {
			modified=true;
			String new_Operation = dlg.getValue();
			CWSDLData wsdl_data = the_root.getWSDLData();
			CRole currentRole = new CRole(rolesList.getItem(rolesList.getSelectionIndex()));
			currentRole.setNSPrefix(the_namespace_text);
			CPortType currentPortType = new CPortType(portsList.getItem(portsList.getSelectionIndex()));
			currentPortType.setNSPrefix(the_namespace_text);
			COperation new_oper1 = new COperation(new_Operation);
			new_oper1.setNSPrefix(the_namespace_text);
			CPortType[] l_porttypes = (CPortType[]) wsdl_data.getSonsFromFatherList(this.currentRoleList, currentRole);
			wsdl_data.insertSonInCorrectFather(l_porttypes, currentPortType, new_oper1);
			currentPortTypeList = l_porttypes;
			operationsList.add(new_Operation);
			operationsList.select(operationsList.indexOf(new_Operation));
			updateOperationRemove();
		}
	}
	
	/**
	 * Finds the port type in the WSDL data's global port type list, not in the cached lists; if
	 * none matches, nothing changes. The operation is removed from that port type and also from
	 * the selected service's stored partner link type.
	 */
	public void removeOperationPressed() {
		CWSDLData wsdl_data = the_root.getWSDLData();
		String s_porttype = portsList.getItem(portsList.getSelectionIndex());
		CPortType new1 = new CPortType(s_porttype);
		new1.setNSPrefix(the_namespace_text);
		CPortType the_father = (CPortType)wsdl_data.findObjectInList((CWSDLObject[]) wsdl_data.getPortTypes(), new1);
		if (the_father!=null) {
			modified=true;
			COperation the_operation = new COperation(operationsList.getItem(operationsList.getSelectionIndex()));
			the_operation.setNSPrefix(the_namespace_text);
			the_father.removeSon(the_operation);
			CPartnerLinkType serv1 = new CPartnerLinkType(servicesList.getItem(servicesList.getSelectionIndex()));
			serv1.setNSPrefix(the_namespace_text);
			CPartnerLinkType the_father_service = (CPartnerLinkType)the_root.getWSDLData().findObjectInList((CWSDLObject[])the_root.getWSDLData().getPartnerLinkTypes(), serv1);
			the_father_service.removeSon(the_operation);
			// The selection index is read again before the entry goes, so it still names the
			// removed operation.
			operationsList.remove(operationsList.getSelectionIndex());
			updateOperationRemove();
		}
	}
	
	/**
	 * Searches the cached port types for the selected port type's operations and picks the first
	 * one that isTheSame as a key built from the selected name. The operation dialog receives that
	 * stored object rather than the key, so its edits reach the model; if nothing matches, no
	 * dialog opens.
	 */
	public void defineMessagesPressed() {
		int i=0, ret=0;
		CWSDLData wsdl_data = the_root.getWSDLData();
		CPortType currentPortType = new CPortType(portsList.getItem(portsList.getSelectionIndex()));
		currentPortType.setNSPrefix(the_namespace_text);
		COperation[] operation_list = (COperation[])wsdl_data.getSonsFromFatherList(this.currentPortTypeList, currentPortType);
		COperation new_oper1 = new COperation(operationsList.getItem(operationsList.getSelectionIndex()));
		new_oper1.setNSPrefix(the_namespace_text);
		// After the loop i holds the match index, or the array length when nothing matched.
		for (i=0; i<operation_list.length; i++) {
			if (operation_list[i].isTheSame(new_oper1))
				break;
		}
		if (i<operation_list.length) {
			CNewOperationSWT dlg = new CNewOperationSWT(getShell(), this.the_root, operation_list[i]);
			ret = dlg.open();
			// Only a confirmed message definition counts as a change.
			if (ret==Dialog.OK) // o utilizador da OK.
				modified=true;
		}
		return;
	}
}
