package org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Plug-in side of the BPEL loader: a file dialog, and the error kept for the editor (getError).
 */
public class LoadBPELGraphicSWT implements LoadBPELGraphic {
	private Shell shell;
	private String error=null;

	public LoadBPELGraphicSWT(Shell shell)
	{
		this.shell=shell;
	}

	public File selectFile()
	{
		FileDialog dialog=new FileDialog(shell,SWT.OPEN);
		dialog.setFilterExtensions(new String[]{"*.bpel","*.*"});
		String path=dialog.open();
		return path==null?null:new File(path);
	}

	public void showError(String message)
	{
		error=message;
	}

	/** the reason of the last failed load, null if none */
	public String getError()
	{
		return error;
	}
}
