/*
 * Holds a BPEL snippet activity whose Java source is stored left-justified and trimmed.
 * setJavaCode maps null or empty text to "". Any other text loses, on every line, the indentation
 * of the first code line, counted as the characters after the last newline before the first
 * non-whitespace character. Code generation visits only the snippet prefix and suffix.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.Arrays;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class CSnippet extends CObjectSimple {	
	private String javaCode = "";	
	public CSnippet(int id1){
		objectID=id1;
		mytype.setSnippet();
		mycolor=CDefineGraphics.SNIPPET_COLOR;
	}
	
	public String getJavaCode() {
		return javaCode;
	}

	public void setJavaCode(String javaCode) {
		if (javaCode == null || javaCode.length() == 0) {
			this.javaCode = "";			
		} else {
			this.javaCode = leftJustifyAndTrim(javaCode);
		}
	}

	/**
	 * For "\n    a;\n    b;" the count is 4, each "\n    " becomes "\n", and trimming gives
	 * "a;\nb;".
	 */
	private String leftJustifyAndTrim(String javaCode) {
		int countSpace = countLeadingSpaces(javaCode);
		String subsRegex = "\n" + getLeadingSpaces(countSpace);
		String leftJustified = javaCode.replaceAll(subsRegex, "\n");
		return leftJustified.trim();
	}

	private int countLeadingSpaces(String javaCode) {
        //trim out the white spaces for the purpose of spaces counting
		String trim = javaCode.trim();
		// Text made only of whitespace counts as wholly leading.
		if (trim.length() == 0) return javaCode.length(); 
		
        //on the trimed string, the first char should be not a white space
		char firstCh = javaCode.trim().charAt(0);
		int firstChIndex = javaCode.indexOf(firstCh);
		// Zero when the text starts with a non-whitespace character.
		if (firstChIndex <= 0) return 0;
		int lastLeadingLineFeedIndex = javaCode.substring(0, firstChIndex).lastIndexOf("\n");
		if (lastLeadingLineFeedIndex < 0) lastLeadingLineFeedIndex = -1;
		// Counts the characters between that newline, or the start via -1, and the first code
		// character.
		return firstChIndex - lastLeadingLineFeedIndex - 1;
	}

	private String getLeadingSpaces(int count) {
		char[] spaces = new char[count];
		Arrays.fill(spaces, ' ');
		return new String(spaces);
	}

	public void defineNode(MyFrame frame,CMainObject the_root){		
		frame.openSnippetDialog(this,the_root);		
	}
	  
	public boolean isActivity(){return true;}
	public int generateCode (Visitor generator,int the_tree_level){//generate code
		int value;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixSnippet(this);
		if(value<0) return value;		
	 	value=generator.visitSuffixSnippet(this);
		if(value<0) return value;
		return 1;
	}
	public String getDisplayString() {
		String displayString;
		displayString = getName();
		// An unnamed snippet falls back to "snippet_" plus its id.
		if(displayString.equals(CDefineGraphics.NOTDEFINED)) 
		    return "snippet_" + getID_Object() + ".java";
		return displayString + ".java";
	}

	public String toString(){return "<snippet>";}//tag name;  
	public void paint(Visitor viewer) {viewer.visitSuffixSnippet(this);}
	
	public Object clone(){
    	CSnippet new_snippet;
    	if(!isMultiSelected)return null;
    	// The copy gets id 0 and only the name and standard attributes.
    	new_snippet=new CSnippet(0);//id do not influence
    	new_snippet.setName(getName());
 	    cloneStandardAttributes(new_snippet);
 	   
    	return new_snippet;
   	}
	  
}
