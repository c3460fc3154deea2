package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * An invoke activity: the operation it calls (partner link, port type, operation), its input and
 * output variables and correlations. It may hold catch, catchAll and compensationHandler children;
 * without them it is laid out and drawn as a simple node.
 */
public class CInvoke extends CObjComplexTopBottom
{
  private String partnerLink=CDefineGraphics.NOTDEFINED;
  private String portType=CDefineGraphics.NOTDEFINED;
  private String operation=CDefineGraphics.NOTDEFINED;
  private String inputVariable=CDefineGraphics.NOTDEFINED;
  private String outputVariable=CDefineGraphics.NOTDEFINED;
  /**
   * Rows {Integer index into the correlation sets, initiate, pattern}; null when there are none.
   */
  private Object[][] correlations=null;

  public CInvoke(int id)
  {
    super();
    setId_Object(id);
    mytype.setInvoke();
    mycolor=CDefineGraphics.INVOKE_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openInvokeDialog(this,root);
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
  public String getInputVariable(){return inputVariable;}
  public void setInputVariable(String the_variable){inputVariable=the_variable;}
  public String getOutputVariable(){return outputVariable;}
  public void setOutputVariable(String the_variable){outputVariable=the_variable;}
  public Object[][] getCorrelations(){return correlations;}
  public void setCorrelations(Object[][] the_correlations){correlations=the_correlations;}

  /**
   * Only a node with children is handled as a container.
   */
  public boolean isComplexNode()
  {
    return nbObjects>0;
  }

  public boolean isActivity()
  {
    return true;
  }

  public boolean canInsert(int typ)
  {
    switch(typ)
     {
         case 19:
               return true;
         case 1001:
               return hasCatchAll()==null;
         case 23:
               return hasCompensationHandler()==null;
         default:
               return false;
     }
  }

  /**
   * Only catch, catchAll and compensationHandler nodes can be wrapped in an invoke.
   */
  public boolean canInsertAsFather(ArrayList sel_list, CGraphObject node)
  {
    for(int i=0;i<sel_list.size();i++)
    {
      if(!canInsert(((CGraphObject)sel_list.get(i)).getType().getType()))
        return false;
    }
    return true;
  }

  public CGraphObject hasCatchAll()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isCatchAll()) return children[i];
    return null;
  }

  public CGraphObject hasCompensationHandler()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isCompensationHandler()) return children[i];
    return null;
  }

  /**
   * Without children the node is a box with the operation strip 25 below it, as wide as the
   * object.
   */
  public void calculateDimension(MyGraphics g)
  {
    super.calculateDimension(g);
    if(nbObjects==0)
    {
      object_width=Math.max(node_width,g.getStringWidth(operation)+20);
      object_height=Math.max(node_height,45);
    }
  }

  public void recolocate(MyRectangle r)
  {
    super.recolocate(r);
    if(nbObjects==0)
    {
      setX2(getX());
      setY2(getY());
    }
  }

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixInvoke(this);
    if(error<0) return error;

    error = super.generateCode(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixInvoke(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected. The attributes are copied and only the multi-selected
   * children are cloned; the correlation rows are shared with the copy.
   */
  public Object clone()
  {
      if(!this.isMultiSelected) return null;

      CInvoke c = new CInvoke(0);
      c.setPartnerLink(getPartnerLink());
      c.setPortType(getPortType());
      c.setOperation(getOperation());
      c.setInputVariable(getInputVariable());
      c.setOutputVariable(getOutputVariable());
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
      return "<invoke>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixInvoke(this);
      super.paint(v1);
  }
}
