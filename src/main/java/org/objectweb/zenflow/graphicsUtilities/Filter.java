package org.objectweb.zenflow.graphicsUtilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows the folders and the files with one extension, for example
 * ("wsdl", "WSDL source file (*.wsdl)").
 */
public class Filter extends FileFilter {
	private String extension;
	private String description;

	public Filter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	/**
	 * The extension is compared without regard to case, so "A.WSDL" passes a "wsdl" filter.
	 */
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription() {
		return description;
	}
}
