/*
 * Keeps an alarm's for/until choice and its expression, and holds at most one child activity laid
 * out in a row between its start and end nodes. generateCode wraps the child's code between the
 * visitor's prefix and suffix calls. clone copies the attributes only when this node is
 * multi-selected.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 * An onAlarm branch of a pick or of eventHandlers: a "for" duration or an "until" deadline, and
 * one activity.
 */
public class COnAlarm extends CObjComplexLeftRight
{
  /**
   * Starts true, so a new alarm is treated as a "for" duration until setDefinedfor changes it.
   */
  private boolean DefinedFor=true;//for or until
  /**
   * The expression that DefinedFor selects; until set it holds the NOTDEFINED object itself, so
   * reference comparisons still see it as unset.
   */
  private String the_condition=CDefineGraphics.NOTDEFINED;

  public COnAlarm(int id)
  {
    super();
    setId_Object(id);
    mytype.setOnAlarm();
    mycolor=CDefineGraphics.ON_ALARM_COLOR;
    mystroke = new MyStroke(5.0F, true);
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openOnAlarmDialog(this);
  }

  public boolean isDefinedFor(){return DefinedFor;}
  public void setDefinedfor(boolean the_boolean){DefinedFor=the_boolean;}
  public String getCondition(){return the_condition;}
  public void setCondition(String condition1){the_condition=condition1;}

  /**
   * One activity at most.
   */
  public boolean canInsert(int typ)
  {
      // The child count is checked before the type, so once a child exists even the listed types
      // are refused.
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

  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);

    error=v1.visitPrefixOnAlarm(this);
    if(error<0) return error;

    // The child is generated one tree level deeper; any negative result is returned at once,
    // skipping the suffix visit.
    error = super.generateCode(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixOnAlarm(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * Returns null unless multi-selected; only the multi-selected child is cloned.
   */
  public Object clone()
  {
      if(!this.isMultiSelected) return null;

      COnAlarm c = new COnAlarm(0);
      c.setDefinedfor(isDefinedFor());
      c.setCondition(getCondition());
      cloneStandardAttributes(c);

      for(int n=0; this.children[n] != null; n++){
	  if(this.children[n].isMultiSelected){
	      c.insertActivityByLast((CGraphObject)this.children[n].clone());
	  }
      }
      return c;
  }

  public String toString()
  {
      return "<onAlarm>";
  }

  public void paint(Visitor v1)
  {
      // Only the suffix visit is used for drawing, and it comes before super.paint, so the alarm
      // is visited before its child.
      v1.visitSuffixOnAlarm(this);
      super.paint(v1);
  }
}
