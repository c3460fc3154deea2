package org.objectweb.zenflow.myGraphicsClasses;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;

/**
 * The view that holds a process model (MyDataPanel for Swing, MultiPageEditor for the plug-in).
 */
public interface MyDataPanelInterface {

	public CObjectComplex getModel();

	public void setModel(CMainObject root);

	/**
	 * Lays the model out again.
	 */
	public void Recolocate();
}
