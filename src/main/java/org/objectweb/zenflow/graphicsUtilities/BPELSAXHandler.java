/*
 * Receives SAX parse events for a BPEL document and forwards them to a version-specific reader,
 * holding element text in a buffer in between. The static peekBPELVersion methods scan the raw
 * input first and return either a BPELSAXReader_1_1 or its subclass BPELSAXReader_2_0, which the
 * constructor then takes, so the version check must run on its own stream before this handler is
 * given to a parser. During parsing, characters() gathers text in charData, and each element
 * start, element end, comment and document end first hands that text to the reader through
 * flushCharacters and then forwards the event. Results are read back from the same reader through
 * getRoot and getErrorList.
 */
package org.objectweb.zenflow.graphicsUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public class BPELSAXHandler extends DefaultHandler implements LexicalHandler {
	private BPELGlobalData bpelData;
	private BPELSAXReader_1_1 bpelReader;
	//keep text inside tag
	String charData="";
	 public String[] getErrorList()
	 {
	 	return bpelReader.getErrorList();
	 }

	 /**bpel data and base reader */
	public BPELSAXHandler(BPELGlobalData data,BPELSAXReader_1_1 bpelReader)
	{
		bpelData=data;
		this.bpelReader=bpelReader;
	}
	
	/**
	 * Opens the file and lets the stream overload do the scan, closing the stream in finally even
	 * if the scan throws and ignoring close errors; a missing file yields null instead of a
	 * reader, so callers must check for it.
	 */
	public static BPELSAXReader_1_1 peekBPELVersion(File theFile, BPELGlobalData bpelData)
	{
		try{
			FileInputStream fs = new FileInputStream(theFile);
			try{
				return peekBPELVersion(fs,bpelData);
			}finally{
				try{ fs.close(); }catch(IOException e){}
			}
		}catch(FileNotFoundException e)
		{
			return null;
		}
	}
	
	public static BPELSAXReader_1_1 peekBPELVersion(InputStream theFileData, BPELGlobalData bpelData)
	{
		
		//The posibilities are 2 versions of XML schema
		String idBPEL11="xmlns=\"http://schemas.xmlsoap.org/ws/2003/03/business-process/\"";
		String idBPEL20="xmlns=\"http://schemas.xmlsoap.org/ws/2004/03/business-process/\"";
		String idXMLHeader="<?xml";
		String line;
		// The stream is decoded with the platform default charset and is not read to the end once
		// a version has been chosen.
		LineNumberReader lnr=new LineNumberReader(new InputStreamReader(theFileData));
		try{
			// Empty lines, lines with the XML declaration, and lines that contain neither
			// namespace nor a '>' outside a comment end are skipped, so a root tag split over
			// several lines is scanned until the line with its namespace or its closing bracket;
			// e.g. a line '<process name="p">' with no namespace returns a 1.1 reader.
			for(line = lnr.readLine();line != null;line = lnr.readLine()){
				//process the line
				if(line.length() > 0 && line.indexOf(idXMLHeader) < 0 )
				{
					if(line.indexOf(idBPEL11) >= 0)return new BPELSAXReader_1_1(bpelData);
					else if (line.indexOf(idBPEL20)>=0)return new BPELSAXReader_2_0(bpelData);
					else if (line.indexOf("-->")<0 && line.indexOf('>')>=0) 
					{
						//a closed tag without a known namespace: default to BPEL 1.1
						return new BPELSAXReader_1_1(bpelData);
					}
				}
			}
		}catch(IOException e){}
		// Reached at end of input or after a read error; both cases fall back to a 1.1 reader.
		return new BPELSAXReader_1_1(bpelData);
		
	}
	/**root of the graphic struture*/
	public CMainObject getRoot(){
		
		return bpelReader.getRoot();
    }
    /**called when characters are copied*/
    public void characters(char[] ch , int start , int length) throws SAXException {
    	super. characters(ch, start, length);
    	//append the text to the buffer
    	 if ( length > 0) {
    	 	// SAX may split one run of text across several calls, so each chunk is appended rather
    	 	// than replacing the buffer.
    	 	charData = charData + new String( ch , start , length);
    	 }
    }
	
    /**
     * Passes the buffered text to the reader, even when it is an empty string, and clears it so
     * each piece of text is delivered once, before the event that follows it.
     */
    private void flushCharacters(){
    	bpelReader.bufferedChars(charData);
    	charData = "";
    }
    
   
    /**called when starting an XML element*/
    public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException
	{
    	// Text seen before this tag is delivered before the element event, so the reader gets text
    	// and elements in document order.
    	flushCharacters();
    	//child tag definition
   		bpelReader.startElement(uri, localName, qName, attributes);
       
	}
	
    /**called when ending an XML element*/
	public void endElement (String namespaceURI,String localName, String qName ) throws SAXException {
		flushCharacters();
		bpelReader.endElement(namespaceURI, localName, qName);
       
	}
   /**called when ending the XML reading*/
    public void endDocument() throws SAXException {
    	// Flushes any text after the last element before the reader finishes the document.
    	super.endDocument();
    	flushCharacters();
    	bpelReader.endDocument();
    }
    
    public void warning ( SAXParseException exception ) throws SAXException {
    	bpelReader.warning(exception);
    }

    public void error ( SAXParseException exception ) throws SAXException {
    	bpelReader.error(exception);
    	
    }

    /**
     * Fatal errors are rethrown so parsing stops, while warnings and recoverable errors are only
     * passed on to the reader.
     */
    public void fatalError ( SAXParseException exception ) throws SAXException {
    	throw exception;
    }
    
    public void setDocumentLocator(Locator locator)
    {
    	//locator
    	bpelReader.setDocumentLocator(locator);
    }
	
    /////////////////////////LexicalHandler///////////////////////////////////
    
    public void startDTD(String name, String publicId,
		  String systemId) throws SAXException {}
    /**
     * DTD, entity and CDATA boundaries are ignored; CDATA content still arrives through
     * characters().
     */
    public void endDTD() throws SAXException{}
    public void startEntity(String name) throws SAXException {}
    public void endEntity(String name) throws SAXException {}
    public void startCDATA() throws SAXException {}
    public void endCDATA() throws SAXException {}
    public void comment(char[] ch, int start, int length) 
    throws SAXException 
    {
    	
		// Pending text is flushed so the reader receives it before the comment.
		flushCharacters();
		bpelReader.comment(ch, start, length);
    }
	
}
