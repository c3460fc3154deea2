package org.objectweb.zenflow.dialogClasses.controllers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextArea;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;
import org.objectweb.zenflow.wsdl.LoadWSDL;
import org.objectweb.zenflow.wsdl.cache.LocationEntry;
import org.objectweb.zenflow.wsdl.cache.WsdlCache;
import org.objectweb.zenflow.wsdl.cache.WsdlCacheException;
import org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkType;
import org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkTypeSerializer;

/**
 * <code>WSDLFileLocationController</code> controls the WSDL file location dialog.
 * It is called to validate all the WSDL files changed in the dialog file upon
 * the OK button.
 */
public class WSDLFileLocationController
{
    private final CMainObject      root;
    private final MyFrame          myFrame;

    /**                                       
    * Working copies of wsdl data and files, changed in this dialog. <br>
    * All changes in this dialog are done on these copies. When changes are validated, the elements of these copies are copied to the main cdata wsdl elements. <br>
    * This way, if changes are not validated, the main data of the CMainObject will not be modified. <br>
    */
    private Map workingCopyWSDLDocuments;
    private CWSDLData workingWSDLData;
    private BPELGlobalData workingBPELData;

    /**                                       
    * Objects that will eventually be copied to the main cdata elements.
    */
    private Map realWSDLDocuments;
    private CWSDLData realWSDLData;
    private BPELGlobalData realBPELData;

    private boolean modified = false;
    private WsdlCache cache;
    static Class classDefinition;
    static Class classPartnerLinkTypeImpl;

