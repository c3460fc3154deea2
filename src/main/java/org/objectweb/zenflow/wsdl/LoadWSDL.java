package org.objectweb.zenflow.wsdl;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;

import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkType;
import org.objectweb.zenflow.wsdl.extensions.partnerLink.Role;

/**
 * <b>LoadWSDL</b> fills a CWSDLData and its namespace table from WSDL documents, either parsed
 * with MyWSDLSax or given as wsdl4j Definitions. Warnings and errors are gathered as rows
 * {Integer type (1 warning, 2 error), String text}.
 */
public class LoadWSDL
{
  private CWSDLData wsdl_data;
  private CXMLNSDefinitions wsdl_definitions;
  private ObjectList error_list = new ObjectList(new Object[0][]);

  /**
  * Constructs a loader bound to the data and the namespace table it fills.
  * @param the_data is the wsdl data that receives the loaded elements.
  * @param the_definitions is the global namespace table.
  */
  public LoadWSDL(CWSDLData the_data, CXMLNSDefinitions the_definitions)
  {
    this.wsdl_data = the_data;
    this.wsdl_definitions = the_definitions;
  }

  /**
  * Gets the warnings and errors gathered while loading.
  * @return the rows {Integer type, String text}.
  */
  public ObjectList getErrors()
  {
    return error_list;
  }

  /**
  * Asks the user for a WSDL file and loads it.
  * @param the_frame is the frame that shows the file dialog.
  * @return a negative value on cancel or failure.
  */
  public int openWSDL(MyFrame the_frame)
  {
    File the_file = the_frame.showOpenDialog();
    if (the_file == null)
    {
      return -1;
    }
    return openWSDLFile(the_frame, the_file.getPath());
  }

  /**
  * Parses the WSDL document at a location (a file path or an URL).
  * @param the_frame is the frame that reports a failure.
  * @param location is the location of the WSDL document.
  * @return a negative value if the document could not be read.
  */
  public int openWSDLFile(MyFrame the_frame, String location)
  {
    MyWSDLSax the_handler = new MyWSDLSax(wsdl_data, wsdl_definitions);
    try
    {
      SAXParserFactory.newInstance().newSAXParser().parse(location, the_handler);
    }
    catch (Exception e)
    {
      error_list.insertObjectList(the_handler.getErrorList());
      error_list.insertRow(new Object[]{new Integer(2), "Error reading " + location + ": " + e.getMessage()});
      the_frame.openDialogMessage("Error", "The WSDL file could not be loaded:\n" + location + "\n" + e.getMessage());
      return -1;
    }
    error_list.insertObjectList(the_handler.getErrorList());
    return 1;
  }

  /**
  * Loads a WSDL document and then every namespace of the table that is not loaded yet, the
  * namespace URI being the location of its document.
  * @param the_frame is the frame that reports a failure.
  * @param location is the location of the first WSDL document.
  * @param the_definitions is the namespace table that lists the documents to load.
  * @return a negative value if any document could not be read.
  */
  public int LoadAllWsdlFiles(MyFrame the_frame, String location, CXMLNSDefinitions the_definitions)
  {
    if (openWSDLFile(the_frame, location) < 0)
    {
      return -1;
    }
    the_definitions.setDefinitionDone(location);

    int pos;
    while ((pos = the_definitions.isDefinitionsCompleted()) >= 0)
    {
      String the_location = the_definitions.getXmlnsUriAt(pos);
      if (openWSDLFile(the_frame, the_location) < 0)
      {
        return -1;
      }
      the_definitions.setDefinitionDone(the_location);
    }
    return 1;
  }

