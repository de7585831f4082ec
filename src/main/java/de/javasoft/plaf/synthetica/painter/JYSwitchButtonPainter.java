package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.text.View;

/**
 * Painter for <code>JYSwitchButton</code>.
 * 
 * 
 */
public class JYSwitchButtonPainter extends SyntheticaComponentPainter {

	/************************************* 
	 * VARIABLES  
	 *************************************/

	/** Painter key constant */
	public static final String JYSWITCHBUTTON_PAINTER = "Synthetica.JYSwitchButtonPainter";
	
	
	/************************************* 
	 * CONSTRUCTORS  
	 *************************************/
		
	/**
	 * No public constructor, use {@link #getInstance()}
	 */
	protected JYSwitchButtonPainter(){
	}

	/************************************* 
	 * METHODS  
	 *************************************/
	

	/**
	 * Returns the singleton instance of this callback.
	 * 
	 * @return the singleton instance
	 */
	static public JYSwitchButtonPainter getInstance() {
		return getInstance(null);
	}
	
	/**
	 * Returns the singleton instance of this callback.
	 * 
	 * @param context	the synth context
	 * @return the singleton instance
	 */
	static public JYSwitchButtonPainter getInstance(SynthContext context) {
		// Looks up a cached painter under the class name resolved for this context; one is created
		// only when none is cached yet.
		SyntheticaComponentPainter painter = instances.get(SyntheticaComponentPainter.getPainterClassName(context,JYSwitchButtonPainter.class,JYSWITCHBUTTON_PAINTER));
		if(painter == null){
			painter = getInstance(context,JYSwitchButtonPainter.class,JYSWITCHBUTTON_PAINTER);
		}
		return (JYSwitchButtonPainter)painter;
	}
	
	/**
	 * Paints the focus indicator around icon and text when the button is focused.
	 */
	public void paintBackground(JComponent c, SyntheticaState sState, Graphics g, int x, int y, int w, int h) {
		// c must be an AbstractButton. The focus rectangle spans only the insets, icon, gap and
		// text, not the full width w.
		if (c.hasFocus() && ((AbstractButton)c).isFocusPainted()) {
			AbstractButton b = ((AbstractButton)c);
			Icon ic = b.getIcon();
			int width = b.getInsets().left + b.getInsets().right + b.getIconTextGap() + (ic==null?0:ic.getIconWidth());
			// An HTML view in the client property replaces plain text measurement, so its
			// preferred X span is used instead of stringWidth.
			boolean useHTML = b.getClientProperty(BasicHTML.propertyKey)!=null;
			if(!useHTML) {
				width += b.getFontMetrics(b.getFont()).stringWidth(b.getText());
			} else {
				width += ((View)b.getClientProperty(BasicHTML.propertyKey)).getPreferredSpan(View.X_AXIS);
			}
			FocusPainter.paintFocus("focus.jySwitchButton",c,sState.getState(),null,g, x, y, width, h);
		}
	}
	
