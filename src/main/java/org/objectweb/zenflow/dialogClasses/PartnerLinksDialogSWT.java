/*
 * Shows a JFace dialog for editing the process's partner links, each a row of name, my role,
 * partner role and partner link type. The constructor only stores the editor, the ObjectList and
 * the WSDL data. JFace then calls configureShell, createDialogArea and createButtonsForButtonBar
 * to build the widgets. createDialogArea copies the list into aux_list, the working array shown
 * through a TableViewer. The Add and Remove buttons replace aux_list with a new array, set the
 * modified flag and refresh the viewer. On OK the array is written back and the editor marked
 * dirty, but only if something changed. Cancel leaves the list untouched.
 */
package org.objectweb.zenflow.dialogClasses;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

public class PartnerLinksDialogSWT extends Dialog {

    /**
     * Custom button ids, created in createButtonsForButtonBar and dispatched in buttonPressed
     * alongside the standard OK and Cancel ids.
     */
    private static int ADD_ID = 20;
    private static int REMOVE_ID = 21;
    private ObjectList the_partners;
    private CWSDLData the_wsdl_data;
    private MultiPageEditor parentEditor = null;
    private Table table = null;
    private Text name = null;
    private Combo role = null,  partner = null,  service = null;
    private TableViewer tableViewer = null;
    /**
     * Working rows, each an array of four cells in column order; null when the source list had
     * none. add_pressed and remove_pressed replace the array rather than resize it.
     */
    private Object[][] aux_list= null;
    /**
     * Set only by add_pressed and remove_pressed; it gates the write-back and the dirty mark on
     * OK.
     */
    private boolean modified = false;

    /**
     *This constructor is used to create the dialog and specify the parent shell.
     */
    public PartnerLinksDialogSWT(MultiPageEditor parentEditor, ObjectList l_partners, CObjectComplex root1, CWSDLData the_data) {

        super(parentEditor.getSite().getShell());
        this.setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
        the_wsdl_data = the_data;
        the_partners = l_partners;
        this.parentEditor = parentEditor;
    }

    /**
     *This method sets the title and the image of the dialog.
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Partner links definition");
        newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(), "process.gif"));
    }

    protected Control createDialogArea(Composite parent) {
        Composite top = new Composite(parent, SWT.NONE);
        top.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two equal-width columns, so the labels and controls created in pairs by createCombos
        // fill one row per pair.
        top.setLayout(new GridLayout(2, true));
        createTable(top);
        createCombos(top);
        // The viewer wraps the table created above, and initData must fill aux_list before
        // setInput, so this order is required.
        createTableViewer();
        initData();
        tableViewer.setContentProvider(new TableContentProvider());
        tableViewer.setLabelProvider(new TableLabelProvider());
        tableViewer.setInput(aux_list);
        return parent;
    }

    /**
     * Builds the multi-selection table with four left-aligned columns; MULTI allows removing
     * several rows at once.
     */
    private void createTable(Composite composite) {

        int style = SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI;

        table = new Table(composite, style);

        GridData data = new GridData(GridData.FILL_BOTH);
        data.horizontalSpan = 4;
        table.setLayoutData(data);

        table.setLinesVisible(true);
        table.setHeaderVisible(true);

        TableColumn column = new TableColumn(table, SWT.LEFT, 0);
        column.setText("Name");

        column.setWidth(144);

        // ... MyRole
        column = new TableColumn(table, SWT.LEFT, 1);
        column.setText("My Role");

        column.setWidth(145);

        // ... PartnerRole
        column = new TableColumn(table, SWT.LEFT, 2);
        column.setText("Partner Role");

        column.setWidth(145);

        // ... PartnerLinkType
        column = new TableColumn(table, SWT.LEFT, 3);
        column.setText("Partner link type");

        column.setWidth(145);

    }

