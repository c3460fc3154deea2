package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * A simple activity that takes or sends a message (receive, reply): the partner link, port type
 * and operation of the message, its variable and its correlations.
 */
public abstract class CMessageActivity extends CObjectSimple
{
  private String partnerLink=CDefineGraphics.NOTDEFINED;
  private String portType=CDefineGraphics.NOTDEFINED;
  private String operation=CDefineGraphics.NOTDEFINED;
  private String variable=CDefineGraphics.NOTDEFINED;
  /**
   * Rows {Integer index into the correlation sets, initiate}; null when there are none.
   */
  private Object[][] correlations=null;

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

  /**
   * Copies the message and the standard attributes into a clone; the correlation rows are shared.
   */
  protected void cloneMessage(CMessageActivity activity)
  {
    activity.setPartnerLink(getPartnerLink());
    activity.setPortType(getPortType());
    activity.setOperation(getOperation());
    activity.setVariable(getVariable());
    activity.setCorrelations(getCorrelations());
    cloneStandardAttributes(activity);
  }
}
