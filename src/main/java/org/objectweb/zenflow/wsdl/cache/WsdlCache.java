package org.objectweb.zenflow.wsdl.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;

import org.objectweb.zenflow.global.Settings;

/**
 * In-memory cache of WSDL locations keyed by target namespace, persisted to cache.xml in the cache
 * directory. Changes stay in memory until save() is called.
 */
public class WsdlCache {

  private Map cache; // String (namespace) -> Set<LocationEntry>
  private File cacheFile;


  public WsdlCache() throws Exception {
    this.cacheFile = new File(Settings.wsdlCacheDirectory, "cache.xml");
    // An empty root element is written so the loader can parse the file on first use.
    if(!cacheFile.exists()) { // Initial creation of the cache
      cacheFile.createNewFile();
      PrintWriter pw = new PrintWriter(new FileOutputStream(cacheFile)); 
      pw.print(
          "<?xml version='1.0' encoding=\"UTF-8\"?>\n" +
          "<app:wsdlCache xmlns:app=\"urn:wsdlcache:bpeldesigner:bsoap\">\n" +
          "</app:wsdlCache>\n");
      pw.close();
    }
    // cache file exists, we load it
    cache = new WsdlCacheLoader().load(cacheFile);
  }

  public boolean addEntry(String location, Definition wsdlDef, boolean storeWsdl) 
    throws WsdlCacheException {
    // storeWsdl specifies wether the wsdl should be stored in the
    // local file system (or just cache the location URI)

    File file=null;

    // The copy is written before the entry is built, so every failure path below deletes it again.
    if(storeWsdl) { 
      // storing the wsdl in the file system
      try {
        file = File.createTempFile("wsdl", ".tmp", Settings.wsdlCacheDirectory);

        WSDLFactory wsdlFactory = WSDLFactory.newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl");
        WSDLWriter wsdlWriter = wsdlFactory.newWSDLWriter();
        FileOutputStream out = new FileOutputStream(file);
        try {
          wsdlWriter.writeWSDL(wsdlDef, out);
        }
        finally {
          out.close();
        }
      }
      catch(Exception exc) {
        if((file!= null)&&file.exists()) {
          file.delete();
        }
        throw new WsdlCacheException("File could not be created in cache : "+exc.getMessage(), exc);
      }
    }

    String nsURI = wsdlDef.getTargetNamespace();
    // LocationEntry rejects an empty namespace, so definitions without a target namespace are
    // grouped under this key.
    if((nsURI==null)||(nsURI.equals(""))) {
      nsURI = "urn:nonamespace";
    }

    LocationEntry e = null;

    try {
      // The stored file is a URI string (file:...), not a plain path.
      e=new LocationEntry(nsURI, location, file==null?null:file.toURI().toString());
    }
    catch(Exception exc) {
      if((file!= null)&&(file.exists())) {
        file.delete();
      }
      throw new WsdlCacheException("Entry could not be created in cache : "+exc.getMessage(), exc);
    }

    Set locationEntrySet = (Set) cache.get(nsURI);
    if(locationEntrySet==null) {
      locationEntrySet=new HashSet();
      cache.put(nsURI, locationEntrySet);
    }

    // An entry with the same namespace and location already present is kept; the new copy is
    // discarded and false returned.
    boolean added = locationEntrySet.add(e);
    if(!added) {
      if((file!=null)&&(file.exists())) {
        file.delete();
      }
      return false;
    }

    return true;
  }


  /**
   * Adds the entry as given, writing no file; false when an equal entry already exists.
   */
  public boolean addEntry(LocationEntry e) {

    Set locationEntrySet = (Set) cache.get(e.getNamespaceURI());
    if(locationEntrySet==null) {
      locationEntrySet=new HashSet();
      cache.put(e.getNamespaceURI(), locationEntrySet);
    }

    boolean added = locationEntrySet.add(e);
    return added;
  }


