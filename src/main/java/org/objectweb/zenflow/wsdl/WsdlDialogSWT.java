/*
 * JFace dialog offering the same WSDL loading, viewing, checking and reset actions as the Swing
 * frame, built from SWT widgets. The constructor seeds a CXMLNSDefinitions table with three
 * completed namespaces. insertPressed loads the main file and then each definition still pending,
 * and the view and compile actions write to a read-only text area. The caller's CWSDLData is
 * filled until initPressed swaps in a new one. textArea exists only after createDialogArea runs,
 * so the action methods depend on the dialog area having been built.
 */
package org.objectweb.zenflow.wsdl;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaSWT;

public class WsdlDialogSWT extends Dialog {

	private CWSDLData wsdl_data;
	private CXMLNSDefinitions wsdl_definitions = new CXMLNSDefinitions();

	private Text textArea;

	/**
	 * Kept so that createDialogArea can centre the dialog on this shell.
	 */
	private Shell parentShell;

	public WsdlDialogSWT(Shell parentShell, CWSDLData the_data) {
		super(parentShell);
		wsdl_data = the_data;
		this.parentShell = parentShell;
		// The seeded entries are marked done so the import loop in insertPressed never fetches
		// them; initPressed repeats this seeding and must match it.
		wsdl_definitions.insertDefinition(
			"xmlns:xsd=http://www.w3.org/2001/XMLSchema/");
		wsdl_definitions.insertDefinition(
			"xmlns:slnk=http://schemas.xmlsoap.org/ws/2002/07/service-link/");
		wsdl_definitions.insertDefinition(
			"xmlns:slnk=http://schemas.xmlsoap.org/wsdl/");
		wsdl_definitions.setDefinitionDone(
			"http://www.w3.org/2001/XMLSchema/");
		wsdl_definitions.setDefinitionDone(
			"http://schemas.xmlsoap.org/ws/2002/07/service-link/");
		wsdl_definitions.setDefinitionDone(
			"http://schemas.xmlsoap.org/wsdl/");
	}

