package org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node definition (aggregating the text value)
 */

public class CTextNode extends DefaultMutableTreeNode{
	/**
	 * New nodes report expanded until setExpanded(false) is called.
	 */
	private boolean isExpanded=true;
	private String data;
    
    public CTextNode(String data){
    	//storing data
    	this.data=data; 
    }
    public boolean isExpanded(){
        return isExpanded;
    }
    
    public void setExpanded(boolean v){
        isExpanded = v;
    }
    
    /**Route that return the string value*/
	public String toString(){
		// Returns data as it was given, so a null data makes toString return null.
		return data;
	}

}
