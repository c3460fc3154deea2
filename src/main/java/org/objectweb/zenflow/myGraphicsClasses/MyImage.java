/*
 * Resolves an image by name for each toolkit: a Swing ImageIcon from the icons folder, or an SWT
 * Image from the plugin editor's helpers.
 */
package org.objectweb.zenflow.myGraphicsClasses;

import javax.swing.ImageIcon;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;

public abstract class MyImage {
	
	String name;
	
	public MyImage(String name) {
		this.name = name;
	}
	
	public ImageIcon getAWT() {
		return new ImageIcon("icons/" + name + ".png");	
	}
	
	public Image getSWTpng(Display d) {	
		// The PNG path adds ".png" to the name, while the GIF path below looks up the bare name in
		// the editor's image registry.
		Image image = MultiPageEditorContributor.makeImage(d,name + ".png");
		return image;
	}
	
	public Image getSWTgif(Display d) {
		Image image = org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor.imageRegistry.get(name);
		return image;	
	}
	
}
