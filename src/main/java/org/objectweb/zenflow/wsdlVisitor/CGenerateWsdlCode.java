package org.objectweb.zenflow.wsdlVisitor;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPart;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CRole;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;

/**
 *  This class provides the implementation of the Generation of code corresponding
 *  to the WSDL used for the connections.  This implementation will generate the
 *  specific code into a file previously selected by the user.
 *
 *  It is not a general implementation of the specific WSDL, but only for
 *  the structure of a port implementation.
 */

public class CGenerateWsdlCode extends CWsdlVisitor
{
  protected FileWriter objOut;
  private boolean ReadyForOutput;

/**
 *  Indicates the status of the generation object.
 *
 *  @return true if the object is Ready for Output.
 *          false if the object is not ready.
 */
  public boolean isReadyForOutput()
  {
    return ReadyForOutput;
  }

/**
 *  Save the identation value for a correct document format.
 */
  int identation_value = 4;
/**
 *  Save the tree level, the visitor is currently writing.
 */
  int tree_level = 0;

/**
 *  Initialice the structure for the NS definitions to be used when generating the WSDL.
 */
  CXMLNSDefinitions the_definitions = new CXMLNSDefinitions();
/**
 *  thisLocation is the location for any wsdl file here.
 *  thisNs is the name space reference string for this portlink.
 */
  String thisLocation;
  String thisNs = new String("");
/**
 *  returns thisLocation for WSDL file in charge of this object.
 */
  public String getLocation()
  {
    return thisLocation;
  }
/**
 *  returns the namespace reference in this file whilte passing.
 */
  public String getNameSpaceReference()
  {
    return thisNs;
  }
/**
 *  This class implements the process of generating WSDL code.
 *
 *  It extends the CWsdlVisitor class in order to implement the UML structure
 *  from several points of view.
 */
  public CGenerateWsdlCode(Frame parent, String NsReference, String the_file)
  {
    try
    {
      // thisLocation is used both as the file path and, in the output, as targetNamespace and the
      // xmlns value for thisNs.
      thisLocation = the_file;

      // Open the file for the output given !!!
      objOut = new FileWriter(the_file);
      ReadyForOutput = true;
    }
    catch (Exception writeErr)
    {
      // objOut stays null, so every later visit returns -1 and CloseFile returns false.
      ReadyForOutput = false;
    }
    thisNs = NsReference;
    if (ReadyForOutput)
    {
    }
    // Must run after thisNs and thisLocation are set, since it registers the pair as a namespace
    // definition.
    initStandardDefinitions();
  }
/**
 *  This class implements the process of generating WSDL code.
 *
 *  It extends the CWsdlVisitor class in order to implement the UML structure
 *  from several points of view.
 *
 *  This implementation will ask for the file to put the portType in.
 */
  public CGenerateWsdlCode(Frame parent, String NsReference)
  {
    try
    {
      // Get the file to write the WSDL code in!!!
      FileDialog fd = new FileDialog(parent, "Select the file for the WSDL OUTPUT.",
                                     FileDialog.SAVE);
      fd.setName("CGenerateWsdlCode_CGenerateWsdlCode1_fileDialog");
      fd.setVisible(true);
      thisLocation = fd.getDirectory() + fd.getFile();
      // Dialog cancelled: no file to write to
      if (fd.getFile() == null)
        throw new IOException("No file selected");
      // Open the file for the output given !!!
      objOut = new FileWriter(fd.getDirectory() + fd.getFile());
      ReadyForOutput = true;
    }
    catch (Exception writeErr)
    {
      ReadyForOutput = false;
    }
    thisNs = NsReference;
    if (ReadyForOutput)
    {
    }
    initStandardDefinitions();
  }
/**
 *  This class implements the process of generating WSDL code.
 *
 *  It extends the CWsdlVisitor class in order to implement the UML structure
 *  from several points of view.
 *
 *  This implementation will ask for the file to put the portType in.
 */
  public CGenerateWsdlCode(Frame parent, int new_identation, String NsReference)
  {
    try
    {
      // Get the file to write the WSDL code in!!!
      FileDialog fd = new FileDialog(parent, "Select the file for the WSDL OUTPUT.",
                                     FileDialog.SAVE);
      fd.setName("CGenerateWsdlCode_CGenerateWsdlCode2_fileDialog");
      fd.setVisible(true);
      thisLocation = fd.getDirectory() + fd.getFile();
      // Dialog cancelled: no file to write to
      if (fd.getFile() == null)
        throw new IOException("No file selected");
      // Open the file for the output given !!!
      objOut = new FileWriter(fd.getDirectory() + fd.getFile());
      ReadyForOutput = true;
    }
    catch (Exception writeErr)
    {
      ReadyForOutput = false;
    }
    // The indentation is applied whether or not a file was opened.
    identation_value = new_identation;
    thisNs = NsReference;
    if (ReadyForOutput)
    {
    }
    initStandardDefinitions();
  }
/**
 *  Used to define the partner link namespace and document address
 */
  private final String NS_PARTNER_LINK_DOCUMENT = "plnk";
  private final String PARTNER_LINK_DOCUMENT = "http://schemas.xmlsoap.org/ws/2003/05/partner-link/";
/**
 *  Used to define the xml schema namespace and document address
 */
  private final String NS_XML_SCHEMA_DOCUMENT = "xsd";
  private final String XML_SCHEMA_DOCUMENT = "http://www.w3.org/2001/XMLSchema";
/**
 *  Initialice the standard definitions user along the whole WSDL file.
 */
  public void initStandardDefinitions()
  {
    // Add to the definitions the standards used !!!
    the_definitions.insertDefinition("xmlns:xsd=" + XML_SCHEMA_DOCUMENT);
    the_definitions.insertDefinition("xmlns:sns=" + XML_SCHEMA_DOCUMENT);
    the_definitions.insertDefinition("xmlns:plnk=" + PARTNER_LINK_DOCUMENT);
    the_definitions.insertDefinition("xmlns=" + "http://schemas.xmlsoap.org/wsdl/");
    the_definitions.insertDefinition("xmlns:soap=" + "http://schemas.xmlsoap.org/wsdl/soap/");
    // Insert namespace reference
    the_definitions.insertDefinition("xmlns:" + thisNs + "=" + thisLocation);
  }

/**
 *  implementation for the PrefixDefinition for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitPrefixDefinition (CWSDLObject the_generator)
  {
    // Prefix visits raise tree_level after computing their indent, and suffix visits lower it
    // before computing theirs, so each closing tag lines up with its opening tag. With
    // identation_value 4, an element at level 2 gets 2*4 = 8 spaces.
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    // tree_level is raised before the write is tried, so the level stays balanced with the
    // matching suffix even when the write fails and -1 is returned.
    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "<definitions targetNamespace=\"" + thisLocation + "\"";

      // Write the definitions expected, the default namespace (empty prefix) as plain xmlns !!!
      for (int i=0; i<the_definitions.getNumberDefinitions(); i++)
        line = line + "\n" + indent + "        xmlns" + (the_definitions.getXmlnsPrefixAt(i).equals("") ? "" : ":") +
               the_definitions.getXmlnsPrefixAt(i) + "=" + "\"" + the_definitions.getXmlnsUriAt(i) + "\"";

      // The start tag is closed only after every xmlns attribute, and it stays open until
      // visitSuffixDefinition.
      line = line + ">\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the PrefixPartnerLinkType for the Visitor ...
 *  generates the output on file, asignation from the CWSDLObjects
 *  accepting it.
 */
  public int visitPrefixPartnerLinkType (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "<";
      line = line + NS_PARTNER_LINK_DOCUMENT;
      line = line + ":partnerLinkType name=\"" + the_generator.getName() + "\">\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }
/**
 *  implementation for the PrefixRole for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 *  It also generates the portType references, which do not increase
 *  the separation level value.
 */
  public int visitPrefixRole (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "<";
      line = line + NS_PARTNER_LINK_DOCUMENT;
      line = line + ":role name=\"" + the_generator.getName() + "\">\n";
      objOut.write(line);

      // A generator that is not a CRole, or whose sons are not a CPortType array, throws here. The
      // role tag is already written and the level raised, so the file keeps the open tag and -1 is
      // returned.
      CRole the_role = (CRole)the_generator;

      // Get the portTypes of the role
      CPortType [] l_porttypes = (CPortType [])the_generator.getSons();

      // Now generate the portType name space definition !!!!
      for (int i=0; i<l_porttypes.length; i++)
      {
        // Port type references sit five spaces inside the role and leave tree_level alone, so they
        // need no suffix. Each name is qualified with thisNs: namespace "tns" and port type "Buy"
        // give "tns:Buy".
        line = indent + "     <" +  NS_PARTNER_LINK_DOCUMENT  + ":portType name=\"" +
               thisNs + ":" + l_porttypes[i].getName() + "\"/>\n";
        objOut.write(line);
      }

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the PrefixPortType for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitPrefixPorttype (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "<portType name=\"" + the_generator.getName() + "\">\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the PrefixOperation for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitPrefixOperation (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      // Cast the object as a COperation to get the input and output messages !!
      COperation the_operation = (COperation)the_generator;

      // Write out the string with the document definition !!!!
      String line = indent + "<operation name=\"" + the_generator.getName() + "\">\n";
      objOut.write(line);
      // Add the inputMessage if not null !!!
      if (the_operation.getInputMessage() != null)
      {
        // Add to the generation the data for the input structure !!!!
        line = indent + "    <input message=\"" + the_operation.getInputMessage().getReferenceString() +
               ":" + the_operation.getInputMessage().getName() + "\"/>\n";
        objOut.write(line);
      }
      // Add the outputMessage if not null !!!
      if (the_operation.getOutputMessage() != null)
      {
        // Add to the generation the data for the output structure !!!!
        line = indent + "    <output message=\"" + the_operation.getOutputMessage().getReferenceString() +
               ":" + the_operation.getOutputMessage().getName() + "\"/>\n";
        objOut.write(line);
      }
      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the PrefixMessage for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitPrefixMessage (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "<message name=\"" + the_generator.getName() + "\">\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the PrefixFaultMessage for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 *  It writes the complete fault element; the matching suffix only
 *  restores the tree level.
 */
  public int visitPrefixFaultMessage (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      // The fault element is written complete and self-closed here because visitSuffixFaultMessage
      // writes nothing. The level is still raised so that suffix has one to lower. A fault whose
      // message is null throws while the line is built, so nothing is written and -1 is returned.
      CFaultWsdl the_fault = (CFaultWsdl) the_generator; 

      // Write out the string with the document definition !!!!
      String line = indent + "<fault name=\"" + the_generator.getName() + "\"\n";
      line = line + indent + "        message=\"" + the_fault.getMessage().getReferenceString() +
                            ":" + the_fault.getMessage().getName() + "\"/>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the PrefixPart for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitPrefixPart(CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Calculate the identation according to the tree position !!!
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    // Increment the tree level counter
    tree_level++;

    try
    {
      CPart the_part = (CPart) the_generator;

      // Write out the string with the document definition !!!!
      String line = indent + "<part name=\"" + the_part.getName() +
                    "\" type=\"" + NS_XML_SCHEMA_DOCUMENT + ":" + the_part.getType() + "\">\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }
/**
 *  implementation for the SuffixDefinition for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitSuffixDefinition (CWSDLObject the_generator)
  {
    // The level is lowered before indenting so the closing tag uses the level of its opening tag.
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "</definitions>\n\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }
/**
 *  implementation for the SuffixPartnerLinkType for the Visitor ...
 *  generates the output on file, asignation from the CWSDLObjects
 *  accepting it.
 */
  public int visitSuffixPartnerLinkType (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = indent + "</";
      // The closing prefix is looked up by the partner-link URI, while the opening tag uses
      // NS_PARTNER_LINK_DOCUMENT directly. The two match only while initStandardDefinitions
      // registers that URI under "plnk".
      line = line + the_definitions.getXmlnsPrefixAt(the_definitions.findXmlnsURI(PARTNER_LINK_DOCUMENT));
      line = line + ":partnerLinkType>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }
/**
 *  implementation for the SuffixRole for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitSuffixRole (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = "\n" + indent + "</";
      line = line + NS_PARTNER_LINK_DOCUMENT;
      line = line + ":role>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the SuffixPorttype for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitSuffixPorttype (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = "\n" + indent + "</portType>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the SuffixOperation for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitSuffixOperation (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = "\n" + indent + "</operation>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the SuffixMessage for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitSuffixMessage (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = "\n" + indent + "</message>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  implementation for the SuffixFaultMessage for the Visitor.
 *
 *  Here the tree level is decreased, but no string is generated.
 */
  public int visitSuffixFaultMessage (CWSDLObject the_generator)
  {
    // Decrement tree level
    tree_level--;

    // Only undoes the level raised by visitPrefixFaultMessage. A closing tag here would follow an
    // element that is already self-closed.
    return 1;
  }

/**
 *  implementation for the SuffixPart for the Visitor ... generates
 *  the output on file, asignation from the CWSDLObjects accepting it.
 */
  public int visitSuffixPart (CWSDLObject the_generator)
  {
    String indent = "";
    String space = " ";
    // Decrement tree level, then calculate the identation according to the tree position !!!
    tree_level--;
    for (int i = 0; i < tree_level*identation_value; i++)
      indent = indent + space;

    try
    {
      // Write out the string with the document definition !!!!
      String line = "\n" + indent + "</part>\n";
      objOut.write(line);

      return 1;
    }
    catch (Exception writeErr)
    {
      return -1;
    }
  }

/**
 *  Close the associated output file !!!!
 */
  public boolean CloseFile()
  {
    try
    {
      // Returns false if the file never opened or the close fails. The visits do not check for a
      // closed writer; their writes then fail and return -1.
      objOut.close();
      return true;
    }
    catch (Exception writeErr)
    {
      return false;
    }
  }

/**
 *  Writes the process's own WSDL elements (services, port types and messages) into one
 *  definitions element and closes the file. Returns false when the file could not be written.
 */
  public boolean writeOwnElements(CWSDLData wsdlData)
  {
    if (!ReadyForOutput)
      return false;
    CWSDLObject[][] elements = {wsdlData.getMyOwnServices(), wsdlData.getMyOwnPorttypes(), wsdlData.getMyOwnMessages()};
    boolean written = visitPrefixDefinition(wsdlData.getCDefinitions()) == 1;
    for (int i = 0; i < elements.length; i++)
      for (int j = 0; j < elements[i].length; j++)
        elements[i][j].visitNode(this);
    written = visitSuffixDefinition(wsdlData.getCDefinitions()) == 1 && written;
    return CloseFile() && written;
  }

/**
 *  Simple dialog to edit a single text value.
 */
  public class CDialogEditBox extends JDialog implements ActionListener
  {
    // The content pane
    private JPanel contentpane;
    // The text area and value
    private JLabel st_value;
    // The edit control !!!
    private JTextField the_value = new JTextField("");
    // The cancel operation indeicator !!!!
    private boolean isAcceptedValue = false;

  /**
   *  Queries if hte cancelation was done or not ..
   */
    public boolean isAccepted()
    {
      return isAcceptedValue;
    }

  /**
   *  returns the current editing returned string in the control.
   */
    public String getTheString()
    {
      return the_value.getText();
    }

    private JButton okay = new JButton("Accept values");
    private JButton cancel = new JButton("Cancel");


    /**
     * JDialog(Frame, String) gives a non-modal dialog, so showing it does not wait for the user.
     * isAccepted only reports a choice once a button has disposed the dialog.
     */
    CDialogEditBox(Frame father,String the_title, String the_label)
    {
      super(father, the_title);
      setName("CDialogEditBox");
      st_value = new JLabel(the_label);
      // Window events are enabled so they reach processWindowEvent. Closing the window that way
      // leaves isAcceptedValue false, the same as Cancel.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try
      {
        // A failure while building the controls is only printed, and the dialog is still created,
        // possibly missing components.
        jbInit();
      }
      catch(Exception e)
      {
      e.printStackTrace();
      }
    }

    private void jbInit() throws Exception
    {
      the_value.setName("CDialogEditBox_the_value");
      okay.setName("CDialogEditBox_ok");
      cancel.setName("CDialogEditBox_cancel");
      contentpane = (JPanel) this.getContentPane();
      // Use the valid layout for this !!!!
      AbsoluteLayout posLayout = new AbsoluteLayout();
      // Set the layout in the pane !!!
      contentpane.setLayout(posLayout);
      // Now put the size !!!
      this.setSize(new Dimension(350,110));
      this.setResizable(false);

      AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
      pCons.x=10;
      pCons.y=10;
      pCons.width=100;
      pCons.height=24;
      // Constraints are registered before the components are added. The label spans x 10 to 110
      // and the field 110 to 310, inside the 350 width.
      posLayout.setConstraints (st_value,pCons);

      pCons = new AbsoluteLayoutConstraints();
      pCons.x=110;
      pCons.y=10;
      pCons.width=200;
      pCons.height=25;
      posLayout.setConstraints (the_value,pCons);

      // Create the layout for the buttons (OKAY and CANCEL)
      pCons = new AbsoluteLayoutConstraints();
      pCons.x=30;
      pCons.y=45;
      pCons.width=140;
      pCons.height=22;
      posLayout.setConstraints (okay, pCons);

      pCons = new AbsoluteLayoutConstraints();
      pCons.x=180;
      pCons.y=45;
      pCons.width=140;
      pCons.height=22;
      posLayout.setConstraints (cancel, pCons);

      okay.addActionListener(this);
      cancel.addActionListener(this);

      contentpane.add(st_value);
      contentpane.add(the_value);

      contentpane.add(okay);
      contentpane.add(cancel);
    }

  /**
   *  Process the pressing of the buttons.
   */
    public void actionPerformed(ActionEvent e)
    {
      // Events from any other source are ignored and leave the dialog open.
      if (e.getSource() == okay)
      {
        isAcceptedValue = true;
        this.dispose();
      } else if (e.getSource() == cancel)
      {
        isAcceptedValue = false;
        this.dispose();
      }
    }
  } // End of CDialogEditBox

}
