package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for <code>JYComboBox</code>, renders resize handle.
 * 
 */
public class JYComboBoxPainter extends SyntheticaComponentPainter {

	/************************************* 
	 * VARIABLES  
	 *************************************/

	/** Painter key constant */
	public static final String JYCOMBOBOX_PAINTER = "Synthetica.JYComboBoxPainter";
	
	/************************************* 
	 * CONSTRUCTORS  
	 *************************************/
		
	/**
	 * No public constructor, use {@link #getInstance()}
	 */
	protected JYComboBoxPainter(){
		// Instances are created only through the getInstance methods, which cache them.
	}

	/************************************* 
	 * METHODS  
	 *************************************/

	/**
	 * Returns the singleton instance of this callback.
	 * 
	 * @return the singleton instance
	 */
	public static JYComboBoxPainter getInstance() {
		return getInstance(null);
	}
	
	/**
	 * Returns the singleton instance of this callback.
	 * 
	 * @param context	the synth context
	 * @return the singleton instance
	 */
	public static JYComboBoxPainter getInstance(SynthContext context) {
		// Looks up a cached painter under the class name resolved for this context; one is created
		// and registered only when none is cached yet.
		SyntheticaComponentPainter painter = instances.get(SyntheticaComponentPainter.getPainterClassName(context,JYComboBoxPainter.class,JYCOMBOBOX_PAINTER));
		if(painter == null){
			painter = getInstance(context,JYComboBoxPainter.class,JYCOMBOBOX_PAINTER);
		}
		return (JYComboBoxPainter)painter;
	}
	
	/**
	 * Paints the resize handle image.
	 */
	public void paintResizeHandle(JComponent c,SyntheticaState sState, Graphics g, int x, int y, int w, int h) {
		UIKey key = new UIKey(".resizeHandle.image", sState, "JYComboBox");
		// The same insets serve as both primary and alternate insets, so every side of the image
		// is treated alike.
		Insets insets = (Insets)UIKey.findProperty(c, key.get(), "insets",true,2);
		Insets alternateInsets=insets;
		
		boolean xTiled = SyntheticaLookAndFeel.getBoolean("JYComboBox.resizeHandle.image.x.tiled", c);
		boolean vTiled = SyntheticaLookAndFeel.getBoolean("JYComboBox.resizeHandle.image.y.tiled", c);
		
		// Without a configured resize handle image nothing is painted.
		String image = SyntheticaLookAndFeel.getString(key.get(), c);
	
		if (image == null) return;
		// The tiled flags are passed as 1 for tiled and 0 for stretched.
		ImagePainter painter = new ImagePainter(g, x, y, w, h, image,insets,alternateInsets,xTiled?1:0,vTiled?1:0);
		painter.draw();	
		
	}
	
	
}
