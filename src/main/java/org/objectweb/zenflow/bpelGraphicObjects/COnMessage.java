package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * An onMessage branch of a pick or of eventHandlers: the message that starts it (partner link,
 * port type, operation), the variable that takes it, its correlations and one activity.
 */
public class COnMessage extends CObjComplexLeftRight
{
  private String partnerLink=CDefineGraphics.NOTDEFINED;
  private String portType=CDefineGraphics.NOTDEFINED;
  private String operation=CDefineGraphics.NOTDEFINED;
  private String variable=CDefineGraphics.NOTDEFINED;
  /**
   * Rows {Integer index into the correlation sets, initiate}; null when there are none.
   */
  private Object[][] correlations=null;

  public COnMessage(int id)
  {
    super();
    setId_Object(id);
    mytype.setOnMessage();
    mycolor=CDefineGraphics.ON_MESSAGE_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openOnMessageDialog(this,root);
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
  public Object[][] getCorrelations(){return correlations;}
  public void setCorrelations(Object[][] the_correlations){correlations=the_correlations;}

  /**
   * One activity at most.
   */
  public boolean canInsert(int typ)
  {
      if(getNObjects()>0) return false;

      switch(typ)
       {
           case 1:
           case 2:
           case 3:
           case 4:
           case 6:
           case 7:
           case 10:
           case 11:
           case 12:
           case 13:
           case 14:
           case 15:
           case 16:
           case 27:
                 return true;
           default:
                 return false;
       }
  }

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixOnMessage(this);
    if(error<0) return error;

    error = super.generateCode(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixOnMessage(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected; the correlation rows are shared with the copy and only
   * the multi-selected child is cloned.
   */
  public Object clone()
  {
      if(!this.isMultiSelected) return null;

      COnMessage c = new COnMessage(0);
      c.setPartnerLink(getPartnerLink());
      c.setPortType(getPortType());
      c.setOperation(getOperation());
      c.setVariable(getVariable());
      c.setCorrelations(getCorrelations());
      cloneStandardAttributes(c);

      for(int n=0; this.children[n] != null; n++){
	  if(this.children[n].isMultiSelected){
	      c.insertActivityByLast((CGraphObject)this.children[n].clone());
	  }
      }
      return c;
  }

  public String toString()
  {
      return "<onMessage>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixOnMessage(this);
      super.paint(v1);
  }
}
