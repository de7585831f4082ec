/*
 * Paints the parts of a tabbed pane. Tab area background, content border and tabs are handed to
 * the shared TabbedPanePainter, while the cropped edge shown where tabs are cut off is painted
 * here. That edge comes from a UI image keyed by placement, orientation and the active flag, and
 * the image is rotated for side placements. When no image is configured, a zigzag outline is built
 * from the crop offset tables and painted with the passed shadow colors.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for <code>JYTabbedPane</code>.
 * 
 * 
 */
public class JYTabbedPanePainter extends SyntheticaComponentPainter{

	/************************************* 
	 * VARIABLES  
	 *************************************/

	/** Painter key constant */
	public static final String JYTABBEDPANE_PAINTER = "Synthetica.JYTabbedPanePainter";
	
	/************************************* 
	 * CONSTRUCTORS  
	 *************************************/
		
	/**
	 * No public constructor, use {@link #getInstance()}
	 */
	protected JYTabbedPanePainter(){
	}

	/************************************* 
	 * METHODS  
	 *************************************/

	/**
	 * Returns the singleton instance of this callback.
	 * 
	 * @return the singleton instance
	 */
	public static JYTabbedPanePainter getInstance() {
		return getInstance(null);
	}
	
	/**
	 * Returns the singleton instance of this callback.
	 * 
	 * @param context	the synth context
	 * @return the singleton instance
	 */
	public static JYTabbedPanePainter getInstance(SynthContext context) {
		// Looks up a cached painter under the class name resolved for this context and key, and
		// creates one through the inherited factory only when none is cached.
		SyntheticaComponentPainter painter = instances.get(SyntheticaComponentPainter.getPainterClassName(context,JYTabbedPanePainter.class,JYTABBEDPANE_PAINTER));
		if(painter == null){
			painter = getInstance(context,JYTabbedPanePainter.class,JYTABBEDPANE_PAINTER);
		}
		return (JYTabbedPanePainter)painter;
	}
	
	/**
	 * This method and the two below add no behavior; they pass every argument unchanged to
	 * TabbedPanePainter.
	 */
	public void paintTabbedPaneTabAreaBackground(JComponent c, SyntheticaState sState, int tabPlacement,int selectedIndex, Graphics g, int x, int y, int w, int h) {
		TabbedPanePainter.getInstance().paintTabbedPaneTabAreaBackground(c, sState, tabPlacement, selectedIndex, g, x, y, w, h);
	}
	
	public void paintTabbedPaneContentBorder(JComponent c, SyntheticaState sState,int tabPlacement, boolean active, int insets, Graphics g, int x, int y, int w, int h) {
		TabbedPanePainter.getInstance().paintTabbedPaneContentBorder(c, sState, tabPlacement,active,insets, g, x, y, w, h);
	}
	
	public void paintTabbedPaneTab(JComponent c, SyntheticaState sState, int tabIndex, int tabPlacement, int position, int rotation, Graphics g, int x, int y, int w, int h) {
		TabbedPanePainter.getInstance().paintTabbedPaneTab(c, sState, tabIndex, tabPlacement, position, rotation, g, x, y, w, h);
	}
	
