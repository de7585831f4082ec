// Stand-in for the outside look and feel's tabbed pane painter: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints tabs with plain fills in shades of the component's background (light gray when a
 * themeless Synth look and feel leaves it unset). The key
 * "Synthetica.TabbedPanePainter" may name a subclass to use instead.
 */
public class TabbedPanePainter extends SyntheticaComponentPainter {

	protected TabbedPanePainter() {
	}

	public static TabbedPanePainter getInstance() {
		return (TabbedPanePainter) getInstance(null, TabbedPanePainter.class, "Synthetica.TabbedPanePainter");
	}

	public void paintTabbedPaneTabAreaBackground(JComponent c, SyntheticaState state, int tabPlacement, int selectedIndex, Graphics g, int x, int y, int w, int h) {
		g.setColor(background(c));
		g.fillRect(x, y, w, h);
	}

	public void paintTabbedPaneContentBorder(JComponent c, SyntheticaState state, int tabPlacement, boolean active, int insets, Graphics g, int x, int y, int w, int h) {
		g.setColor(background(c).darker());
		g.drawRect(x, y, w - 1, h - 1);
	}

	/**
	 * Fills the tab: selected tabs lighter, hovered ones in the background, others darker.
	 * The position codes the tab's place in the strip (first, last, only or -1); the rotation is in degrees.
	 */
	public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int rotation, Graphics g, int x, int y, int w, int h) {
		Color bg = background(c);
		g.setColor(state.isSet(State.SELECTED) ? bg.brighter() : state.isSet(State.HOVER) ? bg : new Color(bg.getRed() * 7 / 8, bg.getGreen() * 7 / 8, bg.getBlue() * 7 / 8));
		g.fillRect(x, y, w, h);
		g.setColor(bg.darker());
		g.drawRect(x, y, w - 1, h - 1);
	}

	private static Color background(JComponent c) {
		return c.getBackground() == null ? Color.LIGHT_GRAY : c.getBackground();
	}
}
