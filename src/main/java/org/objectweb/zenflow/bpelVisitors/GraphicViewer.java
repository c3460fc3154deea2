/*
 * Draws process-graph nodes onto a MyGraphics surface: each visitSuffix method paints one node
 * type, and every visitPrefix method draws nothing and returns 1. Before any shape or tag label, a
 * suffix visit normally calls fixData, which sets the shared activityString, the font, the node's
 * dimensions and the fill colour. The two selection helpers then read that state to draw the halo,
 * label and image. Complex nodes have an opening box at (X, Y) and a closing box at (X2, Y2). One
 * of two private routines joins them through the children, either fanned out in parallel or
 * chained in sequence, usually before the boxes are filled so the boxes cover the line ends.
 * Colour, stroke and alpha persist on the surface between calls, and most visits leave alpha at
 * 0.5 for whatever is drawn next.
 */
package org.objectweb.zenflow.bpelVisitors;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CWrapperTag;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.MyFont;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;
import org.objectweb.zenflow.myGraphicsRoutines.CGraphRoutines;

/**
 * Defines a visitor class that have a <code>MyGraphics</code> member to
 * actually draw on <p/><code>MyGraphics</code> is loosely based on
 * <code>java.awt.Graphics2D</code>
 *
 * @see org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics
 */
public class GraphicViewer extends Visitor {

    /**
     * Surface received by the constructor and used for every draw call in the class. Colour, font,
     * stroke and alpha set during one visit are still in effect when the next visit starts, so
     * each method sets what it needs before drawing.
     */
    private MyGraphics g2;
    /**
     * Line helper created once per viewer. All connector lines between boxes, children and link
     * endpoints go through its drawLineTo(g2, x1, y1, x2, y2).
     */
    private CGraphRoutines myg1;
    /**
     * Label text set by fixData from the node's toString with its first and last characters
     * removed, for example "<scope>" becomes "scope". visitSuffixSimpleSelected and
     * visitSuffixComplexSelected wrap it back into tags. If fixData was skipped for the current
     * node, it still holds the previous node's label.
     */
    private String activityString;

    /**
     * Only stores the surface and creates the line helper; nothing is drawn here.
     */
    public GraphicViewer(MyGraphics the_graphic_pane) {
        g2 = the_graphic_pane;
	myg1 = new CGraphRoutines();
    }

    /**
     * Prepares the surface for one node: label text, font, measured size and fill colour, in that
     * order. toString() must return at least two characters, otherwise substring throws
     * StringIndexOutOfBoundsException.
     */
    private void fixData(CGraphObject the_generator) {

        activityString =
                the_generator.toString().substring(
                1,
                the_generator.toString().length() - 1);

        MyFont ft;
        // The font is Times New Roman, size 10, style 0, whether or not the node is selected.
        if (the_generator.isSelected()) {
            ft = new MyFont("Times New Roman", 10, 0);
        }
        else {
            ft = new MyFont("Times New Roman", 10, 0);
        }
        g2.setFont(ft);

        // Runs after setFont so the node's width and height are measured against the 10-point font
        // now on the surface.
        the_generator.calculateDimension(g2);
        // Leaves the node colour active. This is why Assign, Empty, Receive and similar visits can
        // fill their shape right after fixData without calling setColor.
        g2.setColor(the_generator.getColor());
    }

    /** *************** <suffix simple selected> ********************** */
    public int visitSuffixSimpleSelected(CGraphObject the_generator,
                                         boolean select_rect)  {

        // Draws the selection outline, the self-closing tag label and the optional image for a
        // simple node; fixData must already have run for this node. Multi-selection takes priority
        // over single selection when choosing the outline colour. The outline is 4 px outside the
        // node on every side: a node at (100, 50), 60 wide and 30 high, gets an outline at (96,
        // 46) sized 68 by 38.
        if (the_generator.isSelected() || the_generator.isMultiSelected()) {
            if (the_generator.isMultiSelected()) {
                g2.setColor(the_generator.getColorMultiSelected());
            }
            else {
                g2.setColor(the_generator.getColorSelected());
            }
            if(select_rect){
                g2.drawRect((int)(the_generator.getX() -
                    4),
                    (int)(the_generator.getY() - 4),
                    the_generator.getNodeWidth() +
                                 8,
                    the_generator.getNodeHeight() +
                                 8);
            }else{
                // With select_rect false, a full 0–360 degree ellipse is used instead, matching
                // the round shapes of Empty, Receive and Reply.
                g2.drawArc((int)(the_generator.getX() -
                                4),
                                (int)(the_generator.getY() - 4),
                                the_generator.getNodeWidth() +8,
                                the_generator.getNodeHeight() +8,0, 360);
                }
        }
        // The label is drawn fully opaque in the font colour. Its left edge is 10 px in from the
        // node, and its baseline is 10 px down plus the font's ascent and leading, so the text
        // sits inside the box.
        g2.setAlpha(1.0F);
        g2.setColor(the_generator.getColorFont());
        g2.drawString("<" + activityString + "/>",
                (int)(the_generator.getX() +
                             10),
        (int)(the_generator.getY() +
                10  +
                g2.getAscentFontMetric() +g2.getLeadingFontMetric()));

        // Alpha is left at 0.5. The image below, and anything drawn later until someone calls
        // setAlpha again, comes out half transparent.
        g2.setAlpha(0.5F);

        // Line objects never get an image. Other nodes get one only when the global display flag
        // is set; it is looked up by the same stripped name and drawn directly below the node.
        if ( ! the_generator.isLine()) {
            if(MyGlobalDef.DISPLAY_ACTIVITY_IMAGE){
                String name = the_generator.toString().substring(1,the_generator.toString().length()-1);
                g2.drawImage(name, (int) the_generator.getX(), (int) the_generator.getY() + the_generator.getNodeHeight());
            }

        }

        // Every visit method returns 1, so the result carries no information about what was drawn.
        return 1;
    }