	public void paintCroppedEdge(JComponent c, SyntheticaState sState, int tapPlacement, boolean active, Graphics g, int x, int y, int w, int h, Color shadow, Color darkShadow) {
		boolean isVertical = (tapPlacement == JTabbedPane.RIGHT || tapPlacement == JTabbedPane.LEFT);
		boolean isLeftOriented = c.getComponentOrientation().isLeftToRight();
		
		String itemKey = "JYTabbedPane.tabsPanel.croppedEdge.image";
		String key = itemKey;
		if(isVertical){
			// Side placements choose the suffix by placement rather than by orientation: for
			// RIGHT, active gives .leading, and for LEFT, active gives .trailing. Horizontal
			// placements swap this pair for right-to-left components.
			key += (tapPlacement == JTabbedPane.RIGHT ? (active?".leading":".trailing") : (active?".trailing" : ".leading"));
		}else{
			key += (isLeftOriented ? (active?".leading":".trailing") : (active?".trailing" : ".leading"));
		}
		
		Insets insets = SyntheticaLookAndFeel.getInsets(key+".insets", c);
		// A missing insets entry falls back to zero insets, so the image painter always gets a
		// value.
		if(insets==null) insets = new Insets(0, 0, 0, 0);
		String image = SyntheticaLookAndFeel.getString(key, c);
		
		if( (image!=null) ) {
			// The previous flip flag is saved because the client property lives on the component
			// itself, and it is put back after drawing.
			Boolean oldFlipVertical = (Boolean)c.getClientProperty("Synthetica.flipVertical");
			c.putClientProperty("Synthetica.flipVertical", 
					tapPlacement == JTabbedPane.BOTTOM || 
					(tapPlacement == JTabbedPane.RIGHT && !isLeftOriented) || 
					(tapPlacement == JTabbedPane.LEFT && !isLeftOriented));
	
			// For LEFT and RIGHT, width and height are swapped because the image is laid out
			// unrotated and then turned by the angle set below.
			ImagePainter painter = new ImagePainter(c, g, x, y, (isVertical ? h : w), (isVertical ? w : h), image, insets, insets,0,0);
			if(tapPlacement == JTabbedPane.LEFT) {
				painter.setAngle(-90);
			} else if (tapPlacement == JTabbedPane.RIGHT) {
				painter.setAngle(90);
			}
			painter.draw();
			
			c.putClientProperty("Synthetica.flipVertical", oldFlipVertical);
		} else {
			// The closed edge area is filled and outlined with shadow, and then the zigzag line
			// alone is stroked over it with darkShadow.
			Shape s = createCroppedEdgeShape(tapPlacement, active, isLeftOriented, x, y, w, h);
			Graphics2D gr = prepareGraphics2D(null,g,x,y,true);
			gr.setPaint(shadow);
			gr.fill(s);
			gr.draw(s);
			
			s = createCroppedLineShape(tapPlacement, active, isLeftOriented, x, y, w, h);
			gr.setPaint(darkShadow);
			gr.draw(s);
			restoreGraphics2D(gr);
		}
		
	}
	
	/**
	 * These tables describe one 12-pixel zigzag segment. The loop reads only the odd indices,
	 * which after the -3 shift give depth offsets 1, 0, 1, 2 at steps 0, 3, 6, 9.
	 */
	private int[] xCrop = {1,1,0,0,1,1,2,2};
	private int[] yCrop = {0,3,3,6,6,9,9,12};
	private int cropSegmentSize = 12;
	
	/**
	 * Builds the zigzag line along a cropped tab edge.
	 */
	private Shape createCroppedLineShape(int tapPlacement, boolean active, boolean isLeftOriented, int x, int y, int w, int h){
		GeneralPath gp = new GeneralPath();
		if(tapPlacement != JTabbedPane.LEFT && tapPlacement != JTabbedPane.RIGHT){
			// The line sits at w-1 when active equals isLeftOriented and at 2 otherwise.
			int _x = x + (active == isLeftOriented ? w-1 : 2);
			int _y = y; 
			gp.moveTo(_x - xCrop[0], _y + yCrop[0]);
			// A new segment starts while its start is still within y+h, so the path can run past
			// the edge. For example, with h=20 segments start at y and y+12, and the last point
			// lands at y+21.
			for(;_y<=y+h;_y+=cropSegmentSize){
				for(int i=0;i<xCrop.length;i+=2){
					gp.lineTo(_x - xCrop[i+1], _y + yCrop[i+1]-3);
				}
			}
		}else{
			// Side placements turn the same pattern: the yCrop offsets run along x and the xCrop
			// offsets are subtracted from y.
			int _y = y + (active ? h-1 : 2);
			int _x = x; 
			gp.moveTo(_x + yCrop[0], _y - xCrop[0]);
			for(;_x<=x + w;_x+=cropSegmentSize){
				for(int i=0;i<xCrop.length;i+=2){
					gp.lineTo(_x + yCrop[i+1]-3, _y - xCrop[i+1]);
				}
			}
			
		}
		return gp;
	}
	
	/**
	 * Builds the closed area between the zigzag line and the opposite edge.
	 */
	private Shape createCroppedEdgeShape(int tapPlacement, boolean active, boolean isLeftOriented, int x, int y, int w, int h){
		// The cast holds because createCroppedLineShape always builds a GeneralPath.
		GeneralPath gp = (GeneralPath)createCroppedLineShape(tapPlacement,active, isLeftOriented, x, y, w, h);
		if(tapPlacement != JTabbedPane.LEFT && tapPlacement != JTabbedPane.RIGHT){
			// The closing side is the edge away from the line: x when the line sits at w-1, and
			// w-1 when it sits at 2.
			int _x = x + (active == isLeftOriented ? 0 : w-1);
			gp.lineTo(_x, y+h-1);
			gp.lineTo(_x, y);
		}else{
			int _y = y + (active ? 0 : h-1);
			gp.lineTo(x+w-1, _y);
			gp.lineTo(x,_y);
		}
		gp.closePath();
		return gp;
		
	}
}
