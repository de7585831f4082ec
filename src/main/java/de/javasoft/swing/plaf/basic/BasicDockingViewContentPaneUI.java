package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.plaf.DockingViewContentPaneUI;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * The Synthetica look and feel implementation for UI delegates 
 * of docking views' content panes. 
 */
public class BasicDockingViewContentPaneUI extends DockingViewContentPaneUI {

    /**
     * A single shared delegate serves all content panes, so it keeps no per-component fields.
     */
    private static BasicDockingViewContentPaneUI contentPaneUI = new BasicDockingViewContentPaneUI();

    public static ComponentUI createUI(JComponent c) {
        return contentPaneUI;
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        installDefaults(c);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    /**
     * This method is invoked during installation of the UI delegate
     * for the initialization of UI defaults values.<br/>
     * This method is invoked by {@link #installUI(JComponent)}.
     * 
     * @param c the JYDockingViewContentPane
     */
    protected void installDefaults(JComponent c) {
        c.setOpaque(SyntheticaLookAndFeel.getBoolean("JYDocking.contentPane.opaque", c, false));
        Border border = c.getBorder();
        // A border set by the application is kept; only a missing or look-and-feel border is
        // replaced. The fallback is a 1 pixel inset on every side.
        if (border == null || border instanceof UIResource) {
            Insets insets = SyntheticaLookAndFeel.getInsets("JYDocking.contentPane.insets", c);
            if (insets == null) {
                insets = new Insets(1,1,1,1);
            }
            // The border is wrapped as a BorderUIResource so that a later install recognises it
            // and replaces it.
            c.setBorder(new BorderUIResource(new EmptyBorder(insets)));
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // The frame is painted after super.paint, and only when the parent docking view asks for
        // it.
        if (c.getParent() instanceof JYDockingView && ((JYDockingView)c.getParent()).getPaintContentPaneBackground()) {
            paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
        }
    }
    
    /**
     * Paints the border and the content area
     *
     * @param c the component being painted
     * @param g the Graphics object used for painting
     * @param x x coordinate of the inner rectangle
     * @param y y coordinate of the inner rectangle
     * @param w width of the inner rectangle
     * @param h height of the inner rectangle
     */
    protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
        BasicDockingPainter.getInstance().paintDockingContentPaneBackground(c, new SyntheticaState(0), g, x, y, w, h);
    }
}