    /** *************** <suffix complex selected> ********************** */
    public int visitSuffixComplexSelected(CObjectComplex the_generator,
                                          boolean select_rect) {

        // A folded node shows only its opening box: optional outline, "<name>" label, image and a
        // "plus" icon. An unfolded node shows both boxes, both tags, a "minus" icon and, when
        // selected, a joining line.
        if (the_generator.isFolded()) {
            if (the_generator.isSelected() || the_generator.isMultiSelected()) {
                if (the_generator.isMultiSelected()) {
                    g2.setColor(the_generator.getColorMultiSelected());
                }
                else {
                    g2.setColor(the_generator.getColorSelected());
                }
                if (select_rect) {
                    g2.drawRect((int) (the_generator.getX() - 4),
                                (int) (the_generator.getY() - 4),
                                the_generator.getNodeWidth() + 8,
                                the_generator.getNodeHeight() + 8);
                }else{
                    g2.drawArc((int)(the_generator.getX() -
                                4),
                                (int)(the_generator.getY() - 4),
                                the_generator.getNodeWidth() +8,
                                the_generator.getNodeHeight() +8,0, 360);
                }
            }
            /** ** draw the name of the activity ********* */
            g2.setColor(the_generator.getColorFont());
            g2.setAlpha(1.0F);
            g2.drawString("<" + activityString + ">",
                    (int)(the_generator.getX() +
                                 10),
            (int)(the_generator.getY() +
                    10 +
                    g2.getAscentFontMetric() + g2.getLeadingFontMetric()));
            /** ************ draw image of the activity ******************* */
            if(MyGlobalDef.DISPLAY_ACTIVITY_IMAGE){
		// Complex-node images use alpha 0.8, whereas simple-node images inherit the 0.5 left by
		// the label step.
		g2.setAlpha(0.8F);
                String name = the_generator.toString().substring(1,the_generator.toString().length()-1);
                g2.drawImage(name, (int) the_generator.getX(), (int) the_generator.getY() + the_generator.getNodeHeight());
            }

            // The plus icon sits 4 px right of the opening box, vertically centred. For X=100,
            // width 60, Y=50, height 30 it is placed at (164, 65).
            g2.setAlpha(1);//1.0
            //plus
            int xPlus = (int) the_generator.getX() + the_generator.getNodeWidth() +
                                4;
            int yPlus = ((int) the_generator.getY() +
                                 the_generator.getNodeHeight() / 2);
            g2.drawImage("plus", xPlus, yPlus);
            // Alpha is left at 0.5 on exit, the same as in the simple-node helper.
            g2.setAlpha(0.5F);
            return 1;
        }
        else {
            // A selected, unfolded node gets a line from the right edge of its opening box to the
            // left edge of its closing box, drawn with the node's own stroke. Both ends sit at
            // half the node height.
            if (the_generator.isSelected() || the_generator.isMultiSelected()) {
                MyStroke aux1 = g2.getStroke();
                g2.setStroke(the_generator.getStroke());
                g2.setColor(CDefineGraphics.COLOR_LINE_SINCRONIZE);
                // The joining line is drawn only for a single selection; a multi-selected node
                // goes straight to its outlines.
                if ( ! the_generator.isMultiSelected()) {
                    g2.setColor(the_generator.getColor());
                    g2.drawLine(
                               (int) (the_generator.getX() + the_generator.getNodeWidth()),
                               (int) (the_generator.getY() +
                                      the_generator.getNodeHeight() / 2),
                               (int) the_generator.getX2(),
                               (int) (the_generator.getY2() +
                                      the_generator.getNodeHeight() / 2));
                }
                // The previous stroke is restored before the outlines, so they use the caller's
                // stroke rather than the node's.
                g2.setStroke(aux1);
                if (the_generator.isMultiSelected()) {
                    g2.setColor(the_generator.getColorMultiSelected());
                }
                else {
                    g2.setColor(the_generator.getColorSelected());
                }
                if(select_rect){
                    g2.drawRect((int)(the_generator.getX() -
                                4),
                                (int)(the_generator.getY() - 4),
                                the_generator.getNodeWidth() +8,
                                the_generator.getNodeHeight() +8);
                    // The closing box gets the same 4 px outline as the opening one. Both boxes
                    // share one width and height.
                    g2.drawRect((int)(the_generator.getX2() -
                                4),
                                (int)(the_generator.getY2() - 4),
                                the_generator.getNodeWidth() +8,
                                the_generator.getNodeHeight() +8);
                }else{
                    g2.drawArc((int)(the_generator.getX() -
                                4),
                                (int)(the_generator.getY() - 4),
                                the_generator.getNodeWidth() +8,
                                the_generator.getNodeHeight() +8,0, 360);
                    g2.drawArc((int)(the_generator.getX2() -
                                4),
                                (int)(the_generator.getY2() - 4),
                                the_generator.getNodeWidth() +8,
                                the_generator.getNodeHeight() +8,0, 360);
                }
            }
            /** ** draw the name of the activity ********* */
            g2.setColor(the_generator.getColorFont());
            g2.setAlpha(1.0F);
            // The opening box is labelled "<name>" and the closing box "</name>". Both use the
            // same offset of 10 px plus ascent and leading from their own corner.
            g2.drawString("<" + activityString + ">",
                    (int)(the_generator.getX() +
                                 10),
            (int)(the_generator.getY() +
                    10 +
                    g2.getAscentFontMetric() + g2.getLeadingFontMetric()));
            g2.drawString("</" + activityString + ">",
                    (int)(the_generator.getX2() +
                                 10),
            (int)(the_generator.getY2() +
                    10 +
                    g2.getAscentFontMetric() + g2.getLeadingFontMetric()));
            /** ************ draw image of the activity ******************* */

            if(MyGlobalDef.DISPLAY_ACTIVITY_IMAGE){
		// When images are enabled, one copy goes below each box. Both copies use alpha 0.8.
		g2.setAlpha(0.8F);
                String name = the_generator.toString().substring(1,the_generator.toString().length()-1);
                g2.drawImage(name, (int) the_generator.getX(), (int) the_generator.getY() + the_generator.getNodeHeight());
                g2.drawImage(name, (int) the_generator.getX2(), (int) the_generator.getY2() + the_generator.getNodeHeight());
            }

            g2.setAlpha(1);//1.0
            //minus
            int xPlus = (int) the_generator.getX() + the_generator.getNodeWidth() +
                                4;
            int yPlus = ((int) the_generator.getY() +
                                 the_generator.getNodeHeight() / 2);
            // The "minus" icon goes in the same spot the plus icon takes when the node is folded,
            // so the icon swaps in place as the node folds and unfolds.
            g2.drawImage("minus", xPlus, yPlus);
            g2.setAlpha(0.5F);
            return 1;
        }

    }

