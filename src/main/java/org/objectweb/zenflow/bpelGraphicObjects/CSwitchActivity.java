/*
 * Models a BPEL switch as a top-to-bottom complex node whose branches are cases stacked
 * vertically, with at most one otherwise. insertActivity keeps cases at the front of the
 * null-terminated children array, and insertActivityByLast puts appended cases before an existing
 * otherwise. calculateDimension must run before recolocate, which places children using the widths
 * and heights it stores.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class CSwitchActivity extends CObjComplexTopBottom {
	
	public CSwitchActivity (int id) {
		setId_Object(id);
		mytype.setSwitchActivity();//type definition		
		mycolor=CDefineGraphics.SWITCH_COLOR;//color definition for the Graph
		mystroke= new MyStroke(5,true);//line of the complex node is thikier				
	}
	/**
	 * Type 20 is always accepted; 1000 only while no otherwise exists, else it falls through to
	 * the default false.
	 */
	public boolean canInsert(int the_type){
      switch(the_type){
    	case 20: return true;
    	case 1000: 
			if(this.hasOtherwise()==null)
				return true;
    	default: return false;
      }
    }
    /**
     * Any number of cases passes, but more than one activity, or any object that is neither,
     * fails.
     */
    public boolean canInsertAsFather(ArrayList multiSelection,CGraphObject the_father){
    	int i,nActivities,nCases;
    	nActivities=0;
    	nCases=0;
    	for(i=0;i<multiSelection.size();i++)
    	{	
    		if(((CGraphObject)multiSelection.get(i)).isActivity())
    			nActivities++;
    		else if ((((CGraphObject)multiSelection.get(i)).getType()).isCase()){
    			nCases++;    			
    		}
    		else return false;
    	}
    	if(nActivities>1)//if only one is ok -> case or otherwise
    		return false;
    	else return true;    	
    }
    public void insertActivity(CGraphObject new1){
		CGraphObject aux1 = new1;
		CObjectComplex aux2;
		int i,intery;
		// The count rises first, so a non-case lands in the slot just after the existing children.
		nbObjects++;
		if(isInsideFaultHandler()) new1.setInsideFaultHandler(true);
		if(!new1.getType().isCase())//cases must go first.. therefore, cases must be insertered by the front..
			children[nbObjects-1]=new1;
		else {
			// The new case takes the first slot and row; each existing child moves one row down
			// and is swapped one slot right, the last being written to the first empty slot. With
			// one child present nbObjects becomes 2 and intery 100, so the case sits 50 above
			// centre and the old child 50 below.
			intery=300/(nbObjects+1);
			new1.setXY(this.posx+(this.posx2-this.posx)/2, this.posy+(this.posy2-this.posy)/2-150+intery);
			// A complex case also gets its closing node moved to the same point.
			if ((new1).isComplexNode()) {
				aux2 = (CObjectComplex) new1;
				aux2.setX2(this.posx+(this.posx2-this.posx)/2);
				aux2.setY2(this.posy+(this.posy2-this.posy)/2-150+intery);
			}
			for (i = 0; children[i] != null; i++) {
				children[i].setXY(this.posx+(this.posx2-this.posx)/2, this.posy+(this.posy2-this.posy)/2-150+intery*(i+2));
				aux1 = children[i];
				children[i] = new1;
				new1 = aux1;
			}
			children[i] = new1;
		}
	}
    /**
     * Appends, but a case goes in before an otherwise, which BPEL wants last.
     */
    public void insertActivityByLast(CGraphObject new1){
		// nbObjects-1 is the otherwise's slot when it is the last child, so the case goes just
		// ahead of it.
		if(new1.getType().isCase() && hasOtherwise()!=null) insertActivity(new1, nbObjects-1);
		else super.insertActivityByLast(new1);
    }
    public boolean isActivity(){return true;}
    /**
     * Returns the first otherwise child, or null when there is none.
     */
    public CGraphObject hasOtherwise(){
		int i;
		for(i=0;children[i]!=null;i++){				
			if(children[i].getType().isOtherwise())
				return children[i];
		}    	
		return null;
    }
    
    public void recolocate(MyRectangle r){
		int topx=0,topy=0;
		int i=0;
		// The closing node goes to the far right of the measured width; children stack from
		// node_width+50 right of the origin, each 50 below the previous one's height. Hidden
		// simple children are not placed.
		if(!isFolded){
			this.setXY(r.getX(),r.getY());			
			this.setX2(r.getX()+object_width-node_width);
			this.setY2(this.getY());
			
			topx=r.getX()+node_width+50;
			topy=r.getY();
			for(i=0;children[i]!=null;i++){
				if(children[i].isVisible()||children[i].isComplexNode()){
					children[i].recolocate(new MyRectangle(topx,topy,object_width,object_height));		
					topy=topy+children[i].object_height+50;
				}
			}
		}
		else {
			// A folded switch puts both of its nodes on the origin.
			this.setXY(r.getX(),r.getY());
			this.setX2(this.getX());
			this.setY2(this.getY());
		}
	}
    public void calculateDimension(MyGraphics g){
		int maxwidth=0,i=0;			
		if(!isFolded){
			node_width=g.getStringWidth(toString())+20;
			node_height=g.getHeightFontMetric()+20;
			// Width is two node widths plus gaps around the widest child; node_width 60 with
			// children 100x40 and 140x30 gives 170+140+50 = 360 wide and 40+50+30 = 120 high.
			object_width=2*node_width + 50;
			object_height=0;
			for(i=0;children[i]!=null;i++){				
				if(children[i].isVisible()||children[i].isComplexNode()){
					children[i].calculateDimension(g);
					object_height=object_height+children[i].getHeight()+50;
					if(children[i].getWidth()>maxwidth) maxwidth=children[i].getWidth();			
				}
			}
			object_width=object_width + maxwidth;
			if(maxwidth != 0) object_width=object_width+50;
			// With no counted children the height is the node's own; otherwise the trailing 50 gap
			// is removed.
			if(object_height==0) object_height=node_height;
			else object_height = object_height - 50;
			}
		else {
			// Folded, the switch measures as its tag text plus 20 padding each way.
			object_width=g.getStringWidth(toString())+20;
			object_height=g.getHeightFontMetric()+20;
			node_width=object_width;
			node_height=object_height;
		}
	}
	public void defineNode(MyFrame frame,CMainObject the_root){	frame.openStandartAttDialog(this);	}
	/**
	 * The first negative visitor or branch result is returned; 1 means success.
	 */
	public int generateCode (Visitor generator,int the_tree_level){//generate code
		int value,error;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixSwitchActivity(this);
		if(value<0) return value;	
		error=super.generateCode(generator,the_tree_level+1);		
		if(error<0) return error;	
		value=generator.visitSuffixSwitchActivity(this);
		if(value<0) return value;
		return 1;
	}
	public Object clone(){
    	CSwitchActivity new_switch;
    	int i;
    	// Copies only a multi-selected switch and its multi-selected branches; appending through
    	// insertActivityByLast keeps cases ahead of an otherwise.
    	if(!isMultiSelected)return null;
    	new_switch=new CSwitchActivity(0);    	
    	for(i=0;children[i]!=null;i++){
    		if(children[i].isMultiSelected)
    			new_switch.insertActivityByLast((CGraphObject)children[i].clone() );
    	}
    	return new_switch;
   	}
	public String toString(){return "<switch>";}//tag name;  
	public void paint(Visitor viewer) {viewer.visitSuffixSwitchActivity(this);super.paint(viewer);}
}
