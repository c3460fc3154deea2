/*
 * Modal dialog that edits the correlation list of an invoke node, where each row has a correlation
 * set, an initiation flag and a pattern. createDialogArea builds a three-column grid with the
 * table, a correlation combo, an initiation checkbox and a pattern combo. It then copies the
 * node's correlations into the working list aux_list and attaches a viewer that reads aux_list and
 * the_correlations. Add and Remove change only aux_list, and OK writes it to the node if anything
 * changed; otherwise the dialog closes as a cancel.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;

public class CorrelationsPatternDialog extends Dialog {
	private Shell parentShell;
	/**
	 * Custom button ids passed to createButton and matched in buttonPressed.
	 */
	private static int ADD_ID=20, REMOVE_ID=21;
	private CInvoke myNode;
	private CMainObject myRoot;
	private Table table=null;
	private TableViewer tableViewer=null;
	private Combo correlationCombo=null, patternCombo=null;
	
	/**
	 * Rows of the process's correlation sets with the name in column 0. Stored rows reference them
	 * by position.
	 */
	private Object[][] the_correlations;
	/**
	 * Working copy of the node's correlations as {Integer correlation index, Boolean initiation,
	 * String pattern} rows. It is null when empty and holds no rows after removing all of them.
	 */
	private Object[][] aux_list;
	/**
	 * modified gates the write-back in ok_pressed; checkState tracks the initiation checkbox for
	 * the next added row.
	 */
	private boolean modified=false, checkState=false;


	protected CorrelationsPatternDialog(Shell parentShell, CGraphObject element, CGraphObject the_root) {
		super(parentShell);
		this.parentShell=parentShell;
		// Both casts fix the types: the element must be an invoke node and the root the process's
		// main object (or null).
		myNode=(CInvoke)element;
		myRoot=(CMainObject)the_root;
	}

	/**
	 * Configure the shell title
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		newShell.setText("Invoke Correlation List");
	
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(),"process.gif"));
	}

	/**
	 * Creates the part of the dialog which is above the standard Ok, Cancel
	 * buttons and contains all components specific to each dialog page 
	 */
	protected Control createDialogArea(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		top.setLayout(new GridLayout(3,true));
		
		createTable(top);
	 
		Label label=new Label(top,SWT.NONE);
		label.setText("Select a Correlation:");
		label=new Label(top,SWT.NONE);
		label.setText("Initialize Correlation?:");
		label=new Label(top,SWT.NONE);
		label.setText("Pattern:");
		
		// Creation order fills the three-column grid: the table spans the first row, then three
		// labels, then each control under its label.
		createCorrelationCombo(top);
		createCheck(top);
		createPatternCombo(top);
		
		createTableViewer();
		// aux_list must exist before setInput, since the content provider returns it and ignores
		// the input object.
		initData();

		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		tableViewer.setInput(myRoot);
	
		return parent;
	}

	private void createCheck(Composite composite) {
		Button bt=new Button(composite, SWT.CHECK);
		bt.setText("Initiation");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {							
			}

			public void widgetSelected(SelectionEvent e) {
				// The check button fires on every toggle, so flipping the flag keeps it in step
				// with the button, which starts unchecked.
				checkState=!checkState;				
			}
		});	
	}

	private void createCorrelationCombo(Composite composite) {
		String[] aux_name_cor;
		if (myRoot!=null){
			// Combo item i is the name in row i of the_correlations, so the selection index is
			// what gets stored. For example, choosing the second set stores Integer(1).
			the_correlations=myRoot.getBPELData().getCorrelationSets().getListObjects();
			aux_name_cor=new String[myRoot.getBPELData().getCorrelationSets().getNumberObjects()];
			for (int i=0;i<the_correlations.length;i++)
				aux_name_cor[i]=(String)the_correlations[i][0];
		}
		else aux_name_cor=new String[]{"Select One"};		
	
		correlationCombo=new Combo(composite,SWT.READ_ONLY);
		correlationCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		correlationCombo.setItems(aux_name_cor);
		// If there are no correlation sets, the combo is empty, its selection index stays -1, and
		// add_pressed does nothing.
		correlationCombo.select(0);
	}
	
	private void createPatternCombo(Composite composite) {	
		patternCombo=new Combo(composite,SWT.READ_ONLY);
		patternCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The pattern is stored as the chosen item's text, so these strings are the values written
		// to the node.
		patternCombo.setItems(new String[]{"in","out","out-in"});
		patternCombo.select(0);
	}

	/**
	 * Initialization of the table of correlations
	 */
	private void createTable(Composite composite) {		
		int border=SWT.H_SCROLL|SWT.V_SCROLL|SWT.MULTI|SWT.FULL_SELECTION|SWT.BORDER;
		table= new Table(composite, border);
		GridData data=new GridData(GridData.FILL_BOTH);
		// The table spans all three grid columns so that it sits alone on the top row.
		data.horizontalSpan=3;
		table.setLayoutData(data);
		
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
	
		TableColumn column=new TableColumn(table, SWT.LEFT, 0);
		column.setText("Name");
		column.setWidth(268);
		
		column=new TableColumn(table, SWT.LEFT, 1);
		column.setText("Initiation");
		column.setWidth(75);
		
		column=new TableColumn(table, SWT.LEFT, 2);
		column.setText("Pattern");
		column.setWidth(75);		
	}
	
	/**
	 * Creates the table viewer over the table
	 */
	private void createTableViewer(){  
		String [] columnNames={"Correlation Name", "Initiation", "Pattern"};
		tableViewer=new TableViewer(table);
		tableViewer.setUseHashlookup(true);
		tableViewer.setColumnProperties(columnNames);
		tableViewer.setSorter(null);
	}
	
	private void initData(){
	  	Object[][] aux_table;
		aux_table=myNode.getCorrelations();
		
		if ((aux_table!=null)&&(aux_table.length>0)){
			// Rows are copied into new arrays, so edits stay local until OK stores the list on the
			// node.
			aux_list=new Object[aux_table.length][3];
			for (int i=0; i<aux_table.length;i++){
				aux_list[i][0]=aux_table[i][0];
				aux_list[i][1]=aux_table[i][1];
				aux_list[i][2]=aux_table[i][2];
			}
		}
		else aux_list=null;
	}
	
	/**
	 * Creates Add, Remove, OK and Cancel buttons
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent,ADD_ID, "Add Correlation", true);
		createButton(parent,REMOVE_ID, "Remove Selected", true);
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL,false);
		int x=parentShell.getSize().x;
		int y=parentShell.getSize().y;
		// Centred on the parent: a 1000x800 parent at the display origin gives bounds (280, 250,
		// 440, 300) on the display.
		parent.getShell().setBounds(parentShell.getLocation().x+x/2-220,parentShell.getLocation().y+y/2-150,440,300);
	}
	
	/**
	 * Update the aux_list for reflecting changes
	 * made on the dialog before the ok_pressed is invoked.
	 */
	protected void buttonPressed(int buttonId) {
		// OK goes through ok_pressed, which closes as a cancel when nothing was changed.
		if (buttonId==ADD_ID) add_pressed();
		else
		if (buttonId==REMOVE_ID) remove_pressed();
		else
		if (buttonId == IDialogConstants.CANCEL_ID)
				super.cancelPressed();
		else
		if (buttonId == IDialogConstants.OK_ID)
			ok_pressed();		
	}	
	
	public void add_pressed(){
		if (correlationCombo.getSelectionIndex()>=0){
			if (aux_list!=null){
				// Grows the list by one slot, keeping the existing row arrays; the new row goes in
				// the last slot.
				Object[][] table=new Object[aux_list.length+1][3];
				for (int i=0; i<aux_list.length;i++)
					table[i]=aux_list[i];
				aux_list=table;			 
			}				
			else
				aux_list=new Object[1][3];
							
			aux_list[aux_list.length-1][0]=new Integer(correlationCombo.getSelectionIndex());
			aux_list[aux_list.length-1][1]=new Boolean(checkState);
			// The pattern combo always has a selection (index 0 from creation), so getItem returns
			// one of the three patterns.
			aux_list[aux_list.length-1][2]=patternCombo.getItem(patternCombo.getSelectionIndex());
			modified=true;
			tableViewer.refresh();
		}
	}
	
	public void remove_pressed(){
		int[] selection=table.getSelectionIndices();
		if (selection.length>0){
			// Keeps the rows not selected. For example, 4 rows with rows 1 and 3 selected gives
			// size 2, holding rows 0 and 2; selecting every row leaves an empty list.
			int size=aux_list.length-selection.length,new_i=0;
			Object[][] list;
			if (size>0){
				list=new Object[size][3];
				for (int i=0;i<aux_list.length;i++)
					if(!contained(i,selection)){
						list[new_i][0]=aux_list[i][0];
						list[new_i][1]=aux_list[i][1];
						list[new_i++][2]=aux_list[i][2];
					}
				aux_list=list;
			}
			else aux_list=new Object[0][0];
			modified=true;
			tableViewer.refresh();
		}
	}
	
	/**
	 * Linear search that tells whether row index val is among the selected indices.
	 */
	public boolean contained(int val,int[] list){
		for (int i=0; i<list.length;i++)
			if (list[i]==val)return true;
		return false;
	}
	
	public void ok_pressed(){
		// An emptied list is stored as null, the same form initData treats as having no
		// correlations.
		if (modified){
			if ((aux_list!=null)&&(aux_list.length<=0))
				aux_list=null;				
			
			myNode.setCorrelations(aux_list);
	
			super.okPressed();
		}
		else
			super.cancelPressed();
	}
	
	/**
	 * Content provider of the table of elements to be shown.
	 */
	private class TableContentProvider implements IStructuredContentProvider {

		public Object[] getElements(Object inputElement) {
			// Each row of aux_list becomes one table element, so the label provider always
			// receives an Object[] row.
			if (aux_list!=null)	return aux_list;
			else return new Object[]{};
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Table label provider for the table of elements to be shown.
	 */
	private class TableLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			Object[] list=(Object[])element;
			if (columnIndex==0) {
				// Column 0 turns the stored index back into the correlation set's name.
				int index=((Integer)list[0]).intValue();
				return (String)the_correlations[index][0];
			}
			if (columnIndex==1){
				boolean val=((Boolean)list[1]).booleanValue();
				if (val) return "Yes";
				else return "No";
			}
			// Column 2 shows the stored pattern string unchanged.
			if (columnIndex==2){
				return (String)list[2]; 	
			}
			return "";
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}
}
