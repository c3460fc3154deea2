/*
 * Models a catch-all handler as a wrapper tag node that holds at most one activity, may be placed
 * only under a fault handler or an invoke, and opens no dialog. Its tag name and printed form
 * supply the catchAll label.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CCatchAll extends CWrapperTag
{
  /*============================================================*/
  ////////
  /// Methods
  ////////

  public CCatchAll(int id)
  {
    super();
    setId_Object(id);
    mytype.setCatchAll();
    mycolor=CDefineGraphics.CATCH_ALL_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {}


  public boolean canInsert(int typ)
  {
      // An existing child blocks further inserts, whatever the type code.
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
     // Only the first selected object is tested, so an empty selection list throws from get(0).
     CGraphObject ob = (CGraphObject)sel_list.get(0);

     if(ob.isActivity()==false)
       return false;

      return node.getType().isFaultHandler() || node.getType().isInvoke();
  }

  public String getTagName()
  {
      return "catchAll";
  }

  public String toString()
  {
      return "<catchAll>";
  }

}
