package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * A container whose children are stacked in one column, node_width+50 right of its start node,
 * and joined to both of its nodes by parallel lines.
 */
public abstract class CObjComplexTopBottom extends CObjectComplex
{
  /**
   * Stacked children: the gap below a child starts at the child's own start node.
   */
  protected double getNextLeftNodeX(CObjectComplex currentRightNode)
  {
    return currentRightNode.getX();
  }

  protected double getNextLeftNodeY(CObjectComplex currentRightNode)
  {
    return currentRightNode.getY();
  }

  /**
   * The place a further child would take: in the column, 50 below the last child.
   */
  protected double getFinalRightNodeX()
  {
    return getX()+getNodeWidth()+50;
  }

  protected double getFinalRightNodeY()
  {
    return getY()+getHeight()+50;
  }

  public void recolocate(MyRectangle rec)
  {
    int positionx,positiony;

    setXY(rec.getX() ,rec.getY());
    if(isFolded)
    {
        setX2(getX());
        setY2(getY());
        return;
    }
    setX2(rec.getX() + object_width -  node_width);
    setY2(getY());

    // Each child goes its own height plus 50 below the one before it.
    positionx=rec.getX() + node_width + 50;
    positiony=rec.getY();
    for(int i=0; children[i]!=null; i++)
    {
        if((children[i].isVisible()) || (children[i].isComplexNode()))
        {
            children[i].recolocate(new MyRectangle(positionx, positiony, object_width, object_height));
            positiony+=children[i].object_height + 50;
        }
    }
  }

  /**
   * Open: both nodes plus 50, the widest child plus 50; the height is the column of children
   * with 50 between them, or node_height without children.
   */
  public void calculateDimension(MyGraphics gr)
  {
    int maxwidth=0;

    node_width = gr.getStringWidth(toString()) + 20;
    node_height = gr.getHeightFontMetric() + 20;
    if(isFolded)
    {
      object_width = node_width;
      object_height = node_height;
      return;
    }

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
    if(object_height==0) object_height=node_height;
    else object_height-= 50;
  }

  /**
   * Generates the handlers first and the activity last, the order BPEL asks for in a process and a
   * scope, whatever the order the children were inserted in.
   */
  protected int generateHandlersFirst(Visitor generator, int level)
  {
    int error;
    for(int pass=0; pass<2; pass++)
      for(int i=0; (i<children.length)&&(children[i]!=null); i++)
        if(children[i].isActivity()==(pass==1))
        {
          error=children[i].generateCode(generator,level);
          if(error<0) return error;
        }
    return 1;
  }
}
