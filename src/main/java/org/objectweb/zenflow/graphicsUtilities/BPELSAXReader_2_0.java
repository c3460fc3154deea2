package org.objectweb.zenflow.graphicsUtilities;

import java.util.Map;

import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Reads a BPEL 2.0 process. It takes the 1.1 syntax too, and what 2.0 writes otherwise for the
 * same things: renamed elements and attributes, conditions, durations and queries as element
 * texts, <sources>/<targets> around the link ends, and <if>, whose own branch becomes the first
 * case of a switch. A <from> without attributes keeps its content as a literal value, as in 1.1.
 */
public class BPELSAXReader_2_0 extends BPELSAXReader_1_1 {
	/** 2.0 name, 1.1 name */
	private static final String[][] RENAMED={
		{"exit","terminate"},{"onEvent","onMessage"},{"compensateScope","compensate"},
		{"if","switch"},{"elseif","case"},{"else","otherwise"}};
	/** what 2.0 adds: element, elements, attributes */
	private static final String[][] SYNTAX={
		{"case","condition",""},
		{"while","condition",""},
		{"wait","for until",""},
		{"onAlarm","for until",""},
		{"sources","source",""},
		{"targets","target joinCondition",""},
		{"source","transitionCondition",""},
		{"from","query",""},
		{"to","query",""},
		{"scope","","isolated"},
		{"compensate","","target"},
	};

	public BPELSAXReader_2_0(BPELGlobalData data)
	{
		super(data);
		data.setBpelVersion("2.0");
		addSyntax(SYNTAX);
		for(Map.Entry<String,String> element:children.entrySet())
			if(contains(element.getValue(),"source"))element.setValue(element.getValue()+"sources targets ");
		expressions+="condition for until transitionCondition joinCondition query ";
	}

	protected String rename(String tag)
	{
		for(int i=0;i<RENAMED.length;i++)
			if(RENAMED[i][0].equals(tag))return RENAMED[i][1];
		return tag;
	}

	/** the wrappers of the link ends belong to the activity */
	protected Object startObject(String tag,Object parent)
	{
		if(tag.equals("sources")||tag.equals("targets"))return parent;
		return super.startObject(tag,parent);
	}

	protected void setAttribute(Object object,String name,String value)
	{
		if(name.equals("isolated"))name="variableAccessSerializable";
		else if(name.equals("target"))name="scope";
		super.setAttribute(object,name,value);
	}

	public void startElement(String uri,String localName,String qName,Attributes atts)
	{
		// <elseif> and <else> follow the branch of the <if> itself, which ends there
		if(accepting() && (localName.equals("elseif")||localName.equals("else")) && currentTag().equals("case"))
			super.endElement(uri,"case","case");
		super.startElement(uri,localName,qName,atts);
		if(accepting() && localName.equals("if"))
			super.startElement(uri,"case","case",new AttributesImpl());
	}

	public void endElement(String uri,String localName,String qName)
	{
		if(accepting() && localName.equals("if") && currentTag().equals("case"))
			super.endElement(uri,"case","case");
		super.endElement(uri,localName,qName);
	}
}
