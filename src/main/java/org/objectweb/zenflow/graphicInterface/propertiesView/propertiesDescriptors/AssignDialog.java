/*
 * Edits the list of copy statements of an assign element in a resizable dialog that shows each
 * statement as three table rows: a "<copy>" line, its from part and its to part. Below the table,
 * a From group and a To group each hold a type combo and a PageBook whose visible card follows
 * that combo. Every input widget is wrapped and handed to an AssignDialogController, which holds
 * the working statements and does the init, add, remove, edit and ok work; the dialog turns a
 * table row into a statement index by dividing by three and reloads the viewer from the controller
 * after each change. The type combos get no items in this file, so createDialogArea registers all
 * widgets and calls controller.init() before it selects the first type and shows the matching
 * cards.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.PageBook;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.controllers.AssignDialogController;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.myGraphicsClasses.components.MyComboBoxSWT;
import org.objectweb.zenflow.myGraphicsClasses.components.MyTextBoxSWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaSWT;

/**
 * Handles its own selection events by acting as the SelectionListener for the table, the two type
 * combos and the two card-1 variable combos, and sends them through widgetSelected.
 */
public class AssignDialog extends Dialog implements SelectionListener
{
	/**
	 * Kept so createButtonsForButtonBar can center the dialog on this shell.
	 */
	private Shell parentShell;
	
	/**
	 * Button ids for the extra buttons; buttonPressed matches them, and they differ from Window.OK
	 * and Window.CANCEL, which are 0 and 1.
	 */
	private static int ADD_ID = 20;
	private static int REMOVE_ID = 21;
	
	/**
	 * The digit in each name is the card that holds the widget: 1 variable/part/query, 2 partner
	 * link, 3 variable/property, 4 expression, 5 literal value.
	 */
	private org.eclipse.swt.widgets.Combo variableFrom1CB;
	private org.eclipse.swt.widgets.Combo partFrom1CB;
	private org.eclipse.swt.widgets.Text queryFrom1TFexec;
	private org.eclipse.swt.widgets.Combo partnerLinkFrom2CB;
	private org.eclipse.swt.widgets.Combo endpointReferenceFrom2CB;
	private org.eclipse.swt.widgets.Combo variableFrom3CB;
	private org.eclipse.swt.widgets.Text propertyFrom3TF;
	private org.eclipse.swt.widgets.Text expressionFrom4TF;
	private org.eclipse.swt.widgets.Text literalValueFrom5TA;
	private org.eclipse.swt.widgets.Combo variableTo1CB;
	private org.eclipse.swt.widgets.Combo partTo1CB;
	private org.eclipse.swt.widgets.Text  queryTo1TFexec;
	private org.eclipse.swt.widgets.Combo partnerLinkTo2CB;
	private org.eclipse.swt.widgets.Combo variableTo3CB;
	private org.eclipse.swt.widgets.Text propertyTo3TF;
	private org.eclipse.swt.widgets.Combo fromTypeCB;
	private org.eclipse.swt.widgets.Combo toTypeCB;
	/**
	 * Shows only one of fromGroup1 to fromGroup5 at a time, as fromTypeSelected chooses.
	 */
	private org.eclipse.ui.part.PageBook fromCards;
	private org.eclipse.swt.widgets.Group fromGroup1;
	private org.eclipse.swt.widgets.Group fromGroup2;
	private org.eclipse.swt.widgets.Group fromGroup3;
	private org.eclipse.swt.widgets.Group fromGroup4;
	private org.eclipse.swt.widgets.Group fromGroup5;
	private org.eclipse.ui.part.PageBook toCards;
	private org.eclipse.swt.widgets.Group toGroup1;
	private org.eclipse.swt.widgets.Group toGroup2;
	private org.eclipse.swt.widgets.Group toGroup3;
	

	/**
	 * Each copy statement fills three consecutive rows, so statement n sits at rows 3n, 3n+1 and
	 * 3n+2.
	 */
	private org.eclipse.swt.widgets.Table assignTable = null; 


