package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * A reply activity: the message it answers (partner link, port type, operation), the variable
 * that holds the answer, the fault it may answer with instead, and its correlations.
 */
public class CReply extends CObjectSimple
{
  private String partnerLink=CDefineGraphics.NOTDEFINED;
  private String portType=CDefineGraphics.NOTDEFINED;
  private String operation=CDefineGraphics.NOTDEFINED;
  private String variable=CDefineGraphics.NOTDEFINED;
  private String faultName=CDefineGraphics.NOTDEFINED;
  /**
   * Rows {Integer index into the correlation sets, initiate}; null when there are none.
   */
  private Object[][] correlations=null;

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

  public String getPartnerLink(){return partnerLink;}
  public void setPartnerLink(String the_link){partnerLink=the_link;}
  /**
   * "prefix:name" of the port type.
   */
  public String getPortType(){return portType;}
  public void setPortType(String the_port){portType=the_port;}
  /**
   * The port type without its prefix.
   */
  public String getPortTypeName(){return portType.substring(portType.indexOf(':')+1);}
  public String getOperation(){return operation;}
  public void setOperation(String the_operation){operation=the_operation;}
  public String getVariable(){return variable;}
  public void setVariable(String the_variable){variable=the_variable;}
  public String getFaultName(){return faultName;}
  public void setFaultName(String the_fault){faultName=the_fault;}
  public Object[][] getCorrelations(){return correlations;}
  public void setCorrelations(Object[][] the_correlations){correlations=the_correlations;}

  /**
   * Leaves room for the operation strip drawn 25 below the node, as wide as the object.
   */
  public void calculateDimension(MyGraphics g)
  {
    super.calculateDimension(g);
    object_width=Math.max(node_width,g.getStringWidth(operation)+20);
    object_height=Math.max(node_height,45);
  }

  public boolean isActivity()
  {
    return true;
  }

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
    activity.setPartnerLink(getPartnerLink());
    activity.setPortType(getPortType());
    activity.setOperation(getOperation());
    activity.setVariable(getVariable());
    activity.setFaultName(getFaultName());
    activity.setCorrelations(getCorrelations());
    cloneStandardAttributes(activity);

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
