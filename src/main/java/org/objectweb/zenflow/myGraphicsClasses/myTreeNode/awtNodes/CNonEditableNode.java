package org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes;

/**
 * Definition of the non editable nodes
 */
public class CNonEditableNode extends CTextNode{
	/**
	 * A plain text node: unlike CEditableNode it holds no graph object.
	 */
	public CNonEditableNode(String data){
		super(data);
	}
}
