/*
 * Supplies outline labels and icons for wrapped model objects. The text is the object's name,
 * taken from the BPEL data for the process root. It falls back to "<process>" or the object's
 * string form when the name is empty or equals CDefineGraphics.NOTDEFINED. Icons are looked up by
 * key in the editor's shared image registry, with an error overlay taking precedence over a
 * warning overlay.
 */
package org.objectweb.zenflow.graphicInterface.contentOutline;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyAdaptableElement;
import org.objectweb.zenflow.graphicsUtilities.OverlayImageIcon;

public class MyLabelProvider extends LabelProvider {
    Display display;

    public MyLabelProvider(Display d) {
        this.display = d;
    }
    
    public String getText(Object inputElement) {
    	String name;
    	CGraphObject element =((MyAdaptableElement)inputElement).getObject();
        if (element instanceof CMainObject) {
         		CMainObject obj=(CMainObject)element;
        		name = obj.getBPELData().getName();
        } else {
                CGraphObject obj=(CGraphObject)element;
        		name = obj.getName();
        }
        // A nonzero compareTo means the name differs from the NOTDEFINED marker, so only a real,
        // non-empty name is shown.
        if (name.length() > 0 && name.compareTo(CDefineGraphics.NOTDEFINED) != 0) {
        	return name;
        } else {
             if (element instanceof CMainObject) {
        		return "<process>";
             } else {
                    return element.toString();
             }
        }
    }

    public Image getImage(Object inputElement) {
    	CGraphObject element =((MyAdaptableElement)inputElement).getObject();
        if (element instanceof CMainObject) {
        	return decorate("process", element);
        }
        // The key drops the first and last characters of the string form, the same trimming the
        // clipboard viewer uses for icon file names, so "<flow>" maps to the key flow.
        String name = element.toString().substring( 1,
        		element.toString().length() - 1 );
    	return decorate(name, element);
    }

    private Image decorate(String key, CGraphObject obj) {
        // Errors are checked first, so an object with both errors and warnings gets only the error
        // overlay.
        if (obj.hasErrors()) {
            OverlayImageIcon overlayIcon = new OverlayImageIcon(
                    MultiPageEditor.imageRegistry.get(key), MultiPageEditor.imageRegistry
                            .get("error"));
            return overlayIcon.getImage();
        } else if (obj.hasWarnings()) {
            OverlayImageIcon overlayIcon = new OverlayImageIcon(
            		 MultiPageEditor.imageRegistry.get(key), MultiPageEditor.imageRegistry
                            .get("warning"));
            return overlayIcon.getImage();
        }
        return 		 MultiPageEditor.imageRegistry.get(key);
    }

}
