/*
 * Grows a Swing tree: each add attaches a child node to the wrapped node and returns a new wrapper
 * around that child, so calls can be chained downward. Plain strings become non-editable nodes,
 * while nodes that carry a CGraphObject are editable.
 */
package org.objectweb.zenflow.myGraphicsClasses.myTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CEditableNode;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CNonEditableNode;

public class MyTreeNodeAWT extends MyTreeNode {

    DefaultMutableTreeNode node = null;

    public MyTreeNodeAWT(DefaultMutableTreeNode node) {
	this.node = node;
    }

    public MyTreeNode add(String data) {
	DefaultMutableTreeNode auxNode = new CNonEditableNode(data);
	node.add(auxNode);
	return new MyTreeNodeAWT(auxNode);
    }

    public MyTreeNode add(String data, CGraphObject the_object) {
	DefaultMutableTreeNode auxNode = new CEditableNode(data, the_object);
	node.add(auxNode);
	return new MyTreeNodeAWT(auxNode);
    }
}
