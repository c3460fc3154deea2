/*
 * Draws the process's graphic object tree onto a Swing panel. repaint(CObjectComplex) stores the
 * tree and schedules a repaint. paint then clears the panel to the background colour, lays out the
 * root once if it has no size yet, and hands a GraphicViewer visitor to the tree so its objects
 * draw themselves. The panel's preferred size follows the root's margins, so layout around the
 * panel learns how large the drawing is.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelVisitors.GraphicViewer;
import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.MyColorAWT;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphicsAWT;

public class MyGraphicPanel extends JPanel {



    /**
     * Owning frame, cast to InterfaceMark; the constructor throws ClassCastException for any other
     * Frame.
     */
    private InterfaceMark the_parent;
    /**
     * Tree to draw. It is null until repaint(CObjectComplex) is first called, and until then paint
     * only fills the background.
     */
    private CObjectComplex l_objects = null;
    GradientPaint gp;


    /**
     * Returns the stored tree as its CMainObject root, or null before any tree is set; the cast
     * fails for a tree that is not a CMainObject.
     */
    public CMainObject getRoot(){
        if(l_objects==null)return null;
        return (CMainObject)l_objects;

    }

    public MyGraphicPanel(Frame the_parent) {
        setName("MyGraphicPanel");
        this.the_parent = (InterfaceMark)the_parent;

    }

    public void paint(Graphics g) {
        Graphics2D g2 = ((Graphics2D)g);

        //The following parameters permit a smoother draw
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

        g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(MyColorAWT.getAWT( MyGlobalDef.BACKGROUND_COLOR));

        //Draws a background rectangle in the main panel
        g2.fillRect(0,0,getWidth(), getHeight());


        //If there are no elemtns to draw ends the function.
        if(l_objects==null)return;

        // Drawing from here on is blended at half opacity. The background fill above comes first
        // so that it stays opaque.
        g2.setComposite (AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
            0.5f));


        //tranforms from AWT to LOCAL
        MyGraphicsAWT myg2= new MyGraphicsAWT(g2);

        //get the root object
        CMainObject root = (CMainObject)l_objects;




        //calculate the new size and resize
        //IF (and only if) the size is not determined yet
        if(root.getWidth()<0 || root.getHeight()<0){

            // A negative width or height marks the root as not yet laid out, so sizes are measured
            // with this graphics context and positions are assigned from the panel's top-left.
            // Later paints reuse that layout.
            root.calculateDimension(myg2);
            root.recolocate(new MyRectangle(0,0,getWidth(),getHeight()));
        }

        // Drawing extent plus 100 pixels of slack on each axis: left margin 20 and right margin
        // 620 give a width of 700. revalidate makes layout pick up the new size.
        setPreferredSize(new Dimension((int)(root.getRightMargin()-root.getLeftMargin())+100,(int)(root.getBottom()-root.getTop())+100));
        this.revalidate();

        //Draw the elements
        Visitor the_viewer = new GraphicViewer(myg2);

        l_objects.paint(the_viewer);


    }


    /**
     * The new tree is read on the next paint call, not here.
     */
    public void repaint(CObjectComplex l_objects){
        this.l_objects = l_objects;
        this.repaint();

    }


}
