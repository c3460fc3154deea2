/*
 * Models an empty activity as a simple node with only standard attributes, edited through the
 * standard attribute dialog. generateCode emits a prefix and a suffix visit and stops on the first
 * negative result, clone copies the standard attributes into a new node with id 0, and painting
 * uses only the suffix visit.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CEmpty extends CObjectSimple
{
  /*============================================================*/
  ////////
  /// Methods
  ////////

  public CEmpty(int id)
  {
    objectID = id;
    mytype.setEmpty();
    mycolor=CDefineGraphics.EMPTY_COLOR;
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {
    dialog.openStandartAttDialog(this);
  }

  public boolean isActivity()
  {
    return true;
  }

  public int generateCode (Visitor v1, int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixEmpty(this);
    if(error<0) return error;

    error=v1.visitSuffixEmpty(this);
    if(error<0) return error;

    return 1;
  }

   public Object clone()
  {
      if(!this.isMultiSelected) return null;

      CEmpty activity = new CEmpty(0);

      cloneStandardAttributes(activity);

      return activity;
  }

  public String toString()
  {
    return "<empty>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixEmpty(this);

  }




}
