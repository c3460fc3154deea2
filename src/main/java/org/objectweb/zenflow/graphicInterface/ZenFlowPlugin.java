package org.objectweb.zenflow.graphicInterface;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.objectweb.zenflow.dialogClasses.PreferencesDialogSWT;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.global.Settings;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator. On start it makes the shared code use JFace messages, keeps the WSDL
 * cache in the plug-in's state folder and registers the preference defaults.
 */
public class ZenFlowPlugin extends AbstractUIPlugin {
	private static ZenFlowPlugin plugin;
	
	public ZenFlowPlugin() {
		super();
		plugin = this;
	}
	
	public void start(BundleContext context) throws Exception {
		super.start(context);
		MyGlobalDef.RUNTIME = 1;
		Settings.wsdlCacheDirectory = getStateLocation().append("wsdlCache").toFile();
		Settings.wsdlCacheDirectory.mkdirs();
		PreferencesDialogSWT.initializeDefaults(getPreferenceStore());
	}
	
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
	
	public static ZenFlowPlugin getDefault() {
		return plugin;
	}
	
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}
	
	/**
	 * Null when no workbench window is active.
	 */
	public static Shell getActiveWorkbenchShell() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		return (window == null) ? null : window.getShell();
	}
}
