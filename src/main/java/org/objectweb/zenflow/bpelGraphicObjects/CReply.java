package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * A reply activity: the message it answers (partner link, port type, operation), the variable
 * that holds the answer, the fault it may answer with instead, and its correlations.
 */
public class CReply extends CMessageActivity
{
  private String faultName=CDefineGraphics.NOTDEFINED;

  public CReply(int id)
  {
    objectID=id;
    mytype.setReply();
    mycolor=CDefineGraphics.REPLY_COLOR;
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openReplyDialog(this,root);
  }

  public String getFaultName(){return faultName;}
  public void setFaultName(String the_fault){faultName=the_fault;}

  public int generateCode(Visitor v1, int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixReply(this);
    if(error<0) return error;

    error=v1.visitSuffixReply(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected; the correlation rows are shared with the copy.
   */
  public Object clone()
  {
    if(!this.isMultiSelected) return null;

    CReply activity = new CReply(0);
    activity.setFaultName(getFaultName());
    cloneMessage(activity);

    return activity;
  }

  public String toString()
  {
    return "<reply>";
  }

  public void paint(Visitor v1)
  {
    v1.visitSuffixReply(this);
  }
}
