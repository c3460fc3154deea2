package org.objectweb.zenflow.interpreter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPart;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/** This is the class that manages the incoming messages
 * from Axis and send them to BPEL processes if they match the Receive
 * or OnMessage; or they don't do anything, if the messages match
 * none of these elements */
public class MessageServer
{
  /** List of the BPEL processes in memory waiting for messages*/
  private Vector l_waitingthreads = new Vector();

  /** Message delivered to each served waiter, kept until the waiter takes it */
  private IdentityHashMap delivered = new IdentityHashMap();

  /** Class where BPEL processes definitions are found */
  private CMainObject definitions;

  /** Variable that keeps the last incoming message received from Axis,
   * It is null if there was not any incoming messages yet */
  private MessageInfo message;

  /** RMI Server for communicating with Axis */
  private WebServiceAxisImpl servidormi;

  /** GIPEL configuration variables */
  private GlobalDefinitions globalinterpreterdefs;

  /** Creates the message server with the BPEL process definition (and other definitions
   * if they exist) */
  public MessageServer (CMainObject defs, GlobalDefinitions global)
  {
    definitions = defs;
    globalinterpreterdefs = global;
    message = null;
    try
    {
      servidormi = new WebServiceAxisImpl(this);
    }
    catch (RemoteException ex)
    {
      System.out.println("GIPEL MessageServer error: " + ex.getMessage());
      ex.printStackTrace();
    }
    servidormi.StartServerRMIForCommunicatingWithAxis(); /** this method creates the RMI
      * server. */
  }

  // Destroy method. Destroys the RMI Server
  protected void finalize()
  {
    servidormi.StopServerRMIForCommunicatingWithAxis();
  }

