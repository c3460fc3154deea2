/*
 * Tree node whose display text comes from CTextNode and which also keeps the CGraphObject it
 * stands for, returned by getObject.
 */
package org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

/**
 * Definition of the editable nodes
 */
public class CEditableNode extends CTextNode{
	private CGraphObject the_object;

	public CEditableNode(String data,CGraphObject the_object){
		//store data object
		super(data);
		this.the_object=the_object;
	}

	public CGraphObject getObject(){
		return the_object;
	}


}
