/*
 * Models a BPEL wait activity holding a condition string and a flag choosing its for or until
 * form, with the flag starting true. The wait dialog edits both, code generation visits the wait
 * prefix and suffix, and a clone copies flag, condition, join condition, name and standard
 * attributes.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CWait extends CObjectSimple{	
	private boolean DefinedFor=true;//for or until;
	private String the_condition = CDefineGraphics.NOTDEFINED;
	public CWait(int id1){
		objectID=id1;
		mytype.setWait();
		mycolor=CDefineGraphics.WAIT_COLOR;	
	}
	
	public void defineNode(MyFrame frame,CMainObject the_root){frame.openWaitDialog(this);}
	
	public boolean isDefinedFor(){return DefinedFor;}
	public void setDefinedfor(boolean the_boolean){DefinedFor=the_boolean;}
	public String getCondition(){return the_condition;}
	public void setCondition(String aux1){the_condition=aux1;}
	
	public boolean isActivity(){return true;}	
	/**
	 * The first negative visitor result is returned; 1 means success.
	 */
	public int generateCode (Visitor generator,int the_tree_level){//generate code
		int value;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixWait(this);
		if(value<0) return value;
		value=generator.visitSuffixWait(this);
		if(value<0) return value;
		return 1;
	}
	public Object clone(){
    	CWait new_wait;
    	// Returns null unless multi-selected; the copy gets id 0.
    	if(!isMultiSelected)return null;
    	new_wait=new CWait(0);
    	new_wait.setDefinedfor(this.isDefinedFor());
    	new_wait.setCondition(this.getCondition());
    	new_wait.setJoinCondition(this.getJoinCondition());
    	new_wait.setName(this.getName());
 	    cloneStandardAttributes(new_wait);
    	return new_wait;
	}
	public String toString(){return "<wait>";}//tag name;  
    public void paint(Visitor viewer) {viewer.visitSuffixWait(this);}
}
