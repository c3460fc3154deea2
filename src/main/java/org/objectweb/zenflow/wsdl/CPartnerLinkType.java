package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>CPartnerLinkType</b> represents the information of a BPELDocument file in terms of
 * partner link types. CPartnerLinkType is daughter of CWSDLObject.
 *
 */
public class CPartnerLinkType extends CWSDLObject
{
  /**
   * Roles of the partnerlinktype, it is an array
   */
  CRole[] the_roles=new CRole[0];

  /**
   * Constructs a partnerlinktype, it does nothing now.
   */
  public CPartnerLinkType(){}

  /**
   * Constructs a partnerlinktype of a BPELDocument.
   * @param isFromNewProcess  boolean showing if linktype is defined in the BPEL docuement or not.
   * @param name is the name of the linktype.
   */
  public CPartnerLinkType(boolean isFromNewProcess,String name)
  {
    super(isFromNewProcess,name);
  }


  /**
   * Constructs a partnerlinktype of a BPELDocument.
   * By default, we say its isFromNewProcess is false.
   * @param name is the name of the linktype.
   */
  public CPartnerLinkType(String name)
  {
    super(false,name);
  }

  /**
   * Inserts a CRole as a daughter of the linktype, a linktype has at most 2 roles. If more than two roles are given
   * then the_son is discarded.
   * @param the_son is the CRole to be inserted into partnerType
   */
  public void insertSon(CWSDLObject the_son){
    // At most two roles are kept. A third or later son is dropped silently, and the caller gets no
    // signal.
    if (this.the_roles.length>=2)
    {
      return;
    }

    // We have to increment the array.
    int i=0;

    // Below the cap, the array grows by one and the new role goes into the last slot.
    CRole[]  the_new_list= new CRole[this.the_roles.length+1];

    for (i=0;i<this.the_roles.length;i++)
    {
      the_new_list[i]=this.the_roles[i];
    }

    the_new_list[i]=(CRole)the_son;

    this.the_roles=the_new_list;

  }

  /**
   * Returns the child of the partnerType as an array of CWSDLObjects.
   * @return the array of the sons of the partnerType.
   */
  public CWSDLObject[] getSons(){
    return this.the_roles;
  }


  /**
   * Assigns new roles to this partner link type.
   * @param newSons is the new array of CRole to be setted as sons of a partnerlinktype.
   */
  public void setSons(CWSDLObject[] newSons){
   // The array's runtime type must be CRole[]. This path bypasses the two-role cap.
   this.the_roles=(CRole[])newSons;
  }

  /**
  * Finds a Role with the name "role_name" among the roles of this partnerlinktype.
  * @param role_name is the name of the role that we are looking for.
  * @return null if not found, the CRole associated with the given role_name, otherwise.
  */
  public CRole findSonByName(String role_name)
    {
      // The scan stops at the first null slot, so roles after a null are never searched. Names
      // must match exactly, case included.
      for (int i=0;i<this.the_roles.length &&  the_roles[i]!=null;i++)
      {
        if (the_roles[i].getName().compareTo(role_name)==0)
        {
          return the_roles[i];
        }
      }
    return null;
    }

  /**
  * Finds a PortType with the name "porttype_name".
  *
  */
  public CPortType findPortTypeByName(String porttype_name)
  {
    for (int i=0;i< this.the_roles.length && the_roles[i]!=null;i++)
    {

      // Each role's sons come back as its CPortType[] field, so the cast holds. The first match in
      // role order, then port type order, wins.
      CPortType []l_porttypes=(CPortType [])this.the_roles[i].getSons();
      for (int j=0;j<l_porttypes.length && l_porttypes[j]!=null;j++)
      {

        if (l_porttypes[j].getName().compareTo(porttype_name)==0)
        {
           return l_porttypes[j];
        }
      }
    }
    return null;
  }

