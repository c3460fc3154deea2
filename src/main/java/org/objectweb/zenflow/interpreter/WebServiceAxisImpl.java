package org.objectweb.zenflow.interpreter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/** RMI server, bound as //localhost/GIPELWebServerAxis, that hands the messages Axis receives
 * to the message server */
public class WebServiceAxisImpl extends UnicastRemoteObject implements WebServiceAxisInterface
{
  private MessageServer server;

  /** The RMI registry this server created, null when it uses one already running */
  private Registry registry = null;

  /** The server and the registry listen on this machine's loopback address only */
  private static final RMIServerSocketFactory LOCAL = port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());

  public WebServiceAxisImpl (MessageServer the_server) throws RemoteException
  {
    super(0, null, LOCAL);
    server = the_server;
  }

  public void ReceiveMessageToBEPELProcess (String process, String portype, String operation,
    Vector parametervalues)
  {
    server.ReceiveNewMessage(process, portype, operation, parametervalues);
  }

  /** Binds this server in the RMI registry of this machine, creating the registry when none runs */
  public void StartServerRMIForCommunicatingWithAxis ()
  {
    try
    {
      try
      {
        registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, null, LOCAL);
      }
      catch (RemoteException ex)
      {
        registry = null; // a registry is already running on this machine
      }
      Naming.rebind("//localhost/GIPELWebServerAxis", this);
    }
    catch (Exception ex)
    {
      System.out.println("GIPEL RMI server error: " + ex.getMessage());
    }
  }

  /** Unexports and unbinds this server, and the registry if it created it. Once stopped, it does
   * nothing: MessageServer stops it again when it is finalized */
  public void StopServerRMIForCommunicatingWithAxis ()
  {
    try
    {
      unexportObject(this, true);
      Naming.unbind("//localhost/GIPELWebServerAxis");
      if (registry != null)
        unexportObject(registry, true);
    }
    catch (NoSuchObjectException ex)
    {
      // already stopped
    }
    catch (Exception ex)
    {
      System.out.println("GIPEL RMI server error: " + ex.getMessage());
    }
  }
}
