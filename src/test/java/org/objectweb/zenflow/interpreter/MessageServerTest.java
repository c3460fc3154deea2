package org.objectweb.zenflow.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.Registry;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessageServerTest {

  private MessageServer server;
  private MessageWaiterInfo waiter;
  private MessageInfo received;
  private Thread process;

  /** The process loanProc with loan.wsdl (port type loanPT, operation request with the parts
   * amount and who), and a thread of it waiting for a request */
  @Before
  public void startServer() throws Exception {
    server = new MessageServer(GIPEL.load(new String[] {getClass().getResource("loanProc.bpel").getPath(),
        getClass().getResource("loan.wsdl").getPath()}), new GlobalDefinitions());
    startWaiting();
  }

  private void startWaiting() throws Exception {
    waiter = new MessageWaiterInfo("loanProc", "loanPT", "request", new Vector());
    process = new Thread() {
      public void run() {
        try {
          received = server.WaitForMessage(waiter);
        } catch (InterruptedException e) {
        }
      }
    };
    process.start();
    while (process.getState() != Thread.State.WAITING)
      Thread.sleep(10);
  }

  /** The next test's server creates the RMI registry again, and its port is released only a
   * moment after the registry is unexported */
  @After
  public void stopServer() throws Exception {
    process.interrupt();
    server.EndMessageServer();
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      try (ServerSocket registryPort = new ServerSocket(Registry.REGISTRY_PORT, 0, InetAddress.getLoopbackAddress())) {
        return;
      } catch (BindException inUse) {
      }
    }
  }

  private void send(String operation, String... values) throws Exception {
    ((WebServiceAxisInterface) Naming.lookup("//localhost/GIPELWebServerAxis"))
        .ReceiveMessageToBEPELProcess("loanProc", "loanPT", operation, new Vector(Arrays.asList(values)));
  }

  private void assertReceived(String amount, String who) throws Exception {
    process.join(10000);
    assertEquals("request", received.operation);
    assertEquals(2, received.parameters.size());
    assertEquals(amount, ((MessageParameter) received.parameters.get(0)).getValue());
    assertEquals(who, ((MessageParameter) received.parameters.get(1)).getValue());
  }

  @Test
  public void messageReachesTheWaitingThread() throws Exception {
    send("request", "100", "bob");
    assertReceived("100", "bob");
    assertEquals("string", ((MessageParameter) received.parameters.get(1)).getType());
  }

  /** An interrupted thread stops waiting, and the next message reaches the thread that waits now */
  @Test
  public void anInterruptedWaiterLeavesTheMessageToTheNextOne() throws Exception {
    process.interrupt();
    process.join(10000);
    startWaiting();
    send("request", "100", "bob");
    assertReceived("100", "bob");
  }

  @Test
  public void wrongMessagesAreRejectedWithTheirReason() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      send("borrow", "100", "bob");
      send("request", "100");
    } finally {
      System.setOut(out);
    }
    assertEquals("GIPEL - message's operation not found\n"
        + "GIPEL - parameter values of message don't match its definition\n", printed.toString());
    assertTrue(process.isAlive());
  }

  /** With an Axis server on localhost:8080 that has the settings' axis directory on its class
   * path: the deployed web service hands a SOAP call to the waiting thread; once undeployed, the
   * service is gone */
  @Test
  public void processWebServiceForwardsSoapCalls() throws Exception {
    File axisdir = new GlobalDefinitions().getAxispath();
    axisdir.mkdirs();
    // The server loads the services compiled into the axis directory; it listens on localhost only
    // and keeps its server-config.wsdd in a temporary directory.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {axisdir.toURI().toURL()}, loader));
    SimpleAxisServer axis = new SimpleAxisServer();
    axis.setMyConfig(new FileProvider(Files.createTempDirectory("axis").toString(), "server-config.wsdd"));
    axis.setServerSocket(new ServerSocket(8080, 50, InetAddress.getLoopbackAddress()));
    try {
      axis.start(true);
      server.GenerateProcessWebService();
      soapRequest("150", "ann");
      assertReceived("150", "ann");

      server.DestroyProcessWebService();
      assertFalse(new File(axisdir, "loanProc").exists());
      try {
        soapRequest("150", "ann");
        fail("undeployed service answered");
      } catch (AxisFault expected) {
      }
    } finally {
      axis.stop();
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  private void soapRequest(String amount, String who) throws Exception {
    Call call = (Call) new Service().createCall();
    call.setTargetEndpointAddress(new GlobalDefinitions().getAxisservicesURL() + "loanPT");
    call.setOperationName(new QName("urn:loanProc", "request"));
    call.invoke(new Object[] {amount, who});
  }
}
