package org.objectweb.zenflow.uddi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

import org.objectweb.zenflow.dialogClasses.MyTableModel;

/**
 * Keeps the registry connection, the last query result in organizations, and the subset currently
 * shown in vectOrg. Table rows follow vectOrg's order.
 */
class ConnectionURL
{
	public Connection connection = null;

	public Vector vectOrg = new Vector();

	JTable table = new JTable();

	JComboBox patternList;

	String[] patternExamples;

	Collection organizations;

	JDialog the_parent;

	/**
	 * This is the ConnectionURL constructor it's the first object to be used in
	 * the search process.
	 * 
	 * @param the_parent
	 *            the father window object.
	 * @param dlg
	 *            a dialog object.
	 */
	public ConnectionURL(JDialog the_parent, ConnectionDialog dlg)
	{
		// Only the parent is kept; the dlg argument is not stored.
		this.the_parent = the_parent;
	}

	/**
	 * This method is used to try to establish a connection with the registry
	 * server.
	 * 
	 * @param s
	 *            the registry server url.
	 */
	public void makeConnectionURL(String s)
	{
		Properties props = new Properties();
		// This property is the only setting given to the JAXR factory: the registry's query
		// address.
		props.setProperty("javax.xml.registry.queryManagerURL", s);
		// Reset before connecting, so a later filter sees an empty result if no query has run.
		organizations = new ArrayList();

		try
		{
			ConnectionFactory factory = ConnectionFactory.newInstance();
			factory.setProperties(props);
			connection = factory.createConnection();
		} catch (JAXRException e)
		{
			JOptionPane.showMessageDialog(null,
					"Error creating new connection.\n" + e, "Error:",
					JOptionPane.ERROR_MESSAGE);

			// The assignment above did not happen, so this closes the connection from an earlier
			// call, if there was one.
			if (connection != null)
			{
				try
				{
					connection.close();
				} catch (JAXRException je)
				{
					JOptionPane.showMessageDialog(null,
							"Error closing connection.\n" + je, "Error:",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * This method is used to close the connection with the registry server.
	 */
	public void close()
	{
		try
		{
			// Requires a connection from makeConnectionURL. Any error while closing is ignored.
			connection.close();
		} catch (JAXRException je)
		{

		}
	}

	/**
	 * This method is used to executeQuery searching for organizations names
	 * with a name pattern.
	 * 
	 * @param qstring
	 *            the name pattern to search.
	 */
	public void executeQuery(String qstring) throws Exception
	{
		RegistryService rs = null;
		BusinessQueryManager bqm = null;

		try
		{
			rs = connection.getRegistryService();
			bqm = rs.getBusinessQueryManager();
			Collection findQualifiers = new ArrayList();
			// The registry returns organizations in descending name order, and vectOrg and the
			// table keep that order.
			findQualifiers.add("sortByNameDesc");

			Collection namePatterns = new ArrayList();
			namePatterns.add(qstring);

			BulkResponse response = bqm.findOrganizations(findQualifiers,
					namePatterns, null, null, null, null);
			Collection exceptions = response.getExceptions();

			// Any reported exception aborts the whole query, even if some results came back.
			if (exceptions != null)
			{

				Iterator iter = exceptions.iterator();
				if (iter.hasNext())
				{
					iter.next();
					throw new Exception("Error ocurred finding organizations");
				}
			}

			organizations = response.getCollection();

			if (organizations.isEmpty())
			{
				JOptionPane.showMessageDialog(null,
						"No organizations were found.");
				// An empty result is reported to the user and replaced by a fresh empty list.
				organizations = new ArrayList();
			}

			vectOrg = new Vector();
			convertToVector(organizations);
			prepareTable();
		} catch (Exception e)
		{

			// Every failure, including the one thrown above, reaches the caller with this same
			// message.
			throw new Exception("Error ocurred finding organizations");

		} finally
		{
			// The connection is closed after every query, whether it succeeded or failed, so each
			// query needs a new makeConnectionURL.
			if (connection != null)
			{
				connection.close();
			}
		}
	}

	/**
	 * Appends to vectOrg without clearing it. executeQuery and executeFilterQuery replace the vector.
	 */
	public void convertToVector(Collection orgs)
	{

		Iterator orgIter = orgs.iterator();

		while (orgIter.hasNext())
		{
			Organization org1 = (Organization) orgIter.next();
			vectOrg.add(org1);
		}

	}

	/**
	 * A missing key yields the placeholder string instead of a NullPointerException.
	 */
	private String getKey(RegistryObject ro) throws JAXRException
	{

		String key;

		try
		{
			key = ro.getKey().getId();
			return key;
		} catch (NullPointerException npe)
		{
			return "No Key";
		}
	}

	/**
	 * A missing name yields the placeholder string below.
	 */
	private String getName(RegistryObject ro) throws JAXRException
	{

		String name;

		try
		{
			name = ro.getName().getValue();
			return name;
		} catch (NullPointerException npe)
		{
			return "No Key";
		}
	}

	/**
	 * A missing description yields "No Description".
	 */
	private String getDescription(RegistryObject ro) throws JAXRException
	{

		String desc;

		try
		{
			desc = ro.getDescription().getValue();
			return desc;
		} catch (NullPointerException npe)
		{
			return "No Description";
		}
	}

	/**
	 * This method is used to prepare the result table showing the selected
	 * organizations.
	 */
	public void prepareTable()
	{

		try
		{// Create a table of strings with all Information
			int rows = vectOrg.size();

			// One row per organization in vectOrg. Columns 0 to 5 are filled below and match the
			// six names in the model.
			String[][] data = new String[rows][7];

			// Organization search

			// Name of the organization (Name)
			String nameO;
			// Organization Key (Registry Object)
			String keyO;
			// Person Name of primary contact (Regular Information)
			String pNameC;
			// Phone Number fo primary contact (Regular Information)
			String pTNumber;
			// Email Address
			String pContEmail;

			/**
			 * Organization search
			 */
			Enumeration elements = vectOrg.elements();
			Organization org1;
			// Itera sobre organizaciones y obtiene las propiedades
			int i = 0;
			while (elements.hasMoreElements())
			{
				org1 = (Organization) elements.nextElement();

				nameO = getName(org1); 			

				keyO = getKey(org1); 						

				/**
				 * Agrego el nombre y key de la organizacion
				 */
				data[i][0] = nameO;
				data[i][1] = keyO;
				/**
				 * Obtengo el primary contact y se agregan sus propiedades
				 */
				User pc = org1.getPrimaryContact();

				// Without a primary contact, columns 2 to 4 stay null.
				if (pc != null)
				{

					PersonName pcName = pc.getPersonName();
					// regresa person name del primary contact.
					pNameC = pcName != null ? pcName.getFullName() : null;
					data[i][2] = pNameC;

					// telephone number
					Collection phNums = pc.getTelephoneNumbers(null);
					TelephoneNumber num;

					Iterator phIter = phNums.iterator();
					// The cell starts with a space and each entry ends with "\n". For example,
					// numbers a and b give " a\nb\n".
					data[i][3] = " ";
					while (phIter.hasNext())
					{
						num = (TelephoneNumber) phIter.next();
						pTNumber = num.getNumber();
						data[i][3] = data[i][3] + pTNumber + "\n";
					}

					// email address
					Collection eAddrs = pc.getEmailAddresses();
					EmailAddress eAd;

					Iterator eaIter = eAddrs.iterator();
					data[i][4] = " ";
					while (eaIter.hasNext())
					{
						eAd = (EmailAddress) eaIter.next();
						pContEmail = eAd.getAddress();
						data[i][4] = data[i][4] + pContEmail + "\n";
					}					
				}

				/**
				 * Proceso los servicios
				 */
				Collection services = org1.getServices();

				Iterator svcIter = services.iterator();
				
				// Column 5 only records whether the organization has any service.
				if (svcIter.hasNext())
				{
					data[i][5] = "yes";
				} else
				{
					data[i][5] = "no";
				}	
				i++;
			}

			table = new JTable(new MyTableModel(data)
			{

				private static final long serialVersionUID = 3611980529655637731L;

				String[] columnNames =
				{ "Org Name", "Org Key", "Name", "Phone Number", "Email",
						"Services" };

				public int getColumnCount()
				{
					return columnNames.length;
				}

				public String getColumnName(int c)
				{
					return columnNames[c];
				}

				public Class getColumnClass(int c)
				{
					// Every column reports String. The class is loaded once and cached in the
					// static field.
					return stringClass == null ? stringClass = classForName("java.lang.String")
							: stringClass;
				}

				public boolean isCellEditable(int rowIndex, int columnIndex)
				{
					return false;
				}
			});

			// Doubled row height leaves room for the multi-line phone and email cells.
			table.setRowHeight(table.getRowHeight() * 2);
			// Single selection, so a selected row maps to exactly one organization.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(
					new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent e)
						{
							// Ignores intermediate events while the selection is still changing,
							// so Services runs once per selection.
							if (e.getValueIsAdjusting())
								return;

							ListSelectionModel l_lsm = (ListSelectionModel) e
									.getSource();

							if (!l_lsm.isSelectionEmpty())
							{
								// The row index is a position in vectOrg, because the table is
								// built in vectOrg's order.
								int filaSeleccionada = table.getSelectedRow();
								Services(filaSeleccionada);
							}
						}
					});
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method is used to show current selected organization services
	 * informations.
	 * 
	 * @param fila
	 *            current selected row.
	 */
	void Services(int fila)
	{
		try
		{

			Enumeration elements = vectOrg.elements();
			Organization org1 = null;

			// Takes element fila + 1 times. For example, row 2 yields the third organization.
			for (int i = 0; i < fila + 1; i++)
			{
				org1 = (Organization) elements.nextElement();
			}

			Collection services = org1.getServices();

			Service svc;
			ServiceBinding sb;

			Iterator svcIter = services.iterator();			

			// Nothing is shown for an organization without services.
			if (svcIter.hasNext())
			{
				JDialog f = new JDialog(the_parent, "Services");

				f.setModal(true);
				f.setResizable(false);

				JPanel p = new JPanel();

				p.setLayout(new BorderLayout());

				EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);

				BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);

				CompoundBorder cb = new CompoundBorder(eb, bb);

				p.setBorder(new CompoundBorder(cb, eb));

				JTextArea textarea = new JTextArea();

				textarea.setEditable(false);

				// Counts bindings whose access URI contains "wsdl" or "WSDL". The count sizes
				// patternExamples.
				int dimv = 0;

				while (svcIter.hasNext())
				{
					svc = (Service) svcIter.next();

					textarea.append("\n Service Name: " + getName(svc)
							+ "   \n");
					textarea.append(" Service Description: "
							+ getDescription(svc) + "   \n");

					Collection serviceBindings = svc.getServiceBindings();

					Iterator sbIter = serviceBindings.iterator();

					while (sbIter.hasNext())
					{
						sb = (ServiceBinding) sbIter.next();

						textarea.append("  Binding Access URI: "
								+ sb.getAccessURI() + "   \n");

						// Only all-lowercase or all-uppercase matches count, so "Wsdl" does not.
						if (sb.getAccessURI() != null
								&& (sb.getAccessURI().indexOf("wsdl") != -1
								|| sb.getAccessURI().indexOf("WSDL") != -1))
						{
							dimv++;
						}
					}
				}

				p.add(textarea, BorderLayout.CENTER);

				JScrollPane areaScrollPane = new JScrollPane(p);
				f.getContentPane().add(BorderLayout.CENTER, areaScrollPane);

				if (dimv != 0)
				{
					JPanel p2 = new JPanel();
					p2.setBorder(new CompoundBorder(cb, eb));

					Label nLabel = new Label("Access URI:");
					p2.add(nLabel);

					// The second pass must use the same test as the first, or the array would not
					// be filled exactly.
					patternExamples = new String[dimv];

					dimv = 0;

					svcIter = services.iterator();

					while (svcIter.hasNext())
					{
						svc = (Service) svcIter.next();

						Collection serviceBindings = svc.getServiceBindings();

						Iterator sbIter = serviceBindings.iterator();

						while (sbIter.hasNext())
						{
							sb = (ServiceBinding) sbIter.next();
							if (sb.getAccessURI() != null
									&& (sb.getAccessURI().indexOf("wsdl") != -1
									|| sb.getAccessURI().indexOf("WSDL") != -1))
							{
								patternExamples[dimv] = sb.getAccessURI();
								dimv++;
							}
						}
					}

					patternList = new JComboBox(patternExamples);
					p2.add(patternList);

					JButton b = new JButton("Click here");

					// The listener creates its progress dialog now, with the services dialog as
					// its parent.
					b.addActionListener(new WSDL(f));

					p2.add(b);

					f.getContentPane().add(BorderLayout.SOUTH, p2);
				}

				f.setLocation(200, 50);
				f.pack();

				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				f.setLocation((int) dim.getWidth() / 2 - f.getWidth() / 2,
						(int) dim.getHeight() / 2 - f.getHeight() / 2);

				// Modal, so this blocks until the services dialog is closed.
				f.setVisible(true);

			}
		} catch (Exception e)
		{
			JOptionPane.showMessageDialog(the_parent, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method is needed when the search is completed to show the result
	 * table.
	 * 
	 * @return JTable object of the executeQuery result table.
	 */
	JTable Table()
	{
		return table;
	}

	/**
	 * This method filters the organizations found by the last search using the
	 * information introduced by the user
	 * 
	 * @param nameOrg
	 *            filter information
	 * @param orgKey
	 *            filter information
	 * @param servName
	 *            filter information
	 * @param servDesc
	 *            filter information
	 * @param bindingURi
	 *            filter information
	 * @param contactName
	 *            filter information
	 */
	public void executeFilterQuery(String nameOrg, String orgKey,
			String servName, String servDesc, String bindingURi,
			String contactName)
	{
		try
		{

			// Local variables for filter
			boolean valideContName;
			boolean valideServName;
			boolean valideServDesc;
			boolean valideNameO;
			boolean valideOrgKey;
			boolean valideBindURi;

			// Uses the result of the last executeQuery. makeConnectionURL must have run first.
			if (organizations.isEmpty())
			{
				JOptionPane.showMessageDialog(null,
						"There is no organizations to filter.");
				vectOrg = new Vector();
				return;
			} else
			{

				// Filtering always starts from the full last result, never from the previous
				// filtered subset.
				vectOrg = new Vector();

				Organization org1;

				Iterator orgIter = organizations.iterator();

				// Iteration over all results to filter
				while (orgIter.hasNext())
				{

					valideNameO = valideOrgKey = valideContName = false;
					valideServName = valideServDesc = valideBindURi = false;

					org1 = (Organization) orgIter.next();

					// The organization name is not used as a filter
					valideNameO = true;

					// (name es de tipo Key)si esta vacio
					// no activo la validacion
					if (orgKey.length() <= 0)
					{
						valideOrgKey = true;
					} else
					{
						String keyOrgVec = getKey(org1);

						if (keyOrgVec != null && keyOrgVec.equals(orgKey))
						{
							valideOrgKey = true;
						}
					}

					// Si esta vacio no validar la busqueda
					if (contactName.length() <= 0)
					{
						valideContName = true;

					}// si no esta vacio validar busqueda
					else
					{

						User pc = org1.getPrimaryContact();

						// Activo la validacion de persona Name

						if (pc != null)
						{
							String pcName;
							// Obtengo PersonName de la persona contaco
							pcName = pc.getPersonName() != null ? pc.getPersonName().getFullName() : null;
							// Case-sensitive substring match. When a contact name is given, an
							// organization without a primary contact fails.
							if (pcName != null && pcName.indexOf(contactName) != -1)
							{
								valideContName = true;
							}
						}
					}

					// Proceso los servicios

					Collection services = org1.getServices();

					Service svc;
					ServiceBinding sb;

					Iterator svcIter = services.iterator();

					// si esta vacio no hago la busqueda
					if (servName.length() <= 0)
					{
						valideServName = true;
					}

					// si esta vaci no hago la busqueda
					if (servDesc.length() <= 0)
					{
						valideServDesc = true;
					}

					// si esta vacio no hago la busqueda
					if (bindingURi.length() <= 0)
					{
						valideBindURi = true;
					}

					// Si la organizacion tiene servicios hago la busqueda
					if (!services.isEmpty())
					{
						// los servicios de la organizacion
						while (svcIter.hasNext())
						{
							// voy de servicio en servicio
							svc = (Service) svcIter.next();

							// obtengo el nombre / descripcion y lo comparo con
							// el escrito
							String serviceName = getName(svc);
							// A criterion passes if any single service matches it. Different
							// criteria may be met by different services.
							if (servName.length() <= 0
									|| (servName.length() > 0
											&& serviceName != null
											&& serviceName.length() > 0 && (serviceName.indexOf(servName) != -1)))
							{
								valideServName = true;
							}

							String serviceDescription = getDescription(svc);
							if (servDesc.length() <= 0
									|| (servDesc != null
											&& serviceDescription != null
											&& serviceDescription.length() > 0 && (serviceDescription
												.indexOf(servDesc) != -1)))
							{
								valideServDesc = true;
							}

							// Aqui puedo tener mas de un binding

							Collection serviceBindings = svc
									.getServiceBindings();

							Iterator sbIter = serviceBindings.iterator();

							if (!serviceBindings.isEmpty())
							{
								while (sbIter.hasNext())
								{
									sb = (ServiceBinding) sbIter.next();

									// Passes if any binding of any service contains the text.
									if (bindingURi.length() <= 0
											|| (bindingURi != null
													&& sb.getAccessURI() != null && sb.getAccessURI().length() > 0 && sb.getAccessURI().indexOf(bindingURi) != -1))
									{
										valideBindURi = true;
									}
								}
							}
						}
					}

					// finalmente si todas filtraron positivo la busqueda
					// guardo la organizacion en el vector indicado

					if (valideContName && valideServName && valideServDesc
							&& valideNameO && valideBindURi && valideOrgKey)
					{
						vectOrg.add(org1);
					}
				}

				// Builds a new JTable, so callers must fetch it again through Table().
				prepareTable();

			}
		} catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,
					" Error occurred filtering organizations\n" + e, "Error:",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Each listener owns one progress dialog and reuses it across clicks through reset().
	 */
	public class WSDL implements ActionListener
	{
		ConnectionDialog dlg;

		public WSDL(JDialog parent)
		{

			dlg = new ConnectionDialog(parent);
		}

		/** Shows the dialog and opens the WSDL connection for the selected access URI */
		public void actionPerformed(ActionEvent e)
		{

			dlg.reset();

			// Showing the modal dialog blocks its thread, so the download runs on a separate
			// thread.
			Thread dlgThread = new Thread(new Runnable()
			{
				public void run()
				{
					dlg.display();
				}
			});

			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					// The combo selection is read when this thread runs, not when the button was
					// clicked.
					new WsdlConnection(dlg,
							patternExamples[patternList.getSelectedIndex()]);
				}
			});

			dlgThread.start();
			t.start();
		}
	}
	

    /**
     * Cache for the String class, filled on first use by getColumnClass.
     */
    static Class stringClass;

    static Class classForName(String className) { 
        try { 
            return Class.forName(className); 
        } catch (ClassNotFoundException notFound) { 
            // A missing class becomes an Error that carries the original exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(notFound); 
        } 
    } 

}