	protected void configureShell(Shell newShell)
	{
		super.configureShell( newShell );
		newShell.setText( "WSDL Helper Dialog" );
		newShell.setImage(
			MultiPageEditorContributor.makeImage( newShell.getDisplay(), "process.gif" )
		);
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite top= new Composite(parent, SWT.NULL);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Three equal columns: the text area spans all three, and the six buttons fill two rows of
		// three in creation order.
		top.setLayout(new GridLayout(3,true));

		// Made read-only so the user cannot edit the output; the white background is set
		// explicitly.
		textArea = new Text(top, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
		textArea.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridData data= new GridData(GridData.FILL_BOTH);
		data.horizontalSpan= 3;
		textArea.setLayoutData(data);
		
		Button bt= new Button(top,SWT.PUSH);
		bt.setText("Insert WSDL..." );
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					insertPressed();
				}
				// Only a plain selection triggers the action, because each default-selection
				// callback is left empty.
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			}
		);
		
		bt= new Button(top,SWT.PUSH);
		bt.setText("View Variables" );
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					variablesPressed();
				}
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			}
		);

		bt= new Button(top,SWT.PUSH);
		bt.setText("View Definitions" );
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					definitionsPressed();
				}
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			}
		);
		
		bt= new Button(top,SWT.PUSH);
		bt.setText("Compile WSDL" );
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					compilePressed();
				}
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			}
		);
		
		bt= new Button(top,SWT.PUSH);
		bt.setText("Init" );
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					initPressed();
				}
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			}
		);

		bt= new Button(top,SWT.PUSH);
		bt.setText("OK" );
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					// JFace Dialog's okPressed sets the OK return code and closes the dialog.
					okPressed();
				}
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			}
		);

		// Position the window.
		int x= parentShell.getSize().x;
		// Centred on the parent. For a 1200x900 parent at the display origin the bounds start
		// at (600-255, 450-185) = (345, 265), with 255 and 185 being half of 510 and 370.
		int y= parentShell.getSize().y;
		// Setting the shell bounds here fixes the dialog at 510 by 370, whatever size its contents
		// would prefer.
		parent.getShell().setBounds(
			parentShell.getLocation().x+x/2-255,
			parentShell.getLocation().y+y/2-185,
			510,
			370
		);

		return parent;
	}

	public void insertPressed()
	{
		LoadWSDL myinput= new LoadWSDL( wsdl_data, wsdl_definitions );

		// A negative result from the main file returns before the success message is written,
		// leaving the text area as it was.
		if( myinput.openWSDL( new MyFrameSWT( getShell(), false ) )< 0 ) return;
		
		textArea.setText( "WSDL file succesfully loaded..." );
		// A non-negative result from isDefinitionsCompleted is read as the position of a pending
		// definition. Marking it done after its file loads lets the next check move on, and a
		// failed load returns at once with that entry still pending.
		int pos1;
		
		// Load all files imported from the globals definitions
		while( (pos1= wsdl_definitions.isDefinitionsCompleted())>= 0 )
		{
			String def1= wsdl_definitions.getXmlnsUriAt(pos1);
			if( myinput.openWSDLFile( new MyFrameSWT(getShell(), false), def1 )< 0 ) return;
			wsdl_definitions.setDefinitionDone(def1);
		}
	}

	public void variablesPressed()
	{
		// Output is gathered in a detached buffer area and copied over in one setText at the end,
		// which also replaces whatever the text area held.
		MyTextAreaSWT area= new MyTextAreaSWT( (String)null );

		wsdl_data.printPartnerLinkTypesTree(area);

		wsdl_data.printPortTypes(area);

		wsdl_data.printMessages(area);
		
		textArea.setText( area.getText() );
	}

	public void definitionsPressed() {
		textArea.setText("");
		textArea.append( "*******Global Definitions*******"+ '\n');
		// Prints each entry as URI, prefix and id reference; with no entries, only the two banners
		// appear.
		for(int i= 0; i< wsdl_definitions.getNumberDefinitions(); ++i)
			textArea.append(
				"web:"+
				wsdl_definitions.getXmlnsUriAt(i)+
				" Ref:"+
				wsdl_definitions.getXmlnsPrefixAt(i)+
				" Id:"+
				wsdl_definitions.getIdReference(i)+
				'\n'
			);
		textArea.append( "******************************"+ '\n');
	}

	public void compilePressed()
	{
		ObjectList aux1;

		textArea.setText("");

		// On failure, each row of the semantic result supplies its message in column 1, which is
		// cast to String and printed on its own line.
		if( wsdl_data.isSemanticOkay() )
			textArea.append( "\nSemantic OKAY....." + '\n' );
		else
		{
			//--- Get error info
			aux1= wsdl_data.getSemanticResult();
			for(int i= 0; i< aux1.getNumberObjects(); ++i)
				textArea.append((String) aux1.getValueAt(i, 1)+'\n');
		}
	}

	public void initPressed()
	{
		this.textArea.setText("");
		this.textArea.append("\nInitializing....."+'\n');
		// A fresh data object replaces the caller's, so later loads no longer reach the object
		// passed to the constructor.
		this.wsdl_data= new CWSDLData();
		this.wsdl_definitions= new CXMLNSDefinitions();
		this.wsdl_definitions.insertDefinition("xmlns:xsd=http://www.w3.org/2001/XMLSchema/");
		this.wsdl_definitions.insertDefinition("xmlns:slnk=http://schemas.xmlsoap.org/ws/2002/07/service-link/");
		this.wsdl_definitions.insertDefinition("xmlns:slnk=http://schemas.xmlsoap.org/wsdl/");
		this.wsdl_definitions.setDefinitionDone("http://www.w3.org/2001/XMLSchema/");
		this.wsdl_definitions.setDefinitionDone("http://schemas.xmlsoap.org/ws/2002/07/service-link/");
		this.wsdl_definitions.setDefinitionDone("http://schemas.xmlsoap.org/wsdl/");
	}
}
