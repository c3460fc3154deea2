/*
 * Models a BPEL fault handler node whose children are catch entries and at most one catch-all,
 * kept in the last occupied slot. Every loop scans the inherited children array up to the first
 * null, so occupied slots must stay contiguous from index 0 and nbObjects must equal their count.
 * calculateDimension sizes the node and children first, recolocate then places them, and
 * reduceGraph pulls them left to close wide gaps.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class CFaultHandler extends CObjComplexTopBottom {

  public CFaultHandler(int id) {
    super();
    setId_Object(id);
    mytype.setFaultHandler();
    mycolor     = CDefineGraphics.FAULT_HANDLER_COLOR;
    mystroke    = new MyStroke(5,true);
  }

  public void defineNode(MyFrame parent, CMainObject the_root) { }

  /**
   * Code 1001 is accepted only while no catch-all child exists, so a second one is refused; code
   * 19 is always accepted and any other code is refused.
   */
  public boolean canInsert(int activityType) {
    switch (activityType) {
      case 19:
          return true;
      case 1001:
          if(hasCatchAll() == null) return true;
          else return false;    // CatchAll can´t be inserted if an CatchAll already exists
      default:
        return false;
    }
  }

  /**
   * Only activities and catch entries may be selected, with at most one activity. Example: two
   * catches plus one activity give true, two activities give false, and an empty selection gives
   * true.
   */
  public boolean canInsertAsFather(ArrayList multiSelection, CGraphObject the_father) {
      int nActivities = 0;    //Counter for activities in the multiSelection
      int nCatch      = 0;    //Counter for Catch and CatchAlls in the multiSelection
      for (int i = 0; i < multiSelection.size(); i++) {
          if(((CGraphObject)(multiSelection.get(i))).isActivity()) {
              nActivities++;
              continue;
          }
          if(((CGraphObject)(multiSelection.get(i))).getType().isCatch()) {
              nCatch++;
              continue;
          }
          return false;   //The objects inside the multiSelection are not Catch, CatchAll or Activities
      }
      if(nActivities > 1) return false; //At most one activity is allowed
      return true;
  }

  public void insertActivity(CGraphObject new1) {
    // activities are inserted at the end
    insertAtCorrectPosition(new1, false);
  }

  public void insertActivityByLast(CGraphObject new1) {
    insertAtCorrectPosition(new1, false);
  }

  /**
   * nbObjects is raised before any write, so nbObjects-1 is the newly opened slot. Example:
   * [catch, catchAll] with nbObjects 2 becomes [catch, new, catchAll] with nbObjects 3, because an
   * existing catch-all is moved up to stay last.
   */
  private void insertAtCorrectPosition(CGraphObject new1, boolean atFront) {
    ++nbObjects;
    new1.setInsideFaultHandler(true);
    if(new1.getType().isCatchAll()) {
      children[nbObjects-1] = new1;   // add catchall at the end
      return;
    }
     // Each existing child is swapped one slot right with the carried object until the first null,
     // where the last carried object is stored.
     if (atFront) {
      int i = 0;
      while (children[i]!=null) {
        CGraphObject aux1 = children[i];
        children[i] = new1;
        new1        = aux1;
        i++;
      }
      children[i] = new1;
    }
    else {
      // keep an existing catchall at the last position
      if (nbObjects >= 2 && children[nbObjects-2].getType().isCatchAll()) {
        children[nbObjects-1]   = children[nbObjects-2];
        children[nbObjects-2]   = new1;
      }
      else
          children[nbObjects-1] = new1;  // add the object at the end
    }
  }

  public CGraphObject hasCatchAll() {
      for (int i = 0; children[i]!=null; i++)
          if (children[i].getType().isCatchAll()) return children[i];
      return null;
  }

  /**
   * Unfolded, visible or complex children are stacked downward in a column node_width+50 right of
   * the node, 50 apart; folded, the node collapses to one point.
   */
  public void recolocate(MyRectangle r) {
    if (!isFolded) {
      setXY(r.getX(), r.getY());
      setX2(r.getX()+object_width - node_width);
      setY2(getY());
      int positionX = r.getX()+node_width+50;
      int positionY = r.getY();
      for (int i = 0; children[i]!=null; i++) {
       if (children[i].isVisible() || children[i].isComplexNode()) {
        children[i].recolocate(
          new MyRectangle(
            positionX,
            positionY,
            children[i].object_width,
            children[i].object_height ));
        positionY += children[i].object_height+50;
       }
      }
    }
    else {
      setXY(r.getX(), r.getY());
      setX2(getX());
      setY2(getY());
    }
  }

  public void calculateDimension(MyGraphics g) {
    if (!isFolded) {
      node_width = g.getStringWidth(toString())+20;
      node_height = g.getHeightFontMetric()+20;
      object_width = node_width*2+50;
      object_height = 0;
      int maxwidth = 0;
      for (int i = 0; children[i]!=null; i++) {
       if (children[i].isVisible() || children[i].isComplexNode()) {
        children[i].calculateDimension(g);
        object_height += children[i].getHeight()+50;
        if (children[i].getWidth()>maxwidth) maxwidth = children[i].getWidth();
       }
      }
      // Example: node_width 100 and widest child 200 give 100*2+50+200+50 = 500; child heights 40
      // and 60 give 40+50+60+50-50 = 150, dropping the trailing gap.
      object_width += maxwidth;
      if (maxwidth!=0) object_width += 50;
      if (object_height==0) object_height = node_height;
      else object_height -= 50;
    }
    else {
      object_width  = g.getStringWidth(toString())+20;
      object_height = g.getHeightFontMetric()+20;
      node_width    = object_width;
      node_height   = object_height;
    }
  }

  public void reduceGraph() {
    double right, left = posx; // left -border is this complex.x1
    CObjectComplex the_complex1;
    for (int i = 0; children[i]!=null; i++) {
      if (children[i].isComplexNode()) {
        children[i].reduceGraph(); // reduce complex-nodes of the children
        the_complex1 = (CObjectComplex) children[i];
        right = the_complex1.getX();
      } else right = children[i].getX();
      // Each step shifts this child and all later ones left by 50 and shrinks the right border
      // too. Example: left border 0 and child X 230 take three steps, ending at 80.
      while (right-left>100) {
        for (int j = i; children[j]!=null; j++)
          children[j].moveHorizontal(-50);
        right   -= 50;
        posx2   -= 50;
      }
      // new left border
      if (children[i].isComplexNode()) {
        the_complex1 = (CObjectComplex) children[i];
        left = the_complex1.getX2();
      } else left = children[i].getX();
    }
    // new right-border
    while (posx2-left>100) posx2 -= 50;
  }

  /**
   * Children are visited one tree level deeper; a negative visitor result is returned at once, and
   * success returns 1.
   */
  public int generateCode(Visitor generator, int level) {
      setTreeLevel(level);
      int error1 = generator.visitPrefixFaultHandler(this);
      if(error1 < 0) return error1;
      error1 = super.generateCode(generator, level + 1);
      if(error1 < 0) return error1;
      int error2 = generator.visitSuffixFaultHandler(this);
      if (error2 < 0) return error2;
      return 1;
  }

  /**
   * Null unless this handler is multi-selected; the copy gets id 0 and only the multi-selected
   * children, in order.
   */
  public Object clone() {
      if(!isMultiSelected)  return null;
      CFaultHandler new_fault_handler = new CFaultHandler(0);
      for (int i = 0; children[i]!=null; i++) {
          if(children[i].isMultiSelected)
            new_fault_handler.insertActivityByLast((CGraphObject)children[i].clone());
      }
      return new_fault_handler;
  }

  public String toString() {
    return "<faultHandler>";
  }

  public void paint(Visitor viewer) {
      viewer.visitSuffixFaultHandler(this);
      super.paint(viewer);
  }

}
