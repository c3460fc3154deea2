/*
 * Checks the proxy fields of the options dialog, which become the JVM-wide http.proxyHost and
 * http.proxyPort system properties. The first test runs a one-shot local socket as the proxy and
 * loads a WSDL by URL. The socket must receive the absolute-URL request line and serve back the
 * file, whose messages must then be found. The second test checks that a port with a letter in it
 * shows a message and sets no property, and that a valid port is written as soon as it is typed.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

public class ProxySettingsTest {

  /**
   * The properties are process-wide, so without clearing them every later HTTP request in the run
   * would be sent to the closed test socket.
   */
  @After
  public void noProxy() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Opens Tools > Options and fills the Network tab. */
  private void openAndSet(String host, String port) {
    DialogDriver.later(new Runnable() {
      public void run() {
        new OptionsDialog(null).setVisible(true);
      }
    });
    DialogDriver.check("ProxySettings_useProxy_cb", true);
    DialogDriver.type("ProxySettings_host_tf", host);
    DialogDriver.type("ProxySettings_port_tf", port);
  }

  @Test
  public void aRemoteWsdlFileIsLoadedThroughTheProxySet() throws Exception {
    // The whole file is read up front so that the server can send an exact Content-Length with it.
    final byte[] wsdl = Files.readAllBytes(new File(getClass().getResource("shop.wsdl").toURI()).toPath());
    // This is a one-element array because the anonymous thread can only capture final locals; it
    // hands the request line back to the test thread.
    final String[] request = new String[1];
    // Port 0 lets the system pick a free port. The backlog is 1 because only one connection is
    // expected, and the socket listens on localhost only.
    final ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
    Thread server = new Thread() {
      public void run() {
        try (Socket s = proxy.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
          request[0] = in.readLine();
          // Headers are read and dropped up to the empty line that ends them, so the reply is only
          // written once the whole request has arrived.
          while (in.readLine().length() > 0)
            ;
          OutputStream out = s.getOutputStream();
          // An HTTP/1.0 reply with Content-Length tells the client where the body ends without
          // relying on chunking or keep-alive.
          out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + wsdl.length + "\r\n\r\n").getBytes("ISO-8859-1"));
          out.write(wsdl);
          out.flush();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    server.start();
    try {
      // getLocalPort gives the number actually chosen for port 0, so the dialog points the proxy
      // at this socket.
      openAndSet("localhost", String.valueOf(proxy.getLocalPort()));
      DialogDriver.click("OptionsDialog_ok");
      DialogDriver.waitClosed("OptionsDialog");

      CWSDLData data = new CWSDLData();
      // The host in the URL need not exist, because the request goes to the proxy and never to
      // that host.
      assertTrue(new LoadWSDL(data, data.getCDefinitions()).openWSDLFile(new MyFrameAWT(null), "http://wsdl.example/shop.wsdl") >= 0);
      // The join is bounded at ten seconds so that the test fails rather than hangs if no
      // connection arrives. After the join, the request line written by the thread is visible
      // here.
      server.join(10000);
      // A request sent through a proxy carries the full URL in its request line, which shows the
      // proxy settings were used.
      assertEquals("GET http://wsdl.example/shop.wsdl HTTP/1.1", request[0]);
      assertNotNull(data.findMessageByName("OrderRequest"));
    } finally {
      // Closing the server socket also ends a pending accept if the load never connected.
      proxy.close();
    }
  }

  @Test
  public void aPortThatIsNoNumberIsRefused() {
    openAndSet("localhost", "31x8");
    JLabel message = (JLabel) DialogDriver.find("ProxySettings_message");
    assertTrue(message.isVisible());
    // The refused port never reaches the system property.
    assertNull(System.getProperty("http.proxyPort"));
    DialogDriver.type("ProxySettings_port_tf", "3128");
    assertFalse(message.isVisible());
    // A valid port is written to the property while the dialog is still open, before OK or Cancel.
    assertEquals("3128", System.getProperty("http.proxyPort"));
    // Without the check box no proxy is used.
    DialogDriver.check("ProxySettings_useProxy_cb", false);
    DialogDriver.click("OptionsDialog_cancel");
    DialogDriver.waitClosed("OptionsDialog");
    // After the box is unchecked and the dialog is cancelled, the host property is not set either.
    assertNull(System.getProperty("http.proxyHost"));
  }
}
