// Stand-in for the outside look and feel's focus painter: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class FocusPainter {

	/**
	 * Paints a dashed focus rectangle in the component's foreground, dark gray if unset.
	 */
	public static void paintFocus(String key, JComponent c, int state, Shape shape, Graphics g, int x, int y, int w, int h) {
		g.setColor(c.getForeground() == null ? Color.DARK_GRAY : c.getForeground());
		BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
	}
}
