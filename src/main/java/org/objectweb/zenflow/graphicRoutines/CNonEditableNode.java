package org.objectweb.zenflow.graphicRoutines;

/**
 * Definition of the non editable nodes
 */
public abstract class CNonEditableNode extends CTextNode{
	/**
	 * A plain text node: unlike CEditableNode it holds no graph object.
	 */
	public CNonEditableNode(String data){
		super(data);
	}
}