  public void removeEntry(LocationEntry e) {
    // Also removes the associated file if a local copy was stored

    Set locationEntrySet = (Set) cache.get(e.getNamespaceURI());
    if(locationEntrySet!=null) {
      locationEntrySet.remove(e);
      String fileName = e.getFile();
      if(fileName!=null) {
        File file = fileName.startsWith("file:") ? new File(URI.create(fileName)) : new File(fileName);
        if(file.exists()) {
          file.delete();
        }
      }
    }
  }


  public void removeEntries(String nsURI) {
    // Also removes the associated files if local copies were stored

    Set locationEntrySet = (Set) cache.remove(nsURI);
    if(locationEntrySet!=null) {
      Iterator it = locationEntrySet.iterator();
      while(it.hasNext()) {
        String fileName = ((LocationEntry) it.next()).getFile();
        if(fileName!=null) {
          File file = fileName.startsWith("file:") ? new File(URI.create(fileName)) : new File(fileName);
          if(file.exists()) {
            file.delete();
          }
        }
      }
    }
  }


  public boolean removeAllEntries() {
    // Also removes all the files in the WSDL cache directory !
    // It doesn't even check that this directory is only used to store the cache
    
    cache = new HashMap();
    // Runs after the map is reset, so the cache is emptied even when false is returned; cache.xml
    // itself is among the files deleted.
    String[] files = Settings.wsdlCacheDirectory.list();
    if(files==null) { // wsdlCacheDirectory is not a dir
      return false;
    }
    boolean allDeleted=true;
    for(int i=0;i<files.length;i++) {
      File f = new File(Settings.wsdlCacheDirectory, files[i]);
      allDeleted=allDeleted&&f.delete();
    }
    return allDeleted;
  }


  public Set getEntries(String nsURI) {
    // returns a copy of the cache underlying Set (and not a pointer to the
    // real Set). I.e. if something is added/removed to the returned Set,
    // the modification does not change the required cache Set.
    Set locationEntrySet = (Set) cache.get(nsURI);
    if(locationEntrySet==null) {
      return new HashSet();
    }
    return new HashSet(locationEntrySet);
  }


  /**
   * Returns a new set; entries from different namespaces never collide because equality includes
   * the namespace.
   */
  public Set getAllEntries() {
    Set allEntries = new HashSet();
    Set keys = cache.keySet();
    Iterator it = keys.iterator();
    while(it.hasNext()) {
      Set s = (Set) cache.get(it.next());
      if(s!=null) {
        allEntries.addAll(s);
      }
    }
    return allEntries;
  }
    


  public String toXML() {

    String ident="    ";
    String xml = "<?xml version='1.0' encoding=\"UTF-8\"?>\n";
    xml+="<app:wsdlCache xmlns:app=\"urn:wsdlcache:bpeldesigner:bsoap\">\n";

    Iterator nsit=cache.entrySet().iterator();
    while(nsit.hasNext()) {
      Map.Entry me = (Map.Entry) nsit.next();
      String nsURI = (String) me.getKey();
      Set nsEntries = (Set) me.getValue();
      // Empty namespaces are not written, so they are absent after the next load.
      if((nsEntries==null)||(nsEntries.isEmpty())) {
        continue;
      }

      xml+=ident+"<app:namespace uri=\""+nsURI+"\">\n";
      Iterator eit=nsEntries.iterator();
      while(eit.hasNext()) {
        LocationEntry le = (LocationEntry) eit.next();
        if(le==null) {
          continue;
        }
        xml+=ident+ident+le.toXML("app")+"\n";
      }
      xml+=ident+"</app:namespace>\n";
    }
    xml+="</app:wsdlCache>\n";

    return xml;
  }


  public boolean save() {
    try {
      // Overwrites the whole file. PrintWriter reports no write errors by exception, so false
      // comes only from opening the stream.
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(cacheFile), "UTF-8"));
      pw.print(toXML());
      pw.close();
      return true;
    }
    catch(Exception e) {
      return false;
    }
  }
}
