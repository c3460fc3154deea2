/*
 * Wraps a selected graphic object so the properties view can get a property source for it. When
 * the IPropertySource adapter is asked for, it points the shared properties element at this object
 * and its root, then returns that element. The element is shared, so whichever getAdapter call
 * came last decides what it shows.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;

/**
 * Cette classe implémente IAdaptable et permet d'obtenir les propriétés d'un élément graphique sélectionné.
 *
 */

public class MyAdaptableElement implements IAdaptable {
	
	MultiPageEditor parent;
	CGraphObject object;
	/**
	 * The root object is passed to the properties element together with the selected object.
	 */
	CGraphObject the_root;
	MyPropertiesElement propertiesElement;
	
	public MyAdaptableElement(MultiPageEditor the_parent,CGraphObject the_object,CGraphObject the_main,MyPropertiesElement mpe){
		parent = the_parent;
		object = the_object;
		the_root = the_main;
		propertiesElement = mpe;
	}
	
	public CGraphObject getObject(){
		return object;
	}
	
	public MyPropertiesElement getPropertiesElement(){
		return propertiesElement;
	}
	
	/**
	 * This checks for the exact class, so any other adapter type returns null.
	 */
	public Object getAdapter(Class adapter) {
		if(adapter==IPropertySource.class){
			propertiesElement.setSelection(object,the_root);
			return propertiesElement;
		}
		return null;
	}
}
