package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * The otherwise branch of a switch, a wrapper with no attributes of its own holding one activity;
 * defineNode opens no dialog.
 */
public class COtherwise extends CWrapperTag
{
  public COtherwise(int id)
  {
    super();
    setId_Object(id);
    mytype.setOtherwise();
    mycolor=CDefineGraphics.OTHERWISE_COLOR;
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

  /**
   * sel_list must not be empty, its first entry must be an activity, and the parent must be a
   * switch that has no otherwise yet.
   */
  public boolean canInsertAsFather(ArrayList sel_list, CGraphObject node)
  {
     CGraphObject ob = (CGraphObject)sel_list.get(0);

     if(ob.isActivity()==false)
       return false;

     return node.getType().isSwitchActivity() && ((CSwitchActivity)node).hasOtherwise()==null;
  }

  public String getTagName()
  {
      return "otherwise";
  }

  public String toString()
  {
      return "<otherwise>";
  }
}
