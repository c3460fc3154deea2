/*
 * Models a fault catch as a top-bottom container that holds at most one activity, with a fault
 * name and a fault variable edited through a dialog. Insertion checks restrict the child types and
 * allow a catch only under an invoke or a fault handler. generateCode places the child's output,
 * one tree level deeper, between the prefix and suffix catch visits, and clone copies both fault
 * fields plus the selected children.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CCatch extends CObjComplexTopBottom
{
   private String faultname = new String("");
   /**
    * The fault variable starts as NOTDEFINED until the dialog sets it.
    */
   private String faultvariable = new String(CDefineGraphics.NOTDEFINED);

  /********************************************************************************************/
  ////////////////////
  // METHODS
  /////////////////////

  public CCatch(int id)
  {
    super();
    setId_Object(id);
    mytype.setCatch();
    mycolor=CDefineGraphics.CATCH_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {
     dialog.openCatchDialog(this);
  }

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
     CGraphObject ob = (CGraphObject)sel_list.get(0);

     if(ob.isActivity()==false)
       return false;

     // The selection must be non-empty and its first object must be an activity; the new catch may
     // sit only under an invoke or a fault handler.
     return node.getType().isInvoke() || node.getType().isFaultHandler();

  }



  public void insertActivity(CGraphObject activity )
  {
      int i=0,k=0;

      // A full catch drops the new activity without notice; otherwise the activity goes into slot
      // 0 and inherits the fault-handler flag.
      if(nbObjects>=1) return; // maximo una actividad

      nbObjects++;
      
      if(isInsideFaultHandler()){
          activity.setInsideFaultHandler(true);
      }

      children[i]=activity;

  }

  public void setFaultName(String f)
  {
      this.faultname = f;
  }

  public void setFaultVariable(String fv)
  {
      this.faultvariable = fv;
  }

  public String getFaultName()
  {
      return this.faultname;
  }

  public String getFaultVariable()
  {
      return this.faultvariable;
  }

  public boolean hasActivity()
  {
      return nbObjects > 0;
  }

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixCatch(this);
    if(error<0) return error;

    // A negative result from any visit is returned at once, and the later steps are skipped.
    error = super.generateCode(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixCatch(this);
    if(error<0) return error;

    return 1;
  }


   public Object clone()
  {
      // Only multi-selected nodes clone; any other node yields null.
      if(!this.isMultiSelected) return null;

      CCatch c = new CCatch(0);

      c.setFaultVariable(this.getFaultVariable());
      c.setFaultName(this.getFaultName());

      for(int n=0; this.children[n] != null; n++){ //clonamos solo los seleccionados
	  if(this.children[n].isMultiSelected){
	      c.insertActivityByLast((CGraphObject)this.children[n].clone());
	  }
      }

      return c;
  }


  public String toString()
  {
      return "<catch>";
  }

  public void paint(Visitor v1)
  {
      v1.visitSuffixCatch(this);
      super.paint(v1);
  }





}
