/*
 * Models a BPEL while loop as a left-to-right complex node holding a loop condition, which starts
 * NOTDEFINED, and a body of activities. canInsert admits the same type codes as a sequence, and
 * canInsertAsFather needs every selected object to be an activity. Code generation emits the body
 * one tree level deeper between the while prefix and suffix.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CWhileActivity extends CObjComplexLeftRight{
	
	private String the_condition = CDefineGraphics.NOTDEFINED;
	
	public CWhileActivity(int id){
		setId_Object(id);
		mytype.setWhileActivity();//type definition		
		mycolor=CDefineGraphics.WHILE_COLOR;//color definition for the Graph
		mystroke= new MyStroke(5,true);//line of the complex node is thikier								
	}
	public void defineNode(MyFrame frame,CMainObject the_root){	frame.openWhileDialog(this);	}	
	/**
	 * Only the listed codes return true.
	 */
	public boolean canInsert(int the_type) {
		switch(the_type){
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
			  	default: return false;		  	
		}		   
	}

	public void setCondition(String condition1){the_condition = condition1;}
	public String getCondition(){return the_condition;}

    /**
     * An empty selection returns true; the first non-activity returns false.
     */
    public boolean canInsertAsFather(ArrayList multiSelection,CGraphObject the_father){
    	int i,nActivities;
    	nActivities=0;
    	for(i=0;i<multiSelection.size();i++)
    	{	
    		if(((CGraphObject)multiSelection.get(i)).isActivity())
    			nActivities++;
    		else return false;    		
		}
    	return true;
    }
	public boolean isActivity(){return true;}	
	/**
	 * Any negative visitor or body result is returned at once; 1 means prefix, body and suffix all
	 * succeeded.
	 */
	public int generateCode (Visitor generator,int the_tree_level){//generate code
		int value,error;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixWhileActivity(this);
		if(value<0) return value;
	
		error=super.generateCode(generator,the_tree_level+1);		
		if(error<0) return error;
		
		value=generator.visitSuffixWhileActivity(this);
		if(value<0) return value;
		return 1;
	}
	
	public Object clone(){
    	CWhileActivity new_while;
    	int i;
    	// An unselected loop yields null; otherwise the copy takes the condition and only the
    	// multi-selected children, appended in order.
    	if(!isMultiSelected)return null;
    	new_while=new CWhileActivity(0);
    	new_while.setCondition(getCondition());
    		    	
    	for(i=0;children[i]!=null;i++){
    		if(children[i].isMultiSelected)
    			new_while.insertActivityByLast((CGraphObject)children[i].clone() );
    	}
    	return new_while;
   	}
	
	public String toString(){return "<while>";}//tag name;
	public void paint(Visitor viewer) {viewer.visitSuffixWhileActivity(this);super.paint(viewer);}  
	
}