  /** Receive messages from Axis. The WebServiceAxisInterface Server receives
   * messages from Axis (that receives it from SOAP) and resend it to all BPEL
   * processes in Zenflow that are waiting for a message. This new message is
   * then validated with each BPEL process and only the matching ones continues
   * with their processes; the others will continue waiting. */
  public synchronized void ReceiveNewMessage (String process, String portype,
    String operation, Vector parametervalues)
  {
    try
    {
      /* 1. Checks if the process of the message matches the process of
       * the definition */

      if (!(process.equals(definitions.getName())))
        throw new NoMessageMatchException("GIPEL - message's process not found");

      /* 2. Gets the WSDL definitions and checks if there is something defined
       * with the port type name of the message */
      CWSDLData wsdldefs = definitions.getWSDLData();
      CPortType wsdlportypes[] = wsdldefs.getPortTypes();
      CPortType choosenportype = null;
      int i = 0;
      boolean end = false;
      // Stops at the first port type whose name matches. end records whether one was found.
      for (; (i < wsdlportypes.length) && !(end); i++)
        if (wsdlportypes[i].getName().equals(portype))
        {
          choosenportype = wsdlportypes[i];
          end = true;
        }
      if (!end)
        throw new NoMessageMatchException("GIPEL - message's portype not found");

      /* 2. Gets the operation of the WSDL definitions and saves it in
       * choosenoperation. If it is not found, the message is rejected */

      COperation choosenoperation = null;
      if (choosenportype != null)
        choosenoperation = choosenportype.findSonByName(operation);
      if (choosenoperation == null)
        throw new NoMessageMatchException("GIPEL - message's operation not found");

      /* 3. Gets the message of the operation and recovers its input parameters to
       * check with the iformation received from Axis. If it doesn't match the parameter
       * message numbers of intput WSDL, the message is rejected. */

      CMessage mes = choosenoperation.getInputMessage();
      i = 0;
      CPart the_parts[] = (mes == null) ? new CPart[0] : (CPart[])(mes.getSons());
      // The number of values must equal the number of parts in the operation's input message. A
      // mismatch rejects the message before any parameter is built.
      if (the_parts.length != parametervalues.size())
        throw new NoMessageMatchException("GIPEL - parameter values of message don't match its definition");

      /* 4. Creates the message object with the parameters gathered from the former messages */
      Vector parameters = new Vector();
      Enumeration valenum = parametervalues.elements();
      while (valenum.hasMoreElements())
      {
        // Values are paired with parts by position: the n-th value takes the n-th part's type and
        // type reference. i was reset to 0 above for this.
        MessageParameter par = new MessageParameter(the_parts[i].getType(),the_parts[i].getTypeReference(),valenum.nextElement());
        parameters.addElement(par);
        i++;
      }
      // This field keeps the last accepted message. Each accepted message
      // replaces it.
      this.message = new MessageInfo (process, portype, operation, parameters);

      /* 5. Sends the message to the threads waiting for it. */
      end = false;
      Enumeration threadenum = l_waitingthreads.elements();
      // Only the first matching waiter is marked as received. Other waiters stay blocked even when
      // they would match too.
      while (threadenum.hasMoreElements() && !end)
      {
        MessageWaiterInfo wthread = (MessageWaiterInfo) threadenum.nextElement();
        // Matching calls MessageInfo.equals with the waiter as the argument. The waiter's
        // parameters must all appear among the message's parameters, so a waiter with no
        // parameters accepts any message for the same process, port type and operation.
        if (!wthread.m_received && this.message.equals(wthread))
        {
          wthread.m_received = true; // it should also check the correlation sets...
          delivered.put(wthread, this.message);
          end=true;
          notifyAll(); // wakes the threads blocked in WaitForMessage
        }
      }
      if (!end)
        // No one is waiting for the message
        throw new NoMessageMatchException();
    }
    catch (NoMessageMatchException e)
    {
      // Rejected messages are only printed, never passed back to the caller.
      System.out.println(e.getMessage());
    }
  }
  /** Adds a new thread (BPEL process) to the thread list waiting for a message */
  public synchronized MessageInfo WaitForMessage (MessageWaiterInfo reg) throws InterruptedException
  {
    // Registers the waiter and blocks until ReceiveNewMessage sets its m_received flag. wait()
    // releases the monitor so ReceiveNewMessage can enter. The loop re-checks the flag because
    // notifyAll also wakes waiters whose message has not arrived. The waiter removes itself
    // once it has been served or interrupted.
    l_waitingthreads.addElement(reg);
    MessageInfo received = null;
    try
    {
      while (!reg.m_received)
        wait(); // leave the synchronization zone...
    }
    finally
    {
      l_waitingthreads.removeElement(reg);
      received = (MessageInfo) delivered.remove(reg);
    }
    return received;
  }

  /** Generates the process web service with Axis.
   * This is how it works:
   * --------------------
   * 1. First it transforms the WSDL interface of the process to the Axis
   * syntax.
   * 2. It generates the WSDL interface (Axis syntax) for the process in a
   * temporal directory (with the name of the process).
   * 3. With Axis, it generates all the web service framework for the BPEL process.
   * 4. The next step takes care of the modification of the SOAP binding
   * implementation files of the BPEL process*/