    /**
     * Create a new <CODE>WSDLFileLocationController</CODE>.
     * @param f The frame of the click.
     * @param myFile Current graphical file.
     */
    public WSDLFileLocationController(MyFrame f, CMainObject myFile)
    {
        this.root = myFile;
        myFrame = f;

        // Only the non-schema namespaces are registered, with no documents attached yet

        Object[][] xmlns = myFile.getBPELData().getXmlns();

        Map wsdlDocuments = new HashMap();
        for (int i = 0; i < xmlns.length; i++)
        {
            String nsURI = (String)xmlns[i][1];
            if (!CXMLNSDefinitions.isXMLSchemaURI(nsURI))
            {
                // A null value marks a namespace with no documents yet. The constructor loop below
                // replaces it with an empty map.
                wsdlDocuments.put(nsURI, null);
            }
        }
        workingCopyWSDLDocuments = new HashMap(wsdlDocuments);
        // The real map keeps the null values until the dialog is confirmed.
        realWSDLDocuments = wsdlDocuments;

        try
        {
            // Initialize cache variable                                                                          
            cache = new WsdlCache();

            // Create a WSDLFactory instance and a WSDLReader
            WSDLFactory wsdlFactory = WSDLFactory.newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl");
            WSDLReader wsdlReader = wsdlFactory.newWSDLReader();

            // Tell the reader to used the populated extension registry to (de)serialize the extensibility
            // elements in the WSDL document
            wsdlReader.setExtensionRegistry(wsdlFactory.newPopulatedExtensionRegistry());
            wsdlReader.setFeature("javax.wsdl.verbose", false);
            // Imported WSDL documents are read along with the main one.
            wsdlReader.setFeature("javax.wsdl.importDocuments", true);

            ExtensionRegistry extReg = wsdlReader.getExtensionRegistry();
            PartnerLinkTypeSerializer plts = new PartnerLinkTypeSerializer();
            // The ternaries load each Class once and keep it in the static field for every later
            // instance. A missing class surfaces as NoClassDefFoundError, an Error, so the catch
            // below does not intercept it.
            extReg.registerDeserializer((classDefinition == null)? //
            (classDefinition = WSDLFileLocationController.classForName("javax.wsdl.Definition"))
                : classDefinition, PartnerLinkType.qName, plts);
            extReg.registerSerializer((classDefinition == null)? //
            (classDefinition = WSDLFileLocationController.classForName("javax.wsdl.Definition"))
                : classDefinition, PartnerLinkType.qName, plts);
            extReg.mapExtensionTypes((classDefinition == null)? //
            (classDefinition = WSDLFileLocationController.classForName("javax.wsdl.Definition"))
                : classDefinition, PartnerLinkType.qName,
                (classPartnerLinkTypeImpl == null)? //
                (classPartnerLinkTypeImpl =
                    WSDLFileLocationController.classForName("org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkTypeImpl"))
                    : classPartnerLinkTypeImpl);

            // load cache's wsdl as workwingcopy map elements
            for (Iterator kit = workingCopyWSDLDocuments.keySet().iterator(); kit.hasNext(); )
            {
                String nsURI = (String)kit.next();
                Map uriMappings = (Map)workingCopyWSDLDocuments.get(nsURI);
                if (uriMappings == null)
                {
                    uriMappings = new HashMap();
                    // Replacing the value of an existing key is not a structural change, so the
                    // keySet iteration continues without ConcurrentModificationException.
                    workingCopyWSDLDocuments.put(nsURI, uriMappings);
                }

                if (uriMappings.isEmpty())
                {
                    // read every existing cached document of this namespace into the working copy
                    Set cacheEntries = cache.getEntries(nsURI);
                    for (Iterator cit = cacheEntries.iterator(); cit.hasNext(); )
                    {
                        LocationEntry le =(LocationEntry)cit.next();
                        String location = le.getLocation();
                        String cacheURI = le.getFile();
                        // The cached local copy is preferred when present. The Definition is still
                        // keyed by the original location.
                        URI uri;
                        if (cacheURI != null)
                        {
                            uri = new URI(cacheURI);
                        }
                        else
                        {
                            uri = new URI(location);
                        }

                        // Cached files that have disappeared are skipped instead of failing the
                        // whole read.
                        if (checkFileExists(uri))
                        {
                            try
                            {
                                // Read a WSDL document from the url and getting the top level or "root" element, which is a Definition
                                Definition def = wsdlReader.readWSDL(uri.toString());

                                uriMappings.put(location, def);
                            }
                            catch (WSDLException wexc)
                            {
                                System.out.println("Cache read error : " + wexc.getMessage());
                            }
                        }
                    }
                }
            }

        }
        catch (Exception exc)
        {
            System.out.println("Cache initialization error : " + exc.getMessage());
            exc.printStackTrace();
            // Without a cache, updateWsdlCache does nothing. Namespaces not reached before the
            // failure may still map to null, which compileAll, removeWSDLFile and updateWsdlCache
            // all check for.
            cache = null;
        }

        workingWSDLData = new CWSDLData();
        workingWSDLData.setCDefinitions(myFile.getWSDLData().getCDefinitions());
        workingWSDLData.replaceWsdlFiles(myFile.getWSDLData());

        for (int j = 0; j < xmlns.length; j++)
        {
            String ansURI = (String)xmlns[j][1];
            String ansPrefix = (String)xmlns[j][0];
            int uriPos = workingWSDLData.getCDefinitions().findXmlnsURI(ansURI);
            workingWSDLData.assignDefinedReference(uriPos, ansPrefix);
        }

        // Extract global elements from WSDL files
        workingBPELData = new BPELGlobalData();
        workingBPELData.setXmlns(new ObjectList(myFile.getBPELData().getXmlns()));

        // Errors from this initial compile are collected into a list that is then discarded.
        compileAll(new ObjectList(), false);

        // The real data starts as a copy of the working data after the initial compile, so an
        // unconfirmed dialog has the same result as no changes.
        realWSDLData = new CWSDLData();
        realWSDLData.replaceWsdlFiles(workingWSDLData);
        realWSDLData.setCDefinitions(workingWSDLData.getCDefinitions());

        for (int j = 0; j < xmlns.length; j++)
        {
            String ansURI = (String)xmlns[j][1];
            String ansPrefix = (String)xmlns[j][0];
            int uriPos = realWSDLData.getCDefinitions().findXmlnsURI(ansURI);
            realWSDLData.assignDefinedReference(uriPos, ansPrefix);
        }
        realBPELData = new BPELGlobalData();
        realBPELData.setXmlns(new ObjectList(myFile.getBPELData().getXmlns()));
    }

