package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.TabbedPanePainter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The tab painter of {@link de.javasoft.swing.JYTabbedPane} outside the Synthetica look and feel:
 * plain fills with a border; the selected tab is white, a hovered tab light blue.
 */
public class BasicJYTabbedPanePainter extends TabbedPanePainter {

	protected BasicJYTabbedPanePainter() {
	}

	/**
	 * Paints a tab; the arguments come in the order {@link Tab} passes them. With a rotation of
	 * ±90 degrees, w and h are the rotated tab's, so they are swapped back: a plain fill looks the
	 * same turned.
	 */
	@Override
	public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int rotation,
			Graphics g, int x, int y, int w, int h) {
		// Any non-zero rotation swaps the sizes, not just ±90 degrees.
		if (rotation != 0) {
			int width = h;
			h = w;
			w = width;
		}
		// Selected takes precedence over hover, and hover over disabled, when several states are
		// set.
		g.setColor(state.isSet(SyntheticaState.State.SELECTED) ? Color.WHITE
				: state.isSet(SyntheticaState.State.HOVER) ? new Color(0xD8E6F5)
						: state.isSet(SyntheticaState.State.DISABLED) ? new Color(0xF0F0F0) : new Color(0xE0E0E0));
		g.fillRect(x, y, w, h);
		g.setColor(Color.GRAY);
		// One less than the size, so the border lies inside the filled area.
		g.drawRect(x, y, w - 1, h - 1);
	}
}
