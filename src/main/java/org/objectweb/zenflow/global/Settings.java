package org.objectweb.zenflow.global;

import java.io.File;

/**
 * Directories remembered while the editor runs.
 */
public class Settings {

	/**
	 * Where the file choosers open; null starts them in the user's default directory.
	 */
	public static File currentDirectory;

	/**
	 * Holds cache.xml and the cached WSDL copies. The cache may delete every file in it, so it is
	 * a directory of its own.
	 */
	public static File wsdlCacheDirectory = new File(System.getProperty("user.home"), ".zenflow" + File.separator + "wsdlcache");

	static {
		wsdlCacheDirectory.mkdirs();
	}
}
