// Stand-in for the outside look and feel's painter base: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.plaf.synth.SynthContext;

/**
 * Base of the painters: a cache of instances by class name, created reflectively from the
 * class name that a UIManager key may configure, plus Java2D helpers.
 */
public class SyntheticaComponentPainter {

	/** Painter instances by class name. */
	protected static Map<String, SyntheticaComponentPainter> instances = new HashMap<>();

	protected SyntheticaComponentPainter() {
	}

	/**
	 * Returns the painter class name configured under the key, else the default class's name.
	 */
	protected static String getPainterClassName(SynthContext context, Class<?> def, String key) {
		String name = SyntheticaLookAndFeel.getString(key, context == null ? null : context.getComponent());
		return name == null ? def.getName() : name;
	}

	/**
	 * Returns the cached painter of the configured class, creating and caching it first if
	 * needed.
	 */
	protected static SyntheticaComponentPainter getInstance(SynthContext context, Class<?> def, String key) {
		String name = getPainterClassName(context, def, key);
		SyntheticaComponentPainter painter = instances.get(name);
		if (painter == null) {
			try {
				Constructor<?> ctor = Class.forName(name, true, def.getClassLoader()).getDeclaredConstructor();
				ctor.setAccessible(true);
				painter = (SyntheticaComponentPainter) ctor.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create painter " + name, e);
			}
			instances.put(name, painter);
		}
		return painter;
	}

	/**
	 * Returns an antialiased copy of the graphics; in stroke mode it is moved by half a pixel
	 * so that 1-pixel strokes on whole coordinates cover exactly one pixel.
	 */
	protected Graphics2D prepareGraphics2D(SynthContext context, Graphics g, int x, int y, boolean strokeMode) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (strokeMode)
			g2.translate(0.5, 0.5);
		return g2;
	}

	protected Graphics2D prepareGraphics2D(SynthContext context, Graphics g, int x, int y, boolean strokeMode, boolean flag) {
		return prepareGraphics2D(context, g, x, y, strokeMode);
	}

	protected void restoreGraphics2D(Graphics2D g) {
		g.dispose();
	}

	protected float scaleArc(int arc) {
		return arc;
	}

	/** The length of a shape whose outline lands on the last pixel, changed by delta. */
	protected float calcRelativeLength(Graphics2D g, int length, float delta) {
		return length - 1 + delta;
	}

	protected float calcRelativeGradientPos(Graphics2D g, float pos, float delta) {
		return pos + delta;
	}

	protected float calcRelativePos(Graphics2D g, float pos, float delta) {
		return pos + delta;
	}

	protected float calcRelativeArc(Graphics2D g, float arc, float delta) {
		return arc + delta;
	}

	/** Returns the shape less its outline as stroked by the graphics. */
	protected Shape subtractStroke(Graphics2D g, Shape s) {
		Area area = new Area(s);
		area.subtract(new Area(g.getStroke().createStrokedShape(s)));
		return area;
	}

	/** Returns a linear gradient, or the first color when both points coincide. */
	protected Paint createLinearGradientPaint(float x1, float y1, float x2, float y2, float[] fractions, Color[] colors) {
		if (x1 == x2 && y1 == y2)
			return colors[0];
		return new LinearGradientPaint(x1, y1, x2, y2, fractions, colors);
	}
}
