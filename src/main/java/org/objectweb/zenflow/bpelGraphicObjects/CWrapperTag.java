/*
 * Base for top-to-bottom wrapper elements whose subclasses supply the tag name, tag text and drop
 * rule. Code generation wraps the children between the wrapper prefix and suffix, and clone
 * rebuilds the concrete subclass by reflection.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;

public abstract class CWrapperTag extends CObjComplexTopBottom{
	
    public abstract boolean canInsertAsFather(ArrayList selection,CGraphObject the_father);
	public abstract String getTagName();

	public void defineNode(Frame frame,CMainObject the_root){}	
	public abstract String toString();//tag name;
		
	public int generateCode(Visitor generator,int the_tree_level){//generate code
		int value,error;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixWrapperTag(this);
		if(value<0) return value;
	
		error=super.generateCode(generator,the_tree_level+1);		
		if(error<0) return error;
		
		value=generator.visitSuffixWrapperTag(this);
		if(value<0) return value;
		return 1;
	}

	public void paint(Visitor viewer) {viewer.visitSuffixWrapperTag(this);super.paint(viewer);}
		
	public Object clone(){
		if(!isMultiSelected)return null;
		try{			
			CWrapperTag newWT;	
			Class[] ptypes={Integer.TYPE};
			// Needs the subclass to declare a constructor taking one int; if it is missing or
			// fails, the stack trace is printed and null is returned.
			Constructor cons = this.getClass().getDeclaredConstructor(ptypes);
			Object[] args = {new Integer(0)};
			newWT = (CWrapperTag) cons.newInstance(args);
	    	// Only multi-selected children are cloned into the new wrapper, appended in order.
	    	for(int i=0;children[i]!=null;i++){
	    		if(children[i].isMultiSelected)
	    			newWT.insertActivityByLast((CGraphObject)children[i].clone() );
	    	}
	    	return newWT;
		}catch(Exception e){e.printStackTrace();return null;}    	
   	}	
}
