package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>CRole</b> represents the information of a partnerlinktype.
 * CRole is daughter of CWSDLObject.
 *
 */
public class CRole extends CWSDLObject
{
  /**
   * Is the name of a role.
   */
  String name;

  /**
   * Is the reference of a role.
   */
  String reference;

  /**
   * The posible porttypes of this partner link type.
   */
  CPortType[] the_porttypes = new CPortType[0];


  /**
   * Constructs a CRole, it does nothing.
   */
  public CRole(){}

  /**
   * Constructs a CRole.
   * @param isFromNewProcess  boolean showing if a role is created in the BPEL docuement or not.
   * @param name is the name of the CRole.
   */
  public CRole(boolean isFromNewProcess,String name)
  {
    super(isFromNewProcess,name);
  }


  /**
   * Constructs a CRole.
   * @param name is the name of the CRole.
   */
  public CRole(String name)
  {
    super(false,name);
  }

  /**
   * Replaces the CPortType at the given position of the array of possible porttypes associated to this role.
   * Positions outside the array are ignored.
   * @param the_son is the porttype to be associated to this role.
   * @param pos is the position at which is added the porttype.
   */
  public void InsertSonAt(CWSDLObject the_son, int pos){
    // Replaces an existing slot and never grows the array; on an empty role every pos is ignored.
    // Negative positions are not checked and throw ArrayIndexOutOfBoundsException.
    if (pos>=this.the_porttypes.length)
    {
      return;
    }

    the_porttypes[pos]=(CPortType)the_son;
  }

  /**
   * Inserts the CPortType into the array of possible porttypes associated to this role.
   * @param the_son is the porttype to be associated to this role.
   */
  public void insertSon(CWSDLObject the_son)
  {

    int i=0;

    // Grows by one per port type; the new entry goes into the last slot.
    CPortType[]  the_new_list= new CPortType[this.the_porttypes.length+1];

    for (i=0;i<this.the_porttypes.length;i++)
    {
      the_new_list[i]=this.the_porttypes[i];
    }

    // A son that is not a CPortType throws ClassCastException.
    the_new_list[i]=(CPortType)the_son;

    this.the_porttypes=the_new_list;

  }


  /**
   * Gets the possible sons of a role.
   * @return is the array of sons of a role.
   */
  public CWSDLObject[] getSons(){
    return this.the_porttypes;
  }

  public void setSons(CWSDLObject[] newSons){
   // The array's runtime type must be CPortType[]; CPartnerLinkType's port type searches rely on
   // that cast.
   this.the_porttypes=(CPortType[])newSons;
  }

  /**
   * Visits this CRole, (ONLY ONE LEVEL), and its prefix and suffix rhandlers.
   * It is used in the WSDL minimizer algorithm which visits the WSDL document selecting
   * the information needed.
   * @param the_visitor is the visitor which visits this CRole from CWsdlVisitor.
   * @return always 1.
   */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    // Only one level: port types are not visited from a role.
    the_visitor.visitPrefixRole(this);
    the_visitor.visitSuffixRole(this);
    return 1;
  }

  /**
   * This method goes from the input caller to its recursive sons, and it changes its new_wsdl_element
   * parameter, assigning 'true' to this field if the_ns coincides with the prefix reference, or assigning 'false' to
   * this parameter (which let us know that the given role is not owned by the BPEL4WS document, so this role and
   * its associated sons must not be put into the 'main' WSDL, because in the 'main' WSDL there are redundance, so it must be without the additional defined wsdl
   * ports (included in other wsdls files associated to the BPEL4WS document).
   * @param the_ns it is the integer that holds the namespace to test if the role belongs to the tagetnamespace we are visiting, or not.
   */
  public void setDefinedWsdlNsReference(int the_ns)
  {
    // The base rule marks the role by comparing its prefix ID with the_ns.
    super.setDefinedWsdlNsReference(the_ns);
    // Recurses role, then port types, then operations, then faults, all with the same the_ns.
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
  * Update the list of porttypes in a role, after using the remove method, which sets
  * a child of a role to null. the update adjust the list...
  */
  public void updateList()
  {
     // Expects exactly one null slot, as left by removeSon; the array shrinks by one and keeps its
     // order.
     CPortType[] new_list = new CPortType[this.the_porttypes.length-1];

     int pos=0;
     for (int i=0;i<this.the_porttypes.length;i++)
     {
       if (this.the_porttypes[i]!=null)
       {
         new_list[pos]=this.the_porttypes[i];
         pos++;
       }
     }

     this.the_porttypes=new_list;
   }

    /**
    * Removes a child of the list of porttypes of this role, or of one of its porttypes.
    * @param the_son is the key object to detect which index to remove at the array.
    * @return is the int that was removed in the array, or -1 if not removed because it doesnt belong to this array.
    */
    public int removeSon(CWSDLObject the_son)
    {
      int ret1=0;
      for (int i=0;i<this.the_porttypes.length;i++)
      {
        if (this.the_porttypes[i]!=null)
        {
          // A match on a port type removes the port type together with its operations.
          if (this.the_porttypes[i].isTheSame(the_son))
          {
            this.the_porttypes[i]=null;
            this.updateList();
            return i;
          }else
          {
            // Otherwise the operations of this port type are searched; the index returned is the
            // operation's position inside that port type.
            ret1=this.the_porttypes[i].removeSon(the_son);
            if (ret1>=0)
              return ret1;
          }
        }
      }
      return -1;
    }
}
