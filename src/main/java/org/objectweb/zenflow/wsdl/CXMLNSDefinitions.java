package org.objectweb.zenflow.wsdl;

import java.io.Serializable;

import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <b>CXMLNSDefinitions</b> is the table of the namespaces declared by the loaded WSDL documents.
 * The position of a row is the uid of its namespace (the name references of the CWSDLObjects),
 * so rows are only appended. A namespace URI is also the location of its WSDL document, and a
 * row is "done" once that document has been loaded.
 */
public class CXMLNSDefinitions extends CWSDLObject implements Serializable
{

  /**
   * One row per declaration: {String prefix, String URI, Integer done (0 or 1), Integer id}.
   * The id is the uid of the namespace in the global table: the row itself for a global table,
   * the row of the global table for a local (per document) table.
   */
  private ObjectList the_definitions = new ObjectList(new Object[0][]);

  /**
   * Appends a declaration given as "xmlns:prefix=URI", "xmlns=URI" (prefix "") or
   * "targetNamespace=URI" (prefix "targetNamespace").
   * @param the_declaration is the declaration, split at its first '='.
   * @return the position of the new row, which is its uid.
   */
  public int insertDefinition(String the_declaration)
  {
    return insertDefinition(the_declaration, the_definitions.getNumberObjects());
  }

  /**
   * Appends a declaration of a local table, pointing to the row the_id of the global table.
   * @param the_declaration is the declaration, as in insertDefinition(String).
   * @param the_id is the uid of the namespace in the global table.
   * @return the position of the new row.
   */
  public int insertDefinition(String the_declaration, int the_id)
  {
    int pos = the_declaration.indexOf('=');
    String prefix = the_declaration.substring(0, pos);
    if (prefix.startsWith("xmlns:"))
      prefix = prefix.substring(6);
    else if (prefix.equals("xmlns"))
      prefix = "";
    return the_definitions.insertRow(new Object[]{prefix, the_declaration.substring(pos + 1),
                                                  new Integer(0), new Integer(the_id)});
  }

  /**
  * @return the position of the first row of this URI, or -1.
  */
  public int findXmlnsURI(String the_uri)
  {
    for (int i = 0; i < getNumberDefinitions(); i++)
      if (getXmlnsUriAt(i).equals(the_uri))
        return i;
    return -1;
  }

  /**
  * @param the_prefix is the prefix without "xmlns:".
  * @return the position of the row of this prefix, or -1.
  */
  public int findXmlnsPrefix(String the_prefix)
  {
    for (int i = 0; i < getNumberDefinitions(); i++)
      if (getXmlnsPrefixAt(i).equals(the_prefix))
        return i;
    return -1;
  }

  public int getIdReference(int pos)
  {
    return ((Integer)the_definitions.getValueAt(pos, 3)).intValue();
  }

  public int getNumberDefinitions()
  {
    return the_definitions.getNumberObjects();
  }

  public String getXmlnsPrefixAt(int pos)
  {
    return (String)the_definitions.getValueAt(pos, 0);
  }

  public String getXmlnsUriAt(int pos)
  {
    return (String)the_definitions.getValueAt(pos, 1);
  }

  /**
  * @return true when the URI is in the table and its document has been loaded.
  */
  public boolean isAlreadyDefined(String the_uri)
  {
    for (int i = 0; i < getNumberDefinitions(); i++)
      if (getXmlnsUriAt(i).equals(the_uri) && isDone(i))
        return true;
    return false;
  }

  /**
  * Marks every row of this URI as loaded.
  */
  public void setDefinitionDone(String the_uri)
  {
    for (int i = 0; i < getNumberDefinitions(); i++)
      if (getXmlnsUriAt(i).equals(the_uri))
        the_definitions.setValueAt(i, 2, new Integer(1));
  }

  /**
  * Gives the next document to load. The standard namespaces (XML Schema, WSDL and its bindings,
  * partner links, BPEL) name no document to load, so they are skipped.
  * @return the position of the first row not loaded yet, or -1 when all are loaded.
  */
  public int isDefinitionsCompleted()
  {
    for (int i = 0; i < getNumberDefinitions(); i++)
      if (!isDone(i) && !isStandardURI(getXmlnsUriAt(i)))
        return i;
    return -1;
  }

  /**
  * Appends a copy of every row of the_source, in its order, so that the uids stay the same.
  */
  public void copyDefinitions(CXMLNSDefinitions the_source)
  {
    for (int i = 0; i < the_source.getNumberDefinitions(); i++)
      the_definitions.insertRow(the_source.the_definitions.getRowAt(i).clone());
  }

  /**
  * @return one line per row: its uid, prefix and URI, and whether its document is loaded.
  */
  public String getDefinitionText()
  {
    String text = "";
    for (int i = 0; i < getNumberDefinitions(); i++)
      text = text + i + " " + getXmlnsPrefixAt(i) + "=" + getXmlnsUriAt(i) + (isDone(i) ? " (loaded)" : "") + "\n";
    return text;
  }

  /**
  * @return the rows {String prefix, String URI, Integer done, Integer id}.
  */
  public ObjectList getDefinitionsList()
  {
    return the_definitions;
  }

  /**
  * @return true for the XML Schema namespaces (1999, 2000/10 and 2001, with or without a final '/').
  */
  public static boolean isXMLSchemaURI(String the_uri)
  {
    return the_uri.matches("http://www\\.w3\\.org/(1999|2000/10|2001)/XMLSchema/?");
  }

  private static boolean isStandardURI(String the_uri)
  {
    return the_uri.startsWith("http://www.w3.org/") || the_uri.startsWith("http://schemas.xmlsoap.org/")
      || the_uri.startsWith("http://docs.oasis-open.org/");
  }

  private boolean isDone(int pos)
  {
    return ((Integer)the_definitions.getValueAt(pos, 2)).intValue() != 0;
  }

  /**
  * The table has no sons.
  */
  public void insertSon(CWSDLObject the_son)
  {
  }

  public CWSDLObject[] getSons()
  {
    return new CWSDLObject[0];
  }

  public void setSons(CWSDLObject[] newSons)
  {
  }

  /**
  * Visits the definitions element of a WSDL document.
  * @return always 1.
  */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    the_visitor.visitPrefixDefinition(this);
    the_visitor.visitSuffixDefinition(this);
    return 1;
  }
}
