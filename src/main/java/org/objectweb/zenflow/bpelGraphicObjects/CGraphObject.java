package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.global.ObjectTypes;
import org.objectweb.zenflow.myGraphicsClasses.MyColor;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

//============CGraphObject===========

public abstract class CGraphObject{


	protected String name=CDefineGraphics.NOTDEFINED;		//Warning:this name isnt the name of the id, but the name of the node actually
									//to distinguish which id is identifing de object, use the objectID field
	protected String join_condition=CDefineGraphics.NOTDEFINED;	//Warning: the same with this field happens, this is the join condition for the graphic nodes. It isnt the same with the atributte condition 
									//in the clases CIf or CWhile 
					
        protected boolean suppressjoinfailure=false;
	protected int objectID;					//this is the id that identify the object
	protected double posx;
	protected double posy;
	/**
	 * -1 until a size is set.
	 */
	protected int object_height=-1;
	protected int object_width=-1;
        protected int node_height=-1;
	protected int node_width=-1;
	protected boolean IsSelected=false;
	protected boolean isMultiSelected=false;	
	/**
	 * Each entry is one XML element ending in "/>" and a newline.
	 */
	protected String[] buffer_link;				        // source/target link elements generated for this object 

        private int level_in_tree=0;			                //This is not for draw, is for know the depth of the tree 
                                                                        //this depth is usefull for all the objects that need to know
                                                                        //its relation with the root, for example , if is a line inside the tree
        
	protected MyColor ColorSelected=CDefineGraphics.COLOR_SELECTED_OBJECT;
	protected MyColor ColorMultiSelected=CDefineGraphics.COLOR_MULTI_SELECTED_OBJECT;
	
	protected MyColor mycolor;					        // this is the color of the object
	protected MyColor colorfont=new MyColor(100,5,5);    // this is the color for drawing text inside the object
	
     //INFORMATION ABOUT ERRORS AND WARINGS
        protected boolean HasErrors=false;				//indicate if there is some semantic error in the constraint
	protected boolean HasWarnings=false;

	protected ObjectTypes mytype= new ObjectTypes();		//type of object
	
	private boolean insideFaultHandler=false;				//indicates if object is inside a fault handler
	private int object_row=-1;
	//Reference to the root object
	protected CMainObject theRoot=null;

	
    //INFORMATION ABOUT COMMENTS
	String xmlComment="";
	
