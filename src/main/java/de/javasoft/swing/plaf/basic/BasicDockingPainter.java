/*
 * Paints docking widget backgrounds: a rounded, gradient-filled title bar, a one-pixel
 * content-pane frame, a rounded dockbar-label outline, and a two-line separator shared by dockbars
 * and slide panels. UI delegates get the painter through getInstance and pass a component, state
 * and rectangle, plus a SwingConstants placement for dockbar parts.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class BasicDockingPainter extends SyntheticaAddonsPainter {

    /**
     * Returns the cached painter stored under the class name resolved from the
     * Synthetica.DockingPainter setting, with this class as fallback, and creates one only when
     * the cache has no entry.
     */
    public static SyntheticaAddonsPainter getInstance() {
        SyntheticaAddonsPainter instance = (SyntheticaAddonsPainter) SyntheticaAddonsPainter.instances.get(getPainterClassName(null, BasicDockingPainter.class, "Synthetica.DockingPainter"));
        if (instance == null) {
            instance = (SyntheticaAddonsPainter) getInstance(null, BasicDockingPainter.class, "Synthetica.DockingPainter");
        }
        return instance;
    }
    
    @Override
    public void paintDockingTitleBarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        int offset = 1;
        Graphics2D gfx = prepareGraphics2D(null, g, x, y, false);
        float arc = scaleArc(4);
        // The fill shape adds 1 to the height through calcRelativeLength, while the outline shape
        // below adds 0.
        Shape shape = createTitleBarShape(0, 0, calcRelativeLength(gfx, w, 0f), calcRelativeLength(gfx, h, 1f), arc);
        // Selected title bars get a bluish four-stop gradient and others a gray one; both darken
        // toward the bottom.
        if (state.isSet(SyntheticaState.State.SELECTED)) {
            gfx.setPaint(createLinearGradientPaint(0, calcRelativeGradientPos(gfx, 0, offset), 0, calcRelativeGradientPos(gfx, h, -offset), new float[]{0f, .5f, .75f, 1f}, new Color[]{new Color(229,239,255), new Color(221,234,252), new Color(213,226,244), new Color(191,211,231)}));
        } else {
            gfx.setPaint(createLinearGradientPaint(0, calcRelativeGradientPos(gfx, 0, offset), 0, calcRelativeGradientPos(gfx, h, -offset), new float[]{0f, .5f, .75f, 1f}, new Color[]{new Color(240,240,240), new Color(231,231,231), new Color(225,225,225), new Color(210,210,210)}));
        }
        gfx.fill(subtractStroke(gfx, shape));
        restoreGraphics2D(gfx);
        
        // Second pass draws a gray gradient outline, then a white highlight one pixel inside it
        // with the arc reduced by 2, its alpha falling from 0x7f at the top to 0x3f at the bottom.
        gfx = prepareGraphics2D(null, g, x, y, true);
        shape = createTitleBarShape(0, 0, calcRelativeLength(gfx, w, 0f), calcRelativeLength(gfx, h, 0f), arc);
        gfx.setPaint(createLinearGradientPaint(0, calcRelativeGradientPos(gfx, 0, 0f), 0, calcRelativeGradientPos(gfx, h-1, 0f), new float[]{0f, 1f}, new Color[]{new Color(0xb2b2b2),new Color(0x808080)}));
        gfx.draw(shape);

        gfx.setPaint(createLinearGradientPaint(0, calcRelativeGradientPos(gfx, 0, 0f), 0, calcRelativeGradientPos(gfx, h-1, 0f), new float[]{0f, 1f}, new Color[]{new Color(0x7fffffff, true),new Color(0x3fffffff, true)}));
        gfx.draw(createTitleBarShape(calcRelativePos(gfx, 0f, 1f), calcRelativePos(gfx, 0f, 1f), calcRelativeLength(gfx, w, -2f), calcRelativeLength(gfx, h, -2f), calcRelativeArc(gfx, arc, -2f)));
        restoreGraphics2D(gfx);
    }
    
    @Override
    public void paintDockingContentPaneBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        g.setColor(SyntheticaLookAndFeel.getColor("JYDocking.contentPane.border.color", c));
        g.drawRect(x, y, w-1, h-1);
    }
    
    /**
     * Builds an open path up the left side, over the top with quadratic corners of arc/2 (arc 4
     * gives 2), and down the right side; with no bottom segment, a drawn outline has no bottom
     * line.
     */
    private Shape createTitleBarShape(float x, float y, float width, float height, float arc) {
        arc = arc / 2;
        GeneralPath path = new GeneralPath();
        path.moveTo(x, y + height);
        path.lineTo(x, y + arc);
        path.quadTo(x, y, x + arc, y);
        path.lineTo(x + width - arc, y);
        path.quadTo(x + width, y, x + width, y + arc);
        path.lineTo(x + width, y + height);
        return path;
    }
    
    @Override
    public void paintDockingDockbarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h, int placement) {
        Point p1 = new Point();
        Point p2 = new Point();

        // A gray line on one edge, then a white line one pixel further in, both placed by
        // calcLinePoints.
        g.setColor(new Color(208,208,208));
        calcLinePoints(x, y, w, h, placement, false, p1, p2);
        g.drawLine(p1.x, p1.y, p2.x, p2.y);

        g.setColor(Color.WHITE);
        calcLinePoints(x, y, w, h, placement, true, p1, p2);
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
    }
    
    @Override
    public void paintDockingDockbarLabelBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h, int placement) {
        // The outline uses w-1 and h-1 so a one-pixel stroke stays inside the bounds; the color
        // falls back to light gray when the key is unset.
        Graphics2D gfx = prepareGraphics2D(null, g, x, y, true, true);
        gfx.setPaint(SyntheticaLookAndFeel.getColor("JYDocking.dockbarLabel.border.color", c, Color.LIGHT_GRAY));
        gfx.draw(createDockbarLabelShape(x, y, w-1, h-1, 4));
        restoreGraphics2D(gfx);
    }
    
    @Override
    public void paintDockingSlidePanelBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h, int placement) {
        // Slide panels reuse the dockbar's two-line separator unchanged.
        paintDockingDockbarBackground(c, state, g, x, y, w, h, placement);
    }
    
    /**
     * Writes end points into p1 and p2: BOTTOM gives a line along the top row, RIGHT one down the
     * left column, any other placement one down the right column; offset moves it one pixel
     * inward. Example for LEFT with x=0, w=10: column 9, or 8 with offset.
     */
    private void calcLinePoints(int x, int y, int w, int h, int placement, boolean offset, Point p1, Point p2) {
        p1.x = x;
        p1.y = y;
        p2.x = x;
        p2.y = y;
        if (placement==SwingConstants.BOTTOM) {
            if (offset) {
                p1.y++;
                p2.y++;
            }
            p2.x = x+w-1;
        } else if (placement==SwingConstants.RIGHT) {
            if (offset) {
                p1.x++;
                p2.x++;
            }
            p2.y = y+h-1;
        } else {
            if (offset) {
                x--;
            }
            p1.x = x+w-1;
            p2.x = x+w-1;
            p2.y = y+h-1;
        }
    }
    
    private Shape createDockbarLabelShape(float x, float y, float width, float height, float arc) {
        return new RoundRectangle2D.Float(x, y, width, height, arc, arc);
    }
}
