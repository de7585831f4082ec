package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.jydocking.Dockbar;
import de.javasoft.swing.jydocking.DockbarSlidePanel;
import de.javasoft.swing.plaf.DockbarSlidePanelUI;

import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * The Synthetica look and feel implementation for UI delegates 
 * of slide panels. 
 */
public class BasicDockbarSlidePanelUI extends DockbarSlidePanelUI implements PropertyChangeListener {

    /**
     * The DockbarSlidePanel instance for this UI delegate
     */
    protected DockbarSlidePanel slidePanel;

    /**
     * Creates the UI delegate for the DockbarSlidePanel.
     *
     * @param c a DockbarSlidePanel
     * @return the UI delegate for the DockbarSlidePanel component
     */
    public static ComponentUI createUI(JComponent c) {
      // Each panel gets a new instance, because the delegate keeps per-component state in
      // slidePanel.
      return new BasicDockbarSlidePanelUI();
    }

    @Override
    public void installUI(JComponent c) {
        // The field is set first so that installDefaults and installListener can use it.
        slidePanel = (DockbarSlidePanel)c;
        super.installUI(c);
        installDefaults();
        installListener();
    }

    @Override
    public void uninstallUI(JComponent c) {
      super.uninstallUI(c);
      uninstallDefaults();
      uninstallListener();
    }

    /**
     * This method is invoked during installation of the UI delegate
     * for the initialization of UI defaults values.<br/>
     * This method is invoked by {@link #installUI(JComponent)}.
     */
    protected void installDefaults() {
      updateDefaults();
    }

    /**
     * This method is invoked during deinstallation of the UI delegate. 
     * It can be overwritten to uninitialize UI properties that are not
     * stored by painter objects. 
     */
    protected void uninstallDefaults() {
    }

    /**
     * This method is invoked after the {@link #installDefaults()} method and
     * registers all installed listeners.
     */
    protected void installListener() {
      slidePanel.addPropertyChangeListener(this);
    }

    /**
     * Removes all previously installed listeners. This method is invoked by
     * {@link #uninstallUI(JComponent)}.
     */
    protected void uninstallListener() {
      slidePanel.removePropertyChangeListener(this);
    }

    /**
     * Updates the defaults
     */
    private void updateDefaults() {
        // The slide panel is opaque by default, unlike the dockbar label.
        slidePanel.setOpaque(SyntheticaLookAndFeel.getBoolean("JYDocking.slidePanel.opaque", slidePanel, true));
        updateInsets(slidePanel.getPlacement());
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Only the background is painted here; super.paint is not called.
        paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight(), ((DockbarSlidePanel)c).getPlacement());
    }
    
    /**
     * Paints the content area of the component
     *
     * @param c the component being painted
     * @param g the Graphics object used for painting
     * @param x x coordinate of the inner rectangle
     * @param y y coordinate of the inner rectangle
     * @param w width of the inner rectangle
     * @param h height of the inner rectangle
     * @param placement the placement of the dockbar
     */
    protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h, int placement) {
        BasicDockingPainter.getInstance().paintDockingSlidePanelBackground(c, new SyntheticaState(), g, x, y, w, h, placement);
    }

    /**
     * Updates the border insets of the slide panel
     * 
     * @param placement one of SwingConstants.LEFT, SwingConstants.RIGHT or SwingConstants.BOTTOM
     */
    protected void updateInsets(int placement) {
        // The fallback insets put 2 pixels on one side only: the top for BOTTOM, the left for
        // RIGHT, and the right for any other placement.
        Insets dockbarInsets = SyntheticaLookAndFeel.getInsets("JYDocking.slidePanel." + Dockbar.placementAsString(placement) + ".insets", slidePanel);
        if (dockbarInsets == null) {
            if (placement==SwingConstants.BOTTOM) {
                dockbarInsets = new Insets(2,0,0,0);
            } else if (placement==SwingConstants.RIGHT) {
                dockbarInsets = new Insets(0,2,0,0);
            } else {
                dockbarInsets = new Insets(0,0,0,2);
            }
        }
        slidePanel.setBorder(new EmptyBorder(dockbarInsets));
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();

        if (WidgetUtils.shouldUpdateStyle(evt)) {
            // The opacity and insets are re-read after a style change.
            updateDefaults();
        }
        if ("placement".equals(prop)) {
            // This unboxes the new placement value and fails if the value is null.
            updateInsets((Integer)evt.getNewValue());
        }
    }
}
