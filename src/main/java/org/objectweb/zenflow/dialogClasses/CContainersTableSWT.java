package org.objectweb.zenflow.dialogClasses;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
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
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 * This dialog defines the containers of the process:
 * each container has a name and a WSDL message type.
 * The table shows the defined containers; new ones
 * can be added and selected ones removed.
 */
public class CContainersTableSWT extends Dialog{

  /**
   * This reference shows the parent editor to the Dialog.
   */
  private MultiPageEditor parentEditor = null;

  /**
   * This attribute is the table which shows 
   * currently defined containers.
   */
  private Table table = null;

  /**
   * This attribute is used to add a new container: the name.
   */
  private Text name = null;

  /**
   * This attribute is used to add a new container: the type.
   */
  private Combo combo = null;


  /**
   * This is the viewer of the table of containers.
   */
  private TableViewer tableViewer = null;

  /**
   * This represents the list of containers (to be created).
   */
  private ObjectList the_containers;

  /* Button IDs for adding and removing containers. */
  private static int ADD_ID = 20;
  /**
   * buttonPressed tests these ids before OK_ID and CANCEL_ID, so they must differ from those two.
   */
  private static int REMOVE_ID = 21;

  /**
   * Internal attribute: working copy of the containers shown in the table.
   */
  private Object [][] aux_list;

  /**
   * Parameterized constructor: the parent of the dialog.
   */
  public CContainersTableSWT (MultiPageEditor parentEditor, 
                                   ObjectList l_containers, 
                                   CObjectComplex root,
                                   CWSDLData the_data){
    // The dialog is parented to the editor's workbench shell, so parentEditor must not be null.
    super(parentEditor.getSite().getShell());
    // RESIZE lets the table, laid out with FILL_BOTH, grow with the window.
    setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
    // The WSDL data must be set before createDialogArea, because createCombo and add_pressed both
    // read it.
    the_wsdl_data = the_data;
    // This list is written only in ok_pressed, and only when something changed; Cancel leaves it
    // as it was.
    the_containers = l_containers;
    this.parentEditor = parentEditor;
  }
  // Wsdl message list; must be obtained by the parent.
  private CWSDLData the_wsdl_data;

  /**
   * Boolean flag indicating the presence of changes.
   */
  private boolean modified = false;