    //INFORMATION ABOUT DRAGGING
	private boolean dragging=false;

//*******************************************************************************************************************************************************************
//*******************************************************************************************************************************************************************
//*******************************************************************************************************************************************************************
//***********************************************************Beginning of the methods
//*******************************************************************************************************************************************************************
//*******************************************************************************************************************************************************************
//*******************************************************************************************************************************************************************

public void setId_Object(int id1){objectID=id1;}
public int getID_Object(){return objectID;}

public abstract void paint(Visitor the_Visitor); //each object paints itself
public String getName(){return name;}
public void setName(String new_st1){name=new_st1;}

public boolean hasErrors(){return HasErrors;}
public boolean hasWarnings(){return HasWarnings;}
public void setErrors(boolean state){HasErrors=state;}					//set State of errors
public void setWarnings(boolean state){HasWarnings=state;}				// set State of warnings


public String getJoinCondition(){return join_condition;}
public void setJoinCondition(String new_st1){join_condition=new_st1;}
public boolean getSuppresJoinFailure(){return suppressjoinfailure;}
public void setSuppressJoinFailure(boolean join1){suppressjoinfailure=join1;}

/**
 * These setters do nothing here; calls on subclasses that don't override them have no effect.
 */
public void setCreateInstance(boolean join1){}        //These five methods may be necessary when the user wants to change some text attributes
public void setDefinedfor(boolean the_boolean){}          
public void setFaultName(String join1){}
public void setFaultVariable(String the_fault){}
public void setCondition(String condition1){}


public void setCorrelations(Object[][] new_l1){}     //set the correlations of this node

public void setPortType(String new_st1){}
public void setVariable(String new_id1){}
public void setPartnerLink(String new_id1){}
public void setOperation(String new_st1){}

public double getX(){return posx;}
public double getY(){return posy;}
public void setXY(double x,double y){posx=x;posy=y;}
/**
 * Unlike setXY, this also marks the object as being dragged.
 */
public void setDragged(double x,double y){posx=x;posy=y;setDragging(true);}
public boolean isDragging() {return dragging;}
public void setDragging(boolean dragging) {this.dragging = dragging;}
public abstract double getTop();
public abstract double getBottom();
public abstract double getRightMargin();	// return the right margin for linking
public abstract double getLeftMargin();    // return the left margin for linking
 
public abstract void recolocate(MyRectangle rectangle);
public int getWidth(){return object_width;}   //Return the object size including the node size
public int getHeight(){return object_height;}
public int getNodeWidth(){return node_width;}	//get the size of the literal that is writed in the node
public int getNodeHeight(){return node_height;}

public void setWidth(int the_width){object_width=the_width;}
public void setHeight(int the_height){object_height=the_height;}

public abstract void calculateDimension(MyGraphics theGraphics);
public boolean isMultiSelected(){return isMultiSelected;}
public void setMultiSelected(boolean value){isMultiSelected=value;}
public boolean isSelected(){return IsSelected;}
public void setSelectedObject(boolean value){IsSelected=value;}
/**
 * On a match only the single selection is set and the multi-selection flag is left as it is;
 * otherwise both flags are cleared and null is returned.
 */
public CGraphObject setSelectedObjectById(int the_id)
	{
	if(the_id==this.getID_Object()){setSelectedObject(true);return this;}
	else{IsSelected=false;isMultiSelected=false;return null;}
	}

public abstract ArrayList getMultiSelection();
public abstract ArrayList getAllMultiSelection();
public abstract boolean hasMultiSelection();
public abstract void multipleUnSelect();

public String[] getBufferLink(){return buffer_link;}
/**
 * The base class holds no named links, so it always returns null.
 */
public CGraphObject findLinkByName(String the_link){return null;}
public void initLinkBuffer(){buffer_link=null;}

/**
 * Appends one source or target element to buffer_link; a source link with a non-empty
 * transitionCondition gets it escaped, e.g. link "L1" with condition "a<b" gives <source
 * linkName="L1" transitionCondition="a&lt;b"/> plus a newline.
 */
public void addLink(String the_link,boolean source,String transitionCondition)
		   {
		     // The buffer is created on the first link with ten slots; entries are packed from
		     // index 0 and the first null marks the end.
		     if(buffer_link==null){buffer_link=new String[10];}
		     int i;
                     for(i=0;i<buffer_link.length&&(buffer_link)[i]!=null;i++); // calculate the position i where to add 
		     if(i>=buffer_link.length-1){String[] grown=new String[buffer_link.length*2];System.arraycopy(buffer_link,0,grown,0,buffer_link.length);buffer_link=grown;}
		     if(source==true){
                     buffer_link[i]=new String("<source linkName=\""+the_link+"\"");
		     if(transitionCondition.length()>0)
                     	buffer_link[i]+=" transitionCondition=\""+depureString(transitionCondition)+"\"";
		     }
                     else
                     buffer_link[i]="<target linkName=\""+the_link+"\"";
		     buffer_link[i]+="/>\n";
		   }

/**
 * Every entry naming oldName gets the new name, and its transitionCondition is set to
 * newCondition, or removed if newCondition is null or empty.
 */
public void regenLink(String oldName, String newName, String newCondition)
	{
	if(buffer_link==null) return;
	int i, pos;
	for(i=0;i<buffer_link.length&&buffer_link[i]!=null;i++){
		String checkOld="linkName=\""+oldName+"\"";
		pos=buffer_link[i].indexOf(checkOld);
		// The index is never 0 here, because every entry starts with "<source" or "<target" before
		// linkName.
		if(pos>0) {	
						
			buffer_link[i]=updateLinkAttribute(buffer_link[i],"linkName",newName);
			buffer_link[i]=updateLinkAttribute(buffer_link[i],"transitionCondition",newCondition==null?null:depureString(newCondition));
		} 
		}
	}

/**
 * Sets, replaces or removes one attribute in a single link element, e.g. key "linkName" and value
 * "B" turn <source linkName="A"/> into <source linkName="B"/>.
 */
private String updateLinkAttribute(String link, String attrKey, String newAttrVal)
	{
	// The leading space and the opening quote keep the key from matching inside a longer attribute
	// name or inside a value.
	String findKey=" "+attrKey+"=\"";
	int pos=link.indexOf(findKey);
	if(pos>=0) {
		//attribute found					
		String prior=link.substring(0,pos);					
		String after=link.substring(link.indexOf('"',pos+findKey.length()+1)+1);
		// A null or empty value removes the attribute together with its leading space.
		if(newAttrVal==null||newAttrVal.length()==0) {
			//replace by nothing
			link=prior+after;
		} else
			//replace by newVal
			link=prior+findKey+newAttrVal+"\""+after;
		} 
		else {
		//attribute not found				
		if(newAttrVal!=null&&newAttrVal.length()>0) {
			// A missing attribute is inserted just before the "/>" that closes the element.
			int posEnd=link.indexOf("/>");
			String prior=link.substring(0,posEnd);
			String end=link.substring(posEnd);
			link=prior+findKey+newAttrVal+"\""+end;
		}					
	}
	return link;
	}

/**
 * Only the first entry with that link name is removed; the later entries shift one place to the
 * left.
 */
public void removeLink(String linkName)
	{
	if(buffer_link==null) return;
	int i,j, pos;
	for(i=0;i<buffer_link.length&&buffer_link[i]!=null;i++){
		String checkName="linkName=\""+linkName+"\"";
		pos=buffer_link[i].indexOf(checkName);
		if(pos>0) {	
			//move all the link-strings to the left
			for(j=i;j<buffer_link.length-1;j++)
				buffer_link[j]=buffer_link[j+1];
			buffer_link[buffer_link.length-1]=null;
			return;
		} 
	}
	}


public int getTreeLevel(){return level_in_tree;}
public void setTreeLevel(int new_level){level_in_tree=new_level;}

public MyColor getColorSelected(){return ColorSelected;}
public MyColor getColorMultiSelected(){return ColorMultiSelected;}
public MyColor getColor(){return mycolor;}
public MyColor getColorFont(){return colorfont;}

public ObjectTypes getType(){return mytype;}
public boolean isLine(){return false;}
public boolean isActivity(){return false;}
		
protected abstract void addOffset(int dx,int dy);



public boolean isComplexNode(){return false;}
public boolean canMove(){return true;}

public boolean isInsideFaultHandler(){return insideFaultHandler;}
public void setInsideFaultHandler(boolean value){insideFaultHandler=value;}

public void setRow(int row_number){object_row=row_number;}
public int getRow(){return object_row;}

//INDICATE IF A POINT IS INSIDE THE OBJECT
public abstract boolean isInside(int x,int y);

public void reduceGraph(){};

public abstract int generateCode(Visitor the_visitor,int pos_ext_vector);
public abstract void deletePartnerByIndex(int n);
public abstract void deleteVariableByIndex(int n);
public abstract void deleteCorrelationByIndex(int n);

// COMMMENTS:

public String getXmlComment(){return xmlComment;}

public void setXmlComment(String xmlComment)
	{
	this.xmlComment = cleanXmlComment(xmlComment);	
	}

/**
 * Trims the comment and removes the blanks at the start of each line, e.g. "  a\n   b " becomes
 * "a\nb".
 */
private String cleanXmlComment(String s)
	{
	
	String before=s.trim();
	
	String after=before.replaceAll("\n ","\n");
	// strip leading blanks of every line until nothing changes
	while(before.length()!=after.length()){
		before=after;
		after=before.replaceAll("\n ","\n");
	}

	if(after.startsWith("\n")) {
		after.replaceFirst("\n","");
	}
	if(after.endsWith("\n")) {
		after=after.substring(0,after.length()-1);
	}

	return after;
	}

/**
 * Escapes the five characters that XML reserves, e.g. a"b becomes a&quot;b, so the text can go
 * inside an attribute value.
 */
public String depureString(String the_string)
		{
		String aux="";
		for(int i=0;i<the_string.length();i++)
			switch(the_string.charAt(i))
			{
			case '<':	aux+="&lt;";break;
			case '>':	aux+="&gt;";break;
			case '&':	aux+="&amp;";break;
			case '"':	aux+="&quot;";break;
			case '\'':	aux+="&apos;";break;
			default:	aux+=String.valueOf(the_string.charAt(i));
			}
		return aux;	
		}

//Tells whether this kind of language element is shown, according to the global visibility settings
public boolean isVisible()
	{
	if(mytype.isAssign()) return MyGlobalDef.ASSIGN_VISIBLE;
	else if(mytype.isCase()||mytype.isOtherwise()) return MyGlobalDef.CASE_VISIBLE;
	else if(mytype.isCatch()||mytype.isCatchAll()) return MyGlobalDef.CATCH_VISIBLE;
	else if(mytype.isCompensate()) return MyGlobalDef.COMPENSATE_VISIBLE;
	else if(mytype.isCompensationHandler()) return MyGlobalDef.COMPENSATIONHANDLER_VISIBLE;
	else if(mytype.isEventHandlers()) return MyGlobalDef.EVENT_HANDLERS_VISIBLE;
	else if(mytype.isEmpty()) return MyGlobalDef.EMPTY_VISIBLE;
	else if(mytype.isFaultHandler()) return MyGlobalDef.FAULTHANDLER_VISIBLE;
	else if(mytype.isFlowActivity()) return MyGlobalDef.FLOW_VISIBLE;
	else if(mytype.isInvoke()) return MyGlobalDef.INVOKE_VISIBLE;
	else if(mytype.isLinkLine()) return MyGlobalDef.LINK_VISIBLE;
	else if(mytype.isOnAlarm()) return MyGlobalDef.ONALARM_VISIBLE;
	else if(mytype.isOnMessage()) return MyGlobalDef.ONMESSAGE_VISIBLE;
	else if(mytype.isPick()) return MyGlobalDef.PICK_VISIBLE;
	else if(mytype.isReceive()) return MyGlobalDef.RECEIVE_VISIBLE;
	else if(mytype.isReply()) return MyGlobalDef.REPLY_VISIBLE;
	else if(mytype.isScope()) return MyGlobalDef.SCOPE_VISIBLE;
	else if(mytype.isSequenceActivity()) return MyGlobalDef.SEQUENCE_VISIBLE;
	else if(mytype.isSwitchActivity()) return MyGlobalDef.SWITCH_VISIBLE;
	else if(mytype.isTerminate()) return MyGlobalDef.TERMINATE_VISIBLE;
	else if(mytype.isThrow()) return MyGlobalDef.THROW_VISIBLE;
	else if(mytype.isWait()||mytype.isSnippet()) return MyGlobalDef.WAIT_VISIBLE;
	else if(mytype.isWhileActivity()) return MyGlobalDef.WHILE_VISIBLE;
	else return false;
	}

// This is the signature of the method to clonate objects
public abstract Object clone();
	
/**
 * Copies name, join condition, suppressJoinFailure, the fault handler flag and the tree level; id,
 * position, size, selection, links and xmlComment are not copied.
 */
protected void cloneStandardAttributes(CGraphObject the_clone)
	{
	the_clone.setName(this.getName());					
	the_clone.setJoinCondition(this.getJoinCondition()); 
	the_clone.setSuppressJoinFailure(this.getSuppresJoinFailure());
	the_clone.setInsideFaultHandler(this.isInsideFaultHandler());
	the_clone.setTreeLevel(this.getTreeLevel());
	}	
	
// This is the definition of a node, i.e. , some objects such as Receive can be defined for other nodes as Named objects
//in the BPEL4WS specification, while other object cannot, and can be defined only on the node
//having something to do with that object . For example you cannot define partnerLink for a new node
//While you can define it for a correlation set which belongs to the variable container
public abstract void defineNode(MyFrame the_Frame,CMainObject mainObject);


/**
 * Moves the object by an offset and leaves the dragging flag unchanged.
 */
public void moveHorizontal(double value){posx=posx+value;}
public void moveVertical(double value){posy=posy+value;}

}
