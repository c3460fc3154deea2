package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * A receive activity: the message it waits for (partner link, port type, operation), the
 * variable that takes it and its correlations.
 */
public class CReceive extends CMessageActivity
{
  private boolean createInstance=false;

  public CReceive(int id)
  {
    objectID=id;
    mytype.setReceive();
    mycolor=CDefineGraphics.RECEIVE_COLOR;
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openReceiveDialog(this,root);
  }

  public boolean getCreateInstance(){return createInstance;}
  public void setCreateInstance(boolean the_value){createInstance=the_value;}

  public int generateCode(Visitor v1, int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixReceive(this);
    if(error<0) return error;

    error=v1.visitSuffixReceive(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected; the correlation rows are shared with the copy.
   */
  public Object clone()
  {
    if(!this.isMultiSelected) return null;

    CReceive activity = new CReceive(0);
    activity.setCreateInstance(getCreateInstance());
    cloneMessage(activity);

    return activity;
  }

  public String toString()
  {
    return "<receive>";
  }

  public void paint(Visitor v1)
  {
    v1.visitSuffixReceive(this);
  }
}
