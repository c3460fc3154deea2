/*
 * Draws a line between two points and, when the global arrow flag is on, adds an outlined or
 * filled triangular arrowhead at the end point.
 */
package org.objectweb.zenflow.myGraphicsRoutines;

import java.awt.Point;

import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class CGraphRoutines {

	/**Routine that draws a line with or without arrow (from 'x1' and 'y1' to 'x2' and 'y2')*/
	public void drawLineTo(MyGraphics g2,int x1,int y1,int x2,int y2){
		//check if arrows mode is on
		if(!MyGlobalDef.ARROWS_VISIBLE){
			
			// The current stroke is kept here; only the arrow branch sets a stroke of width 1.0.
			g2.drawLine(x1,y1,x2,y2);
			return;
		}
		
		
		Point pFrom = new Point(x1,y1);
		Point pBase = new Point(0,0);
		int[] DestX=new int[3];
		int[] DestY=new int[3];
		float[] vecLine=new float[2];
		float[]vecLeft=new float[2];
		float th=0;
		float ta=0;
		DestX[0] = x2;
		DestY[0] = y2;
		vecLine[0]=DestX[0]-(float)pFrom.getX();
		vecLine[1]=DestY[0]-(float)pFrom.getY();
		vecLeft[0]=-vecLine[1];
		vecLeft[1]=vecLine[0];
		// fLength is the line length divided by the square root of two, and vecLeft is the line
		// turned by a right angle; for a horizontal 100-pixel line and an arrow width of 10, th is
		// about 0.07, so each wing sits about 7 pixels off the line.
		float fLength=(float)Math.sqrt(vecLine[0]*vecLine[0]/2+vecLine[1]*vecLine[1]/2);
		th=MyGlobalDef.ARROW_WIDTH/(2.0f*fLength);
		ta=MyGlobalDef.ARROW_WIDTH/(2.0f*((float)Math.tan(MyGlobalDef.ARROW_THETA)/2.0f)*fLength);
		pBase.x = (int)(DestX[0]+-ta*vecLine[0]);
		pBase.y = (int)(DestY[0]+-ta*vecLine[1]);
		DestX[1]=(int)(pBase.x+th*vecLeft[0]);
		DestY[1]=(int)(pBase.y+th*vecLeft[1]);
		DestX[2]=(int)(pBase.x+-th*vecLeft[0]);
		DestY[2]=(int)(pBase.y+-th*vecLeft[1]);
		g2.setStroke(new MyStroke(1.0f));
		g2.drawLine((int)pFrom.getX(),(int)pFrom.getY(),DestX[0],DestY[0]);
		if(MyGlobalDef.ARROW_FILLED)g2.fillPolygon(DestX, DestY,3); 
		else g2.drawPolygon(DestX, DestY,3); 
		
	}

}