    private void createCombos(Composite composite) {
        Label label = new Label(composite, SWT.NONE);
        label.setText("Name:");

        label = new Label(composite, SWT.NONE);
        label.setText("Partner link type:");

        name = new Text(composite, SWT.BORDER);
        name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // The leading non-null types are counted first so that the combo array has no empty slots.
        // For example, [A, B, null] gives a count of 2 and items {"Pick one", A, B}.
        CPartnerLinkType[] l_services = the_wsdl_data.getPartnerLinkTypes();
        String[] l_aux1;
        if (l_services != null) {
            int l_count = 0;
            while (l_count < l_services.length && l_services[l_count] != null) l_count++;
            l_aux1 = new String[l_count + 1];
            l_aux1[0] = "Pick one";
            for (int i = 0; i < l_count; i++) {
                // A type with reference string "tns" and name "Buyer" is listed as "tns:Buyer";
                // otherwise just the name is shown.
                if (l_services[i].getReferenceString().length() > 0) {
                    l_aux1[i + 1] = l_services[i].getReferenceString() + ":" + (l_services[i]).getName();
                } else {
                    l_aux1[i + 1] = l_services[i].getName();
                }
            }
        } else {
            l_aux1 = new String[1];
            l_aux1[0] = "None";
        }
        service = new Combo(composite, SWT.READ_ONLY);
        service.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        service.setItems(l_aux1);
		// The read-only combo starts on the placeholder, which add_pressed rejects until a real
		// type is chosen.
		service.select(0);
		service.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				serviceLinkChanged();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

        label = new Label(composite, SWT.NONE);
        label.setText("My role:");

        label = new Label(composite, SWT.NONE);
        label.setText("Partner role:");

        role = new Combo(composite, SWT.READ_ONLY);
        role.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The role combos hold just "None" until serviceLinkChanged fills them for a chosen type.
        role.setItems(new String[]{"None"});
		role.select(0);
        partner = new Combo(composite, SWT.READ_ONLY);
        partner.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        partner.setItems(new String[]{"None"});
		partner.select(0);

    }

    private void createTableViewer() {

        String[] columnNames = new String[]{"Name", "My Role", "Partner Role", "Service Link"};

        tableViewer = new TableViewer(table);
        tableViewer.setUseHashlookup(true);
        tableViewer.setColumnProperties(columnNames);
        // With no sorter, rows appear in aux_list order, so table selection indices equal aux_list
        // indices, which remove_pressed relies on.
        tableViewer.setSorter(null);

    }

    private void initData() {
        Object[][] list = (Object[][]) the_partners.getListObjects();
        if (list != null) {
            // Each cell is copied as a String. Because the array is a String[][], only String
            // values may later be stored in these rows.
            aux_list = new String[list.length][4];
            for (int i = 0; i < list.length; i++) {
                aux_list[i][0] = list[i][0].toString();
                aux_list[i][1] = list[i][1].toString();
                aux_list[i][2] = list[i][2].toString();
                aux_list[i][3] = list[i][3].toString();
            }
        }
        else{
            aux_list= null;
        }

    }

