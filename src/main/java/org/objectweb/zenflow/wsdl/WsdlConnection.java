/*
 * Downloads the text at a URL line by line into the file archivo.wsdl in the working directory,
 * overwriting that file. A bad URL or an I/O failure is shown in a dialog instead of being thrown
 * to the caller.
 */
package org.objectweb.zenflow.wsdl;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

class WsdlConnection {

	public WsdlConnection (String address) {

		BufferedReader dis = null;
		FileWriter output = null;
		try {
		    URL url = new URL(address);
		    URLConnection urlConnection = url.openConnection();
		    dis = new BufferedReader(new InputStreamReader (urlConnection.getInputStream()));

			output = new FileWriter("archivo.wsdl");

		    String inputLine;
		    while ((inputLine = dis.readLine()) != null) {
		        output.write(inputLine);
		        // readLine drops line terminators, so each line is written with "\n".
		        output.write("\n");
		    }

		    dis.close();
			output.close();

		} catch (MalformedURLException me) {
		    JOptionPane.showMessageDialog(null, "MalformedURLException:  "+me,"",JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ioe) {
		    JOptionPane.showMessageDialog(null, "IOException:  "+ioe,"",JOptionPane.INFORMATION_MESSAGE);
		} finally {
			// Closes whatever was opened when an exception skipped the closes in the try block;
			// close errors are ignored here.
			if (dis != null) try { dis.close(); } catch (IOException e) { }
			if (output != null) try { output.close(); } catch (IOException e) { }
		}		
	}	
}
