/*
 * Gives LoadBPELCode a Swing file chooser and error dialog, both centered on the given frame; the
 * chooser opens in the shared Settings.currentDirectory and writes back the directory the user
 * ended in, so the next dialog opens there.
 */
package org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.graphicsUtilities.Filter;

/**
 * Swing side of the BPEL loader: a file chooser and a message box for the errors.
 */
public class LoadBPELGraphicAWT implements LoadBPELGraphic {
	private Frame frame;

	public LoadBPELGraphicAWT(Frame frame)
	{
		this.frame=frame;
	}

	public File selectFile()
	{
		JFileChooser fd=new JFileChooser(Settings.currentDirectory);
		fd.addChoosableFileFilter(new Filter("bpel","BPEL source file (*.bpel)"));
		if(fd.showOpenDialog(frame)!=JFileChooser.APPROVE_OPTION)return null;
		// Only an approved choice updates the shared directory; a cancel returns before it and
		// leaves it unchanged.
		Settings.currentDirectory=fd.getCurrentDirectory();
		return fd.getSelectedFile();
	}

	public void showError(String message)
	{
		JOptionPane.showMessageDialog(frame,message,"The BPEL file could not be loaded",JOptionPane.ERROR_MESSAGE);
	}
}
