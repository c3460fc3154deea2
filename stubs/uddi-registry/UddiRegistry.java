/*
 * Stand-in for a UDDI v2 registry, for trying the UDDI browser (org.objectweb.zenflow.uddi) on
 * localhost. It is not part of the application. It answers the UDDI v2 inquiry messages that the
 * JAXR provider (Apache Scout) sends, over SOAP at http://localhost:PORT/inquiry, from a data file
 * of businessEntity elements (registry.xml beside this file): find_business (organisations by
 * name pattern) and get_businessDetail (an organisation with its contacts, services and
 * bindings), the two calls Scout makes for the browser. A GET request is answered with the file of
 * that path under the data file's folder (the WSDL files the bindings point to).
 *
 * Run: java stubs/uddi-registry/UddiRegistry.java PORT stubs/uddi-registry/registry.xml
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UddiRegistry {

  static final String UDDI = "urn:uddi-org:api_v2";
  static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

  /** A request the registry refuses: answered as a SOAP fault holding a UDDI dispositionReport. */
  static class UddiError extends Exception {
    final int errno;
    final String code;

    UddiError(int errno, String code, String text) {
      super(text);
      this.errno = errno;
      this.code = code;
    }
  }

  final Path folder;
  final List<Element> businesses;
  final DocumentBuilder builder;

  UddiRegistry(File data, int port) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    builder = factory.newDocumentBuilder();
    folder = data.getAbsoluteFile().getParentFile().toPath();
    Document doc = builder.parse(data);
    // Access points that name a file of the folder become that file's address on this server.
    for (Element access : elements(doc.getDocumentElement(), "accessPoint")) {
      if (access.getTextContent().startsWith("/"))
        access.setTextContent("http://localhost:" + port + access.getTextContent());
    }
    businesses = children(doc.getDocumentElement(), "businessEntity");
  }

  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    final UddiRegistry registry = new UddiRegistry(new File(args[1]), port);
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", exchange -> {
      try {
        if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/inquiry"))
          registry.inquiry(exchange);
        else
          registry.file(exchange);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        exchange.close();
      }
    });
    server.start();
    System.out.println("UDDI registry stand-in: inquiry at http://localhost:" + port + "/inquiry");
  }

  void file(HttpExchange exchange) throws IOException {
    Path path = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
    if (!Files.isRegularFile(path)) {
      exchange.sendResponseHeaders(404, -1);
      return;
    }
    byte[] body = Files.readAllBytes(path);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
  }

  void inquiry(HttpExchange exchange) throws Exception {
    Document request = builder.parse(exchange.getRequestBody());
    Element body = children(request.getDocumentElement(), "Body").get(0);
    Element call = firstElement(body);
    Document reply = builder.newDocument();
    Element envelope = reply.createElementNS(SOAP, "soapenv:Envelope");
    reply.appendChild(envelope);
    Element replyBody = reply.createElementNS(SOAP, "soapenv:Body");
    envelope.appendChild(replyBody);
    int status = 200;
    try {
      replyBody.appendChild(answer(reply, call));
    } catch (UddiError e) {
      status = 500;
      replyBody.appendChild(fault(reply, e));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    exchange.sendResponseHeaders(status, out.size());
    exchange.getResponseBody().write(out.toByteArray());
  }

  /** The UDDI answer to one inquiry call. */
  Element answer(Document reply, Element call) throws UddiError {
    String api = call.getLocalName();
    if (api.equals("find_business")) {
      List<Element> found = matching(texts(call, "name"), texts(call, "findQualifier"));
      Element list = list(reply, "businessList");
      Element infos = add(reply, list, "businessInfos");
      for (Element business : found) {
        Element info = add(reply, infos, "businessInfo");
        info.setAttribute("businessKey", business.getAttribute("businessKey"));
        copy(reply, info, children(business, "name"));
        copy(reply, info, children(business, "description"));
        Element serviceInfos = add(reply, info, "serviceInfos");
        for (Element service : elements(business, "businessService")) {
          Element serviceInfo = add(reply, serviceInfos, "serviceInfo");
          serviceInfo.setAttribute("serviceKey", service.getAttribute("serviceKey"));
          serviceInfo.setAttribute("businessKey", service.getAttribute("businessKey"));
          copy(reply, serviceInfo, children(service, "name"));
        }
      }
      return list;
    }
    if (api.equals("get_businessDetail"))
      return businessDetail(reply, texts(call, "businessKey"));
    throw new UddiError(10050, "E_unsupported", api + " is not supported by this registry");
  }

  /**
   * The businesses whose name matches one of the patterns, sorted by name (descending when the
   * qualifiers say sortByNameDesc). As in UDDI v2 a name matches from its start and without regard
   * to case; "%" stands for any run of characters, as in JAXR name patterns.
   */
  List<Element> matching(List<String> patterns, List<String> qualifiers) {
    List<Pattern> regexes = new ArrayList<>();
    for (String name : patterns) {
      List<String> parts = new ArrayList<>();
      for (String part : name.split("%", -1))
        parts.add(Pattern.quote(part));
      regexes.add(Pattern.compile(String.join(".*", parts) + ".*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
    }
    List<Element> found = new ArrayList<>();
    for (Element business : businesses) {
      boolean match = regexes.isEmpty();
      for (Element name : children(business, "name")) {
        for (Pattern regex : regexes)
          match |= regex.matcher(name.getTextContent()).matches();
      }
      if (match)
        found.add(business);
    }
    Comparator<Element> byName = Comparator.comparing(e -> children(e, "name").get(0).getTextContent(),
        String.CASE_INSENSITIVE_ORDER);
    found.sort(qualifiers.contains("sortByNameDesc") ? byName.reversed() : byName);
    return found;
  }

  Element list(Document reply, String name) {
    Element list = reply.createElementNS(UDDI, name);
    list.setAttribute("generic", "2.0");
    list.setAttribute("operator", "localhost");
    list.setAttribute("truncated", "false");
    return list;
  }

  /** The businesses with the given keys, in the order asked; an unknown key refuses the whole call. */
  Element businessDetail(Document reply, List<String> keys) throws UddiError {
    List<Element> found = new ArrayList<>();
    for (String key : keys) {
      Element hit = null;
      for (Element business : businesses) {
        if (business.getAttribute("businessKey").equalsIgnoreCase(key.trim()))
          hit = business;
      }
      if (hit == null)
        throw new UddiError(10210, "E_invalidKeyPassed", "unknown businessKey " + key);
      found.add(hit);
    }
    Element detail = list(reply, "businessDetail");
    copy(reply, detail, found);
    return detail;
  }

  Element fault(Document reply, UddiError e) {
    Element fault = reply.createElementNS(SOAP, "soapenv:Fault");
    add(reply, fault, null, "faultcode").setTextContent("soapenv:Client");
    add(reply, fault, null, "faultstring").setTextContent("Client Error");
    Element report = add(reply, add(reply, fault, null, "detail"), "dispositionReport");
    report.setAttribute("generic", "2.0");
    report.setAttribute("operator", "localhost");
    Element result = add(reply, report, "result");
    result.setAttribute("errno", String.valueOf(e.errno));
    Element errInfo = add(reply, result, "errInfo");
    errInfo.setAttribute("errCode", e.code);
    errInfo.setTextContent(e.getMessage());
    return fault;
  }

  static Element add(Document reply, Element parent, String name) {
    return add(reply, parent, UDDI, name);
  }

  static Element add(Document reply, Element parent, String namespace, String name) {
    Element child = reply.createElementNS(namespace, name);
    parent.appendChild(child);
    return child;
  }

  static void copy(Document reply, Element parent, List<Element> elements) {
    for (Element e : elements)
      parent.appendChild(reply.importNode(e, true));
  }

  static List<String> texts(Element parent, String name) {
    List<String> texts = new ArrayList<>();
    for (Element e : elements(parent, name))
      texts.add(e.getTextContent());
    return texts;
  }

  /** The descendants of that local name. */
  static List<Element> elements(Element parent, String name) {
    NodeList nodes = parent.getElementsByTagNameNS("*", name);
    List<Element> found = new ArrayList<>();
    for (int i = 0; i < nodes.getLength(); i++)
      found.add((Element) nodes.item(i));
    return found;
  }

  /** The child elements of that local name. */
  static List<Element> children(Element parent, String name) {
    List<Element> found = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && name.equals(n.getLocalName()))
        found.add((Element) n);
    }
    return found;
  }

  static Element firstElement(Element parent) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element)
        return (Element) n;
    }
    return null;
  }
}