    /**
     * Draws fan-out and fan-in connectors for a container. Each child gets a line from the opening
     * box to its left side, and another from its right side to the closing box. A visible
     * container's lines start at the opening box's right edge. An invisible container is shown as
     * 20 px dots at its box centres, so its lines start 10 px right of the centre, at the dot's
     * edge.
     */
    private int visitSuffixParallelChildLines(CObjectComplex the_generator) {
        int i;
        double auxy, auxx;
        CGraphObject[] lobjects;

        int num_objects_visible = 0;
        auxy = the_generator.getY();
        if (the_generator.isVisible()) {
            auxx = the_generator.getX();
        }else{
            auxx = the_generator.getX() + the_generator.getNodeWidth() / 2;
        }
        // All connector lines use the shared lines colour. Only the dots further down switch to
        // the node colour.
        g2.setColor(CDefineGraphics.LINES_COLOR);

        i = 0;
        lobjects = the_generator.getTheListObject();
        // With no children, a single line joins the two boxes and the method returns at once, even
        // if the container is folded. An invisible container's line is shortened to run between
        // the two dots, and both dots are filled.
        if ( the_generator.getNObjects() == 0 ) {
		if(the_generator.isVisible()){
				myg1.drawLineTo(g2,
                                       (int) (the_generator.getX() +
                                              the_generator.getNodeWidth()),
                                       (int) (the_generator.getY() +
                                              the_generator.getNodeHeight() / 2),
                                       (int) the_generator.getX2(),
                                       (int) (the_generator.getY2() +
                                              the_generator.getNodeHeight() / 2));
			}else{
				myg1.drawLineTo(g2,
                                           (int) (the_generator.getX() + the_generator.getNodeWidth()/2+10.0),
                                           (int) (the_generator.getY() +
                                          the_generator.getNodeHeight() / 2),
                                           (int) (the_generator.getX2() +
                                                  the_generator.getNodeWidth() / 2 - 10.0),
                                           (int) (the_generator.getY2() +
                                                  the_generator.getNodeHeight() / 2));
				g2.setColor(the_generator.getColor());
				// Each dot is a 20 by 20 circle centred on the box centre. For X=100 and width 60
				// the dot spans x 120 to 140, which is why the line above starts at X + width/2 +
				// 10 = 140.
				g2.fillArc((int) (the_generator.getX()) - 10 + the_generator.getNodeWidth() / 2,
                               (int) (the_generator.getY()) - 10 +
                               the_generator.getNodeHeight() / 2,
                               20, 20, 0, 360);
				g2.fillArc((int) (the_generator.getX2()) - 10 + the_generator.getNodeWidth() / 2,
                               (int) (the_generator.getY2()) - 10 +
                               the_generator.getNodeHeight() / 2,
                               20, 20, 0, 360);
			}
		return 1;
		}
        // A folded container draws no child connectors. Only its dot is drawn below when it is
        // invisible.
        if ( !  the_generator.isFolded() ) {
                // The child array is read up to its first null entry, so it must hold a null after
                // the last child, or indexing runs past its end.
                while (lobjects[i] != null) {
                        // Children currently being dragged get no connectors during this paint.
                        if (lobjects[i].isDragging()) {
                                i++;
                                continue;
                        }

                        if ((!lobjects[i].isVisible() && !lobjects[i].isComplexNode()) || lobjects[i].isLine()) { //if the node is not visible and is not complex (simple) continue: we do not write the lines
                                i++;
                                continue;
                        }

			// Counts children that received connectors. When none did, the fallback line after the
			// loop joins the boxes directly.
			num_objects_visible++;
				//the node is either visible or an invisible complex node:
				//if complex and invisible we need to remove a bit of the front so that it connects prettily
			int offset = 0;
			if (lobjects[i].isComplexNode() && !lobjects[i].isVisible()) //if it is complex and is invisible, then consider an offset to leave a bit of the front
			{
				// An invisible complex child is drawn as dots, so the incoming line ends at its
				// dot's left edge rather than at X. For width 60 the offset is 20, and the line
				// ends at X+20, which is the centre minus 10.
				offset = (lobjects[i].getNodeWidth() / 2) - 10;
			}

			if (the_generator.isVisible()) {
				myg1.drawLineTo(g2,
						   (int) (the_generator.getX() +
								  the_generator.getNodeWidth()),
						   (int) (the_generator.getY() +
								  the_generator.getNodeHeight() / 2),
						   (int) (lobjects[i].getX() + offset),
						   (int) (lobjects[i].getY() +
								  lobjects[i].getNodeHeight() / 2));
			}
			else {
				myg1.drawLineTo(g2,
						   (int) (the_generator.getX() + the_generator.getNodeWidth() / 2 + 10.0),
						   (int) (the_generator.getY() +
								  the_generator.getNodeHeight() / 2),
						   (int) (lobjects[i].getX() + offset),
						   (int) (lobjects[i].getY() +
								  lobjects[i].getNodeHeight() / 2));
			}

			// Outgoing lines leave a complex child from its closing box at (X2, Y2) and a simple
			// child from its only box.
			if (lobjects[i].isComplexNode()) {
				CObjectComplex aux3 = (CObjectComplex) lobjects[i];

				offset = 0;
				if ((aux3.isComplexNode()) && (!aux3.isVisible())) //if the child is an invisible complex activity,
				//then only consider the offset of 9 px
				{
					offset = (lobjects[i].getNodeWidth() / 2) - 9;
				}
				// With the 9 px offset, the start point auxx + width works out to X2 + width/2 +
				// 9. For width 60 that is X2+39, one pixel inside the dot's right edge at X2+40.
				auxx = aux3.getX2() - offset;
				auxy = aux3.getY2();
			}
			else {
				auxx = lobjects[i].getX();
				auxy = lobjects[i].getY();
			}
			// A visible container's lines end at the left edge of its closing box. An invisible
			// one's end at its closing dot's left edge, X2 + width/2 − 10.
			if (the_generator.isVisible()) {
				myg1.drawLineTo(g2,
						   (int) (auxx + lobjects[i].getNodeWidth()),
						   (int) (auxy +
								  lobjects[i].getNodeHeight() / 2),
						   (int) the_generator.getX2(),
						   (int) (the_generator.getY2() +
								  lobjects[i].getNodeHeight() / 2));
			}
			else {

				myg1.drawLineTo(g2,
						   (int) (auxx + lobjects[i].getNodeWidth()),
						   (int) (auxy +
								  lobjects[i].getNodeHeight() / 2),
						   (int) (the_generator.getX2() + the_generator.getNodeWidth() / 2 - 10.0),
						   (int) (the_generator.getY2() +
								  lobjects[i].getNodeHeight() / 2));
			}
			i++;
                }
                // This fallback uses the full box edges even when the container is invisible.
                if (num_objects_visible == 0) {
			myg1.drawLineTo(g2,
                                   (int) (the_generator.getX() +
                                          the_generator.getNodeWidth()),
                                   (int) (the_generator.getY() +
                                          the_generator.getNodeHeight() / 2),
                                   (int) the_generator.getX2(),
                                   (int) (the_generator.getY2() +
                                          the_generator.getNodeHeight() / 2));
                }
        }
        // The dots are filled after all lines, so they cover the line ends. The closing dot is
        // drawn only when the container is unfolded.
        if (!the_generator.isVisible()) {
		g2.setColor(the_generator.getColor());

		g2.fillArc((int) (the_generator.getX()) - 10 + the_generator.getNodeWidth() / 2,
                                (int) (the_generator.getY()) - 10 +
                                the_generator.getNodeHeight() / 2,
                                20, 20, 0, 360);
		if (!the_generator.isFolded()) {
			g2.fillArc((int) (the_generator.getX2()) - 10 + the_generator.getNodeWidth() / 2,
                                (int) (the_generator.getY2()) - 10 +
                                the_generator.getNodeHeight() / 2,
                                20, 20, 0, 360);
		}
        }
	return 1;
    }