    private void compileAll(ObjectList the_error_list, boolean forceAll)
    {
        // Namespaces are removed from this copy as they are compiled, so the working copy is
        // untouched. A namespace listed twice in xmlns is loaded only once, because the second
        // remove returns null.
        Map wsdlDocuments = new HashMap(workingCopyWSDLDocuments);

        // when set, the first pass starts from empty definitions
        boolean bForceAllPass1 = forceAll;
        Map newPrefixes = new HashMap();
        workingBPELData.setWsdlDocuments(wsdlDocuments, newPrefixes);

        // now, run through compilation checks :
        // for all previously failed or never compiled
        Object[][] xmlns = workingBPELData.getXmlns();
        for (int i = 0; i < xmlns.length; i++)
        {
            Boolean isDefined = (Boolean)xmlns[i][2];
            // Only namespaces still flagged undefined (column 2) are retried, unless forceAll asks
            // for every one.
            if (!isDefined.booleanValue() || forceAll)
            {
                // unset isDefined (if it used to be set) and retry loading :
                xmlns[i][2] = new Boolean(false);

                String nsURI = (String)xmlns[i][1];
                String nsPrefix = (String)xmlns[i][0];

                CWSDLData mydataBackup = new CWSDLData();
                CXMLNSDefinitions myBackup = new CXMLNSDefinitions();

                // Under forceAll, only the first namespace processed that has documents starts from
                // empty data and definitions. Every later one starts from a copy of the working data,
                // which by then holds what earlier namespaces committed below.
                if (bForceAllPass1)
                {
                    bForceAllPass1 = (wsdlDocuments.get(nsURI) == null);
                }
                else
                {
                    myBackup.copyDefinitions(workingWSDLData.getCDefinitions());
                    mydataBackup.copyWsdlElements(workingWSDLData);
                }

                LoadWSDL myinput = new LoadWSDL(mydataBackup, myBackup);

                Map resources = (Map)wsdlDocuments.remove(nsURI);
                if (resources != null)
                {
                    Collection definitions = resources.values();

                    for (Iterator it = definitions.iterator(); it.hasNext(); )
                    {
                        Definition wsdlDef = (Definition)it.next();
                        if (wsdlDef != null)
                        {
                            // A negative result aborts the whole pass. Earlier namespaces keep
                            // their committed results, this namespace's backup is dropped, and the
                            // rest stay flagged undefined.
                            if (myinput.loadDefinitions(myFrame, wsdlDef, myBackup) >= 0)
                            {

                                // Always retrieve errors from all attempts
                                ObjectList aux_list = myinput.getErrors();
                                the_error_list.insertObjectList(aux_list);

                                // Semantic errors are recorded, but the namespace is still flagged
                                // defined.
                                if (!mydataBackup.isSemanticOkay())
                                {
                                    aux_list = mydataBackup.getSemanticResult();
                                    the_error_list.insertObjectList(aux_list);
                                }
                                xmlns[i][2] = new Boolean(true);
                            }
                            else
                            {

                                // Always retrieve errors from all attempts
                                ObjectList aux_list = myinput.getErrors();
                                the_error_list.insertObjectList(aux_list);

                                myFrame
                                    .openDialogMessage("Error",
                                        "Error detected while loading the wsdl file associated with the following namespace\n"
                                            + "NS: \"" + wsdlDef.getTargetNamespace() + "\" \n"
                                            + workingWSDLData.getCDefinitions().getDefinitionText());
                                return;
                            }
                        }
                    }
                    // The backup is committed only after every definition of the namespace loaded.
                    // An empty namespace map still commits it, which on the first forced pass
                    // leaves only empty definitions.
                    workingWSDLData.replaceWsdlFiles(mydataBackup);
                    workingWSDLData.setCDefinitions(myBackup);

                    // setCDefinitions replaced the definitions, so each declared prefix is bound
                    // again to its namespace position.
                    for (int j = 0; j < xmlns.length; j++)
                    {
                        String ansURI = (String)xmlns[j][1];
                        String ansPrefix = (String)xmlns[j][0];
                        int uriPos = workingWSDLData.getCDefinitions().findXmlnsURI(ansURI);
                        workingWSDLData.assignDefinedReference(uriPos, ansPrefix);
                    }
                }
            }
        }
    }

