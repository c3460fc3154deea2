/*
 * Builds an SWT tree from graph objects, tagging each item with "editable" and "object" data and
 * expanding the parent item. When the "displayActivity" preference is on, items get an icon chosen
 * by a key, overlaid with an error or warning marker from MultiPageEditor's image registry.
 */
package org.objectweb.zenflow.myGraphicsClasses.myTreeNode;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicsUtilities.OverlayImageIcon;

public class MyTreeNodeSWT extends MyTreeNode {

    TreeItem node = null;
    CGraphObject the_object = null;
    Display d = null;

    public MyTreeNodeSWT(TreeItem node, Display d) {
        this.node = node;
        this.d = d;
    }

    public MyTreeNode add(String data) {

        TreeItem item = new TreeItem(node, 0);
        item.setText(data);
        // Items added from plain strings are marked non-editable and carry no object.
        item.setData("editable", new Boolean(false));
        node.setExpanded(true);
        return new MyTreeNodeSWT(item, d);

    }

    public MyTreeNode add(String data, CGraphObject the_object) {

        String key;
        
        if (the_object instanceof CMainObject) {
            key = "process";
            // A main object arriving at a top-level item fills that item in place and returns this
            // instead of adding a child; below the top level, it falls through and becomes an
            // ordinary child with key "process".
            if (node.getParentItem() == null) {
                node.setText(data);
                node.setData("editable", new Boolean(true));
                node.setData("object", the_object);

                if (ZenFlowPlugin.getDefault().getPreferenceStore().getBoolean(
                        "displayActivity"))
                    node.setImage(decorate(key, the_object));
                return this;
            }
        } else if (the_object.isLine())
            key = "linkarrow";
        else
            key = the_object.toString().substring(1,
                    the_object.toString().length() - 1);

        TreeItem item = new TreeItem(node, 0);
        item.setText(data);
        item.setData("editable", new Boolean(true));
        item.setData("object", the_object);

        if (ZenFlowPlugin.getDefault().getPreferenceStore().getBoolean(
                "displayActivity"))
            item.setImage(decorate(key, the_object));
        node.setExpanded(true);

        return new MyTreeNodeSWT(item, d);
    }

    private Image decorate(String key, CGraphObject obj) {

	// Errors take precedence over warnings; an object with neither gets the plain registry image.
	if (obj.hasErrors()) {
	    OverlayImageIcon overlayIcon = new OverlayImageIcon(
		    MultiPageEditor.imageRegistry.get(key),
		    MultiPageEditor.imageRegistry.get("error"));
	    return overlayIcon.getImage();
	} else if (obj.hasWarnings()) {
	    OverlayImageIcon overlayIcon = new OverlayImageIcon(
		    MultiPageEditor.imageRegistry.get(key),
		    MultiPageEditor.imageRegistry.get("warning"));
	    return overlayIcon.getImage();
	}

	return MultiPageEditor.imageRegistry.get(key);
    }
}