 public void GenerateProcessWebService()
 {
   /* Gets the WSDL definition of the process */
   CWSDLData wsdldefs = definitions.getWSDLData();
   StringBuffer buffer = new StringBuffer();
   StringBuffer buffer2 = new StringBuffer();
   StringBuffer buffer3 = new StringBuffer(); // service buffer
   // Working directory is tmpdir/<process name>. mkdir's result is ignored, so an existing
   // directory is reused.
   File dirtemp = new File(System.getProperty("java.io.tmpdir"), definitions.getName());
   dirtemp.mkdir(); // Creates a directory in temp
   File wsdloutputfile = new File(dirtemp, definitions.getName()+".wsdl"); // name of the WSDL output file
   try
   {
     int i,j,k;
     wsdloutputfile.createNewFile();
     FileWriter writer = new FileWriter(wsdloutputfile);
     /* First of all, we are going to write the XSD and WSDL declarations of the
     * process */
     buffer.append("<?xml version=\"1.0\" ?>\n\n");
     buffer.append("<definitions\n\tname=\"urn:" + definitions.getName() + "\"\n" +
     "\ttargetNamespace=\"urn:" + definitions.getName() + "\"\n" +
     "\txmlns=\"http://schemas.xmlsoap.org/wsdl/\"\n" +
     "\txmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\n" +
     "\txmlns:tns=\"urn:" + definitions.getName() + "\"\n" +
     "\txmlns:plnk=\"http://schemas.xmlsoap.org/ws/2003/05/partner-link\"\n" +
     "\txmlns:lns=\"urn:" + definitions.getName() + "\"\n" +
     "\txmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">\n\n");
     writer.write(buffer.toString());
     buffer.setLength(0);
     /* Then, we are going to write all the messages of the process */
     CMessage the_messages[] = wsdldefs.getMessages();
     if (the_messages != null)
     {
       // These loops stop at the first null entry as well as at the array length.
       for (i = 0; (i < the_messages.length) && (the_messages[i] != null); i++)
       {
         // It will only generate the newly created messages in the BPEL process.
         if (the_messages[i].isDefinedInBPEL4WSD())
         {
           buffer.append("<message name=\"" + the_messages[i].getName() + "\">\n");
           CWSDLObject list[] = the_messages[i].getSons();
           for (j = 0; (j < list.length) && (list[j] != null); j++)
           {
             CPart the_part = (CPart)list[j];
             buffer.append("\t<part name=\"" + the_part.getName() +
               "\" type= \"xsd:" + the_part.getType() + "\"/>\n");
           }
           buffer.append("</message>\n\n");
         }
       }
     }
     writer.write(buffer.toString());
     buffer.setLength(0);
     /* It is time to write all the portTypes and its ports related */
     CPortType the_porttypes[] = wsdldefs.getPortTypes();
     if (the_porttypes != null)
     {
        /* Here begins the service definition */
        buffer3.append("<service name=\"" + definitions.getName() + "Service\">\n");
        for (i = 0; (i < the_porttypes.length) && (the_porttypes[i] != null); i++)
        {
           // it will consider only the portTypes defined in the BPEL process
           if (the_porttypes[i].isDefinedInBPEL4WSD())
           {
               /* It will also create the binding elements of the WSDL definitions*/
               buffer.append("<portType name=\"" + the_porttypes[i].getName() + "\">\n");
               buffer2.append("<binding name=\"" + the_porttypes[i].getName() + "SOAPBinding\""+
                 " type=\"tns:" + the_porttypes[i].getName() + "\">\n" +
                 " <soap:binding style=\"rpc\"\n   " +
                 "transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n");
               // The Axis services URL is prefixed directly to the port type name, so it must
               // already end with its own separator.
               buffer3.append("\t<port name=\"" + the_porttypes[i].getName() + "\" binding=\"tns:" +
                 the_porttypes[i].getName() + "SOAPBinding\">\n" +
                 "\t<soap:address location=\"" + globalinterpreterdefs.getAxisservicesURL() +
                 the_porttypes[i].getName() + "\"/>\n" +
                 "\t</port>\n");
               CWSDLObject list[] = the_porttypes[i].getSons();
               for (j = 0; (j < list.length) && (list[j] != null); j++)
               {
                 COperation the_operation = (COperation)list[j];
                 buffer.append("\t<operation name=\"" + the_operation.getName() + "\">\n");
                 buffer2.append("\t<operation name=\"" + the_operation.getName() + "\">\n" +
                   "\t <soap:operation soapAction=\"\"/>\n");
                 if (the_operation.getInputMessage() != null)
                 {
                   buffer.append("\t  <input message=\"lns:" + the_operation.getInputMessage().getName() + "\"/>\n");
                   buffer2.append("\t <input>\n\t   <soap:body use=\"encoded\"\n\t\tnamespace=\"urn:" + definitions.getName() + "\"\n" +
                     "\t\tencodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n" +
                     "\t </input>\n");
                 }
                 if (the_operation.getOutputMessage() != null)
                 {
                   buffer.append("\t  <output message=\"lns:" + the_operation.getOutputMessage().getName() + "\"/>\n");
                   buffer2.append("\t <output>\n\t   <soap:body use=\"encoded\"\n\t\tnamespace=\"urn:" + definitions.getName() + "\"\n" +
                     "\t\tencodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n" +
                     "\t </output>\n");
                 }
                 /* We also write the faults in there */
                 CWSDLObject l_faults[] = the_operation.getSons();
                 if (l_faults != null)
                   for (k = 0; (k < l_faults.length) && (l_faults[k] != null); k++)
                   {
                      CFaultWsdl the_fault = (CFaultWsdl)l_faults[k];
                      if (the_fault.getMessage() == null) continue;
                      buffer.append("\t <fault name=\"" + the_fault.getName() + "\"\n" +
                        "\t message=\"lns:" + the_fault.getMessage().getName() + "\"/>\n");
                      buffer2.append("\t <fault name=\"" + the_fault.getName() + "\">\n" +
                        "\t\t<soap:fault use=\"encoded\"\n" +
                        "\t\tnamespace=\"urn:" + definitions.getName() + "\"\n" +
                        "\t\tencodingStyle=" +
                        "\"http://schemas.xmlsoap.org/soap/encoding/\"/>\n" +
                        "\t </fault>");
                   }
                 /* here ends the operation */
                 buffer.append("\t</operation>\n");
                 buffer2.append("\t</operation>\n");
               }
               buffer.append("</portType>\n\n");
               buffer2.append("</binding>\n\n");
               writer.write(buffer.toString());
               writer.write(buffer2.toString());
               buffer.setLength(0);
               buffer2.setLength(0);
           }
       }
       buffer3.append("  </service>\n");
       buffer3.append("</definitions>");
       writer.write(buffer3.toString());
       buffer3.setLength(0);
     }
     // The WSDL file is closed before WSDL2Java runs, so the tool reads the complete file.
     writer.close();
     /* It is time now to generate the WSDL infraestructure with Axis */
     ExternalCommands ext = new ExternalCommands();
     ext.ExecuteWSDL2Java(globalinterpreterdefs.getAxisLibraries(), wsdloutputfile.toString(), dirtemp.toString());
     String temp;
     String temp2;
     Charset charset = Charset.forName("ISO-8859-1");
     CharsetDecoder decoder = charset.newDecoder();
     /* The next step inserts the RMI call to the engine into each generated
      * SOAP binding implementation of the BPEL process */
     for (i = 0; (i < the_porttypes.length) && (the_porttypes[i] != null); i++)
        if (the_porttypes[i].isDefinedInBPEL4WSD())
        {
          COperation the_operations[] = (COperation[]) the_porttypes[i].getSons();
          // The generated class name is the port type name with its first letter upper-cased. For
          // example, port type "loan" gives "LoanSOAPBindingImpl.java" under
          // tmpdir/<process>/<process>.
          temp = new String(the_porttypes[i].getName());
          temp2 = temp.substring(1);
          Character first = new Character(temp.charAt(0));
          temp = Character.toUpperCase(first.charValue()) + temp2;
          File impl = new File(new File(dirtemp,definitions.getName()),temp+"SOAPBindingImpl.java");
          FileInputStream fis = new FileInputStream(impl);
          FileChannel fc = fis.getChannel();
          int sz = (int)fc.size();
          MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, sz);
          // The whole file is decoded into memory here, before the FileWriter below reopens the
          // same file and truncates it.
          CharBuffer cb = decoder.decode(bb);
          fis.close();
          int ocurrences = 0;
          // Matches each "public void ... {" header up to the first brace followed by a newline,
          // across lines. The n-th match is paired with the n-th operation of the port type, so
          // the generated file must hold one such header per operation, in the same order.
          Pattern patt = Pattern.compile("public\\svoid\\s.+?\\{\\n",Pattern.DOTALL);
          Matcher match = patt.matcher(cb);
          match.reset();
          writer = new FileWriter(impl,false);
          writer.flush();
          while (match.find())
          {
            COperation the_operation = the_operations[ocurrences];
            ocurrences++;
            // Takes the text from the buffer start up to the end of the matched header. The slice
            // then makes the rest the new buffer, and the matcher restarts on it, so later match
            // positions are relative to that slice.
            cb.position(match.end());
            buffer.append(cb.duplicate().flip().toString());
            cb = cb.slice();
            match.reset(cb);
            writer.write(buffer.toString());
            buffer.setLength(0);
            // The injected body looks up this RMI name and forwards the call. The name must match
            // the one the RMI server is bound under.
            buffer.append("\torg.objectweb.zenflow.interpreter.WebServiceAxisInterface serverRMI;\n"+
                               "\tString url = \"//localhost/GIPELWebServerAxis\";\n"+
                               "\tjava.util.Vector vec = new java.util.Vector();\n");
            // Input part names are emitted as Java identifiers, so the generated method parameters
            // must be named after the parts.
            if (the_operation.getInputMessage() != null)
              for (j = 0; j < the_operation.getInputMessage().getSons().length; j++)
                buffer.append("\tvec.addElement("+the_operation.getInputMessage().getSons()[j].getName()+");\n");
            buffer.append("\ttry {\n\tserverRMI = (org.objectweb.zenflow.interpreter.WebServiceAxisInterface) java.rmi.Naming.lookup(url);\n");
            buffer.append("\tserverRMI.ReceiveMessageToBEPELProcess(\""+definitions.getName()+"\",\""+the_porttypes[i].getName()+
                               "\",\""+the_operation.getName()+"\", vec);\n\t}\n");
            buffer.append("\tcatch (java.net.MalformedURLException exc) {\n"+
                               "\t  System.out.println(\"Error, malformed URL: \" + exc.toString());\n"+
                               "\t}\n"+
                               "\tcatch (java.rmi.NotBoundException exc) {\n"+
                               "\t  System.out.println(\"Error, NotBound: \" + exc.toString());\n"+
                               "\t}\n");
            writer.write(buffer.toString());
            buffer.setLength(0);
          }
          // Text after the last header is copied unchanged.
          buffer.append(cb.slice());
          writer.write(buffer.toString());
          buffer.setLength(0);
          writer.close();
        }

      /* Compile temp directory and deploy to Axis*/
      File dirwsdl = new File(dirtemp,definitions.getName());
      // The two classpath strings are joined directly, so the first must end with its own path
      // separator.
      ext.JavaCompileAxisDeploy(globalinterpreterdefs.getAxispath().toString(),
        globalinterpreterdefs.getAxisLibraries() + globalinterpreterdefs.getGIPELclasspath(),
        dirwsdl.toString());

  }
  catch (IOException ex)
  {
    // Any I/O error abandons the remaining steps and is only printed.
    System.err.println("I/O exception: " + ex.toString());
    ex.printStackTrace();
  }

 }

  /** This method destroys or remove the process from the process directory */
  public void DestroyProcessWebService()
  {
    ExternalCommands ext = new ExternalCommands();
    // Undeploys from the same tmpdir/<process>/<process> directory that GenerateProcessWebService
    // builds in.
    ext.AxisUndeploy(globalinterpreterdefs.getAxispath().toString(),
      definitions.getName(),(new File(new File(
      System.getProperty("java.io.tmpdir"),definitions.getName()),
      definitions.getName())).toString(), globalinterpreterdefs.getAxisLibraries());
  }

  /** This method must be called before stopping the engine. This
    * way it will stop and close all the Server RMI */
  public void EndMessageServer()
  {
    servidormi.StopServerRMIForCommunicatingWithAxis();
  }
}