    /**
     * Updates the real wsdl variables with the working copies. <br>
     * Changes to the files must be inserted in the real cdata objects once they are validated.
     * This is the purpose of this function, called when the dialog is confirmed.
     */
    public void updateRealDataFromWorkingData()
    {
        realWSDLDocuments.clear();
        // putAll copies references, so the real and working maps now share the same per-namespace
        // maps.
        realWSDLDocuments.putAll(workingCopyWSDLDocuments);

        updateWsdlCache();

        realWSDLData.replaceWsdlFiles(workingWSDLData);
        realWSDLData.setCDefinitions(workingWSDLData.getCDefinitions());

        // Prefixes come from the main object's xmlns, not from the working BPEL data.
        Object[][] xmlns = root.getBPELData().getXmlns();
        for (int j = 0; j < xmlns.length; j++)
        {
            String ansURI = (String)xmlns[j][1];
            String ansPrefix = (String)xmlns[j][0];
            int uriPos = realWSDLData.getCDefinitions().findXmlnsURI(ansURI);
            realWSDLData.assignDefinedReference(uriPos, ansPrefix);
        }

        realBPELData.setXmlns(new ObjectList(workingBPELData.getXmlns()));

        // This is the only place that sets the flag, so isModified is true only after a confirmed
        // dialog.
        modified = true;
    }

    // propagate changes to the entries of the wsdl files working copy to the current wsdl cache
    private void updateWsdlCache()
    {
        if (cache != null)
        {
            for (Iterator kit = workingCopyWSDLDocuments.keySet().iterator(); kit.hasNext(); )
            {
                String nsURI = (String)kit.next();
                Map uriEntries = (Map)workingCopyWSDLDocuments.get(nsURI);

                if (uriEntries != null)
                {
                    // remove from the cache every entry no longer present in the working copy
                    Set cacheEntries = cache.getEntries(nsURI);
                    for (Iterator cit = cacheEntries.iterator(); cit.hasNext(); )
                    {
                        LocationEntry le =(LocationEntry)cit.next();
                        // Cache entries whose location is no longer in the working copy are
                        // dropped.
                        if (!uriEntries.containsKey(le.getLocation()))
                        {
                            cache.removeEntry(le);
                        }
                    }
                    // add to the cache every working copy entry it does not contain yet
                    for (Iterator uit = uriEntries.keySet().iterator(); uit.hasNext(); )
                    {
                        String location =(String)uit.next();
                        LocationEntry le = new LocationEntry(nsURI, location, null);
                        if (!cacheEntries.contains(le))
                        {
                            try
                            {
                                // A failed addition is reported, and the location stays out of the
                                // cache.
                                cache.addEntry(location, (Definition)uriEntries.get(location), false);
                            }
                            catch (WsdlCacheException wce)
                            {
                                myFrame.openDialogMessage("Error", "Could not add the following location to the wsdl cache:\n"
                                    + location + "\n" + wce.getMessage());
                            }
                        }
                    }
                }
            }
            // Saved once, after every namespace has been reconciled.
            cache.save();
        }
    }

    /**
     * Gives an iterator on the files being edited. <br>
     * Elements of this map are (key, value) with key as String (namespace uri) and value as a Map <br>
     * (with key as String (file location) and value as Definition (WSDL file)).
     * @return the iterator on the files being edited.
     */
    public Iterator getFilesIterator()
    {
        return workingCopyWSDLDocuments.entrySet().iterator();
    }

    public CWSDLData getFinalWSDLData()
    {
        return realWSDLData;
    }

    public ObjectList getFinalXMLNS()
    {
        return new ObjectList(realBPELData.getXmlns());
    }

    public boolean isModified()
    {
        return modified;
    }

