/*
 * Models a pick node in the process diagram. It keeps a createInstance flag and accepts children
 * of only two type codes. For code generation it calls the visitor's pick prefix visit, then the
 * inherited child generation one level deeper, then the pick suffix visit. Cloning copies the
 * flag, the standard attributes and only the multi-selected children.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * A pick: any number of onMessage and onAlarm branches.
 */
public class CPick extends CObjComplexTopBottom
{
  /**
   * The code generator writes createInstance="yes" only when this is true; the default false
   * leaves the attribute out.
   */
  private boolean createInstance=false;

  public CPick(int id)
  {
    super();
    setId_Object(id);
    mytype.setPick();
    mycolor=CDefineGraphics.PICK_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openPickDialog(this);
  }

  public boolean getCreateInstance(){return createInstance;}
  public void setCreateInstance(boolean the_value){createInstance=the_value;}

  public boolean isActivity()
  {
    return true;
  }

  public boolean canInsert(int typ)
  {
    return typ==21 || typ==22;
  }

  /**
   * Only onMessage and onAlarm nodes can be wrapped in a pick.
   */
  public boolean canInsertAsFather(ArrayList sel_list, CGraphObject node)
  {
    // An empty selection passes. The first selected object whose type code canInsert rejects stops
    // the scan with false.
    for(int i=0;i<sel_list.size();i++)
    {
      if(!canInsert(((CGraphObject)sel_list.get(i)).getType().getType()))
        return false;
    }
    return true;
  }

  /**
   * The first onMessage branch, or null.
   */
  public CGraphObject hasOnMessage()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isOnMessage()) return children[i];
    return null;
  }

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    // Each step returns at once on a negative result, so a failing visit skips the remaining steps
    // and its code reaches the caller. When every step succeeds the result is 1.
    error=v1.visitPrefixPick(this);
    if(error<0) return error;

    error = super.generateCode(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixPick(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected; only the multi-selected branches are cloned.
   */
  public Object clone()
  {
      if(!this.isMultiSelected) return null;

      CPick c = new CPick(0);
      c.setCreateInstance(getCreateInstance());
      cloneStandardAttributes(c);

      // Children are walked up to the first null slot and appended in order. The copy keeps the
      // selected branches in their relative order and drops the unselected ones.
      for(int n=0; this.children[n] != null; n++){
	  if(this.children[n].isMultiSelected){
	      c.insertActivityByLast((CGraphObject)this.children[n].clone());
	  }
      }
      return c;
  }

  public String toString()
  {
      return "<pick>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixPick(this);
      super.paint(v1);
  }
}
