/*
 * Holds one cached WSDL location: the namespace URI it belongs to, where it was found, an optional
 * local copy and a creation time in epoch milliseconds. Identity rests on namespace and location
 * only, so a HashSet of entries keeps one per pair, and toXML writes the attributes of a single
 * entry element.
 */
package org.objectweb.zenflow.wsdl.cache;

import java.util.Date;

public class LocationEntry {

  private String nsURI;
  private String location;
  private String file;
  private long date;

  
  public LocationEntry(String nsURI, String location, String file) 
    throws IllegalArgumentException {
    // Namespace and location must be non-null and non-empty or IllegalArgumentException is thrown;
    // file may be null when no local copy was stored.
    if((nsURI==null)||(nsURI.equals(""))|
       (location==null)||(location.equals(""))) {
      throw new IllegalArgumentException();
    }
    this.nsURI=nsURI;
    this.location=location;
    this.file=file;
    this.date = (new Date()).getTime();
  }

  public LocationEntry(String nsURI, String location, String file, long date) 
    throws IllegalArgumentException {
    if((nsURI==null)||(nsURI.equals(""))|
       (location==null)||(location.equals(""))) {
      throw new IllegalArgumentException();
    }
    this.nsURI=nsURI;
    this.location=location;
    this.file=file;
    this.date=date;
  }

  
  public String getNamespaceURI() {
    return nsURI;
  }

  
  public String getLocation() {
    return location;
  }

  
  public String getFile() {
    return file;
  }


  public long getDate() {
    return date;
  }


  /**
   * The namespace URI is not written, since the enclosing namespace element carries it. With
   * prefix "app", no file and location a&b this gives <app:entry location="a&amp;b" date="..."/>,
   * and a null prefix drops the "app:" part.
   */
  public String toXML(String prefix) {
    String s =  "<"+
                (prefix==null?"":prefix+":")+
                "entry "+
                "location=\""+escape(location)+"\" "+
                (file==null?"":"file=\""+escape(file)+"\" ")+
                "date=\"" + date + "\"/>";
    return s;
  }

  private static String escape(String v) {
    StringBuffer b = new StringBuffer();
    for(int i=0; i<v.length(); i++) {
      char c = v.charAt(i);
      switch(c) {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&apos;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }


  /**
   * File and date are ignored, so two entries for the same namespace and location are equal even
   * if only one has a local copy.
   */
  public boolean equals(Object o) {
    if((o==null)||(!(o instanceof LocationEntry))) {
      return false;
    }

    LocationEntry e = (LocationEntry) o;
    boolean equals = nsURI.equals(e.getNamespaceURI()) &&
                     location.equals(e.getLocation());
    return equals;
  }

  public int hashCode() {
    return nsURI.hashCode() + location.hashCode();
  }
}
