/*
 * Models a BPEL throw activity that keeps a fault name and a fault variable, edited through the
 * throw dialog. Code generation visits the throw prefix then suffix, and cloning copies both fault
 * fields and the standard attributes into a new object with id 0.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CThrow extends CObjectSimple{
	/**
	 * The fault name and the variable start as NOTDEFINED.
	 */
	private String faultname = CDefineGraphics.NOTDEFINED;
	private String faultvariable = new String(CDefineGraphics.NOTDEFINED);
	public CThrow(int id1){
		objectID=id1;
		mytype.setThrow();
		mycolor=CDefineGraphics.THROW_COLOR;
	}
	
	public void defineNode(MyFrame frame,CMainObject the_root){frame.openThrowDialog(this);}
	public void setFaultName(String join1){faultname=join1;}
	public void setFaultVariable(String the_fault){faultvariable=the_fault;}
    public String getFaultName(){return faultname;}
    public String getFaultVariable(){return faultvariable;}    
	public boolean isActivity(){return true;}	
	/**
	 * Stops at the first negative visitor result and returns it; 1 means success.
	 */
	public int generateCode (Visitor generator,int the_tree_level){//generate code
		int value;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixThrow(this);
		if(value<0) return value;
		value=generator.visitSuffixThrow(this);
		if(value<0) return value;
		return 1;
	}
	public Object clone(){
		CThrow new_throw;
    	// A throw that is not multi-selected yields null, so only selected objects are copied.
    	if(!isMultiSelected)return null;
    	new_throw=new CThrow(0);
    	new_throw.setFaultVariable(getFaultVariable());
 	    new_throw.setFaultName(getFaultName());
 	    cloneStandardAttributes(new_throw);   	    
    	return new_throw;
	}
	public String toString(){return "<throw>";}//tag name;
    public void paint(Visitor viewer) {viewer.visitSuffixThrow(this);}
}
