/*
 * Looks up SWT images by name. PNGs are built through the editor contributor with ".png" added,
 * and GIFs are fetched from the editor's image registry under the bare name.
 */
package org.objectweb.zenflow.myGraphicsClasses;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;

public class MyImageSWT {

	String name;
	
	public MyImageSWT(String name) {
		this.name = name;
	}
	
	public Image getSWTpng(Display d) {	
		Image image = MultiPageEditorContributor.makeImage(d,name + ".png");
		return image;
	}
	
	public Image getSWTgif(Display d) {
		Image image = org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor.imageRegistry.get(name);
		return image;	
	}
	
}
