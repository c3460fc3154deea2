package org.objectweb.zenflow.myGraphicsClasses.myTreeNode;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

/**
 * A row of the process tree (MyTreeNodeAWT for Swing, MyTreeNodeSWT for the plug-in).
 */
public abstract class MyTreeNode {

    /**
     * Adds a non-editable row under this one and returns it.
     */
    public abstract MyTreeNode add(String data);

    /**
     * Adds an editable row standing for the_object under this one and returns it.
     */
    public abstract MyTreeNode add(String data, CGraphObject the_object);
}