  /**
  * Fills the data with the messages, port types and partner link types of a wsdl4j Definition
  * and of the documents it imports that are not loaded yet.
  * @param the_frame is the frame of the caller.
  * @param the_definition is the WSDL document read by wsdl4j.
  * @param the_definitions is the namespace table.
  * @return 1 when the document has been loaded.
  */
  public int loadDefinitions(MyFrame the_frame, Definition the_definition, CXMLNSDefinitions the_definitions)
  {
    Map namespaces = the_definition.getNamespaces();
    for (Iterator it = namespaces.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry the_entry = (Map.Entry) it.next();
      String prefix = (String) the_entry.getKey();
      String uri = (String) the_entry.getValue();
      if (the_definitions.findXmlnsURI(uri) < 0)
      {
        the_definitions.insertDefinition((prefix.length() > 0 ? "xmlns:" + prefix : "xmlns") + "=" + uri);
      }
    }

    // As in MyWSDLSax, names without a target namespace get no reference.
    int tnsRef = -1;
    String tns = the_definition.getTargetNamespace();
    if (tns != null)
    {
      if (the_definitions.findXmlnsURI(tns) < 0)
      {
        the_definitions.insertDefinition("targetNamespace=" + tns);
      }
      the_definitions.setDefinitionDone(tns);
      tnsRef = the_definitions.findXmlnsURI(tns);
    }

    // Imported documents come first, so that the operations below find their messages.
    for (Iterator it = the_definition.getImports().values().iterator(); it.hasNext(); )
    {
      for (Iterator iit = ((List) it.next()).iterator(); iit.hasNext(); )
      {
        Definition imported = ((Import) iit.next()).getDefinition();
        if (imported != null && !the_definitions.isAlreadyDefined(imported.getTargetNamespace()))
        {
          loadDefinitions(the_frame, imported, the_definitions);
        }
      }
    }

    for (Iterator it = the_definition.getMessages().values().iterator(); it.hasNext(); )
    {
      Message message = (Message) it.next();
      // wsdl4j also lists the messages that are only referred to.
      if (message.isUndefined())
      {
        continue;
      }
      CMessage the_message = new CMessage();
      the_message.setName(message.getQName().getLocalPart());
      the_message.setNameReference(the_definitions.findXmlnsURI(message.getQName().getNamespaceURI()));
      for (Iterator pit = message.getOrderedParts(null).iterator(); pit.hasNext(); )
      {
        Part part = (Part) pit.next();
        CPart the_part = new CPart();
        the_part.setName(part.getName());
        the_part.setNameReference(tnsRef);
        QName type = (part.getTypeName() != null) ? part.getTypeName() : part.getElementName();
        if (type != null)
        {
          the_part.setType(type.getLocalPart());
          the_part.setTypeReference(the_definitions.findXmlnsURI(type.getNamespaceURI()));
        }
        the_message.insertSon(the_part);
      }
      wsdl_data.insertMessage(the_message);
    }

    for (Iterator it = the_definition.getPortTypes().values().iterator(); it.hasNext(); )
    {
      PortType portType = (PortType) it.next();
      if (portType.isUndefined())
      {
        continue;
      }
      CPortType the_porttype = new CPortType();
      the_porttype.setName(portType.getQName().getLocalPart());
      the_porttype.setNameReference(the_definitions.findXmlnsURI(portType.getQName().getNamespaceURI()));
      the_porttype.setPrefixID(tnsRef);
      for (Iterator oit = portType.getOperations().iterator(); oit.hasNext(); )
      {
        Operation operation = (Operation) oit.next();
        COperation the_operation = new COperation();
        the_operation.setName(operation.getName());
        the_operation.setNameReference(tnsRef);
        if (operation.getInput() != null && operation.getInput().getMessage() != null)
        {
          the_operation.setInputMessage(findMessage(operation.getInput().getMessage().getQName(), the_definitions));
        }
        if (operation.getOutput() != null && operation.getOutput().getMessage() != null)
        {
          the_operation.setOutputMessage(findMessage(operation.getOutput().getMessage().getQName(), the_definitions));
        }
        for (Iterator fit = operation.getFaults().values().iterator(); fit.hasNext(); )
        {
          Fault fault = (Fault) fit.next();
          CFaultWsdl the_fault = new CFaultWsdl();
          the_fault.setName(fault.getName());
          the_fault.setNameReference(tnsRef);
          if (fault.getMessage() != null)
          {
            the_fault.setMessage(findMessage(fault.getMessage().getQName(), the_definitions));
          }
          the_operation.insertSon(the_fault);
        }
        the_porttype.insertSon(the_operation);
      }
      wsdl_data.insertPortType(the_porttype);
    }

    for (Iterator it = the_definition.getExtensibilityElements().iterator(); it.hasNext(); )
    {
      Object element = it.next();
      if (!(element instanceof PartnerLinkType))
      {
        continue;
      }
      PartnerLinkType partnerLinkType = (PartnerLinkType) element;
      CPartnerLinkType the_plt = new CPartnerLinkType();
      the_plt.setName(partnerLinkType.getName());
      the_plt.setNameReference(tnsRef);
      the_plt.setPrefixID(tnsRef);
      Role[] roles = new Role[]{partnerLinkType.getFirstRole(), partnerLinkType.getSecondRole()};
      for (int i = 0; i < roles.length; i++)
      {
        if (roles[i] == null)
        {
          continue;
        }
        CRole the_role = new CRole();
        the_role.setName(roles[i].getName());
        the_role.setNameReference(tnsRef);
        // Only the name of the port type is known here; the semantic check puts the defined
        // port type in its place.
        CPortType the_porttype = new CPortType();
        the_porttype.setName(roles[i].getPortTypeName().getLocalPart());
        the_porttype.setNameReference(the_definitions.findXmlnsURI(roles[i].getPortTypeName().getNamespaceURI()));
        the_role.insertSon(the_porttype);
        the_plt.insertSon(the_role);
      }
      wsdl_data.insertPartnerLinkType(the_plt);
    }
    return 1;
  }

  /**
  * Gives the loaded message with this qualified name, or, when it is not defined, a message
  * that only carries the name, which the semantic check reports.
  */
  private CMessage findMessage(QName the_name, CXMLNSDefinitions the_definitions)
  {
    int reference = the_definitions.findXmlnsURI(the_name.getNamespaceURI());
    CMessage[] l_messages = wsdl_data.getMessages();
    int pos = wsdl_data.notDefinedNameInList(l_messages, the_name.getLocalPart(), reference);
    if (pos >= 0)
    {
      return l_messages[pos];
    }
    CMessage the_message = new CMessage();
    the_message.setName(the_name.getLocalPart());
    the_message.setNameReference(reference);
    return the_message;
  }
}
