/*
 * Models a compensation handler as a wrapper tag node that holds at most one activity and opens no
 * dialog. It may be placed under a scope, under the main process object, or under an invoke that
 * has no compensation handler yet.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CCompensationHandler extends CWrapperTag
{
  /*============================================================*/
  ////////
  /// Methods
  ////////

  public CCompensationHandler(int id)
  {
    super();
    setId_Object(id);
    mytype.setCompensationHandler();
    mycolor=CDefineGraphics.COMPENSATION_HANDLER_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {}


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

  public boolean canInsertAsFather(ArrayList sel_list, CGraphObject node)
  {
     // The selection must be non-empty; only its first element is checked.
     CGraphObject ob = (CGraphObject)sel_list.get(0);

     if(ob.isActivity()==false)
       return false;

      // The cast to CInvoke runs only after isInvoke succeeds, because && short-circuits; an
      // invoke whose hasCompensationHandler returns non-null is refused.
      boolean canInsert = node.getType().isScope()
                  || node.getType().isMainObject()
                  ||(node.getType().isInvoke() && ((CInvoke)node).hasCompensationHandler()==null);

      return canInsert;
  }

  public String getTagName()
  {
      return "compensationHandler";
  }

  public String toString()
  {
      return "<compensationHandler>";
  }

}
