package org.objectweb.zenflow.interpreter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * GIPEL configuration variables: the Axis server and the directory its services are compiled
 * into, read from gipel.properties beside this class. The generated services are built with the
 * class path this program runs with, which holds Axis and WebServiceAxisInterface.
 */
public class GlobalDefinitions
{
  private Properties settings = new Properties();

  public GlobalDefinitions ()
  {
    try
    {
      InputStream in = GlobalDefinitions.class.getResourceAsStream("gipel.properties");
      try
      {
        settings.load(in);
      }
      finally
      {
        if (in != null) in.close();
      }
    }
    catch (IOException ex)
    {
      System.out.println("GIPEL settings error: " + ex.getMessage());
    }
  }

  /** URL of the Axis services, ending with "/" as the port type name follows it */
  public String getAxisservicesURL () {return settings.getProperty("axisservicesURL");}

  /** Class path of the Axis jars, ending with a path separator */
  public String getAxisLibraries () {return System.getProperty("java.class.path") + File.pathSeparator;}

  /** Class path holding WebServiceAxisInterface */
  public String getGIPELclasspath () {return System.getProperty("java.class.path");}

  /** Directory on the Axis server's class path that the generated services are compiled into,
   * inside the temporary directory as MessageServer's working directories are */
  public File getAxispath () {return new File(System.getProperty("java.io.tmpdir"), settings.getProperty("axispath"));}
}
