package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * A link of a flow, from a source activity to a target activity, with its transition condition.
 * An end that is not attached is drawn at (posx, posy) for the source and (posx2, posy2) for the
 * target.
 */
public class CLinkLine extends CBPelLine
{
  /**
   * transitionCondition; "" when there is none.
   */
  private String condition="";
  /**
   * The part last hit by isInside: 1 source end, 2 target end, 3 middle handle.
   */
  private int selection=3;

  /**
   * Until it is named, the link is called NOTDEFINED followed by its number in the flow.
   */
  public CLinkLine(CObjectComplex father, int id, int linkCount)
  {
    objectID=id;
    mytype.setLinkLine();
    mycolor=CDefineGraphics.LINK_COLOR;
    name=CDefineGraphics.NOTDEFINED+linkCount;
    setObjectFather(father);
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openLinkgDialog(this);
  }

  public String getCondition(){return condition;}
  public void setCondition(String the_condition){condition=the_condition;}
  public int getSelection(){return selection;}

  /**
   * Gives the source the <source> entry and the target the <target> entry of this link.
   */
  public void insertCodeSourceTarget()
  {
    if(o_ini!=null) o_ini.addLink(name,true,condition);
    if(o_fin!=null) o_fin.addLink(name,false,"");
  }

  /**
   * The ends are 10x10 handles. Unless an end is being dragged, the free ends wait under the
   * flow's start node, one row of 20 per link: index 0 at 20 below it.
   */
  public void calculateDimension(MyGraphics g, int index)
  {
    node_width=node_height=object_width=object_height=10;
    if(isDragging()) return;
    posx=o_father.getX();
    posy=o_father.getY()+o_father.getNodeHeight()+20+20*index;
    posx2=posx+60;
    posy2=posy;
  }

  /**
   * Centre of the source end: the source's centre, or the free end.
   */
  private double sourceX(){return (o_ini!=null) ? o_ini.getX()+o_ini.getNodeWidth()/2 : posx+node_width/2;}
  private double sourceY(){return (o_ini!=null) ? o_ini.getY()+o_ini.getNodeHeight()/2 : posy+node_height/2;}
  private double targetX(){return (o_fin!=null) ? o_fin.getX()+o_fin.getNodeWidth()/2 : posx2+node_width/2;}
  private double targetY(){return (o_fin!=null) ? o_fin.getY()+o_fin.getNodeHeight()/2 : posy2+node_height/2;}

  /**
   * True within 5 of an end or of the middle handle, and records which one was hit.
   */
  public boolean isInside(int x,int y)
  {
    double mx=(sourceX()+targetX())/2, my=(sourceY()+targetY())/2;
    if(Math.abs(x-sourceX())<=5 && Math.abs(y-sourceY())<=5) selection=1;
    else if(Math.abs(x-targetX())<=5 && Math.abs(y-targetY())<=5) selection=2;
    else if(Math.abs(x-mx)<=5 && Math.abs(y-my)<=5) selection=3;
    else return false;
    return true;
  }

  /**
   * Moves the target end when it was hit last, otherwise the source end; a dragged end leaves
   * the activity it was attached to.
   */
  public void setDragged(double x,double y)
  {
    if(selection==1) setObjectSource(null);
    if(selection!=2){super.setDragged(x,y);return;}
    setObjectTarget(null);
    posx2=x;
    posy2=y;
    setDragging(true);
  }

  /**
   * Whether an activity of this link's flow, other than the flow, is at the point; with attach,
   * the end last hit by isInside becomes that activity's. The middle handle attaches nothing.
   */
  public boolean attachEnd(double x,double y,boolean attach)
  {
    CGraphObject end=((CObjectComplex)o_father).searchObject(x,y,false);
    if(selection==3 || end==null || end==o_father || !end.isActivity()) return false;
    if(attach && selection==1) setObjectSource(end);
    if(attach && selection==2) setObjectTarget(end);
    return true;
  }

  public int generateCode(Visitor v1, int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixLinkLine(this);
    if(error<0) return error;

    error=v1.visitSuffixLinkLine(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected. The copy keeps the name, condition and flow, but no ends.
   */
  public Object clone()
  {
    if(!this.isMultiSelected) return null;

    CLinkLine link = new CLinkLine((CObjectComplex)o_father,0,0);
    link.setName(getName());
    link.setCondition(getCondition());
    return link;
  }

  public String toString()
  {
    return "<link>";
  }

  public void paint(Visitor v1)
  {
    v1.visitSuffixLinkLine(this);
  }
}