	private org.eclipse.jface.viewers.TableViewer tableViewer = null;

	/**
	 * Owns the working copy statements; the table only shows what it returns.
	 */
	private AssignDialogController controller;
	
	
	/**
	 * The controller is created here, before JFace builds the dialog area on open, so the create
	 * methods can register widgets with it.
	 */
	protected AssignDialog(Shell parentShell, CAssign cAssign, CMainObject cMainObject) 
	{
		super(parentShell);
		this.parentShell = parentShell;
		this.setShellStyle(SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.RESIZE);
		this.controller = new AssignDialogController(cAssign, cMainObject);
	}
	
	
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText("Assign Definition");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(), "process.gif"));
	}

	
	/**
	 * Order matters: the widgets must exist and be registered with the controller before init, and
	 * the type combos are read only after that.
	 */
	protected Control createDialogArea(Composite parent)
	{
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		top.setLayout(new GridLayout(1, true));
		createTable(top);
		createFromGroup(top);
		createToGroup(top);
		
		// The viewer wraps the table created above, so createTable must run first.
		createTableViewer();
		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		tableViewer.setInput(controller.getWorkingCopyStatements());
		
		controller.init();
		
		// Selecting from code fires no SWT selection event, so the handler is called by hand with
		// a null event, which it does not read.
		fromTypeCB.select(0);
		fromTypeSelected(null);
		
		toTypeCB.select(0);
		toTypeSelected(null);

		return parent;
	}

	/**
	 * Builds the single-column, multi-select table; its selection events come back through
	 * widgetSelected to assignTableSelected.
	 */
	private void createTable(Composite composite) {
		int style = SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL;
		assignTable = new Table(composite, style);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		assignTable.setLayoutData(data);
		
		assignTable.setLinesVisible(true);
		assignTable.setHeaderVisible(true);
		assignTable.addSelectionListener(this);

		TableColumn column = new TableColumn (assignTable, SWT.LEFT, 0);
		column.setText("Copy Statements");
		column.setWidth(500);
	}

	/**
	 * Builds the From group on a 10-column grid where each label takes one column and its input
	 * nine, then stacks five cards in fromCards, each a Group with its own 10-column grid.
	 */
	private void createFromGroup(Composite composite) 
	{
		Group group = new Group (composite, SWT.NONE);
		group.setText("From Definition");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gridData);
		group.setLayout(new GridLayout(10, true));
		
		Label label = new Label (group, SWT.NONE);
		label.setText("Type:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fromTypeCB = new Combo (group, SWT.READ_ONLY);
		fromTypeCB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fromTypeCB.addSelectionListener(this);
		((GridData)fromTypeCB.getLayoutData()).horizontalSpan = 9;
		// The type and variable wrappers also get this dialog; the part, query and other field
		// wrappers do not.
		controller.setFromTypeCB(new MyComboBoxSWT(fromTypeCB, this));
		
		fromCards = new PageBook(group, SWT.NONE);
		GridData fromCardsGridData = new GridData(GridData.FILL_HORIZONTAL);
		fromCardsGridData.horizontalSpan = 10;
		fromCards.setLayoutData(fromCardsGridData);
		
		fromGroup1 = new Group (fromCards, SWT.NONE);
		fromGroup1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fromGroup1.setLayout(new GridLayout(10, true));
		label = new Label (fromGroup1, SWT.NONE);
		label.setText("Variable:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		variableFrom1CB = new Combo (fromGroup1, SWT.READ_ONLY);
		variableFrom1CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)variableFrom1CB.getLayoutData()).horizontalSpan = 9;
		controller.setVariableFrom1CB(new MyComboBoxSWT(variableFrom1CB, this));
		// Changing the variable sends the event to variableFrom1Selected, which has the controller
		// refill the part combo.
		variableFrom1CB.addSelectionListener(this);
		
		label = new Label (fromGroup1, SWT.NONE);
		label.setText("Part:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		partFrom1CB = new Combo (fromGroup1, SWT.READ_ONLY);
		partFrom1CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)partFrom1CB.getLayoutData()).horizontalSpan = 9;
		controller.setPartFrom1CB(new MyComboBoxSWT(partFrom1CB));
		
		label = new Label (fromGroup1, SWT.NONE);
		label.setText("Query:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		queryFrom1TFexec = new Text (fromGroup1, SWT.NONE);
		queryFrom1TFexec.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)queryFrom1TFexec.getLayoutData()).horizontalSpan = 9;
		controller.setQueryFrom1TFexec(new MyTextBoxSWT(queryFrom1TFexec));
		
		fromGroup2 = new Group (fromCards, SWT.NONE);
		fromGroup2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fromGroup2.setLayout(new GridLayout(10, true));
		label = new Label (fromGroup2, SWT.NONE);
		label.setText("PartnerLink:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		partnerLinkFrom2CB = new Combo (fromGroup2, SWT.READ_ONLY);
		partnerLinkFrom2CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)partnerLinkFrom2CB.getLayoutData()).horizontalSpan = 9;
		controller.setPartnerLinkFrom2CB(new MyComboBoxSWT(partnerLinkFrom2CB));

		label = new Label (fromGroup2, SWT.NONE);
		label.setText("Endpoint reference:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)label.getLayoutData()).horizontalSpan = 2;
		endpointReferenceFrom2CB = new Combo (fromGroup2, SWT.READ_ONLY);
		endpointReferenceFrom2CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)endpointReferenceFrom2CB.getLayoutData()).horizontalSpan = 8;
		controller.setEndpointReferenceFrom2CB(new MyComboBoxSWT(endpointReferenceFrom2CB));

		fromGroup3 = new Group (fromCards, SWT.NONE);
		fromGroup3.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fromGroup3.setLayout(new GridLayout(10, true));
		label = new Label (fromGroup3, SWT.NONE);
		label.setText("Variable:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		variableFrom3CB = new Combo (fromGroup3, SWT.READ_ONLY);
		variableFrom3CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)variableFrom3CB.getLayoutData()).horizontalSpan = 9;
		controller.setVariableFrom3CB(new MyComboBoxSWT(variableFrom3CB));

		label = new Label (fromGroup3, SWT.NONE);
		label.setText("Property:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		propertyFrom3TF = new Text (fromGroup3, SWT.NONE);
		propertyFrom3TF.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)propertyFrom3TF.getLayoutData()).horizontalSpan = 9;
		controller.setPropertyFrom3TF(new MyTextBoxSWT(propertyFrom3TF));

		fromGroup4 = new Group (fromCards, SWT.NONE);
		fromGroup4.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fromGroup4.setLayout(new GridLayout(10, true));
		label = new Label (fromGroup4, SWT.NONE);
		label.setText("Expression:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		expressionFrom4TF = new Text (fromGroup4, SWT.NONE);
		expressionFrom4TF.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)expressionFrom4TF.getLayoutData()).horizontalSpan = 9;
		controller.setExpressionFrom4TF(new MyTextBoxSWT(expressionFrom4TF));

		fromGroup5 = new Group (fromCards, SWT.NONE);
		fromGroup5.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fromGroup5.setLayout(new GridLayout(10, true));
		label = new Label (fromGroup5, SWT.NONE);
		label.setText("Literal Value:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		literalValueFrom5TA = new Text (fromGroup5, SWT.NONE);
		literalValueFrom5TA.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)literalValueFrom5TA.getLayoutData()).horizontalSpan = 9;
		// The single-line Text is handed over in the text-area wrapper.
		controller.setLiteralValueFrom5TA(new MyTextAreaSWT(literalValueFrom5TA));
	}

	/**
	 * Builds the To group the same way as the From group, with three cards: variable/part/query,
	 * partner link, and variable/property.
	 */
	private void createToGroup(Composite composite) 
	{
		Group group = new Group (composite, SWT.NONE);
		group.setText("To Definition");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gridData);
		group.setLayout(new GridLayout(10, true));
		
		Label label = new Label (group, SWT.NONE);
		label.setText("Type:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toTypeCB = new Combo (group, SWT.READ_ONLY);
		toTypeCB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)toTypeCB.getLayoutData()).horizontalSpan = 9;
		toTypeCB.addSelectionListener(this);
		controller.setToTypeCB( new MyComboBoxSWT(toTypeCB, this));
		
		toCards = new PageBook(group, SWT.NONE);
		GridData toCardsGridData = new GridData(GridData.FILL_HORIZONTAL);
		toCardsGridData.horizontalSpan = 10;
		toCards.setLayoutData(toCardsGridData);
		
		toGroup1 = new Group (toCards, SWT.NONE);
		toGroup1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toGroup1.setLayout(new GridLayout(10, true));
		label = new Label (toGroup1, SWT.NONE);
		label.setText("Variable:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		variableTo1CB = new Combo (toGroup1, SWT.READ_ONLY);
		variableTo1CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)variableTo1CB.getLayoutData()).horizontalSpan = 9;
		controller.setVariableTo1CB(new MyComboBoxSWT(variableTo1CB, this));
		// Routes variable changes to variableTo1Selected so the part combo follows.
		variableTo1CB.addSelectionListener(this);
		
		label = new Label (toGroup1, SWT.NONE);
		label.setText("Part:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		partTo1CB = new Combo (toGroup1, SWT.READ_ONLY);
		partTo1CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)partTo1CB.getLayoutData()).horizontalSpan = 9;
		controller.setPartTo1CB(new MyComboBoxSWT(partTo1CB));

		label = new Label (toGroup1, SWT.NONE);
		label.setText("Query:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		queryTo1TFexec = new Text (toGroup1, SWT.NONE);
		queryTo1TFexec.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)queryTo1TFexec.getLayoutData()).horizontalSpan = 9;
		controller.setQueryTo1TFexec(new MyTextBoxSWT(queryTo1TFexec));
		
		toGroup2 = new Group (toCards, SWT.NONE);
		toGroup2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toGroup2.setLayout(new GridLayout(10, true));
		label = new Label (toGroup2, SWT.NONE);
		label.setText("Partner Link:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		partnerLinkTo2CB = new Combo (toGroup2, SWT.READ_ONLY);
		partnerLinkTo2CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)partnerLinkTo2CB.getLayoutData()).horizontalSpan = 9;
		controller.setPartnerLinkTo2CB(new MyComboBoxSWT(partnerLinkTo2CB));

		toGroup3 = new Group (toCards, SWT.NONE);
		toGroup3.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toGroup3.setLayout(new GridLayout(10, true));
		label = new Label (toGroup3, SWT.NONE);
		label.setText("Variable:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		variableTo3CB = new Combo (toGroup3, SWT.READ_ONLY);
		variableTo3CB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)variableTo3CB.getLayoutData()).horizontalSpan = 9;
		controller.setVariableTo3CB(new MyComboBoxSWT(variableTo3CB));

		label = new Label (toGroup3, SWT.NONE);
		label.setText("Property:");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		propertyTo3TF = new Text (toGroup3, SWT.NONE);
		propertyTo3TF.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)propertyTo3TF.getLayoutData()).horizontalSpan = 9;
		controller.setPropertyTo3TF(new MyTextBoxSWT(propertyTo3TF));
	}

	/**
	 * No sorter is set, so rows keep the order the content provider gives, which the row/3
	 * statement mapping depends on.
	 */
	private void createTableViewer()
	{
		String[] columnNames = new String[1];
		columnNames[0] = "Copy Statements";
		tableViewer = new TableViewer(assignTable);
		tableViewer.setColumnProperties(columnNames);
		tableViewer.setSorter(null);
	}

	protected void createButtonsForButtonBar(Composite parent)
	{
		// The two custom ids are handled in buttonPressed; neither one closes the dialog.
		createButton(parent, ADD_ID, "Add Definition", true);
		createButton(parent, REMOVE_ID, "Remove Selected", true);
		createButton(parent, Window.OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, Window.CANCEL, IDialogConstants.CANCEL_LABEL, false);
		// The position is taken from the parent shell's location and size, and the top is kept no
		// higher than the parent's top. For a 1280x1024 parent at 0,0 the dialog is placed at
		// 390,197 with size 530x600.
		int x = parentShell.getLocation().x + parentShell.getSize().x / 2;
		int y = parentShell.getLocation().y + parentShell.getSize().y / 2;
		parent.getShell().setBounds(x - 250, Math.max(parentShell.getLocation().y, y - 315), 530, 600);
	}
	
	/**
	 * Sends each event on by its source; any other widget's event falls through and is ignored.
	 */
	public void widgetSelected(SelectionEvent e)
	{
		if (e.getSource() == assignTable)
			assignTableSelected(e);
		else if (e.getSource() == fromTypeCB)
			fromTypeSelected(e);
		else if (e.getSource() == toTypeCB)
			toTypeSelected(e);
		else if (e.getSource() == variableFrom1CB)
			variableFrom1Selected(e);
		else if (e.getSource() == variableTo1CB)
			variableTo1Selected(e);
	}
	
	/**
	 * Widens a click on one row to its whole copy statement. The first row of the triple is row /
	 * 3 * 3; for example, a click on row 4 gives 3, so rows 3, 4 and 5 are selected if row 4 is
	 * still in the selection and deselected if not.
	 */
	public void assignTableSelected(SelectionEvent e)
	{
		int row = assignTable.getSelectionIndex();

		if (row < 0)
			return;
		
		boolean selected = isRowSelected(row);
		int column = row / 3 * 3; 

		//When you click on a table row, the whole copy statement is selected
		if (column + 2 < controller.getNumberOfCopyStatements() * 3)
		{
			if (selected == true)
			{
				assignTable.select(column);
				assignTable.select(column + 1);
				assignTable.select(column + 2);
			}
			else
			{
				assignTable.deselect(column);
				assignTable.deselect(column + 1);
				assignTable.deselect(column + 2);
			}
			// Loads the statement, or clears the fields if the selection no longer covers one
			// statement.
			editSelected();
		}
	}
	
	/**
	 * Picks the From card by comparing the selected item with fixed strings, and both variable
	 * forms share card 1. An item that matches none leaves the page as it was. It needs a
	 * selection, because getItem rejects the index -1.
	 */
	public void fromTypeSelected(SelectionEvent e)
	{
		String selectedItem = fromTypeCB.getItem(fromTypeCB.getSelectionIndex());
		
		if ((selectedItem.compareTo("<from variable=\"ncname\" part=\"ncname\"?/>") == 0)
			|| (selectedItem.compareTo("<from variable=\"ncname\" part=\"ncname\"? query=\"queryString\"?/>") == 0))
		{
			fromCards.showPage(fromGroup1);
		}
		else if (selectedItem.compareTo("<from partnerLink=\"ncname\" endpointReference=\"role\"/>") == 0)
		{
			fromCards.showPage(fromGroup2);
		}
		else if (selectedItem.compareTo("<from variable=\"ncname\" property=\"qname\"/>") == 0)
		{
			fromCards.showPage(fromGroup3);
		}
		else if (selectedItem.compareTo("<from expression=\"general-expr\"/>") == 0)
		{
			fromCards.showPage(fromGroup4);
		}
		else if (selectedItem.compareTo("<from>...literal value...</from>") == 0)
		{
			fromCards.showPage(fromGroup5);
		}

		// The parent is laid out again so the group resizes to the newly shown card.
		fromCards.getParent().layout();
	}

	/**
	 * Does the same as fromTypeSelected for the three To cards.
	 */
	public void toTypeSelected(SelectionEvent e)
	{
		String selectedItem = toTypeCB.getItem(toTypeCB.getSelectionIndex());
		
		if ((selectedItem.compareTo("<to variable=\"ncname\" part=\"ncname\"?/>") == 0)
			|| (selectedItem.compareTo("<to variable=\"ncname\" part=\"ncname\"? query=\"queryString\"?/>") == 0))
		{
			toCards.showPage(toGroup1);
		}
		else if (selectedItem.compareTo("<to partnerLink=\"ncname\"/>") == 0)
		{
			toCards.showPage(toGroup2);
		}
		else if (selectedItem.compareTo("<to variable=\"ncname\" property=\"qname\"/>") == 0)
		{
			toCards.showPage(toGroup3);
		}
		
		toCards.getParent().layout();
	}
	
	/**
	 * Gives the controller fresh wrappers around the card-1 variable and part combos so it can
	 * refill the part list for the chosen variable.
	 */
	public void variableFrom1Selected(SelectionEvent e)
	{
		controller.updatePart(new MyComboBoxSWT(variableFrom1CB),
								new MyComboBoxSWT(partFrom1CB));
	}

	public void variableTo1Selected(SelectionEvent e)
	{
		controller.updatePart(new MyComboBoxSWT(variableTo1CB),
								new MyComboBoxSWT(partTo1CB));
	}
	
	/**
	 * Default selection, such as Enter in a combo, does nothing.
	 */
	public void widgetDefaultSelected(SelectionEvent e) 
	{
	}
	
	/**
	 * Scans the selection indices one by one and returns false when the table gives none.
	 */
	private boolean isRowSelected(int row) 
	{
		int[] selectedRows = assignTable.getSelectionIndices();

		if (selectedRows == null)
			return false;
		
		for (int i = 0; i < selectedRows.length; i++) 
		{
			if (selectedRows[i] == row)
				return true;
		}
		return false;
	}
	
	/**
	 * OK goes through the overridden okPressed so the controller commits first; Cancel closes
	 * through the superclass handler without calling the controller.
	 */
	protected void buttonPressed(int buttonId) 
	{
		if (buttonId == ADD_ID)
			add();
		else if (buttonId == REMOVE_ID)
			removeSelected();
		else if (buttonId == Window.CANCEL)
			super.cancelPressed();
		else if (buttonId == Window.OK)
			okPressed();
	}
	
	
	/**
	 * Writes the field values as a statement at pos, which defaults to the count, meaning append.
	 * The replace question is asked only when one to three rows are selected, since (length + 2) /
	 * 3 == 1 holds for lengths 1 to 3, and only when statements exist. With rows 6, 7 and 8
	 * selected and the user answering Yes, pos becomes 6 / 3 = 2.
	 */
	private void add()
	{
		int pos = controller.getNumberOfCopyStatements();
	
		int[] selectedRows = assignTable.getSelectionIndices();

		if (((selectedRows.length + 2) / 3 == 1) && (pos > 0))
		{	
			String msg = "Do you want to replace the currently selected copy statement in the table?\n";
			msg += "Press 'NO' to add a new copy statement to the end of the table";
			
		    MessageBox mb = new MessageBox(this.getShell(),
		    							SWT.YES | SWT.NO | SWT.ICON_QUESTION);
	    	mb.setMessage(msg);
		    mb.setText("Confirm Operation");
		    
		    if (SWT.YES == mb.open())
		    	pos = selectedRows[0] / 3;  
		}
		
		// controller.add returns true on failure and then holds the message to show; on success
		// the table is reloaded.
		if (controller.add(pos) == true)
		{
			String msg = controller.getMessage();
			MessageBox mb = new MessageBox(this.getShell(),
											SWT.OK | SWT.ICON_ERROR);
			mb.setMessage(msg);
			mb.setText("Warning");	
			mb.open();
		}
		else
			updateTable();
	}

	/**
	 * Removes each statement that has at least one selected row, walking the selection array from
	 * its end so that higher statement indices go first and lower ones are not shifted. For the
	 * array 0, 1, 2, 6, 7: row 7 removes statement 2 and sets prevColumn to 6, row 6 is skipped,
	 * row 2 removes statement 0, and rows 1 and 0 are skipped.
	 */
	private void removeSelected() 
	{
		int[] selectedRows = assignTable.getSelectionIndices();

		if (selectedRows.length == 0)
			return;

		// Each copy statement occupies three consecutive table rows
		int i = selectedRows.length - 1;
		// Starts one past the last entry so that the first entry always passes the check.
		int prevColumn = selectedRows[i] + 1;

		while (i >= 0)
		{
			if (selectedRows[i] < prevColumn)
			{
				int column = selectedRows[i];
				column = (column / 3) * 3;
				int statement = column / 3;
				controller.remove(statement);
				prevColumn = column;
			}
			--i;
		}
		if (selectedRows.length > 0)
			updateTable();
	}

	/**
	 * Edits only when the selection covers one to three rows, and takes the statement from the
	 * first selected row; any other count clears the fields.
	 */
	private void editSelected()
	{
		int[] selectedRows = assignTable.getSelectionIndices();

		if ((selectedRows.length + 2) / 3 != 1)
		{
			controller.resetFields();
			return;
		}

		int statement = selectedRows[0];
		statement = (statement / 3);

		// A true result means the controller refused the statement, so the fields are cleared and
		// its message is shown.
		boolean error = controller.edit(statement);

		if (error == true)
		{
			controller.resetFields();

			MessageBox mb = new MessageBox(this.getShell(),
											SWT.OK | SWT.ICON_ERROR);
			mb.setMessage(controller.getMessage());
			mb.setText("Error");	
			mb.open();
		}
	}
	
	
	/**
	 * controller.ok() runs before the superclass sets the OK return code and closes the dialog.
	 */
	public void okPressed() 
	{
        controller.ok();
        super.okPressed();
	}

	private void updateTable() 
	{
		// Clearing the selection first keeps old row indices from pointing at statements that have
		// moved after an add or remove.
		assignTable.deselectAll();
		this.tableViewer.setInput(this.controller.getWorkingCopyStatements());
		this.tableViewer.refresh();
	}

	/**
	 * The elements are already display strings from TableContentProvider, so the one column shows
	 * each element as it is, with no image.
	 */
	private class TableLabelProvider implements ITableLabelProvider
	{
		
		public Image getColumnImage(Object arg0, int arg1) {
			return null;
		}

		public String getColumnText(Object arg0, int arg1) {
			return (String) arg0;
		}

		public void addListener(ILabelProviderListener arg0) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object arg0, String arg1) {
			return false;
		}

		public void removeListener(ILabelProviderListener arg0) {
		}
	}

	
	/**
	 * Ignores the viewer input and reads the statements from the controller on each refresh. A
	 * null or empty list gives one blank row, which assignTableSelected's bound check leaves
	 * alone. Otherwise statement i fills rows 3i to 3i + 2, so two statements give six rows and
	 * statement 1 sits at rows 3 to 5.
	 */
	private class TableContentProvider implements IStructuredContentProvider
	{
		public Object[] getElements(Object arg0) 
		{
			Object[] copyStatements = controller.getWorkingCopyStatements();

			if ((copyStatements == null) || (copyStatements.length == 0))
			{
				String[] s = { "" };
				return s;
			}
		 
			String[] elements = new String[copyStatements.length * 3];
			
			for (int i=0; i<copyStatements.length; i++)
			{
				elements[3 * i + 0] = "<copy>";
				// The from and to lines are indented under their "<copy>" row.
				elements[3 * i + 1] = "    " + controller.formatCopyFrom(i);
				elements[3 * i + 2] = "    " + controller.formatCopyTo(i);
			}
			return elements;
		}
	 
		public void dispose() {
		}
	 
		public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
		}
	}

}
