package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * A receive activity: the message it waits for (partner link, port type, operation), the
 * variable that takes it and its correlations.
 */
public class CReceive extends CObjectSimple
{
  private String partnerLink=CDefineGraphics.NOTDEFINED;
  private String portType=CDefineGraphics.NOTDEFINED;
  private String operation=CDefineGraphics.NOTDEFINED;
  private String variable=CDefineGraphics.NOTDEFINED;
  private boolean createInstance=false;
  /**
   * Rows {Integer index into the correlation sets, initiate}; null when there are none.
   */
  private Object[][] correlations=null;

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
  public boolean getCreateInstance(){return createInstance;}
  public void setCreateInstance(boolean the_value){createInstance=the_value;}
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
    activity.setPartnerLink(getPartnerLink());
    activity.setPortType(getPortType());
    activity.setOperation(getOperation());
    activity.setVariable(getVariable());
    activity.setCreateInstance(getCreateInstance());
    activity.setCorrelations(getCorrelations());
    cloneStandardAttributes(activity);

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
