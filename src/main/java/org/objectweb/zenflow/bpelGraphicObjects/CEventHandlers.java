/*
 * Models an event handlers container that lays out its children to the right of its own label box,
 * stacked from top to bottom. calculateDimension sizes the node from its label and from the
 * visible or complex children, and recolocate then uses those sizes to place the node and its
 * children, so sizing has to run first. Insertion accepts only two type codes and sends message
 * and alarm handlers to different insert methods.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class CEventHandlers extends CWrapperTag
{
  /*============================================================*/
  ////////
  /// Methods
  ////////

  public CEventHandlers(int id)
  {
    super();
    setId_Object(id);
    mytype.setEventHandlers();
    mycolor=CDefineGraphics.EVENT_HANDLERS_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {}


  public boolean canInsert(int typ)
  {
      switch(typ)
       {
           case 21:
           case 22:
           	return true;

           default:
           	return false;
       }
  }

  public boolean canInsertAsFather(ArrayList sel_list, CGraphObject node)
  {
     CGraphObject ob = (CGraphObject)sel_list.get(0);

     if(ob.isActivity()==false)
       return false;

     return node.getType().isScope() || node.getType().isMainObject();
  }

  public void insertActivity(CGraphObject s)
  {
      // Message handlers go through the inherited insert and alarm handlers are appended last; any
      // other type is silently ignored.
      if(s.getType().isOnMessage())
          super.insertActivity(s);
      else if (s.getType().isOnAlarm())
          super.insertActivityByLast(s);
  }

  public void recolocate(MyRectangle rec)
  {
    int positionx,positiony;

    // A folded node collapses to a point at the rectangle's corner and skips its children.
    if(isFolded)
    {
        setXY(rec.getX() ,rec.getY());
        setX2(getX());
        setY2(getY());
        return;
    }

    setXY(rec.getX() ,rec.getY());
    setX2(rec.getX() + object_width -  node_width);
    setY2(getY());

    /* recolocar los hijos*/

    positionx=rec.getX() + node_width + 50;
    positiony=rec.getY();
    for(int i=0; children[i]!=null; i++)
    {
        /* Escalonar los hijos*/

        if((children[i].isVisible()) || (children[i].isComplexNode()))
        {
            // Each child gets this node's own width and height in its rectangle, and the next
            // child starts 50 below the bottom of this one.
            children[i].recolocate(new MyRectangle(positionx, positiony, object_width, object_height));
            positiony+=children[i].object_height + 50;
        }

    }
  }

  public void calculateDimension(MyGraphics gr)
  {
    int maxwidth=0;

    if(isFolded)
    {
      object_width = gr.getStringWidth(toString()) + 20;
      object_height = gr.getHeightFontMetric() + 20;

      node_width = object_width;
      node_height = object_height;

      return;
    }

    
    node_width = gr.getStringWidth(toString()) + 20;
    node_height = gr.getHeightFontMetric() + 20;

    // Example: a label 100 wide with children 80 and 120 wide and 40 and 60 high gives a width of
    // 2*100+50+120+50=420 and a height of 90+110-50=150.
    object_width = 2*node_width + 50;
    object_height = 0;

    for(int i=0; children[i]!= null; i++)
    {
        if((children[i].isVisible()) || (children[i].isComplexNode()))
        {
            children[i].calculateDimension(gr);

            object_height+=children[i].getHeight() + 50;

            if(children[i].getWidth()>maxwidth)
                maxwidth=children[i].getWidth();
        }
    }

    object_width+=maxwidth;
    if(maxwidth!=0) object_width+= 50;


    // With no shown children the height falls back to the label height; otherwise the trailing 50
    // gap is removed.
    if(object_height==0) object_height=node_height;
    else object_height-= 50;
  }

  public String getTagName()
  {
      return "eventHandlers";
  }

     public String toString()
  {
      return "<eventHandlers>";
  }

}