    public void removeWSDLFile(String location)
    {
        Iterator it = getFilesIterator();
        while (it.hasNext())
        {
            Map.Entry me =(Map.Entry)it.next();

            String nsURI =(String)me.getKey();

            Map relatedFiles =(Map)me.getValue();
            if (relatedFiles != null && !relatedFiles.isEmpty())
            {
                for (Iterator fit = relatedFiles.entrySet().iterator(); fit.hasNext(); )
                {
                    Map.Entry fme =(Map.Entry)fit.next();
                    String loc =(String)fme.getKey();
                    // Locations match case-insensitively, and only the first match is removed.
                    if (loc.compareToIgnoreCase(location) == 0)
                    {
                        // Remove the entry
                        relatedFiles.entrySet().remove(fme);
                        // Removed definitions may have contributed to any namespace, so everything
                        // is rebuilt from scratch.
                        compileAll(new ObjectList(), true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Loads a wsdl from its uri into workingwsdl files
     * @param wsdlURI WSDL uri source declaration.
     * @throws WSDLException
     */
    private void loadWSDL(String wsdlURI) throws WSDLException
    {
        // Create a WSDLFactory instance and a WSDLReader
        WSDLFactory wsdlFactory = WSDLFactory.newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl");
        WSDLReader wsdlReader = wsdlFactory.newWSDLReader();

        // Tell the reader to use the populated extension registry to (de)serialize the extensibility
        // elements in the WSDL document
        wsdlReader.setExtensionRegistry(wsdlFactory.newPopulatedExtensionRegistry());
        wsdlReader.setFeature("javax.wsdl.verbose", false);
        wsdlReader.setFeature("javax.wsdl.importDocuments", true);

        ExtensionRegistry extReg = wsdlReader.getExtensionRegistry();
        PartnerLinkTypeSerializer plts = new PartnerLinkTypeSerializer();
        extReg.registerDeserializer((classDefinition == null)? //
        (classDefinition = classForName("javax.wsdl.Definition"))
            : classDefinition, PartnerLinkType.qName, plts);
        extReg.registerSerializer((classDefinition == null)? //
        (classDefinition = classForName("javax.wsdl.Definition"))
            : classDefinition, PartnerLinkType.qName, plts);
        extReg.mapExtensionTypes((classDefinition == null)? //
        (classDefinition = classForName("javax.wsdl.Definition"))
            : classDefinition, PartnerLinkType.qName,
            (classPartnerLinkTypeImpl == null)? //
            (classPartnerLinkTypeImpl = classForName("org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkTypeImpl"))
                : classPartnerLinkTypeImpl);

        Definition def = wsdlReader.readWSDL(wsdlURI);
        String targetNS = def.getTargetNamespace();

        Map resources;

        if (targetNS == null)
        {
            // Documents without a targetNamespace are grouped under this fixed key.
            resources =(Map)workingCopyWSDLDocuments.get("urn:nonamespace");
            if (resources == null)
            {
                resources = new HashMap();
                workingCopyWSDLDocuments.put("urn:nonamespace", resources);
            }
        }
        else
        {
            resources =(Map)workingCopyWSDLDocuments.get(targetNS);
            if (resources == null)
            {
                resources = new HashMap();
                workingCopyWSDLDocuments.put(targetNS, resources);
            }
        }
        // A namespace that already has documents is flagged defined and would be skipped, so
        // adding to it forces every namespace to recompile.
        boolean forceCompileAll = !resources.isEmpty();
        // Reading the same URI again replaces the earlier Definition for it.
        resources.put(wsdlURI, def);
        compileAll(new ObjectList(), forceCompileAll);
        // The summary is shown even when compileAll stopped on an error dialog.
        displayUnreferencedPortTypesAndPartnerLinkTypes(wsdlURI);
    }

    /**
     * Loads a wsdl from a local file into the tables of the WSDL data.
     * @param file File chosen in the local filesystem dialog box.
     * @throws FileNotFoundException if the file does not exist.
     * @throws WSDLException
     */
    public void loadLocal(File file) throws FileNotFoundException, WSDLException
    {
        if (file.exists())
        {
            // toURI yields an absolute file: URI, which checkFileExists handles when the cache
            // reloads it.
            loadWSDL(file.toURI().toString());
        }
        else
        {
            throw new FileNotFoundException();
        }
    }

    /**
     * Loads a wsdl from a remote file into the tables of the WSDL data.
     * @param url URL of the remote WSDL file.
     * @throws MalformedURLException
     * @throws WSDLException
     */
    public void loadRemote(String url) throws MalformedURLException, WSDLException
    {
        // Building the URL rejects malformed input before any read is attempted.
        URL theURL = new URL(url);
        loadWSDL(theURL.toString());
    }

    private boolean checkFileExists(URI theURI)
    {
        String scheme = theURI.getScheme();
        // File(URI) accepts only absolute hierarchical file URIs. Otherwise it throws
        // IllegalArgumentException, which the constructor's catch absorbs.
        if (scheme.compareToIgnoreCase("file") == 0)
        {
            File file = new File(theURI);
            return file.exists();
        }

        // Non-file schemes are assumed reachable and are left to the reader to fail on.
        return true;
    }

    /**
     * Messages the user to indicate whether PortTypes are referenced without a suitable
     * PartnerLinkType, and PartnerLinkTypes without a PartnerLink.
     */
    private boolean displayUnreferencedPortTypesAndPartnerLinkTypes(String wsdlURI)
    {
        StringBuffer sbPTMsg = new StringBuffer(100);
        CPortType[] unRefedPortTypes = workingWSDLData.getPortTypesWithNoPLinkType();
        // The arrays may end in null entries. A null first element means there is nothing to
        // report.
        if (unRefedPortTypes != null && unRefedPortTypes.length > 0 && unRefedPortTypes[0] != null)
        {
            sbPTMsg.append("There are no PartnerLinkType(s) referencing the following PortType(s):\n");
            for (int i = 0; i < unRefedPortTypes.length && unRefedPortTypes[i] != null; i++)
            {
                sbPTMsg.append("    " + unRefedPortTypes[i].getReferenceString() + ":"
                    + unRefedPortTypes[i].getName() + "\n");
            }
            sbPTMsg
                .append("You should define or import a PartnerLinkType in a WSDL file\n in order to use the above PortType(s) in zenflow.\n\n");
        }

        StringBuffer sbPLMsg = new StringBuffer(100);
        // NOTE : Here we look at PartnerLinkTypes with no PartnerLinks
        CPartnerLinkType[] unRefedPLinkTypes = root.getBPELData().getPLinkTypesWithNoPLink(workingWSDLData);
        if (unRefedPLinkTypes != null && unRefedPLinkTypes.length > 0 && unRefedPLinkTypes[0] != null)
        {
            sbPLMsg.append("There are no PartnerLink(s) referencing the following PartnerLinkType(s):\n");
            for (int i = 0; i < unRefedPLinkTypes.length && unRefedPLinkTypes[i] != null; i++)
            {
                sbPLMsg.append("    " + unRefedPLinkTypes[i].getReferenceString() + ":"
                    + unRefedPLinkTypes[i].getName() + "\n");
            }
            sbPLMsg.append("You should define PartnerLink(s) for the above PartnerLinkType(s) in order to access\n"
                + "them in BPEL statements.");
        }

        String msg = "WSDL definitions loaded from:\n    " + wsdlURI + "\n\n";

        myFrame.openDialogMessage("WSDL Import complete", msg + sbPTMsg.toString() + sbPLMsg.toString());

        // Always true.
        return true;
    }

    /**
     * This method is used to display the partner link types, port types and messages
     * of the working WSDL data in the given area.
     */
    public void displayElements(MyTextArea area)
    {
        workingWSDLData.printPartnerLinkTypesTree(area);
        workingWSDLData.printPortTypes(area);
        workingWSDLData.printMessages(area);
    }

    /**
     * This method is used to display the namespace declarations brought
     * by the WSDL definitions and the WSDL global definitions.
     */
    public void displayNSDefs(MyTextArea area)
    {
        area.append("*******Global Definitions*******\n");
        for (int i = 0; i < workingWSDLData.getCDefinitions().getNumberDefinitions(); i++)
            area.append("web:" + workingWSDLData.getCDefinitions().getXmlnsUriAt(i) + " Ref:"
                + workingWSDLData.getCDefinitions().getXmlnsPrefixAt(i) + " Id:"
                + workingWSDLData.getCDefinitions().getIdReference(i) + "\n");
        area.append("******************************\n");
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            // Wrapping in NoClassDefFoundError lets the inline initialisers above call this
            // without a checked exception. The ClassNotFoundException is kept as the cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
