package org.objectweb.zenflow.interpreter;

import java.io.File;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicsUtilities.LoadBPELCode;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphic;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * Runs a BPEL process: java org.objectweb.zenflow.interpreter.GIPEL process.bpel file.wsdl ...
 * It loads the process and its WSDL files, deploys the process's web service to the Axis server,
 * interprets the process's activity and prints the result, then undeploys the web service and
 * stops the message server.
 */
public class GIPEL extends Interpreter
{
  public GIPEL (CMainObject process)
  {
    setMainObject(process);
  }

  /** Runs the process's activity */
  public int interpret ()
  {
    return runActivity(getMainObject().hasActivity());
  }

  /** Loads a BPEL process (files[0]) and the WSDL files it uses (the others), whose port types
   * its web service offers; null when the process can't be loaded */
  public static CMainObject load (String files[]) throws Exception
  {
    BPELGlobalData data = new BPELGlobalData();
    CMainObject process = new LoadBPELCode(data).openBPELFile(new File(files[0]), null, new LoadBPELGraphic()
      {
        public File selectFile () {return null;}
        public void showError (String message) {System.out.println(message);}
      });
    if (process == null) return null; // the loader has printed why
    process.setName(data.getName()); // MessageServer names the process by the root's name
    CWSDLData wsdl = process.getWSDLData();
    for (int i = 1; i < files.length; i++)
    {
      Definition definition = WSDLFactory.newInstance().newWSDLReader().readWSDL(files[i]);
      new LoadWSDL(wsdl, wsdl.getCDefinitions()).loadDefinitions(null, definition, wsdl.getCDefinitions());
      wsdl.assignDefinedReference(wsdl.getCDefinitions().findXmlnsURI(definition.getTargetNamespace()), "tns");
    }
    return process;
  }

  public static void main (String args[]) throws Exception
  {
    CMainObject process = load(args);
    if (process == null) System.exit(1);
    MessageServer server = new MessageServer(process, new GlobalDefinitions());
    try
    {
      server.GenerateProcessWebService();
      GIPEL gipel = new GIPEL(process);
      int result = gipel.interpret();
      System.out.println("GIPEL - process " + process.getName() + " ended with " + result +
        (gipel.isFault() ? ", fault " + gipel.getFname() : ""));
    }
    finally
    {
      server.DestroyProcessWebService();
      server.EndMessageServer();
    }
  }
}
