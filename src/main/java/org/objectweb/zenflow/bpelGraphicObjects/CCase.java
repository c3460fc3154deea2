/*
 * Models a switch branch as a top-bottom container node: a dialog edits its condition, insertion
 * rules limit what it may hold and where it may go, and layout code places and then compacts its
 * child. generateCode emits the case around its children one tree level deeper, and clone copies
 * the condition together with only the selected children.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * A switch case that holds one activity at most, plus a condition that starts as NOTDEFINED.
 */
public class CCase extends CObjComplexTopBottom
{
    /**
     * CONDITION: variable that contains the condition which become true
     *
     */
    private String the_condition = CDefineGraphics.NOTDEFINED;
  /********************************************************************************************/
  ////////////////////
  // METHODS
  /////////////////////

  public CCase(int id)
  {
    super();
    setId_Object(id);
    mytype.setCase();
    mycolor=CDefineGraphics.CASE_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog , CMainObject root)
  {
     dialog.openCaseDialog(this);
  }

  public boolean canInsert(int typ)
  {
      // A case that already holds a child accepts nothing, whatever the type code.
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
     // Only the first selected object is checked, and the list must be non-empty; the target node
     // must be a switch activity.
     CGraphObject ob = (CGraphObject)sel_list.get(0);

     if(ob.isActivity()==false)
       return false;

     return node.getType().isSwitchActivity();

  }

  public void insertActivity(CGraphObject activity)
  {
      int i=0,k=0;

      if(nbObjects>0) return; // maximo una actividad

      nbObjects++;

      int intersx = 0;
      // With the single child nbObjects is 1, so intery is 150 and cancels the -150 offset, which
      // centres the child; for posy=0 and posy2=200 the child sits at y=100.
      int intery = 300/(nbObjects + 1);

      activity.setXY(posx + ((posx2 - posx)/2.0), posy + ((posy2 - posy)/2.0) - 150.0 + intery);

      if(activity.isComplexNode())
      {
	CObjectComplex aux2 = (CObjectComplex)activity;
	aux2.setX2(posx + ((posx2 - posx)/2.0));
	aux2.setY2(posy + ((posy2 - posy)/2.0) - 150.0 + intery);
      }


      if(isInsideFaultHandler()){
          activity.setInsideFaultHandler(true);
      }

      // i is still 0 here, so the child always goes into the first slot.
      children[i]=activity;

  }

  public void reduceGraph()
  {
    CObjectComplex aux;
    double lastPosition = posx;
    double position;

    for(int i=0;children[i]!=null;i++)
    {
        if(children[i].isComplexNode())
        {
           /* Reducir todos los hijos*/
           children[i].reduceGraph();

           aux=(CObjectComplex) children[i];
           position=aux.getX();
        }
        else
        {
           position=children[i].getX();
        }

        // Closes gaps over 100 in steps of 50, moving this child and every later one left and
        // shrinking the right edge; a child 230 past lastPosition shifts three times, ends 80 past
        // it, and cuts posx2 by 150.
        while(position - lastPosition > 100.0)
        {
           for(int j=i;children[j]!=null;j++)
             children[j].moveHorizontal(-50.0);

           position-=50.0;
           posx2-=50.0;
        }

        // Complex children end at their X2 and simple ones at their X, which sets where the next
        // gap check starts.
        if(children[i].isComplexNode())
        {
           aux=(CObjectComplex) children[i];
           lastPosition=aux.getX2();
        }
        else
        {
           lastPosition=children[i].getX();
        }
    }

    /* OBSERVAR EN EL INTERVALO LAST,POS2*/
    while( posx2 - lastPosition > 100.0 )
      posx2-=50.0;

  }

  public void setCondition(String c)
  {
      this.the_condition = c;
  }

  public String getCondition()
  {
      return this.the_condition;
  }

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixCase(this);
    if(error<0) return error;

    // Children are generated one tree level deeper; a negative result from any step stops the
    // method at once and is returned unchanged.
    error = super.generateCode(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixCase(this);
    if(error<0) return error;

    return 1;
  }


   public Object clone()
  {
      if(!this.isMultiSelected) return null;

      CCase c = new CCase(0);

      c.setCondition(this.getCondition());

      for(int n=0; this.children[n] != null; n++){ //clonamos solo los seleccionados
	  if(this.children[n].isMultiSelected){
	      c.insertActivityByLast((CGraphObject)this.children[n].clone());
	  }
      }

      return c;
  }


  public String toString()
  {
      return "<case>";
  }

  public void paint(Visitor v1)
  {
      // The case's own suffix visit runs before the inherited paint handles the rest.
      v1.visitSuffixCase(this);
      super.paint(v1);
  }





}
