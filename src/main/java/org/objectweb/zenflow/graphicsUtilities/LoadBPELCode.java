package org.objectweb.zenflow.graphicsUtilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphic;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Loads a BPEL 1.1 or 2.0 process into the graphic model, filling the given process data.
 */
public class LoadBPELCode {
	private BPELGlobalData bpelData;

	public LoadBPELCode(BPELGlobalData data)
	{
		bpelData=data;
	}

	/**
	 * Reads the text when there is one, else the file; with no file the user is asked for one.
	 * Returns the root of the process, or null when it cannot be loaded, the reason going to
	 * the graphic side.
	 */
	public CMainObject openBPELFile(File file,String text,LoadBPELGraphic graphic)
	{
		if(file==null)file=graphic.selectFile();
		if(file==null)return null;
		try{
			BPELSAXReader_1_1 reader;
			InputSource source;
			if(text!=null){
				reader=BPELSAXHandler.peekBPELVersion(new ByteArrayInputStream(text.getBytes()),bpelData);
				source=new InputSource(new StringReader(text));
			}else{
				reader=BPELSAXHandler.peekBPELVersion(file,bpelData);
				source=new InputSource(file.toURI().toString());
			}
			if(reader==null){
				graphic.showError("File not found: "+file.getAbsolutePath());
				return null;
			}
			BPELSAXHandler handler=new BPELSAXHandler(bpelData,reader);
			SAXParserFactory factory=SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// the namespace declarations come as attributes, the process' xmlns list is made of them
			factory.setFeature("http://xml.org/sax/features/namespace-prefixes",true);
			SAXParser parser=factory.newSAXParser();
			parser.setProperty("http://xml.org/sax/properties/lexical-handler",handler);
			parser.parse(source,handler);
			String[] errors=handler.getErrorList();
			if(errors.length>0){
				graphic.showError(String.join("\n",errors));
				return null;
			}
			CMainObject root=handler.getRoot();
			root.setFileName(file.getAbsolutePath());
			return root;
		}catch(SAXParseException e){
			graphic.showError("line "+e.getLineNumber()+": "+e.getMessage());
		}catch(Exception e){
			graphic.showError(e.toString());
		}
		return null;
	}
}