    /** ********** Assign ********************** <suffix assign> */
    public int visitSuffixAssign(CGraphObject the_generator)  {
        // An invisible node draws nothing and skips fixData, so activityString keeps the previous
        // node's label. After fixData sets the colour, the node is filled as a raised 3D box, then
        // the rectangular outline and label are drawn over it.
        if ( !the_generator.isVisible()) {
            return 1;
        }
        fixData(the_generator);

        g2.fill3DRect((int) the_generator.getX(),
                      (int) the_generator.getY(),
                      the_generator.getNodeWidth(),
                      the_generator.getNodeHeight(),
                      true);

        visitSuffixSimpleSelected(the_generator,true);
        return 1;
    }

    /** ********** Snippet ********************** <suffix snippet> */
    public int visitSuffixSnippet(CGraphObject the_generator)  {
        // Drawn the same way as Assign: a raised box, a rectangular outline when selected, and a
        // self-closing tag.
        if ( !the_generator.isVisible()) {
            return 1;
        }
	 fixData(the_generator);

        g2.fill3DRect((int) the_generator.getX(),
                      (int) the_generator.getY(),
                      the_generator.getNodeWidth(),
                      the_generator.getNodeHeight(),
                      true);

        visitSuffixSimpleSelected(the_generator,true);
        return 1;
    }

