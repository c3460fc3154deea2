/*
 * Feeds a JFace tree viewer with the process model, wrapping every CGraphObject in a
 * MyAdaptableElement that carries the editor, the root model and a shared properties element.
 * Children come from each complex object's list array up to its first null slot, and parents are
 * looked up through the root model. A CMainObject input is first returned as the single top node.
 * The main flag then switches later getElements calls to listing its children, and a new input
 * resets both the root and the flag.
 */
package org.objectweb.zenflow.graphicInterface.contentOutline;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyAdaptableElement;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyPropertiesElement;

/**
 * Content provider for outline view
 */
public class MyContentProvider implements ITreeContentProvider {
  private CObjectComplex model = null;
  private MultiPageEditor parent;
  private MyPropertiesElement propertiesElement;
  private boolean main=false;
  
  public MyContentProvider(MultiPageEditor parent, MyAdaptableElement model) {
    this.parent = parent;
    if(model!=null) {
      this.propertiesElement=model.getPropertiesElement();
      // The wrapped object must be a CObjectComplex or this cast throws; a null model leaves both
      // fields unset.
      this.model = (CObjectComplex)model.getObject();
    }
   
  }
  public Object[] getChildren(Object parentElement) {
    CGraphObject element =((MyAdaptableElement)parentElement).getObject();
    if (element instanceof CObjectComplex) {
      ArrayList list = new ArrayList();
      CGraphObject lobjects[] = ((CObjectComplex) element).getTheListObject();
      // the child list is terminated by the first null entry
      for (int i = 0; i < lobjects.length && lobjects[i]!=null; i++) {
    	  MyAdaptableElement a= new MyAdaptableElement(parent, lobjects[i],model, propertiesElement);
		list.add(a);
	}
      return list.toArray();
    }
    return new Object[0];
  }
  public Object getParent(Object sonElement) {
	    CGraphObject element = ((MyAdaptableElement)sonElement).getObject();
    if (element instanceof CGraphObject) {
    	 // Any non-null object passes this test, so the parent is whatever the root model's
    	 // getFather returns for it, wrapped like the children.
    	 return new MyAdaptableElement(parent, model.getFather(element),model,propertiesElement);
    }
    return null;
  }
  public boolean hasChildren(Object parentElement) {
    CGraphObject element =((MyAdaptableElement)parentElement).getObject();
    if (element instanceof CObjectComplex) {
      CGraphObject lobjects[] = ((CObjectComplex) element).getTheListObject();
      // Checks only the first slot, matching the null-terminated layout read by getChildren; an
      // empty array or a leading null means no children.
      return lobjects.length > 0 && lobjects[0] != null;
    }
    return false;
  }
  public Object[] getElements(Object inputElement) {
    CGraphObject element =((MyAdaptableElement)inputElement).getObject();
    if (element instanceof CMainObject && !main) {
      main=true;
      return new Object[] { inputElement };
    }
    return this.getChildren(inputElement);
  }
  public void dispose() {}
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    if (newInput != null) {
      CGraphObject element =((MyAdaptableElement)newInput).getObject();
      if (element instanceof CObjectComplex) {
    	  model = (CObjectComplex)element;
    	  main=false;
      }
      
    }
  }
}