  /**
  * Finds a PortType with the name "porttype_name" and the namespace uid "iRef".
  *
  */
  public CPortType findPortTypeByNameAndRef(String porttype_name, int iRef)
  {
    for (int i=0;i< this.the_roles.length && the_roles[i]!=null;i++)
    {

      CPortType []l_porttypes=(CPortType [])this.the_roles[i].getSons();
      for (int j=0;j<l_porttypes.length && l_porttypes[j]!=null;j++)
      {

        // Unlike findPortTypeByName, equal names in different namespaces do not match here; the
        // name reference must be iRef as well.
        if (l_porttypes[j].getName().compareTo(porttype_name)==0 && l_porttypes[j].getNameReference() == iRef)
        {
           return l_porttypes[j];
        }
      }
    }
    return null;
  }

  /**
  * Checks if the partnerLinkType has both roles defined.
  */
  public boolean isDefinedBothRoles()
  {
    // This length check guards the read of index 1 below.
    if (this.the_roles.length < 2)
    {
      return false;
    }
    if (the_roles[0]!=null && the_roles[1]!=null)
    {
      return true;
    }
    return false;
  }
  /**
   * <p>Calls the prefix and suffix visit functions from the visitor and keeps one
   * level down (to the descendents objects), visiting the roles in between.
   * It is used in the WSDL minimizer algorithm which visits the WSDL document selecting
   * the information needed.
   *
   * @param the_visitor is CWsdlVisitor which visits this partnerlinktype.
   * @return is 1, it is always an existing partnerlinktype.
   */
  public int visitNode(CWsdlVisitor the_visitor)
  {

    the_visitor.visitPrefixPartnerLinkType(this);
    // Null roles are skipped. CRole does not descend further, so port types are not visited from a
    // partner link type.
    for (int i=0;i<this.the_roles.length;i++)
    {
       if (this.the_roles[i]!=null)
         this.the_roles[i].visitNode(the_visitor);

    }

      the_visitor.visitSuffixPartnerLinkType(this);
    return 1;
  }


  /**
   * This method goes from the input caller to its recursive sons, and it changes its new_wsdl_element
   * parameter, assigning 'true' to this field if the_ns coincides with the name reference, or assigning 'false' to
   * this parameter (which let us know that the given partnerlinktype is not owned by the BPEL4WS document, so it and
   * its associated sons must not be put into the 'main' WSDL, because in the 'main' WSDL there are redundance, so it must be without the additional defined wsdl
   * ports (included in other wsdls files associated to the BPEL4WS document).
   * @param the_ns it is the integer that holds the namespace to test if the partnerlinktype belongs to the tagetnamespace we are visiting, or not.
   */
  public void setDefinedWsdlNsReference(int the_ns)
  {
    // Compares the name reference, as CMessage does, not the prefix ID.
    if (this.getNameReference() == the_ns)
    {
         this.setNewWsdlElement(true);
    }else
    {
         this.setNewWsdlElement(false);
    }

    // Recurses through roles into port types, operations and faults, all under the same the_ns.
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
  * Update the list of roles in a link type, after using the remove method, which sets
  * a new child of a partnerlinktype to null. the update adjust the list...
  */
  public void updateList()
  {
     // Expects exactly one null slot, as left by removeSon. The new array is one shorter; for
     // example, roles [a, null] become [a].
     CRole[] new_list = new CRole[this.the_roles.length-1];

     int pos=0;
     for (int i=0;i<this.the_roles.length;i++)
     {
       if (this.the_roles[i]!=null)
       {
         new_list[pos]=this.the_roles[i];
         pos++;
       }
     }

     this.the_roles=new_list;
   }

   public int removeSon(CWSDLObject the_son)
   {
     int ret1=0;
    for (int i=0;i<this.the_roles.length;i++)
    {
      if (this.the_roles[i]!=null)
      {
        // isTheSame matches on name and reference string, so an equal but distinct object also
        // matches.
        if (this.the_roles[i].isTheSame(the_son))
        {
          // Nulled first so that updateList can compact the array around it; the array is
          // replaced, so the method returns at once.
          this.the_roles[i]=null;
          this.updateList();
          return i;
        }else
        {
          // Descends into the role's port types. A returned index belongs to the array where the
          // match was found, not to the_roles.
          ret1=this.the_roles[i].removeSon(the_son);
          if (ret1>=0)
            return ret1;
        }
      }
    }
    return -1;
   }

}
