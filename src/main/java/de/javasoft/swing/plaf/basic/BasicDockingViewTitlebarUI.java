package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.plaf.DockingViewTitlebarUI;
import de.javasoft.swing.plaf.jydocking.DockingButtonFactory;
import de.javasoft.swing.plaf.jydocking.DockingViewTitlebar;
import de.javasoft.swing.plaf.jydocking.IDockingButtonFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

/**
 * Basic Docking View Title Bar UI
 */
public class BasicDockingViewTitlebarUI extends DockingViewTitlebarUI {

	private IDockingButtonFactory dockingButtonFactory;

	/**
	 * Creates the UI delegate for the Title Bar component
	 * @param c the component
	 * @return the UIDelegate
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicDockingViewTitlebarUI();
	}

	/**
	 * Installs the UIDelegate
	 */
	public void installUI(JComponent c) {
		super.installUI(c);
		// Set Defaults
		final DockingViewTitlebar titlebar = (DockingViewTitlebar)c;
		// Only a null font or one installed by a look and feel is replaced, so a font set by the
		// application survives reinstalling the UI.
		final Font defaultFont = c.getFont();

		if (defaultFont == null || defaultFont instanceof UIResource) {
			// Panel.font is only a fallback, but it must exist whenever the size or name key is
			// missing.
			Font font = UIManager.getFont("Panel.font");
			int style = 0;
			String styleStr = SyntheticaLookAndFeel.getString(
					"JYDocking.titlebar.font.style", c);
			if (styleStr != null) {
				// Both flags can apply, so a style string naming BOLD and ITALIC yields BOLD |
				// ITALIC.
				if (styleStr.contains("BOLD")) {
					style |= Font.BOLD;
				}
				if (styleStr.contains("ITALIC")) {
					style |= Font.ITALIC;
				}
			}
			float size = SyntheticaLookAndFeel.scaleFontSize(SyntheticaLookAndFeel.getInt(
					"JYDocking.titlebar.font.size", c, 0));
			// A scaled size of 0 means no usable size was configured.
			if (size == 0) {
				size = font.getSize();
			}
			String fontname = SyntheticaLookAndFeel.getString(
					"JYDocking.titlebar.font.name", c);
			if (fontname == null) {
				fontname = font.getFamily();
			}
			// The float size is truncated, so 12.5 becomes 12.
			c.setFont(new FontUIResource(fontname, style, (int) size));
		}
		
		Color titleTextColor = titlebar.getTitleForeground();
		if(titleTextColor == null || titleTextColor instanceof UIResource) {
			titlebar.setTitleForeground(SyntheticaLookAndFeel.getColor(
					"JYDocking.titlebar.foreground", c, Color.BLACK));
		}
		Color activeTextColor = titlebar.getActiveTitleForeground();
		if(activeTextColor == null || activeTextColor instanceof UIResource) {
			titlebar.setActiveTitleForeground(SyntheticaLookAndFeel.getColor(
					"JYDocking.titlebar.active.foreground", c, Color.BLACK));
		}
		
		//set a horizontal box layout
        c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
        
        Insets insets = SyntheticaLookAndFeel.getInsets(
                "JYDocking.titlebar.insets", c);

        if (insets == null) {
            // Order is top, left, bottom, right: 3 px above, 1 px below, 4 px on each side.
            insets = new Insets(3, 4, 1, 4);
        }
        c.setBorder(new EmptyBorder(insets));
        
		//install the docking button factory
		installDockingButtonFactory(titlebar);
	}
	
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
	}
	

	/**
	 * Paints the Title Bar
	 */
	public void paint(Graphics g, JComponent c) {
		// Painting covers the whole component in its own coordinates.
		final int x = 0;
		final int y = 0;
		final int width = c.getWidth();
		final int height = c.getHeight();
		paintBackground(c, g, x, y, width, height);
		paintBorder(c, g, x, y, width, height);
	}

	/**
	 * Paints the background
	 * @param c the component
	 * @param g the graphics context
	 * @param x x loc
	 * @param y y loc
	 * @param w width
	 * @param h height
	 */
	protected void paintBackground(JComponent c, Graphics g, int x, int y,
			int w, int h) {
		// An active title bar is painted in the SELECTED state, an inactive one with no state
		// flags.
		BasicDockingPainter.getInstance().paintDockingTitleBarBackground(c,
				new SyntheticaState(((DockingViewTitlebar) c).isActive() ? SyntheticaState.State.SELECTED
						.toInt() : 0), g, x, y, w, h);
	}

	/**
	 * Paints the border
	 * @param c the component
	 * @param g the graphics context
	 * @param x x loc
	 * @param y y loc
	 * @param width width
	 * @param height height
	 */
	protected void paintBorder(JComponent c, Graphics g, int x, int y,
			int width, int height) {
	}
	

	private void installDockingButtonFactory(DockingViewTitlebar dockingViewTitlebar) {
		String className = SyntheticaLookAndFeel.getString("JYDocking.dockingButtonFactory.className", dockingViewTitlebar);
		if(className == null) {
			dockingButtonFactory = new DockingButtonFactory();
		}
		else {
			try {
				// The class needs an accessible no-arg constructor and must implement
				// IDockingButtonFactory. Any failure, including the cast, is rethrown unchecked.
				dockingButtonFactory = (IDockingButtonFactory)Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			} 
		}
	}
	
	public IDockingButtonFactory getDockingButtonFactory() {
		return dockingButtonFactory;
	}
}
