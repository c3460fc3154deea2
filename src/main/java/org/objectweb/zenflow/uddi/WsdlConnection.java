/*
 * Copies the document at a URL line by line into file.wsdl in the working directory, reporting
 * progress in a ConnectionDialog. All the work runs in the constructor, and the dialog's OK button
 * is enabled after success or a caught URL or I/O error.
 */
package org.objectweb.zenflow.uddi;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

class WsdlConnection
{
	public WsdlConnection(ConnectionDialog dlg, String s)
	{
		try
		{
			dlg.setMessage("\n");
			dlg.setMessage("    WSDL Connection \n");
			dlg.setMessage("  -------------------\n\n");

			URL url = new URL(s);

			dlg.setMessage("Opening connection...");
			URLConnection urlConnection = url.openConnection();
			dlg.setMessage("OK\n");

			BufferedReader dis = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
			try
			{

			String inputLine;
			
			System.out.println("Generating WSDL file...");

			FileWriter output = new FileWriter("file.wsdl");
			try
			{
			

			// readLine strips line endings, so each line is rewritten with one newline until the
			// stream returns null.
			while ((inputLine = dis.readLine()) != null)
			{				
				output.write(inputLine + "\n");
			}
			} finally
			{
				// The nested finally blocks close the writer, then the reader, even when a read or
				// write throws.
				output.close();
			}
			} finally
			{
				dis.close();
			}

			dlg.setMessage("OK\n");
			dlg.setMessage("Setting frame...");

			dlg.setMessage("OK\n");

		} catch (MalformedURLException me)
		{
			JOptionPane.showMessageDialog(null, "MalformedURLException:  "
					+ me, "", JOptionPane.INFORMATION_MESSAGE);
			
		} catch (IOException ioe)
		{
			JOptionPane.showMessageDialog(null, "IOException:  " + ioe,
					"", JOptionPane.INFORMATION_MESSAGE);
		}
		dlg.active();
	}
}
