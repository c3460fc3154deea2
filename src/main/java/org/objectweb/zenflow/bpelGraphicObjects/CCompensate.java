/*
 * Models a compensate activity as a simple node whose only data of its own is a scope name, edited
 * by a dialog and copied by clone. Code generation emits a prefix and a suffix visit and stops on
 * the first negative result; painting uses only the suffix visit.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CCompensate extends CObjectSimple
{
  /*============================================================*/
  //////////////
  /// Attributes
  //////////////
    String scopename = new String(CDefineGraphics.NOTDEFINED);


  /*============================================================*/
  ////////
  /// Methods
  ////////

  public CCompensate(int id)
  {
    objectID = id;
    mytype.setCompensate();
    mycolor=CDefineGraphics.COMPENSATE_COLOR;
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {
    dialog.openCompensateDialog(this);
  }

  public boolean isActivity()
  {
    return true;
  }
 
  public void setScope(String scope)
  {
      this.scopename = scope;
  }  
  
  public String getScope()
  {
      return this.scopename;
  }

  public int generateCode (Visitor v1, int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixCompensate(this);
    if(error<0) return error;

    error=v1.visitSuffixCompensate(this);
    if(error<0) return error;

    // A return of 1 signals success to the caller.
    return 1;
  }

   public Object clone() 
  {
      // Only nodes in the multi-selection clone, and any other node returns null; a clone gets id
      // 0 with the scope and the standard attributes copied.
      if(!this.isMultiSelected) return null;      

      CCompensate activity = new CCompensate(0);           
      activity.setScope(this.getScope());
      cloneStandardAttributes(activity);  
      
      return activity;
  }

  public String toString()
  {
    return "<compensate>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixCompensate(this);
  }




}