    /** ********** Case ********************** <suffix case> */
    public int visitSuffixCase( CGraphObject the_generator) {
        // The cast throws ClassCastException if the node is not a CObjectComplex. Children are
        // chained in sequence, both ends are filled ellipses, and the selection outline is round.
        // fixData and the connectors run even when the node is invisible. The sequential routine
        // draws no dots, so an invisible case node shows only its connector lines.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixSequentialChildLines(the_complex);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fillArc((int)the_complex.getX(),
						   (int)the_complex.getY(),
						   the_complex.getNodeWidth(),
						   the_complex.getNodeHeight(),
						   0,
						   360);
					if (!the_complex.isFolded()) {
							g2.fillArc((int)the_complex.getX2(),
								(int)the_complex.getY2(),
								the_complex.getNodeWidth(),
								the_complex.getNodeHeight(),
								0,
								360);
					}
					// select_rect false gives circular outlines to match the elliptical ends.
					visitSuffixComplexSelected( (CObjectComplex) the_generator,false);
			}
        return 1;
    }

    /** ********** Catch ********************** <suffix catch> */
    public int visitSuffixCatch( CGraphObject the_generator) {
        // Children fan out in parallel, ends are ellipses and outlines are round. An invisible
        // catch node still gets the parallel routine's dots and lines before the visibility check.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines
					( (CObjectComplex) the_generator);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fillArc((int)the_complex.getX(),
						   (int)the_complex.getY(),
						   the_complex.getNodeWidth(),
						   the_complex.getNodeHeight(),
						   0,
						   360);
					if (!the_complex.isFolded()) {
							g2.fillArc((int)the_complex.getX2(),
								(int)the_complex.getY2(),
								the_complex.getNodeWidth(),
								the_complex.getNodeHeight(),
								0,
								360);
				}
				visitSuffixComplexSelected( (CObjectComplex) the_generator,false);
			}
        return 1;
    }

    /** ********** Compensate ********************** <suffix compensate> */
    public int visitSuffixCompensate( CGraphObject the_generator) {
			// Checks visibility before fixData, exactly as Assign does, and draws the same
			// raised-box form.
			if (!the_generator.isVisible()) {
					return 1;
			}
			fixData(the_generator);

			g2.fill3DRect((int)the_generator.getX(),
					(int)the_generator.getY(),
					the_generator.getNodeWidth(),
					the_generator.getNodeHeight(),
					true);

			visitSuffixSimpleSelected(the_generator,true);
        return 1;
    }

    /** ********** Compensation Handler **************** <suffix compensation handler> */
    public int visitSuffixCompensationHandler( CGraphObject the_generator) {
			// Parallel connectors come first, then raised boxes for both ends when visible, then
			// rectangular outlines. The closing box is skipped when the node is folded.
			CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines
					( (CObjectComplex) the_generator);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fill3DRect((int)the_complex.getX(),
						   (int)the_complex.getY(),
						   the_complex.getNodeWidth(),
						   the_complex.getNodeHeight(),
						   true);
					if (!the_complex.isFolded()) {
							g2.fill3DRect((int)the_complex.getX2(),
								(int)the_complex.getY2(),
								the_complex.getNodeWidth(),
								the_complex.getNodeHeight(),
								true);
				}
				visitSuffixComplexSelected( (CObjectComplex) the_generator,true);
			}
        return 1;
    }

    /** ********* WrapperTag ******************** <suffix wrapper tag> */
    public int visitSuffixWrapperTag( CWrapperTag the_generator) {
        // The CWrapperTag is assigned to a CObjectComplex without a cast, so it already is one. It
        // is drawn exactly like the compensation handler.
        CObjectComplex the_complex = the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines( the_generator);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fill3DRect((int)the_complex.getX(),
						   (int)the_complex.getY(),
						   the_complex.getNodeWidth(),
						   the_complex.getNodeHeight(),
						   true);
					if (!the_complex.isFolded()) {
							g2.fill3DRect((int)the_complex.getX2(),
								(int)the_complex.getY2(),
								the_complex.getNodeWidth(),
								the_complex.getNodeHeight(),
								true);
				}
				visitSuffixComplexSelected(the_generator,true);
			}
        return 1;
    }

    /** ********* Empty ******************** <suffix empty> */
    public int visitSuffixEmpty( CGraphObject the_generator){
			// The node is a filled ellipse in the colour set by fixData, with a round selection
			// outline.
			if (!the_generator.isVisible()) {
					return 1;
			}
			fixData(the_generator);
			g2.fillArc((int)the_generator.getX(),
					(int)the_generator.getY(),
					the_generator.getNodeWidth(),
					the_generator.getNodeHeight(),
					0,
					360);
			visitSuffixSimpleSelected(the_generator,false);
        return 1;
    }

    /** ********* fault Handler ************ <suffix faultHandler> */
    public int visitSuffixFaultHandler( CGraphObject the_generator) {
        // Same form as the compensation handler: parallel connectors, raised boxes for both ends,
        // rectangular outlines.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines
					( (CObjectComplex) the_generator);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fill3DRect((int)the_complex.getX(),
						   (int)the_complex.getY(),
						   the_complex.getNodeWidth(),
						   the_complex.getNodeHeight(),
						   true);
					if (!the_complex.isFolded()) {
							g2.fill3DRect((int)the_complex.getX2(),
								(int)the_complex.getY2(),
								the_complex.getNodeWidth(),
								the_complex.getNodeHeight(),
								true);
					}
					visitSuffixComplexSelected
							( (CObjectComplex) the_generator,true);
			}
        return 1;
    }

    /** ********* flow Activity **************** <suffix flow activity> */
    public int visitSuffixFlowActivity( CGraphObject the_generator) {
        // The cast to CFlowActivity throws ClassCastException for other node types. The box sizes
        // come from the_generator, which is the same object as the_flow.
        CFlowActivity the_flow = (CFlowActivity) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines( (CObjectComplex) the_generator);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fill3DRect((int)the_flow.getX(),
						   (int)the_flow.getY(),
						   the_generator.getNodeWidth(),
						   the_generator.getNodeHeight(),
						   true);
					if (!the_flow.isFolded()) {
							g2.fill3DRect( (int)the_flow.getX2(),
								(int)the_flow.getY2(),
								the_generator.getNodeWidth(),
								the_generator.getNodeHeight(),
								true);
					}
					visitSuffixComplexSelected
							( (CObjectComplex) the_generator,true);
			}
        return 1;
    }

    /** ********** Invoke ****************** <suffix invoke> */
    public int visitSuffixInvoke( CGraphObject the_generator) {
        // A complex invoke is drawn like other containers, with parallel connectors and two boxes.
        // A simple invoke is one raised box with an operation strip. On the complex path the
        // connectors are drawn before the visibility check. On the simple path an invisible node
        // returns early, but only after fixData has already run.
        CInvoke the_invoke = (CInvoke)the_generator;
			fixData(the_generator);
			if (the_invoke.isComplexNode()) {
					visitSuffixParallelChildLines( (CObjectComplex) the_generator);

					if (the_generator.isVisible()) {
							g2.setColor(the_generator.getColor());
							g2.fill3DRect((int)the_invoke.getX(),
							   (int)the_invoke.getY(),
							   the_invoke.getNodeWidth(),
							   the_invoke.getNodeHeight(),
							   true);
							if (!the_invoke.isFolded()) {
									g2.fill3DRect((int)the_invoke.getX2(),
										(int)the_invoke.getY2(),
										the_invoke.getNodeWidth(),
										the_invoke.getNodeHeight(),
										true);
							}
						visitSuffixComplexSelected( (CObjectComplex) the_generator,true);
					}
			}else {
			if ( !  the_generator.isVisible()) {
					return 1;
				}
			// Sets the same node colour fixData just left on the surface.
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int) the_generator.getX(),
					(int) the_generator.getY(),
					the_generator.getNodeWidth(),
					the_generator.getNodeHeight(),
					true);
			visitSuffixSimpleSelected(the_generator,true);
			// The operation strip is drawn after the outline and label. It is a raised bar 20 px
			// high at (X+20, Y+25), sized by getWidth() rather than getNodeWidth().
			g2.setColor(CDefineGraphics.NAME_OPERATION_COLOR);
			g2.fill3DRect( (int)(the_generator.getX() + 20.0),
					(int)(the_generator.getY() + 25.00),
					the_generator.getWidth(),
					20,
					true);
			g2.setColor(the_generator.getColorFont());
			g2.setAlpha(1.0F);
			// The operation name is 30 px from the node's left edge. Its baseline is Y + 28 +
			// ascent + leading, since 25 + 10 − 7 = 28, which puts the text inside the strip.
			g2.drawString(the_invoke.getOperation(),
					(int)(the_generator.getX() + 20 + 10),
					(int)(the_generator.getY() + 25 + 10.0 - 7.0 +
					g2.getAscentFontMetric() +
					g2.getLeadingFontMetric()));
			// Alpha goes back to 0.5, as in the other label steps.
			g2.setAlpha(0.5F);
			}
        return 1;
    }

    /** ********** Link Line ************************** <suffix link line> */
    public int visitSuffixLinkLine( CGraphObject the_generator) {
        // Draws a link between the centres of its source and target. An end with no attached
        // object uses the link's own position instead: X, Y for the source end and X2, Y2 for the
        // target end. Nothing is drawn if the link or either attached end is invisible.
        CLinkLine the_link = (CLinkLine)the_generator;

			if (!the_generator.isVisible()) {
					return 1;
			}
			CGraphObject source = the_link.getObjectSource();
			CGraphObject target = the_link.getObjectTarget();
			if (source != null) {
					if (!source.isVisible()) {
							return 1;
					}
			}
			if (target != null) {
					if (!target.isVisible()) {
							return 1;
					}
			}
			double x1, y1, x2, y2;
			if (source != null) {
					x1 = (double)source.getX() + source.getNodeWidth() / 2;
					y1 = (double)source.getY() + source.getNodeHeight() / 2;
					// If an attached end's centre has a negative y, the whole link is skipped.
					if (y1 < 0) {
							return 1;
					}
			}else {
					x1 = (double)the_link.getX() + the_link.getNodeWidth() / 2;
					y1 = the_link.getY() + the_link.getNodeHeight() / 2;
			}
			if (target != null) {
					x2 = (double)target.getX() + target.getNodeWidth() / 2;
					y2 = (double)target.getY() + target.getNodeHeight() / 2;
					if (y2 < 0) {
							return 1;
					}
			}else {
					x2 = (double)the_link.getX2() + the_link.getNodeWidth() / 2;
					y2 = the_link.getY2() + the_link.getNodeHeight() / 2;
			}
			// mx and my are half the distance between the ends, so x1+mx, y1+my is the midpoint.
			// For x1=100 and x2=200, mx=50, and the 10 px square spans x 145 to 155.
			double mx = (x2 - x1) / 2;
			double my = (y2 - y1) / 2;
			// The caller's stroke is saved here and restored at the end. In between, the line is
			// drawn with a 3 px stroke and the markers with 2 px.
			MyStroke aux1 = g2.getStroke();
			g2.setStroke(new MyStroke(3.0F));
			g2.setColor(the_link.getColor());
			myg1.drawLineTo(g2, (int) x1, (int) y1, (int) x2, (int) y2);
			g2.setColor(CDefineGraphics.COLOR_MIDDLE_LINK);
			g2.setStroke(new MyStroke(2.0F));
			g2.drawRect((int)(x1 + mx - 5),
				(int)(y1 + my - 5),
				10,
				10);

			// An unattached end is marked with an open circle and an attached end with a filled
			// one, each 10 px across.
			if (source == null) {
					g2.drawArc((int) x1 - 5, (int) y1 - 5, 10, 10, 0, 360);
			}else {
					g2.fillArc((int) x1 - 5, (int) y1 - 5, 10, 10, 0, 360);
			}
			if (target == null) {
					g2.drawArc((int) x2 - 5, (int) y2 - 5, 10, 10, 0, 360);
			}else {
					g2.fillArc((int) x2 - 5, (int) y2 - 5, 10, 10, 0, 360);
			}
			// Only the part named by getSelection is filled in. Any value other than 1, 2 or 3
			// leaves the markers as drawn above.
			if (the_link.isSelected()) {
					g2.setColor(CDefineGraphics.COLOR_MIDDLE_LINK);
					// 3: middle of the line, 1: source end, 2: target end
					if (the_link.getSelection() == 3) {
							g2.fillRect((int)(x1 + mx - 5),
								(int)(y1 + my - 5),
								10,
								10);
					}
					if (the_link.getSelection() == 1) {

							g2.fillArc((int) x1 - 5, (int) y1 - 5, 10, 10, 0, 360);
					}
					if (the_link.getSelection() == 2) {
							g2.fillArc((int) x2 - 5, (int) y2 -5, 10, 10, 0, 360);
					}
			}
			// Stroke and colour are set back on exit, so later visits do not inherit the 2 px
			// stroke.
			g2.setStroke(aux1);
			g2.setColor(the_link.getColorFont());
        return 1;
    }

    /** ********** Main Object ************************** <suffix main object> */
    public int visitSuffixMainObject( CGraphObject the_generator) {
        // The main object draws nothing.
        return 1;
    }

    /** ******** onAlarm ************** <suffix onAlarm> */
    public int visitSuffixOnAlarm( CGraphObject the_generator) {
        // fixData runs before the visibility check, so even an invisible node updates
        // activityString and the surface font and colour. An invisible onAlarm then returns with
        // no connectors drawn, unlike Case, which still draws them. A visible one gets chained
        // connectors, raised boxes and rectangular outlines.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			if (!the_generator.isVisible()) {
					return 1;
			}
			visitSuffixSequentialChildLines(the_complex);
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int)the_complex.getX(),
					(int)the_complex.getY(),
					the_complex.getNodeWidth(),
					the_complex.getNodeHeight(),
					true);
			if (!the_complex.isFolded()) {
					g2.fill3DRect((int)the_complex.getX2(),
						(int)the_complex.getY2(),
						the_complex.getNodeWidth(),
						the_complex.getNodeHeight(),
						true);
		}
		visitSuffixComplexSelected( (CObjectComplex) the_generator,true);

        return 1;
    }

    /** ******** onMessage  ************** <suffix onMessage> */
    public int visitSuffixOnMessage(CGraphObject the_generator) {
        // Drawn the same way as onAlarm: nothing beyond fixData when invisible, otherwise
        // sequential connectors, two raised boxes and rectangular outlines.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			if (!the_generator.isVisible()) {
					return 1;
			}
			visitSuffixSequentialChildLines(the_complex);
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int)the_complex.getX(),
					(int)the_complex.getY(),
					the_complex.getNodeWidth(),
					the_complex.getNodeHeight(),
					true);
			if (!the_complex.isFolded()) {
					g2.fill3DRect((int)the_complex.getX2(),
						(int)the_complex.getY2(),
						the_complex.getNodeWidth(),
						the_complex.getNodeHeight(),
						true);
		}
		visitSuffixComplexSelected( (CObjectComplex) the_generator,true);
        return 1;
    }

    /** *********** Otherwise ************** <suffix otherwise> */
    public int visitSuffixOtherwise( CGraphObject nodo) { return 1;
    }

    /** *********** CatchAll ************** <suffix catchAll> */
    public int visitSuffixCatchAll( CGraphObject nodo) {
			// CatchAll nodes draw nothing, just as Otherwise nodes.
			return 1;
    }

    /** ********* Pick ******************* <suffix pick> */
    public int visitSuffixPick( CGraphObject the_generator) {
        // The parallel connectors are drawn before the visibility check. An invisible pick
        // therefore still shows its lines and the parallel routine's centre dots, but no boxes.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines
					( (CObjectComplex) the_generator);
			if (!the_generator.isVisible()) {
					return 1;
			}
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int)the_complex.getX(),
					(int)the_complex.getY(),
					the_complex.getNodeWidth(),
					the_complex.getNodeHeight(),
					true);
			if (!the_complex.isFolded()) {
					g2.fill3DRect((int)the_complex.getX2(),
						(int)the_complex.getY2(),
						the_complex.getNodeWidth(),
						the_complex.getNodeHeight(),
						true);
			}
			visitSuffixComplexSelected( (CObjectComplex) the_generator,true);
        return 1;
    }

    /** *********** Receive *************** <suffix receive> */
    public int visitSuffixReceive( CGraphObject the_generator) {
        // Returns before fixData for an invisible node. Otherwise it draws a filled ellipse with a
        // round outline, then an operation strip and name laid out exactly as for a simple invoke.
        if ( !  the_generator.isVisible()) {
            return 1;
        }
       fixData(the_generator);

        g2.fillArc((int) the_generator.getX(),
                (int) the_generator.getY(),
                the_generator.getNodeWidth(),
                the_generator.getNodeHeight(),
                0,
                360);

        visitSuffixSimpleSelected(the_generator,false);

        // The cast to CReceive happens only after the visibility check.
        CReceive the_receive = (CReceive) the_generator;
        g2.setColor(CDefineGraphics.NAME_OPERATION_COLOR);
        g2.fill3DRect((int) (the_generator.getX() + 20.0),
                (int) (the_generator.getY() + 25.00),
                the_generator.getWidth(),
                20,
                true);
        g2.setColor(the_generator.getColorFont());
        g2.setAlpha(1.0F);
        g2.drawString(the_receive.getOperation(),
                (int) (the_generator.getX() + 20 + 10),
                (int) (the_generator.getY() + 25 + 10.0 - 7.0 +
                       g2.getAscentFontMetric() +
                       g2.getLeadingFontMetric()));
        g2.setAlpha(0.5F);
        return 1;
    }

    /** ************* Reply *************** <suffix reply> */
    public int visitSuffixReply( CGraphObject the_generator) {
        // Same layout as Receive. The cast to CReply comes after the strip is drawn but before the
        // operation name is read.
        if ( !  the_generator.isVisible()) {
            return 1;
        }
       fixData(the_generator);
        g2.fillArc((int) the_generator.getX(),
                (int) the_generator.getY(),
                the_generator.getNodeWidth(),
                the_generator.getNodeHeight(),
                0,
                360);
        visitSuffixSimpleSelected(the_generator,false);
        g2.setColor(CDefineGraphics.NAME_OPERATION_COLOR);
        g2.fill3DRect((int) (the_generator.getX() + 20.0),
                (int) (the_generator.getY() + 25.00),
                the_generator.getWidth(),
                20,
                true);
        g2.setColor(the_generator.getColorFont());
        CReply the_reply = (CReply) the_generator;
        g2.setAlpha(1.0F);
        g2.drawString(the_reply.getOperation(),
                (int) (the_generator.getX() + 20 + 10),
                (int) (the_generator.getY() + 25 + 10.0 - 7.0 +
                       g2.getAscentFontMetric() +
                       g2.getLeadingFontMetric()));
        g2.setAlpha(0.5F);
        return 1;
    }

    /** ******** Scope ****************** <suffix scope> */
    public int visitSuffixScope(CGraphObject the_generator) {
        // Drawn the same way as Pick: the connectors and dots of an invisible scope appear, but
        // its boxes do not.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines((CObjectComplex) the_generator);
			if (!the_generator.isVisible()) {
					return 1;
			}
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int)the_complex.getX(),
					(int) the_complex.getY(),
					the_complex.getNodeWidth(),
					the_complex.getNodeHeight(),
					true);
			if (!the_complex.isFolded()) {
					g2.fill3DRect((int)the_complex.getX2(),
						(int)the_complex.getY2(),
						the_complex.getNodeWidth(),
						the_complex.getNodeHeight(),
						true);
			}
			visitSuffixComplexSelected( (CObjectComplex) the_generator,true);
        return 1;
    }

    /** ******** Sequence Activity ******** <suffix sequence activity> */

    private void visitSuffixSequentialChildLines(CObjectComplex the_complex) {
        // Chains children in order from a running point (auxx, auxy). The chain goes from the
        // opening box to the first child, from each child's exit to the next child's entry, and
        // from the last exit to the closing box. It starts at the opening box's right edge,
        // mid-height; for an invisible container it starts 10 px right of the centre, at the dot's
        // edge. This routine draws no dots itself.
        int i;
        double auxy, auxx;
        CGraphObject[] lobjects;

        auxy = (double) the_complex.getY() + the_complex.getNodeHeight() / 2;
        if (the_complex.isVisible()) {
            auxx = (double) the_complex.getX() + the_complex.getNodeWidth();
        }
        else {
            auxx = (double) the_complex.getX() + the_complex.getNodeWidth() / 2 + 10.0;
        }


		// Nothing at all is drawn for a folded container.
		if ( !  the_complex.isFolded()) {
            i = 0;
            g2.setColor(CDefineGraphics.LINES_COLOR);
            lobjects = the_complex.getTheListObject();
            // As in the parallel routine, the child array must end with a null entry.
            while (lobjects[i] != null) {
                if (lobjects[i].isDragging()) {
                    i++;
                    continue;
                }
                // Visible children and complex children of either visibility are linked. An
                // invisible simple child is skipped without moving the running point, so the next
                // line spans across it. Line objects are not excluded here.
                if ((lobjects[i].isVisible()) || (lobjects[i].isComplexNode())) {
			int offset = 0;
			if (lobjects[i].isComplexNode() && !lobjects[i].isVisible()) //if invisible and complex then end the line a bit further in
			{
				// For an invisible complex child of width 60, the offset is 20, so the line enters
				// at its dot's left edge, X+20.
				offset = (lobjects[i].getNodeWidth() / 2) - 10;
			}
			myg1.drawLineTo(g2,
                               (int) auxx,
                               (int) auxy,
                               (int) (lobjects[i].getX() + offset),
                               (int) (lobjects[i].getY() +
                                      lobjects[i].getNodeHeight() / 2));

			if (lobjects[i].isComplexNode()) {
				CObjectComplex aux3 = (CObjectComplex) lobjects[i];
				offset = 0;
				if ((aux3.isComplexNode()) && (!aux3.isVisible())) //if the child is an invisible complex activity, then consider the offset of 9 px
				{
					offset = (lobjects[i].getNodeWidth() / 2) - 9;
				}
				// A complex child is exited from its closing box's right edge, or for an invisible
				// one from X2 + width/2 + 9. For example, with X2=300 and width 60 the offset is
				// 21, giving auxx = 300 + 60 − 21 = 339.
				auxx = aux3.getX2() + lobjects[i].getNodeWidth() - offset;
				auxy = aux3.getY2() +
				       lobjects[i].getNodeHeight() / 2;
			}
			else {
				// A simple child is exited from its right edge at mid-height.
				auxx = (double) lobjects[i].getX() +
				       lobjects[i].getNodeWidth();
				auxy = (double) lobjects[i].getY() +
				       lobjects[i].getNodeHeight() / 2;
			}
		}
		i++;
        }
		// This last segment is always drawn when unfolded, so a container with no linked children
		// gets one straight line between its boxes.
		if (the_complex.isVisible()) {
			myg1.drawLineTo(g2,
                                   (int) auxx,
                                   (int) auxy,
                                   (int) the_complex.getX2(),
                                   (int) (the_complex.getY2() +
                                          the_complex.getNodeHeight() / 2));
		}
		else {
			myg1.drawLineTo(g2,
                                   (int) auxx,
                                   (int) auxy,
                                   (int) (the_complex.getX2() +
                                          the_complex.getNodeWidth() / 2 - 10.0),
                                   (int) (the_complex.getY2() +
                                          the_complex.getNodeHeight() / 2));
		}
	}
    }

    public int visitSuffixSequenceActivity( CGraphObject the_generator) {
        // For an invisible sequence, the centre dots are drawn first and the chained lines
        // afterwards, so the lines cross over the dots. The parallel routine does the reverse. A
        // visible sequence gets its connectors first, then raised boxes and rectangular outlines.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			if (!the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fillArc((int)the_generator.getX() - 10 + the_generator.getNodeWidth() / 2,
						   (int)the_generator.getY() - 10 +
						   the_generator.getNodeHeight() / 2,
						   20, 20, 0, 360);
					if (!the_complex.isFolded()) {
							g2.fillArc((int)((CObjectComplex) the_generator).getX2() - 10 +
								the_generator.getNodeWidth() / 2,
								(int)((CObjectComplex) the_generator).getY2() - 10 +
								the_generator.getNodeHeight() / 2,
								20, 20, 0, 360);
					}
			}
			visitSuffixSequentialChildLines(the_complex);
			if (the_generator.isVisible()) {
					g2.setColor(the_generator.getColor());
					g2.fill3DRect((int)the_complex.getX(),
						   (int)the_complex.getY(),
						   the_complex.getNodeWidth(),
						   the_complex.getNodeHeight(),
						   true);
					if (!the_complex.isFolded()) {
							g2.fill3DRect((int)the_complex.getX2(),
								(int)the_complex.getY2(),
								the_complex.getNodeWidth(),
								the_complex.getNodeHeight(),
								true);
				}
				visitSuffixComplexSelected( (CObjectComplex) the_generator,true);
			}

        return 1;
    }

    /** ********* switch activity ******************** <suffix switchActivity> */
    public int visitSuffixSwitchActivity( CGraphObject the_generator) {
        // Drawn the same way as Pick and Scope: parallel connectors and dots even when invisible,
        // and boxes only when visible.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			visitSuffixParallelChildLines
					( (CObjectComplex) the_generator);
			if (!the_generator.isVisible()) {
					return 1;
			}
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int)the_complex.getX(),
					(int)the_complex.getY(),
					the_complex.getNodeWidth(),
					the_complex.getNodeHeight(),
					true);
			if (!the_complex.isFolded()) {
					g2.fill3DRect((int)the_complex.getX2(),
						(int)the_complex.getY2(),
						the_complex.getNodeWidth(),
						the_complex.getNodeHeight(),
						true);
			}
			visitSuffixComplexSelected( (CObjectComplex)  the_generator,true);
        return 1;
    }

    /** *********** Terminate *************** <suffix Terminate> */
    public int visitSuffixTerminate( CGraphObject the_generator) {
        // Same form as Assign: a raised box, a rectangular outline and a self-closing tag. Both
        // fixData and the drawing are skipped when the node is invisible.
        if ( !  the_generator.isVisible()) {
            return 1;
        }
       fixData(the_generator);
        g2.fill3DRect((int)the_generator.getX(),
                (int)the_generator.getY(),
                the_generator.getNodeWidth(),
                the_generator.getNodeHeight(),
                true);
        visitSuffixSimpleSelected(the_generator,true);
        return 1;
    }

    /** *********** Throw *************** <suffix Throw> */
    public int visitSuffixThrow( CGraphObject the_generator) {

        // Identical to Terminate apart from the node type.
        if ( !  the_generator.isVisible()) {
            return 1;
        }
        fixData(the_generator);
        g2.fill3DRect((int)the_generator.getX(),
                (int)the_generator.getY(),
                the_generator.getNodeWidth(),
                the_generator.getNodeHeight(),
                true);
        visitSuffixSimpleSelected(the_generator,true);
        return 1;
    }

    /** *********** Wait *************** <suffix wait> */
      public int visitSuffixWait( CGraphObject the_generator) {
        // Identical to Terminate and Throw.
        if ( !  the_generator.isVisible()) {
            return 1;
        }
        fixData(the_generator);
        g2.fill3DRect((int)the_generator.getX(),
                (int)the_generator.getY(),
                the_generator.getNodeWidth(),
                the_generator.getNodeHeight(),
                true);
        visitSuffixSimpleSelected(the_generator,true);
        return 1;
    }

    /** *************** While ****************** <suffix while> */
    public int visitSuffixWhileActivity( CGraphObject the_generator) {
        // Drawn the same way as onAlarm: after fixData an invisible while returns at once,
        // otherwise it gets chained connectors, two raised boxes and rectangular outlines.
        CObjectComplex the_complex = (CObjectComplex) the_generator;
			fixData(the_generator);
			if (!the_generator.isVisible()) {
					return 1;
			}
			visitSuffixSequentialChildLines(the_complex);
			g2.setColor(the_generator.getColor());
			g2.fill3DRect((int)the_complex.getX(),
					(int)the_complex.getY(),
					the_complex.getNodeWidth(),
					the_complex.getNodeHeight(),
					true);
			if (!the_complex.isFolded()) {
					g2.fill3DRect((int)the_complex.getX2(),
						(int)the_complex.getY2(),
						the_complex.getNodeWidth(),
						the_complex.getNodeHeight(),
						true);
			}
			visitSuffixComplexSelected( (CObjectComplex) the_generator,true);

        return 1;
    }

    /* ********************************** prefix nodes ********************** */
    /**
     * ********* Assign ******************** <prefix assign>
     */
    public int visitPrefixAssign(CGraphObject the_generator) {
			// Prefix visits draw nothing for any node type. All painting for a node happens in its
			// suffix visit.
			return 1;
    }

    /**
     * ************ Snippet **************** <prefix Snippet>
     */
    public int visitPrefixSnippet(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********* Case ***********************
     * <prefix case>
     */
    public int visitPrefixCase(CGraphObject the_generator) {
			return 1;
    }

    /**
     * *********** Catch ********************* <prefix catch>
     */
    public int visitPrefixCatch(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********** Compensate ************************* <prefix compensate>
     */
    public int visitPrefixCompensate(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********** WrapperTag ************************* <prefix wrapper>
     */
    public int visitPrefixWrapperTag(CWrapperTag the_generator) {
			// Wrapper tags take the CWrapperTag type here as well, like their suffix visit;
			// nothing is drawn.
			return 1;
    }

    /**
     * ********* Compensation Handler ***************** <prefix Compensation Handler>
     */
    public int visitPrefixCompensationHandler(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********* Empty ************************* <prefix empty>
     */
    public int visitPrefixEmpty(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********* Fault Handler ********************** <prefix faultHandler>
     */
    public int visitPrefixFaultHandler(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ************** Flow Activity *************** <prefix flow activity>
     */
    public int visitPrefixFlowActivity(CGraphObject the_generator) {
			return 1;
    }

    /**
     * *************** Invoke ******************* <prefix invoke>
     */
    public int visitPrefixInvoke(CGraphObject the_generator) {
			// Nothing is drawn here even for complex invokes. Both invoke layouts are produced
			// only by the suffix visit.
			return 1;
    }

    /**
     * *********** Link Line ************************** <prefix Link Line>
     */
    public int visitPrefixLinkLine(CGraphObject the_generator) {
			// Links are painted only in visitSuffixLinkLine; the prefix visit does nothing.
			return 1;
    }

    /**
     * *********** onAlarm ************************** <prefix onAlarm>
     */
    public int visitPrefixOnAlarm(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ************* onMessage **************************
     * <prefix onMessage>
     */
    public int visitPrefixOnMessage(CGraphObject the_generator) {
			return 1;
    }

    /**
     * **************** Otherwise **************** <prefix otherwise>
     */
    public int visitPrefixOtherwise(CGraphObject nodo) {
			return 1;
    }

    /**
     * ********* Pick ************************** <prefix pick>
     */
    public int visitPrefixPick(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ************* Receive ********************** <prefix receive>
     */
    public int visitPrefixReceive( CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********** Reply ************************* <prefix reply>
     */
    public int visitPrefixReply(CGraphObject the_generator) {
			return 1;
    }

    /**
     * *********** Scope ********************** <prefix scope>
     */
    public int visitPrefixScope(CGraphObject the_generator) {
			return 1;
    }

    /**
     * *************** Sequence Activity ****************** <prefix sequence activity>
     */
    public int visitPrefixSequenceActivity(CGraphObject the_generator) {
			// The sequence's dots, chain and boxes all come from the suffix visit; nothing is
			// drawn here.
			return 1;
    }

    /**
     * ************ Switch Activity *******************
     * <prefix Switch Activity>
     */
    public int visitPrefixSwitchActivity(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********** Terminate ***************** <prefix terminate>
     */
    public int visitPrefixTerminate(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********** Throw ********************** <prefix Throw>
     */
    public int visitPrefixThrow(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********* Wait ******************** <prefix Wait>
     */
    public int visitPrefixWait(CGraphObject the_generator) {
			return 1;
    }

    /**
     * *********** while Activity *********** <prefix while Activity>
     */
    public int visitPrefixWhileActivity(CGraphObject the_generator) {
			return 1;
    }

    /**
     * ********* CatchAll ****************
     * <prefix CatchAll>
     */
    public int visitPrefixCatchAll(CGraphObject the_generator) {
        return 1;
    }

    /**
     * *********** Main Object *************** <prefix main object>
     */
    public int visitPrefixMainObject(CGraphObject the_generator) {
        // The main object is skipped in both the prefix and suffix visits.
        return 1;
    }

    /**
     * *********** LinkDeclarations ******************* <prefix LinkDeclarations>
     */
    public int visitPrefixLinkDeclarations(CGraphObject the_generator) {
        // Link declarations are not drawn on entry.
        return 1;
    }

    /**
     * *********** LinkDeclarations ******************* <suffix LinkDeclarations>
     */
    public int visitSuffixLinkDeclarations(CGraphObject the_generator) {
        // Link declarations are not drawn on exit either. Only individual link lines are painted,
        // by visitSuffixLinkLine.
        return 1;
    }

}
