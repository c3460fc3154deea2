/*
 * Represents an assign activity as a simple graph node holding a two-dimensional copy list that a
 * dialog edits and visitors read. Code generation runs a prefix visit and then a suffix visit,
 * while painting uses only the suffix visit.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CAssign extends CObjectSimple implements Cloneable
{
   /**
    * Starts as an empty array of rows, so getCopyList returns an array even before setCopyList is
    * called.
    */
   private Object theCopy[][] = new Object[0][];
  /********************************************************************************************/
  ////////////////////
  // METHODS
  /////////////////////

  public CAssign(int id)
  {
    this.objectID = id;
    mytype.setAssign();
    mycolor = CDefineGraphics.ASSIGN_COLOR;
    theCopy = new Object[0][];
    
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openAssignDialog(this , root);
  }

  public Object[][] getCopyList()
  {
    return theCopy;
  }

  public void setCopyList(Object copy[][])
  {
    theCopy = copy;
  }

  public int generateCode (Visitor v1, int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixAssign(this);
    if(error<0) return error;

    error=v1.visitSuffixAssign(this);
    if(error<0) return error;

    return 1;
  }

  public boolean isActivity()
  {
    return true;

  }

   public Object clone()
  {
    // Only multi-selected nodes are copied; any other node returns null.
    if(!this.isMultiSelected) return null;

    CAssign activity = new CAssign(0);

    // An array clone copies only the outer array, so the original and the copy share the same row
    // arrays.
    activity.setCopyList((Object[][])getCopyList().clone());
    cloneStandardAttributes(activity);

    return activity;
  }

  public String toString()
  {
    return "<assign>";
  }


  public void paint(Visitor v1)
  {
      v1.visitSuffixAssign(this);

  }





}
