package org.objectweb.zenflow.interpreter;

import java.io.File;

/** The Axis and Java tools MessageServer runs to build, deploy and undeploy a process's web
 * service. Each runs with this machine's Java and is waited for */
public class ExternalCommands
{
  /** Generates the server side of the web service of a WSDL file into outdir */
  public void ExecuteWSDL2Java (String axisclasspath, String wsdlfile, String outdir)
  {
    execute(new String[] {"java", "-cp", axisclasspath, "org.apache.axis.wsdl.WSDL2Java",
      "-o", outdir, "-s", wsdlfile});
  }

  /** Compiles the generated sources of srcdir into the Axis server's class directory and deploys
   * their deploy.wsdd to the Axis server */
  public void JavaCompileAxisDeploy (String axispath, String classpath, String srcdir)
  {
    File sources[] = new File(srcdir).listFiles((dir, name) -> name.endsWith(".java"));
    String command[] = new String[sources.length + 5];
    command[0] = "javac"; command[1] = "-cp"; command[2] = classpath; command[3] = "-d"; command[4] = axispath;
    for (int i = 0; i < sources.length; i++)
      command[i + 5] = sources[i].toString();
    execute(command);
    execute(new String[] {"java", "-cp", classpath, "org.apache.axis.client.AdminClient",
      new File(srcdir, "deploy.wsdd").toString()});
  }

  /** Undeploys the process's web service with the undeploy.wsdd of wsdddir and removes its
   * classes from the Axis server's class directory, and its generated sources: WSDL2Java does not
   * overwrite an existing SOAP binding implementation */
  public void AxisUndeploy (String axispath, String processname, String wsdddir, String axisclasspath)
  {
    try
    {
      execute(new String[] {"java", "-cp", axisclasspath, "org.apache.axis.client.AdminClient",
        new File(wsdddir, "undeploy.wsdd").toString()});
    }
    catch (IllegalStateException ex)
    {
      // already reported by execute; the classes and sources are removed all the same
    }
    remove(new File(axispath, processname));
    remove(new File(wsdddir));
  }

  private void remove (File directory)
  {
    File files[] = directory.listFiles();
    for (int i = 0; (files != null) && (i < files.length); i++)
      files[i].delete();
    directory.delete();
  }

  private void execute (String command[])
  {
    command[0] = new File(new File(System.getProperty("java.home"), "bin"), command[0]).toString();
    int status;
    try
    {
      status = new ProcessBuilder(command).inheritIO().start().waitFor();
    }
    catch (Exception ex)
    {
      System.out.println("GIPEL command error: " + ex.getMessage());
      throw new IllegalStateException("GIPEL command error: " + ex.getMessage(), ex);
    }
    if (status != 0)
    {
      System.out.println("GIPEL command exit status: " + status);
      throw new IllegalStateException("GIPEL command exit status: " + status);
    }
  }
}
