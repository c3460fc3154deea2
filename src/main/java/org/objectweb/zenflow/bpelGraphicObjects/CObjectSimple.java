package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * A node without children: one box at (posx, posy) of node_width x node_height.
 */
public abstract class CObjectSimple extends CGraphObject
{
  public double getTop()
  {
    return posy;
  }

  public double getBottom()
  {
    return posy+node_height;
  }

  public double getRightMargin()
  {
    return posx+node_width;
  }

  public double getLeftMargin()
  {
    return posx;
  }

  public void recolocate(MyRectangle r)
  {
    setXY(r.getX(),r.getY());
  }

  /**
   * The box holds the tag name with 10 of padding on each side, like a folded complex node.
   */
  public void calculateDimension(MyGraphics g)
  {
    node_width=g.getStringWidth(toString())+20;
    node_height=g.getHeightFontMetric()+20;
    object_width=node_width;
    object_height=node_height;
  }

  /**
   * A one-element list when this node is multi-selected, otherwise null.
   */
  public ArrayList getMultiSelection()
  {
    if(!isMultiSelected) return null;
    ArrayList<CGraphObject> the_list=new ArrayList<CGraphObject>();
    the_list.add(this);
    return the_list;
  }

  public ArrayList getAllMultiSelection()
  {
    return getMultiSelection();
  }

  public boolean hasMultiSelection()
  {
    return isMultiSelected;
  }

  public void multipleUnSelect()
  {
    isMultiSelected=false;
  }

  protected void addOffset(int dx,int dy)
  {
    setXY(getX()+dx,getY()+dy);
  }

  public boolean isInside(int x,int y)
  {
    return x>=posx && x<=posx+node_width && y>=posy && y<=posy+node_height;
  }

  // Declared by CGraphObject; nothing removes partner, variable or correlation rows by index.
  public void deletePartnerByIndex(int n){}
  public void deleteVariableByIndex(int n){}
  public void deleteCorrelationByIndex(int n){}
}
