/*
 * Converts BPEL partnerLinkType extension elements of a WSDL definition between their XML form and
 * PartnerLinkTypeImpl objects. unmarshall validates the DOM element, builds up to two roles
 * through newRole and returns the object; marshall checks the same context and writes the element
 * as text. Both resolve prefixes against the Definition, and unmarshall records in it any partner
 * link or portType prefix that was unbound there, so a later marshall finds them and writes no
 * xmlns attributes. nonClashingPrefix supplies a free prefix whenever a needed namespace has none.
 */
package org.objectweb.zenflow.wsdl.extensions.partnerLink;

import java.io.PrintWriter;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** This class is both ExtensionSerializer and a ExtensionDeserializer
  */
public class PartnerLinkTypeSerializer 
  implements ExtensionSerializer, ExtensionDeserializer {

  /**
   * One level of indentation: role elements sit one level in, portType elements two.
   */
  private String ident = "  ";

  /**
   * The whole element is built in a string and printed only at the end, so a failed check leaves
   * nothing written.
   */
  public void marshall (
      Class parentType, QName elementType,
      ExtensibilityElement extension, PrintWriter pw,
      Definition def, ExtensionRegistry extReg
      ) throws WSDLException {

    // First, we must check that we are in a valid context,
    if(!parentType.equals(Definition.class)) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR, 
          "partnerLinkType elements must be immediate child elements of " +
          "<wsdl:defintions> as specified in the BPEL specification"
          );
    }
    // elementType should be of type partnerLinkType
    if(!elementType.equals(PartnerLinkType.qName)) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR, 
          "PartnerLinkTypeSerializer is only intended to work with elements " +
          "of type "+PartnerLinkType.qName.toString()
          );
    }
    // extension should be an instance of PartnerLinkType
    if(!(extension instanceof PartnerLinkType)) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR,
          "It is expected that extension be of type PartnerLinkType"
          );
    }

    PartnerLinkType plt = (PartnerLinkType) extension;

    // If the definition already binds the partner link namespace its prefix is reused and no
    // declaration is written; otherwise "plnk", or a numbered variant when the definition uses
    // "plnk" for another URI, is declared on this element.
    String prefix = def.getPrefix(elementType.getNamespaceURI());
    boolean declared = true;
    if(prefix==null) {
      declared=false;
      prefix="plnk";
      prefix = nonClashingPrefix(prefix, def);
    }

    String s = "<"+prefix+":partnerLinkType ";
    if(!declared) {
      s+="xmlns:"+prefix+"=\""+elementType.getNamespaceURI()+"\" ";
    }
    s += "name=\"" +plt.getName()+ "\">\n";

    QName portTypeQName = plt.getFirstRole().getPortTypeName();
    String portTypeNamePrefix = def.getPrefix(portTypeQName.getNamespaceURI());
    declared = true;
    if(portTypeNamePrefix==null) {
      declared=false;
      // An unbound portType namespace gets its QName prefix, or "ns" when it has none, made unique
      // and declared on the portType element itself. Example: QName {urn:x}Shop with prefix tns,
      // urn:x unbound and tns free in the definition gives xmlns:tns="urn:x" name="tns:Shop".
      portTypeNamePrefix=nonClashingPrefix(portTypeQName.getPrefix().equals("") ? "ns" : portTypeQName.getPrefix(), def);
    }
    s+=ident+"<"+prefix+":role name=\""+plt.getFirstRole().getName()+"\">\n";
    s+=ident+ident+"<"+prefix+":portType ";
    if(!declared) {
      s+="xmlns:"+portTypeNamePrefix+"=\""+portTypeQName.getNamespaceURI()+"\" ";
    }
    s+="name=\""+portTypeNamePrefix+":"+portTypeQName.getLocalPart()+"\"/>\n";
    s+=ident+"</"+prefix+":role>\n";

    // Same steps as the first role; with a null second role only one role element is written.
    if(plt.getSecondRole()!=null) {
      portTypeQName = plt.getSecondRole().getPortTypeName();
      portTypeNamePrefix = def.getPrefix(portTypeQName.getNamespaceURI());
      declared = true;
      if(portTypeNamePrefix==null) {
        declared=false;
        portTypeNamePrefix=nonClashingPrefix(portTypeQName.getPrefix().equals("") ? "ns" : portTypeQName.getPrefix(), def);
      }
      s+=ident+"<"+prefix+":role name=\""+plt.getSecondRole().getName()+"\">\n";
      s+=ident+ident+"<"+prefix+":portType ";
      if(!declared) {
        s+="xmlns:"+portTypeNamePrefix+"=\""+portTypeQName.getNamespaceURI()+"\" ";
      }
      s+="name=\""+portTypeNamePrefix+":"+portTypeQName.getLocalPart()+"\"/>\n";
      s+=ident+"</"+prefix+":role>\n";
    }

    s+="</"+prefix+":partnerLinkType>\n";

    pw.print(s);
    return;
  }


  public ExtensibilityElement unmarshall (
      Class parentType,
      QName elementType, Element el,
      Definition def, ExtensionRegistry extReg
      ) throws WSDLException {

    // First, we must check that we are in a valid context
    if(!parentType.equals(Definition.class)) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR, 
          "partnerLinkType elements must be immediate child elements of " +
          "<wsdl:defintions> as specified in the BPEL specification"
          );
    }
    // elementType should be of type partnerLinkType
    if(!elementType.equals(PartnerLinkType.qName)) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR, 
          "PartnerLinkTypeSerializer is only intended to work with elements " +
          "of type "+PartnerLinkType.qName.toString()
          );
    }

    // Registering the prefix in the definition lets later marshall calls reuse it instead of
    // declaring it again.
    String plnkPrefix = def.getPrefix(PartnerLinkType.qName.getNamespaceURI());
    if(plnkPrefix==null) {
      plnkPrefix = "plnk";
      plnkPrefix = nonClashingPrefix(plnkPrefix, def);
      def.addNamespace(plnkPrefix, PartnerLinkType.qName.getNamespaceURI());
    }

    String partnerLinkTypeNCName = el.getAttribute("name");
    if((partnerLinkTypeNCName==null)||
       (partnerLinkTypeNCName.equals(""))) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR,
          "partnerLinkType name is required"
          );
    }

    // getElementsByTagNameNS searches all descendants, not just direct children, so nested role
    // elements count toward the limit of one or two.
    NodeList theRoles = el.getElementsByTagNameNS(PartnerLinkType.qName.getNamespaceURI(), "role");
    if((theRoles.getLength()<=0)||
       (theRoles.getLength()>2)) {
      throw new WSDLException(
          WSDLException.OTHER_ERROR, 
          "partnerLinkType must have exactly 1 or 2 role elements"
          );
    }

    Role role1 = newRole((Element) theRoles.item(0), def, el);    
    // With one role, item(1) is null and newRole returns null, so the second role stays empty.
    Role role2 = newRole((Element) theRoles.item(1), def, el);

    PartnerLinkTypeImpl extElem = new PartnerLinkTypeImpl(partnerLinkTypeNCName, role1, role2);
    // Set so that getElementType reports the partnerLinkType QName, the same value marshall
    // checks.
    extElem.setElementType(PartnerLinkType.qName);
    return extElem;
  }


  /**
   * Returns null for a null element. Otherwise it requires a name, exactly one portType descendant
   * and a prefixed portType name, then resolves that prefix to a namespace URI.
   */
  private Role newRole(Element roleElement, Definition def, Element partnerLinkTypeElement) throws WSDLException {

    Role role=null;

    if(roleElement!=null) {
      String roleNCName=roleElement.getAttribute("name");
      if((roleNCName==null)||(roleNCName.equals(""))) {
        throw new WSDLException(
          WSDLException.OTHER_ERROR,
          "role name is required"
          );
      }

      NodeList nodeList = roleElement.getElementsByTagNameNS(PartnerLinkType.qName.getNamespaceURI(), "portType");
      if(nodeList.getLength()!=1) {
        throw new WSDLException(
          WSDLException.OTHER_ERROR,
          "A role element must have exactly one portType element"
          );
      }
      Element portType = (Element) nodeList.item(0);
      String ptQName = portType.getAttribute("name");
      if((ptQName==null)||(ptQName.equals(""))) {
        throw new WSDLException(
          WSDLException.OTHER_ERROR,
          "portType name is required"
          );
      }
      // Example: "tns:Shop" splits into tns and Shop; "Shop", "tns:" (split drops the trailing
      // empty part) and "a:b:c" give one or three parts and are rejected.
      String[] ptQNameArray = ptQName.split(":");
      if(ptQNameArray.length!=2) {
        throw new WSDLException(
          WSDLException.OTHER_ERROR,
          "portType name is not a valid XML QName"
          );
      }
      // Prefix lookup order: xmlns declarations on the portType, role and partnerLinkType
      // elements, then the definition. DOM getAttribute returns an empty string when absent.
      String attName="xmlns:"+ptQNameArray[0];
      String ptNSURI = null;
      // The definition is consulted only when none of the three elements declares the prefix, so a
      // local declaration wins over a different binding in the definition.
      if(!portType.hasAttribute(attName)&&!roleElement.hasAttribute(attName)&&!partnerLinkTypeElement.hasAttribute(attName)) {
        ptNSURI = def.getNamespace(ptQNameArray[0]);
      }
      // Also reached when the definition does not know the prefix; the lookups then go from the
      // innermost element outward, and finding nothing throws.
      if(ptNSURI==null) {
        ptNSURI = portType.getAttribute(attName);
        if((ptNSURI==null)||(ptNSURI.equals(""))) {
          ptNSURI=roleElement.getAttribute(attName);
        }
        if((ptNSURI==null)||(ptNSURI.equals(""))) {
          ptNSURI=partnerLinkTypeElement.getAttribute(attName);
        }
        if((ptNSURI==null)||(ptNSURI.equals(""))) {
          throw new WSDLException(
            WSDLException.OTHER_ERROR,
            "Cannot find namespace URI for prefix "+ptQNameArray[0]
            );
        }
        // Recorded in the definition when unbound there, so later roles and marshall resolve this prefix directly.
        if(def.getNamespace(ptQNameArray[0])==null) {
          def.addNamespace(ptQNameArray[0], ptNSURI);
        }
      }
      // The QName keeps the prefix so marshall can reuse it when the namespace is not bound in the
      // definition.
      role = new RoleImpl(roleNCName, new QName(ptNSURI, ptQNameArray[1], ptQNameArray[0]));    
    }
    return role;
  }


  /**
   * Tries the given name first, then the name plus a random number from 0 to 999, repeating until
   * the definition binds no namespace to the candidate. Example: "plnk" bound to another URI may
   * give "plnk417". The result is not added to the definition here.
   */
  private String nonClashingPrefix(String ncname, Definition def) {
    String newPrefix=ncname;
    String existingNS=def.getNamespace(newPrefix);
    while(existingNS!=null) {
      newPrefix=ncname+((new Double(java.lang.Math.random()*1000)).intValue());
      existingNS=def.getNamespace(newPrefix);
    }
    return newPrefix;
  }
}