  /* (non-Javadoc)
   * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
   */
  protected void configureShell(Shell newShell) {
     super.configureShell(newShell);
     newShell.setText("Containers definition");
     newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(),"process.gif"));
  }

  /**
   * Creating the dialog.
   */
  protected Control createDialogArea(Composite parent) {
    // Layouting.
    Composite top = new Composite(parent,SWT.NONE);
    top.setLayoutData(new GridData(GridData.FILL_BOTH));
    // Two equal-width columns: the table spans both, then one label row and one input row, filled
    // in creation order.
    top.setLayout(new GridLayout(2,true));

    // table creation.
    createTable(top);

    // first row widgets
    Label label = new Label(top, SWT.NONE);
    label.setText("Name for the new container:");
    label = new Label(top, SWT.NONE);
    label.setText("Message type for the new container:");

    // second row widgets
    name = new Text(top,SWT.BORDER);
    name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // GridLayout fills cells in creation order, so the name field and the combo must come in the
    // same order as their labels.
    createCombo(top);

    // The viewer wraps the table created above, and initData must run before setInput because
    // aux_list is the input.
    createTableViewer();
    initData();

    tableViewer.setContentProvider(new TableContentProvider());
    tableViewer.setLabelProvider(new TableLabelProvider());
    // The content provider reads the aux_list field, not this input, so later reassignments of
    // aux_list show on refresh without another setInput.
    tableViewer.setInput(aux_list);

    return parent;
  }


  /**
   * Table creation.
   */
  private void createTable(Composite composite) {
    // MULTI allows several rows to be selected for remove_pressed.
    int style = 
                  SWT.MULTI | SWT.FULL_SELECTION| 
                  SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
    table = new Table(composite, style);
    GridData data = new GridData(GridData.FILL_BOTH);
    data.horizontalSpan=2;
    table.setLayoutData(data);
    table.setLinesVisible(true);
    table.setHeaderVisible(true);

    TableColumn column = new TableColumn(table, SWT.LEFT, 0);
    column.setText("Name");
    column.setWidth(214);

    column = new TableColumn(table, SWT.LEFT, 1);
    column.setText("Message Type");
    column.setWidth(214);

  }

  /**
   * Initialize the combo with the message's name available.
   */
  private void createCombo(Composite composite) {
    // Messages
    String [] l_aux1;
    // getMessages may return null; the combo then offers only "None".
    CMessage [] l_messages = the_wsdl_data.getMessages();
    if (l_messages != null) {
      // Slot 0 holds "None" and message i goes to slot i+1, so 3 messages give 4 items. The loop
      // stops at the first null message.
      int l_count = 0;
      while (l_count < l_messages.length && l_messages[l_count] != null) l_count++;
      l_aux1 = new String [l_count+1];
      l_aux1[0] = "None";
      for (int i=0;i<l_count;i++) {
        // Items read "reference:name", and add_pressed looks up exactly this string.
        l_aux1[i+1] = l_messages[i].getReferenceString()+":"+l_messages[i].getName();
      }
    } else {
      l_aux1 = new String [1];
      l_aux1[0] = "None";
    }
    // graphic builing.
    combo = new Combo(composite,SWT.READ_ONLY);
    combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    combo.setItems(l_aux1);
    // Read-only, with "None" preselected, so only listed entries can be chosen.
    combo.select(0);
  }

  /**
   * Initialize the table viewer of the containers table.
   */
  private void createTableViewer() {
    String[] columnNames = new String[] { "Name",  "Message Type"};

    tableViewer = new TableViewer(table);
    tableViewer.setUseHashlookup(true);
    tableViewer.setColumnProperties(columnNames);
    // With no sorter, rows keep list order, so table indices equal aux_list indices;
    // remove_pressed relies on this.
    tableViewer.setSorter(null);
  }


  /**
   * Forward the data from the model to the table.
   */
  private void initData() {
    Object [][] list = (Object [][])the_containers.getListObjects();
    if (list != null) {
      // Each row keeps only its first two cells, converted with toString. A null list leaves
      // aux_list null, which shows as an empty table.
      aux_list = new String [list.length][2];
      for (int i=0; i<list.length;i++) {
        aux_list[i][0] = list[i][0].toString();
        aux_list[i][1] = list[i][1].toString();
      }
    } else {
      aux_list = (Object [][])null;
    }
  }

  /**
   * Creates the Add and Remove buttons,
   * as well as Ok and Cancel.
   */
  protected void createButtonsForButtonBar(Composite parent) {
     createButton(parent,ADD_ID,"Add Container", true);
     createButton(parent,REMOVE_ID,"Remove Selected",true);
     createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
     createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
  }

  /**
   * Manage the actions relative to table.
   */
  protected void buttonPressed(int buttonId) {
    if(buttonId==this.ADD_ID) add_pressed();
    else if(buttonId==this.REMOVE_ID) remove_pressed();
    else if(buttonId==IDialogConstants.CANCEL_ID) super.cancelPressed();
    else if(buttonId==IDialogConstants.OK_ID) {
      // The changes are written back before okPressed closes the dialog.
      ok_pressed();
      super.okPressed();
    }
  }

  /**
   * Manage the addition of new containers; includes
   * some parameter checking, than adds the new container
   * to the internal list.
   */
  private void add_pressed() {
    // Index 0 is "None" and -1 means nothing selected; both leave the list unchanged.
    if (combo.getSelectionIndex() > 0) {

      String message = combo.getItem(combo.getSelectionIndex()).toString();
      // Existence check.
      CMessage mess1 = the_wsdl_data.findMessageByName(message);
      // If no WSDL message matches, the add is silently ignored.
      if (mess1 == null) return;

      // Control: the name must not be empty.
      if (name.getText().length() == 0) return;

      // Expanding the set of named items.
      if (aux_list != null) {
        // The array grows by one and row references are reused; 2 rows become 3, with the new row
        // last.
        Object [][] table = new Object [aux_list.length+1][2];
        for (int i=0;i<aux_list.length;i++) {
          table[i] = aux_list[i];
        }
        aux_list = table;
      } else 
        aux_list = new Object [1][2];
      aux_list[(aux_list.length-1)][0] = name.getText();
      aux_list[(aux_list.length-1)][1] = message;
      modified = true;
      // Table refreshing.
      tableViewer.refresh();
    }
  }

  /**
   * This method removes the selected elements from the table.
   */
  private void remove_pressed() {
    int [] selection = table.getSelectionIndices();
    if (selection.length > 0) {
      // The remaining row count: 5 rows with 2 selected leave 3.
      int size = aux_list.length-selection.length;
      if (size > 0) {
        Object [][] list = new String [size][2];
        int new_i = 0;
        // Unselected rows keep their relative order; new_i advances only after both cells are
        // copied.
        for (int i=0;i<aux_list.length;i++) {
          if (!contained(i,selection)) {
            list[new_i][0] = aux_list[i][0];
            list[(new_i++)][1] = aux_list[i][1];
          }
        }
        aux_list = list;
      } else 
        aux_list = new Object [0][0];
      modified = true;
      // Refreshing the table view.
      tableViewer.refresh();
    }
  }

  /**
   * Boolean function which seeks
   * for val in the array list.
   */
  public boolean contained(int val, int[] list) {
    for (int i=0;i<list.length;i++) 
      if (list[i] == val) return true;
    return false;
  }

  /**
   * If anything changed, writes the table back to
   * the containers list and marks the editor dirty.
   */
  private void ok_pressed() {
    // An untouched dialog changes neither the list nor the editor's dirty state.
    if (modified) {
      if (aux_list != null) 
        the_containers.actualizeList(aux_list);
      else
        the_containers.actualizeList(new Object [0][]);
      parentEditor.setDirty(true);
    }
  }

  //---------------------------------------------------

  /**
   * Content Provider class for the table viewer
   */
  private class TableContentProvider implements IStructuredContentProvider {
    /**
     * @param inputElement
     * @return Object[]
     */
    public Object[] getElements(Object inputElement) {
      // A null list is shown as an empty table.
      if (aux_list!=null) {
        return aux_list;
      } else {
        return new Object [0];
      }
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(Viewer, Object, Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput,
        Object newInput) {
    }
  }

  /**
   * Label Provider class for the table viewer
   */                
  private class TableLabelProvider implements ITableLabelProvider {
      /**
       * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
       */
      public Image getColumnImage(Object element, int columnIndex) {
          return null;
      }

      /**
       * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
       */
      public String getColumnText(Object element, int columnIndex) {
        Object [] list = (Object [])element;
        // Each element is a row; column 0 is the name and column 1 the message type.
        return list[columnIndex].toString();
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(ILabelProviderListener)
       */
      public void addListener(ILabelProviderListener listener) {
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
       */
      public void dispose() {
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
       */
      public boolean isLabelProperty(Object element, String property) {
        // Returning false means rows are redrawn only through refresh.
        return false;
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(ILabelProviderListener)
       */
      public void removeListener(ILabelProviderListener listener) {
      }
  }
}