    /**
     * Creates buttons for button bar
     *
     * @param parent
     *               parent composite
     */
    protected void createButtonsForButtonBar(Composite parent) {
        // Both custom buttons are created with defaultButton false, so Enter triggers only OK.
        createButton(parent, ADD_ID, "Add Partner", false);
        createButton(parent, REMOVE_ID, "Remove Selected", false);
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Processes events for buttons in button bar
     *
     * @param buttonId
     *                 id of button pressed
     */
    protected void buttonPressed(int buttonId) {
        if (buttonId == ADD_ID) {
            add_pressed();
        } else if (buttonId == REMOVE_ID) {
            remove_pressed();
        } else if (buttonId == IDialogConstants.CANCEL_ID) {
            // Closes without touching the_partners, discarding every edit made in aux_list.
            super.cancelPressed();
        } else if (buttonId == IDialogConstants.OK_ID) {
            // The write-back runs before okPressed closes the dialog.
            ok_pressed();
            super.okPressed();
        }
    }

    /**
     * Appends one row when the form is valid; every failed check returns silently with no message.
     */
    private void add_pressed() {
        if (service.getSelectionIndex() > 0) {
            String service1 = service.getItem(service.getSelectionIndex());
            String myrole1 = "", partnerrole1 = "", namepartner = "";
            CPartnerLinkType serv1 = the_wsdl_data.findPartnerLinkTypeByName(service1.toString());
            if (serv1 != null) {
                // Both combos list the same roles in the same order after index 0, so equal
                // indices mean the same role. This also covers both combos left on the
                // placeholder.
                int roleIndex = role.getSelectionIndex(), partnerIndex = partner.getSelectionIndex();
				serv1.getSons();
                if (roleIndex == partnerIndex) {
                    return;
                } else if (!serv1.isDefinedBothRoles() && (roleIndex > 0) && (partnerIndex > 0)) {
                    return;
                } else if ((roleIndex == 0) && (partnerIndex == 0)) {
                    return;
                } else if (name.getText().length() == 0) {
                    return;
                } else {
                    // An unset role stays "", so every cell is non-null for the label provider's
                    // toString.
                    if (roleIndex > 0) {
                        myrole1 = role.getItem(roleIndex).toString();
                    }
                    if (partnerIndex > 0) {
                        partnerrole1 = partner.getItem(partnerIndex).toString();
                    }
                    namepartner = name.getText();
					
					if (aux_list != null) {
						// The array grows by one: existing row references are copied, and the last
						// slot gets a fresh Object[4] row. For example, 2 rows become 3 and the
						// new row is at index 2.
						Object[][] table = new Object[aux_list.length + 1][4];
						for (int i = 0; i < aux_list.length; i++) {
							table[i] = aux_list[i];
						}
						aux_list = table;
					} else {
						aux_list = new Object[1][4];
					}
					
					aux_list[aux_list.length - 1][0] = namepartner;
					aux_list[aux_list.length - 1][1] = myrole1;
					aux_list[aux_list.length - 1][2] = partnerrole1;
                    aux_list[aux_list.length - 1][3] = service1;
                    
                    modified = true;
					// refresh re-reads aux_list through TableContentProvider, which returns the
					// field rather than the original input, so the new array is shown.
					tableViewer.refresh();
                }
            }
        }
    }

    /**
     * Keeps every row whose index is not selected, in order. For example, 5 rows with {1, 3}
     * selected leave size 3, holding rows 0, 2 and 4. A non-empty selection implies the table
     * shows rows, so aux_list is non-null here.
     */
    private void remove_pressed() {
        int[] selection = table.getSelectionIndices();
        if (selection.length > 0) {
            int size = aux_list.length - selection.length;
            if (size > 0) {
                Object[][] list = new String[size][4];
                int new_i = 0;
                for (int i = 0; i < aux_list.length; i++) {
                    if (!contained(i, selection))
                    {                        
                        list[new_i][0] = aux_list[i][0];
                        list[new_i][1] = aux_list[i][1];
                        list[new_i][2] = aux_list[i][2];
                        list[new_i++][3] = aux_list[i][3];
                    }
                }
                aux_list = list;
            } else {
                // Selecting every row leaves an empty array, which OK then writes back as an empty
                // list.
                aux_list = new Object[0][0];
            }
            
            modified = true;           

			tableViewer.refresh();
        }
    }

    /**
     * Linear scan of the selection indices; called once per row in remove_pressed.
     */
    public boolean contained(int val, int[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] == val) {
                return true;
            }
        }
        return false;
    }

    private void ok_pressed() {
        // Without an add or remove nothing is written back and the editor stays clean.
        if (modified) {
            if (aux_list != null) {               
                the_partners.actualizeList(aux_list);
            } else {
                // Reached when the dialog opened with no list and nothing was added; an empty
                // array is written instead of null.
                the_partners.actualizeList(new Object[0][]);
            }

            parentEditor.setDirty(true, true);
        }
    }

	/**
	 * Refills both role combos for the chosen type and selects index 0 in each, so earlier role
	 * choices are cleared. "Pick one" heads the roles when the type is found; "None" is the only
	 * item otherwise.
	 */
	public void serviceLinkChanged() {
		Object service1 = service.getItem(service.getSelectionIndex());
		CPartnerLinkType serv1 = the_wsdl_data.findPartnerLinkTypeByName(service1.toString());
		
		partner.removeAll();
		role.removeAll();
		
		if (serv1 != null) {
			partner.add("Pick one");
			role.add("Pick one");
			CWSDLObject[] serv_roles = serv1.getSons();
			// Null roles are skipped, and each name goes into both combos at the same index.
			for (int i = 0; i < serv_roles.length; i++) {
				if (serv_roles[i] != null) {
					partner.add(serv_roles[i].getName());					
					role.add(serv_roles[i].getName());
				}
			}
		} else {
			partner.add("None");
			role.add("None");
		}
		
		partner.select(0);
		role.select(0);
	}

    /**
     * Label provider for TableViewer
     */
    private class TableLabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * Each element is one row array, and the column index picks its cell.
         */
        public String getColumnText(Object element, int columnIndex) {
            Object[] list = (Object[]) element;
            return list[columnIndex].toString();
        }

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

        /**
         * Returning false means no property change relabels a row; edits rely on refresh instead.
         */
        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
        }
    }

    /**
     * Content Provider for the TableViewer
     */
    private class TableContentProvider implements IStructuredContentProvider {

        /**
         * Returns the current aux_list field and ignores inputElement, so arrays replaced after
         * setInput are still shown.
         */
        public Object[] getElements(Object inputElement) {
            if (aux_list != null) {
                return aux_list;
            } else {
                return new Object[0];
            }
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
}
