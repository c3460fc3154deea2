/*
 * Models a BPEL terminate as a simple activity with no fields of its own: the standard dialog
 * edits it, code generation visits only its prefix and suffix, and a clone carries just the
 * standard attributes.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CTerminate extends CObjectSimple{	
	public CTerminate(int id1){
		objectID=id1;
		mytype.setTerminate();
		mycolor=CDefineGraphics.TERMINATE_COLOR;
	}
	public void defineNode(MyFrame frame,CMainObject the_root){	frame.openStandartAttDialog(this);	}	  
	public boolean isActivity(){return true;}
	/**
	 * The first negative visitor result is returned; 1 means both visits succeeded.
	 */
	public int generateCode(Visitor generator,int the_tree_level){//generate code
		int value;
		setTreeLevel(the_tree_level);
			value=generator.visitPrefixTerminate(this);
			if(value<0) return value;
			value=generator.visitSuffixTerminate(this);
			if(value<0) return value;
			return 1;
	}
	public Object clone(){
		CTerminate new_terminate;
    	if(!isMultiSelected)return null;
    	new_terminate=new CTerminate(0);
 	    cloneStandardAttributes(new_terminate);
    	return new_terminate;
	}
	public String toString(){return "<terminate>";}//tag name;  
    public void paint(Visitor viewer) {viewer.visitSuffixTerminate(this);}    
}
