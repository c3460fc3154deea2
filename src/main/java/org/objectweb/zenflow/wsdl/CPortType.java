package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>CPortType</b> represents the information of a port type in a WSDL file. CPortType is a
 * daughter of CWSDLObject.
 *
 */
public class CPortType extends CWSDLObject
{
  String name;
  String reference;

  int xmlns_defined=-1;

  /**
   * Operations of a porttype in a wsdl document, it is an array.
   */
  COperation[] the_operations=new COperation[0];

  /**
   * It does nothing, for the moment.
   */
  public CPortType(){}

  /**
   * Constructs a CPortType.
   * @param isFromNewProcess  boolean showing if the porttype is defined in the BPEL document or not
   * @param name is the name of the porttype.
   */
  public CPortType(boolean isFromNewProcess, String name)
  {
    super(isFromNewProcess,name);
  }


  /**
   * Constructs a CPortType.
   * @param name is the name of the porttype.
   */
  public CPortType(String name)
  {
    super(false,name);
  }

  /**
  * Finds an operation with the name "operation_name" among the operations of this porttype.
  * @param operation_name is the name of the operation that we are looking for.
  * @return null if not found, the COperation associated with the given operation_name, otherwise.
  */
  public COperation findSonByName(String operation_name)
  {
    // The scan stops at the first null slot; names must match exactly, case included.
    for (int i=0;i<this.the_operations.length && the_operations[i]!=null;i++)
    {
      if (the_operations[i].getName().compareTo(operation_name)==0)
      {
        return the_operations[i];
      }
    }
    return null;
  }

  /**
   * Inserts new operations into this porttype as an array. we have to increment the array.
   * @param the_son is a new operation which has to be inserted into the array of operations.
   */
  public void insertSon(CWSDLObject the_son){

    int i=0;

    // Grows by one per operation; the new operation goes into the last slot.
    COperation[]  the_new_list= new COperation[this.the_operations.length+1];

    for (i=0;i<this.the_operations.length;i++)
    {
      the_new_list[i]=this.the_operations[i];
    }

    // A son that is not a COperation throws ClassCastException.
    the_new_list[i]=(COperation)the_son;

    this.the_operations=the_new_list;

  }


  /**
   * Gets the array of operations sons of a porttype.
   * @return is the array of CWSDLObjects of the porttype that is COperations.
   */
  public CWSDLObject[] getSons(){
    return this.the_operations;
  }


  /**
   * This way, we are capable of defining new array of operations for this porttype
   * @param newSons is the new array of COperation (which are the only posible children of
   * this object) to be setted as sons of the porttype.
   */
  public void setSons(CWSDLObject[] newSons){
   // The array's runtime type must be COperation[], or the cast throws ClassCastException.
   this.the_operations=(COperation[])newSons;
  }

  /**
  * Visits this porttype itself and the sons (COperation) of this porttype.
  * @param the_visitor is the CWsdlVisitor who visits this object
  * @return always 1.
  */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    // Null operations are skipped here, but each operation's own fault loop is not null-checked.
    the_visitor.visitPrefixPorttype(this);

    for (int i=0;i<this.the_operations.length;i++)
    {
      if (this.the_operations[i]!=null)
         this.the_operations[i].visitNode(the_visitor);
    }

    the_visitor.visitSuffixPorttype(this);

    return 1;
  }

  /**
   * Shows that this WSDL object is a porttype, an easier method than calling a "cast" method.
   * @return always true.
   */
  public boolean isPorttype(){
    return true;
  }

  /**
   * This method goes from the input caller (a porttype usually) to its recursive sons, and it changes its new_wsdl_element
   * parameter, assigning 'true' to this field if the_ns coincides with the prefix reference, or assigning 'false' to
   * this parameter (which let us know that the given porttype is not owned by the BPEL4WS document, so this porttype and
   * its associated sons must not be put into the 'main' WSDL, because in the 'main' WSDL there are redundance, so it must be without the additional defined wsdl
   * ports (included in other wsdls files associated to the BPEL4WS document).
   * @param the_ns it is the integer that holds the namespace to test if the porttype belongs to the tagetnamespace we are visiting, or not.
   */
  public void setDefinedWsdlNsReference(int the_ns)
  {
    // The base rule marks the port type by comparing its prefix ID with the_ns.
    super.setDefinedWsdlNsReference(the_ns);

    // Marks operations and, through them, their faults; operation messages are not reached.
    CWSDLObject[] l_obj= this.getSons();
    for (int i=0;i<l_obj.length;i++)
    {
        if (l_obj[i]!=null)
        {
           l_obj[i].setDefinedWsdlNsReference(the_ns);
        }
    }
  }


  /**
  * Update the list of operations in a porttype, after using the remove method, which sets
  * a child of a porttype to null. the update adjust the list...
  */
  public void updateList()
  {
     // Expects exactly one null slot, as left by removeSon. The result is one shorter and keeps
     // the surviving order.
     COperation[] new_list = new COperation[this.the_operations.length-1];

     int pos=0;
     for (int i=0;i<this.the_operations.length;i++)
     {
       if (this.the_operations[i]!=null)
       {
         new_list[pos]=this.the_operations[i];
         pos++;
       }
     }

     this.the_operations=new_list;
   }

    /**
    * Removes a child of the list of operations of this porttype.
    * @param the_son is the key object to detect which index to remove at the array.
    * @return is the int that was removed in the array, or -1 if not removed because it doesnt belong to this array.
    */
    public int removeSon(CWSDLObject the_son)
    {
      // Searches only direct operations and does not descend into faults. The first operation
      // equal by name and reference string is removed.
      for (int i=0;i<this.the_operations.length;i++)
      {
        if (this.the_operations[i]!=null)
        {
          if (this.the_operations[i].isTheSame(the_son))
          {
            // Nulled before updateList so that the compaction drops this slot.
            this.the_operations[i]=null;
            this.updateList();
            return i;
          }
        }
      }
      return -1;
    }


}
