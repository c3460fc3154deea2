/*
 * Models a BPEL flow node whose children array holds its link lines as a contiguous leading run,
 * followed by the activities. insertActivity keeps that split by placing lines at slot 0 and
 * activities right after the last line, and the lookup, wiring and link-code methods scan only
 * that leading run. Lines are sized by index but take no room in the layout, and generateCode
 * emits them as link declarations before the activities.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class CFlowActivity extends CObjComplexTopBottom {

  public CFlowActivity(int id) {
    super();
    setId_Object(id);
    mytype.setFlowActivity();
    mycolor = CDefineGraphics.FLOW_COLOR;
    mystroke = new MyStroke(5,true);
  }

  public void defineNode(MyFrame parent, CMainObject the_root) {
    parent.openStandartAttDialog(this);
  }

  /**
   * Only the type codes listed below can be inserted; any other code returns false.
   */
  public boolean canInsert(int activityType) {
    switch (activityType) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 7:
      case 9:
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

  /**
   * Every selected object must be an activity; unlike the fault handler there is no limit on how
   * many, and an empty selection passes.
   */
  public boolean canInsertAsFather(ArrayList multiSelection, CGraphObject the_father) {
      int nActivities = 0;    //Counter for activities in the multiSelection
      for (int i = 0; i < multiSelection.size(); i++) {
          if(!((CGraphObject)(multiSelection.get(i))).isActivity())
              return false;   //The objects inside the multiSelection are not Activities
          nActivities++;
      }
      return true;
  }

  /**
   * A link lands in slot 0 and an activity right after the links, shifting the children after it
   * right. Lines do not get a position here; other objects are laid out from 150 above the centre.
   */
  public void insertActivity(CGraphObject new1) {
    // activities are inserted at the beginning of the activities
    // links are added at first places so that activities are lined up at last places
    int i = new1.isLine() ? 0 : countLinkLines();
    // Example: with two children already present nbObjects becomes 3 and intery is 300/4 = 75, so
    // a new activity is placed at the horizontal centre, 75 above the vertical centre.
    ++nbObjects;
    int intery = 300 / (nbObjects+1);
    if(!(new1 instanceof CLinkLine)){
        new1.setXY(posx + (posx2-posx)/2  ,posy + (posy2-posy)/2 - 150 + intery);
    }
    // A complex child gets its X2 and Y2 at that same point, so it starts with no extent.
    if(new1.isComplexNode()){
      CObjectComplex aux2 = (CObjectComplex)new1;
      aux2.setX2(posx + (posx2-posx)/2);
      aux2.setY2(posy + (posy2-posy)/2 - 150 + intery);
    }
    // Children of a flow that sits inside a fault handler inherit that flag.
    if(isInsideFaultHandler()) new1.setInsideFaultHandler(true);
    int nonLines = 0;
    // Each displaced non-line child is re-spaced: the k-th one moves to centre-150+intery*(k+2),
    // so with intery 75 the first lands 75 below centre. A line inserted at slot 0 therefore
    // pushes and re-spaces every activity.
    while (children[i]!=null) {
        if(!(children[i] instanceof CLinkLine)){
            nonLines++;
            // If the object to relocate is not a linkLine
            children[i].setXY(posx + (posx2-posx)/2  ,posy + (posy2-posy)/2 - 150 + intery*(nonLines+2));
        }
        CGraphObject aux1 = children[i];
        children[i] = new1;
        new1 = aux1;
        i++;
    }
    children[i] = new1;
  }

  /**
   * The first activity slot equals the number of leading link lines.
   */
  protected int minActivityIndex() {
    return countLinkLines();
  }

  /**
   * A flow reports itself as an activity, so canInsertAsFather checks count it as one.
   */
  public boolean isActivity() { return true; }

  public void recolocate(MyRectangle r) {
    if (!isFolded) {
      setXY(r.getX(), r.getY());
      setX2(r.getX()+object_width - node_width);
      setY2(getY());
      int positionX = r.getX()+node_width+50;
      int positionY = r.getY();
      for (int i = 0; children[i]!=null; i++) {
        // Lines get no place here; each child receives this flow's own width and height as its
        // rectangle size, while the column step uses the child's height.
        if ((children[i].isVisible() || children[i].isComplexNode()) && !children[i].isLine() )
        {
          children[i].recolocate(
                new MyRectangle(
                  positionX,
                  positionY,
                  object_width,
                  object_height ));
          positionY += children[i].object_height + 50;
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
      node_width  = g.getStringWidth(toString())+20;
      node_height = g.getHeightFontMetric()+20;
      object_width = node_width*2+50;
      object_height = 0;
      int maxwidth = 0;
      for (int i = 0; children[i]!=null; i++) {
        // A line is sized with its slot index and adds nothing to the flow's width or height.
        if(children[i].isLine()){
            CLinkLine line = (CLinkLine) children[i];
            line.calculateDimension(g, i);
        }
        else if (children[i].isVisible() || children[i].isComplexNode()) {
          children[i].calculateDimension(g);
          object_height += children[i].getHeight()+50;
          if (children[i].getWidth()>maxwidth) maxwidth = children[i].getWidth();
        }
       }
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

  public int generateCode(Visitor generator, int level) {
      setTreeLevel(level);
      int error1 = generator.visitPrefixFlowActivity(this);
      if(error1 < 0) return error1;
      int countLines = 0;
      // Declarations are emitted only when slot 0 holds a line; the loop then visits the leading
      // run, and countLines passes how many leading slots were emitted here.
      if(children[0] != null && children[0].isLine()){
        error1 = generator.visitPrefixLinkDeclarations(this);
        if(error1 < 0) return error1;
        while(children[countLines] != null && children[countLines].isLine()){
            error1 = children[countLines].generateCode(generator, level + 1);
            if(error1 < 0) return error1;
            ++countLines;
        }
        error1 = generator.visitSuffixLinkDeclarations(this);
        if(error1 < 0) return error1;
      }
      error1 = super.generateCode(generator, level + 1, countLines);
      if(error1 < 0) return error1;
      int error2 = generator.visitSuffixFlowActivity(this);
      if (error2 < 0) return error2;
      return 1;
  }

  /**
   * Exact name match over the leading lines only; null when none matches.
   */
  public CGraphObject findLinkByName(String the_link) {
    for (int i = 0; children[i]!=null && children[i].isLine(); i++)
      if (children[i].getName().compareTo(the_link)==0) return children[i];
    return null;
  }

  /**
   * Returns the slot of the leading line with this id, or -1.
   */
  public int findLinkIndex(int ID) {
    for (int i = 0; children[i]!=null && children[i].isLine() ; i++)
      if (children[i].getID_Object() == ID) return i;
    return -1;
  }

  /**
   * Inherited wiring runs first; then each leading line's stored source and target ids are
   * resolved through seed and its father is set to this flow.
   */
  public void assignObjectsToLines(CObjectComplex seed) {
      super.assignObjectsToLines(seed);
      for (int i = 0; children[i]!=null && children[i].isLine() ; i++) {
          CBPelLine aux1  = (CBPelLine)children[i];
          CGraphObject o1 = seed.findObjectById(aux1.restoreSourceId());
          CGraphObject o2 = seed.findObjectById(aux1.restoreTargetId());
          aux1.setObjectSource(o1);
          aux1.setObjectTarget(o2);
          aux1.setObjectFather(this);
      }
  }

  /**
   * A line placed after an activity is not counted.
   */
  public int countLinkLines() {
    // build position of activities (without link-lines)
    int i = 0, count = 0;
    while (children[i]!=null && children[i].isLine()) { count++; i++; };
    return count;
  }

  /**
   * A line loses both end references and is deleted by its owning container, which may be another
   * complex object. For other objects the scan stops at the first activity slot, or clears one end
   * of the first line attached to o1, before the inherited delete runs.
   */
  public int deleteObject(CGraphObject o1) {
      if(o1.isLine()){          //For deleting a BpelLine, it must take out the reference of its source and target objects
          CBPelLine aux1 = (CBPelLine)o1;
          aux1.setObjectSource(null);
          aux1.setObjectTarget(null);
          if(aux1.getObjectFather() != this){
              CObjectComplex aux2 = (CObjectComplex)aux1.getObjectFather();
              return aux2.deleteObject(o1);
          }
          else{
              return super.deleteObject(o1);
          }
      }
      for (int i = 0; i < children.length; ++i) {
          if(children[i] != null){
              if(!children[i].isLine()) return super.deleteObject(o1);
              CLinkLine actualLine = (CLinkLine)children[i];
              // detach the first link that starts or ends at o1
              if (actualLine.getObjectSource() != null && actualLine.getObjectSource().equals(o1)) {
                actualLine.setObjectSource(null);
                return super.deleteObject(o1);
              }
              if (actualLine.getObjectTarget() != null && actualLine.getObjectTarget().equals(o1)) {
                actualLine.setObjectTarget(null);
                return super.deleteObject(o1);
              }
          }
      }
      return super.deleteObject(o1);
  }

  /**
   * Runs the inherited step, then has each leading line insert its source/target code; always
   * returns true.
   */
  public boolean generateLinkLinesCode() {
      super.generateLinkLinesCode();
      for (int i = 0; children[i]!=null && children[i].isLine(); i++) {
        CLinkLine line = (CLinkLine)children[i];
        line.insertCodeSourceTarget();
      }
      return true;
  }

  /**
   * Same copy rule as the fault handler: null unless multi-selected, id 0, and only multi-selected
   * children are copied.
   */
  public Object clone() {
      if(!isMultiSelected)  return null;
      CFlowActivity new_flow = new CFlowActivity(0);
      for (int i = 0; children[i]!=null; i++) {
          if(children[i].isMultiSelected)
            new_flow.insertActivityByLast((CGraphObject)children[i].clone());
      }
      return new_flow;
  }

  public String toString() {
    return "<flow>";
  }

  public void paint(Visitor viewer) {
      viewer.visitSuffixFlowActivity(this);
      super.paint(viewer);
  }

}