	/**
	 * Paints switch background image.
	 * 
	 * @param c			the component
	 * @param sState	the state
	 * @param g			the graphics
	 * @param x			the x
	 * @param y			the y
	 * @param w			the w
	 * @param h			the h
	 */
	public void paintSwitchBackground(JComponent c, SyntheticaState sState, Graphics g, int x, int y, int w, int h) {
		boolean isSelected = sState.isSet(SyntheticaState.State.SELECTED);
		boolean isLeftOrientation = c.getComponentOrientation().isLeftToRight();
		String focusImage = SyntheticaLookAndFeel.getString("JYSwitchButton.switch.focus.image",c);
		// Focus is only drawn when a focus image is configured and the button allows focus
		// painting.
		boolean isFocused = sState.isSet(SyntheticaState.State.FOCUSED) && focusImage!=null && ((AbstractButton)c).isFocusPainted();  
		
		UIKey key = new UIKey("switch", sState, "JYSwitchButton.");
		String image = (String)UIKey.findProperty(c, key.get(), "background.image",true,2);
		Insets insets = SyntheticaLookAndFeel.getInsets("JYSwitchButton.switch.background.image.insets", c);
		// A clone is taken so that zeroing one side below does not change the insets used for the
		// primary image.
		Insets alternateInsets = (Insets)insets.clone();

		// A standalone, unfocused switch drops one side of the background: selected in
		// left-to-right or unselected in right-to-left cuts the right inset, otherwise the left.
		// For example, with a left inset of 4, x grows by 4 and w shrinks by 4.
		if(!isFocused && !SyntheticaLookAndFeel.getBoolean("JYSwitchButton.switch.isEmbedded", c)) {
			if( (isSelected && isLeftOrientation) || (!isSelected && !isLeftOrientation) ){
				w -= insets.right;
				alternateInsets.right=0;
			} else {
				x += insets.left;
				w -= insets.left;
				alternateInsets.left=0;
			}
		}
		
		JComponent switchPanel = (JComponent)SyntheticaLookAndFeel.findComponent("JYSwitchButton.SwitchPanel",c);			
		ImagePainter painter = new ImagePainter(switchPanel,g, x, y, w, h, image,insets,alternateInsets,0,0);
		painter.draw();	
		
		//Paint FocusImage (If focused)
		if(isFocused) {
			String lowKey = "focus.checkbox";
			String name = c.getName();
			// Animation settings come from the checkbox focus keys, with defaults of -1 cycles, a
			// 60 delay and type 3.
			int cycles = SyntheticaLookAndFeel.getInt(lowKey, "animation.cycles",name,true,-1);
			int delay  = SyntheticaLookAndFeel.getInt(lowKey, "animation.delay",name,true, 60);
			int type   = SyntheticaLookAndFeel.getInt(lowKey, "animation.type",name,true,3);	
			Insets focusInset = SyntheticaLookAndFeel.getInsets("JYSwitchButton.switch.focus.image.insets",c,false);
			painter = new ImagePainter(switchPanel,cycles,delay,type,sState.getState(),g,x,y,w,h,focusImage,focusInset,focusInset,0,0);
			painter.draw();			
		}
	}
	
	/**
	 * Paints switch image.
	 * 
	 * @param c			the component
	 * @param sState	the state
	 * @param g			the graphics
	 * @param x			the x
	 * @param y			the y
	 * @param w			the w
	 * @param h			the h
	 */
	public void paintSwitch(JComponent c, SyntheticaState sState, Graphics g, int x, int y, int w, int h) {
		UIKey key = new UIKey("switch", sState, "JYSwitchButton.");
		String image  = (String)UIKey.findProperty(c, key.get(), "image",true,2);
		Insets insets = SyntheticaLookAndFeel.getInsets("JYSwitchButton.switch.image.insets",c);

		int cycles = SyntheticaLookAndFeel.getInt(key.get("animation.cycles"), c, 1);
		int delay  = SyntheticaLookAndFeel.getInt(key.get("animation.delay"),  c, 50);
		int type   = SyntheticaLookAndFeel.getInt(key.get("animation.type"),   c, 2);
		// Hovering changes only the fallback type from 2 to 1. A configured animation type still
		// applies unchanged.
		if(sState.isSet(SyntheticaState.State.HOVER)) {
			type = SyntheticaLookAndFeel.getInt(key.get("animation.type"), c, 1);
		}
		
		JComponent switchImagePanel = null;
		// A selected button paints into the OffSwitch panel and an unselected one into OnSwitch.
		if(sState.isSet(SyntheticaState.State.SELECTED)) {
			switchImagePanel = (JComponent)SyntheticaLookAndFeel.findComponent("JYSwitchButton.OffSwitch",c);			
		} else {
			switchImagePanel = (JComponent)SyntheticaLookAndFeel.findComponent("JYSwitchButton.OnSwitch",c);			
		}
		// The switch image is mirrored for right-to-left panels.
		switchImagePanel.putClientProperty("Synthetica.flipHorizontal",!switchImagePanel.getComponentOrientation().isLeftToRight());
		
		ImagePainter painter = new ImagePainter(switchImagePanel,cycles,delay,type,sState.getState(),g, x, y, w, h, image,insets,insets,0,0);
		painter.draw();	
	}

}
