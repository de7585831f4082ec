package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.jydocking.Dockbar;
import de.javasoft.swing.plaf.DockbarUI;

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
 * of Dockbars. 
 */
public class BasicDockbarUI extends DockbarUI implements PropertyChangeListener {

    /**
     * The Dockbar instance for this UI delegate
     */
    protected Dockbar dockbar;

    /**
     * Creates the UI delegate for the Dockbar.
     *
     * @param c a Dockbar
     * @return the UI delegate for the Dockbar component
     */
    public static ComponentUI createUI(JComponent c) {
      // This delegate is stateful because it holds a dockbar reference, so it is not shared
      // between components.
      return new BasicDockbarUI();
    }

    @Override
    public void installUI(JComponent c) {
        // The dockbar is stored before installation continues so that the helpers below can reach
        // it.
        dockbar = (Dockbar)c;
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
      dockbar.addPropertyChangeListener(this);
    }

    /**
     * Removes all previously installed listeners. This method is invoked by
     * {@link #uninstallUI(JComponent)}.
     */
    protected void uninstallListener() {
      dockbar.removePropertyChangeListener(this);
    }

    /**
     * Updates the defaults
     */
    private void updateDefaults() {
        // The item gap is only overwritten while it still comes from the look and feel. The true
        // argument keeps marking it as look-and-feel owned, so later style updates can replace it
        // again.
        if (dockbar.dockbarItemGapIsUIResource()) {
            dockbar.setDockbarItemGap(SyntheticaLookAndFeel.getInt("JYDocking.dockbar.itemGap", dockbar, 2), true);
        }
        // The dockbar is opaque by default.
        dockbar.setOpaque(SyntheticaLookAndFeel.getBoolean("JYDocking.dockbar.opaque", dockbar, true));
        updateInsets(dockbar.getPlacement());
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Only the background is painted; super.paint is not invoked.
        paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight(), ((Dockbar)c).getPlacement());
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
        BasicDockingPainter.getInstance().paintDockingDockbarBackground(c, new SyntheticaState(), g, x, y, w, h, placement);
    }

    /**
     * Updates the border insets of the dockbar
     * 
     * @param placement one of SwingConstants.LEFT, SwingConstants.RIGHT or SwingConstants.BOTTOM
     */
    protected void updateInsets(int placement) {
        // The fallback puts a 3 pixel inset on one side and 1 pixel on the others: the top for
        // BOTTOM, the left for RIGHT, and the right otherwise.
        Insets dockbarInsets = SyntheticaLookAndFeel.getInsets("JYDocking.dockbar." + Dockbar.placementAsString(placement) + ".insets", dockbar);
        if (dockbarInsets == null) {
            if (placement==SwingConstants.BOTTOM) {
                dockbarInsets = new Insets(3,1, 1, 1);
            } else if (placement==SwingConstants.RIGHT) {
                dockbarInsets = new Insets(1,3, 1, 1);
            } else {
                dockbarInsets = new Insets(1,1,1, 3);
            }
        }
        dockbar.setBorder(new EmptyBorder(dockbarInsets));
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();

        // A style update re-reads the gap, the opacity and the insets.
        if (WidgetUtils.shouldUpdateStyle(evt)) {
            updateDefaults();
        }
        if ("placement".equals(prop)) {
            // This expects the placement event to carry a non-null Integer.
            updateInsets((Integer)evt.getNewValue());
        }
    }
}
