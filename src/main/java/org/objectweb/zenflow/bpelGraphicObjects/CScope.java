/*
 * Models a scope node that owns its own variable and correlation-set lists and a
 * serializable-access flag. It limits its children to one activity and one of each handler kind.
 * canInsert and canInsertAsFather check those limits; the has... lookups they rely on scan the
 * children array up to its first null slot. generateCode wraps the visitor's scope prefix and
 * suffix visits around generateHandlersFirst at the next level. The prefix visit writes the two
 * lists as the scope's declarations.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * A scope: its own variables and correlation sets, one activity and at most one faultHandlers,
 * compensationHandler and eventHandlers.
 */
public class CScope extends CObjComplexTopBottom
{
  /**
   * The code generator writes these rows as the scope's variables block; an empty list writes
   * nothing.
   */
  private ObjectList variables=new ObjectList();
  private ObjectList correlationSets=new ObjectList();
  /**
   * variableAccessSerializable.
   */
  private boolean variableAccess=false;

  public CScope(int id)
  {
    super();
    setId_Object(id);
    mytype.setScope();
    mycolor=CDefineGraphics.SCOPE_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openScopeDialog(this,root);
  }

  public ObjectList getVariables(){return variables;}
  public ObjectList getCorrelationSets(){return correlationSets;}
  public boolean getVariableAccess(){return variableAccess;}
  public void setVariableAccess(boolean the_value){variableAccess=the_value;}

  public boolean isActivity()
  {
    return true;
  }

  /**
   * One activity and one of each handler; every other type is refused.
   */
  public boolean canInsert(int typ)
  {
    // A type code is accepted only while its slot is still free; for example, code 18 is refused
    // once hasFaultHandler finds a child. Any code not listed is refused.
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
               // All the listed activity codes share one slot: once any activity child is present,
               // each of them is refused.
               return hasActivity()==null;
         case 18:
               return hasFaultHandler()==null;
         case 23:
               return hasCompensationHandler()==null;
         case 1002:
               return hasEventHandlers()==null;
         default:
               return false;
     }
  }

  /**
   * At most one activity, plus handlers; any other kind of object rejects the selection.
   */
  public boolean canInsertAsFather(ArrayList sel_list, CGraphObject node)
  {
    // Example: a selection of one activity and one fault handler gives nActivities 1 and passes.
    // Two activities give 2 and fail. An empty selection passes.
    int nActivities=0;
    for(int i=0;i<sel_list.size();i++)
    {
      CGraphObject ob=(CGraphObject)sel_list.get(i);
      if(ob.isActivity()) nActivities++;
      else if(!ob.getType().isFaultHandler() && !ob.getType().isCompensationHandler() && !ob.getType().isEventHandlers())
        return false;
    }
    return nActivities<=1;
  }

  public CGraphObject hasActivity()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].isActivity()) return children[i];
    return null;
  }

  public CGraphObject hasFaultHandler()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isFaultHandler()) return children[i];
    return null;
  }

  public CGraphObject hasCompensationHandler()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isCompensationHandler()) return children[i];
    return null;
  }

  public CGraphObject hasEventHandlers()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isEventHandlers()) return children[i];
    return null;
  }

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixScope(this);
    if(error<0) return error;

    // Children are generated one level deeper than the scope. A negative result returns before the
    // suffix visit, so no end tag is written for the scope.
    error = generateHandlersFirst(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixScope(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected. The variables and correlation sets are copied row by row
   * (rows shared), and only the multi-selected children are cloned.
   */
  public Object clone()
  {
      if(!this.isMultiSelected) return null;

      CScope c = new CScope(0);
      c.variables=variables.getCopy();
      c.correlationSets=correlationSets.getCopy();
      c.setVariableAccess(getVariableAccess());
      cloneStandardAttributes(c);

      // Only multi-selected children are cloned and appended by insertActivityByLast in their
      // original order; unselected children are left out of the copy.
      for(int n=0; this.children[n] != null; n++){
	  if(this.children[n].isMultiSelected){
	      c.insertActivityByLast((CGraphObject)this.children[n].clone());
	  }
      }
      return c;
  }

  public String toString()
  {
      return "<scope>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixScope(this);
      super.paint(v1);
  }
}
