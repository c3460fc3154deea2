/*
 * Reads the cache XML file with a SAX parser and rebuilds the map from namespace URI to a set of
 * LocationEntry objects. The handler keeps the current namespace URI and its set while inside a
 * namespace element, adds one entry per entry element, and stores the set in the map when that
 * element closes. A malformed entry or a parser error aborts the load with an exception.
 */
package org.objectweb.zenflow.wsdl.cache;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class WsdlCacheLoader {


  public Map load(File cacheFile) throws Exception {

    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Elements are matched by local name, which SAX fills in only when the parser is namespace
    // aware.
    factory.setNamespaceAware(true); 
    // the cache file never needs a DOCTYPE; refusing it blocks external entities
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    SAXParser parser = factory.newSAXParser();

    WsdlCacheSAXHandler handler = new WsdlCacheSAXHandler();
    parser.parse(cacheFile, handler);

    Map cache = handler.getCache();
    return cache;
  }



  private class WsdlCacheSAXHandler extends DefaultHandler {

    private java.util.Map cache;
    private String nsURI;
    private Set entrySet;
    private Locator locator;

    public WsdlCacheSAXHandler() {
      this.cache = new HashMap();
    }

    public Map getCache() {
      return this.cache;
    }
 

    public void startDocument() throws SAXException {
      cache = new HashMap(); 
    }

    public void setDocumentLocator(Locator locator) {
      this.locator = locator;
    }

    /**
     * Only the local name is compared, so the namespace of each element and the root element are
     * not checked.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {

      if(localName.equals("namespace")) {
        nsURI = attributes.getValue("uri");
        entrySet = new HashSet();
      }
      else if(localName.equals("entry")) {
        LocationEntry entry = null;
        try {
          // An entry outside any namespace element, or one lacking a location or a numeric date,
          // fails here on the null namespace, the empty location or the number parse, and is
          // rethrown as SAXException.
          entry = new LocationEntry(nsURI, 
              attributes.getValue("location"), 
              attributes.getValue("file"), 
              (new Long(attributes.getValue("date"))).longValue());
          entrySet.add(entry);
        }
        catch(Exception exc) {
          throw new SAXException("Error reading element of type tLocationEntry", exc);
        }
      }
    }

    public void endElement(String uri, String localName, String qname)
     throws SAXException {

      if(localName.equals("namespace")) {
        // A namespace element with no entries still stores an empty set; a repeated namespace URI
        // replaces the earlier set.
        cache.put(nsURI, entrySet);
      }
    }

    /**
     * Warnings are only printed; error and fatalError also throw, which stops parsing and makes
     * load fail.
     */
    public void warning(SAXParseException exception) throws SAXException {
      String msg = "Warning received while loading the cache " +
                   "(l:"+locator.getLineNumber()+",c:"+locator.getColumnNumber()+") : "+
                   exception.getMessage();
      System.out.println(msg);
    }

    public void error(SAXParseException exception) throws SAXException {
      String msg = "Error received while loading the cache " +
                   "(l:"+locator.getLineNumber()+",c:"+locator.getColumnNumber()+") : "+
                   exception.getMessage();
      System.out.println(msg);
      throw new SAXException(msg, exception);
    }

    public void fatalError(SAXParseException exception) throws SAXException {
      String msg = "Fatal error received while loading the cache " +
                   "(l:"+locator.getLineNumber()+",c:"+locator.getColumnNumber()+") : "+
                   exception.getMessage();
      System.out.println(msg);
      throw new SAXException(msg, exception);
    }
  }
}
