package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.jydocking.Dockbar;
import de.javasoft.swing.jydocking.DockbarLabel;
import de.javasoft.swing.plaf.DockbarLabelUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

/**
 * The Synthetica look and feel implementation for UI delegates 
 * of Dockbar labels. 
 */
public class BasicDockbarLabelUI extends DockbarLabelUI {

    /**
     * The DockbarLabel instance for this UI delegate
     */
    protected DockbarLabel label;

    /**
     * Creates the UI delegate for the DockbarLabel.
     *
     * @param c a DockbarLabel
     * @return the UI delegate for the DockbarLabel component
     */
    public static ComponentUI createUI(JComponent c) {
      // Each label gets its own delegate because the instance keeps a reference to the label it
      // was installed on.
      return new BasicDockbarLabelUI();
    }

    @Override
    public void installUI(JComponent c) {
        // The field is assigned before super.installUI so that anything run during installation
        // already sees the label.
        label = (DockbarLabel)c;
        super.installUI(c);
        installDefaults();
        installListener();
    }

    @Override
    public void uninstallUI(JComponent c) {
      // The listener is removed after the defaults are uninstalled, so it stays registered through
      // the whole uninstall sequence.
      super.uninstallUI(c);
      uninstallDefaults();
      uninstallListener();
    }

    /**
     * This method is invoked during installation of the UI delegate
     * for the initialization of UI defaults values. This method is
     * invoked by {@link #installUI(JComponent)}.
     */
    protected void installDefaults() {
      updateDefaults();
    }

    /**
     * This method is invoked during deinstallation of the UI delegate. It
     * can be overwritten to uninitialize UI properties that are not stored
     * by painter objects. 
     */
    protected void uninstallDefaults() {
    }

    /**
     * This method is invoked after the {@link #installDefaults()} method and
     * registers all installed listeners.
     */
    protected void installListener() {
      // The delegate listens to its own label so that style and placement changes reach
      // propertyChange.
      label.addPropertyChangeListener(this);
    }

    /**
     * Removes all previously installed listeners. This method is invoked by
     * {@link #uninstallUI(JComponent)}.
     */
    protected void uninstallListener() {
      label.removePropertyChangeListener(this);
    }

    /**
     * Updates the defaults
     */
    private void updateDefaults() {
        Font font = label.getFont();
        // A font set by the application (not a UIResource) is left alone; only a missing or
        // look-and-feel font is replaced.
        if (font == null || font instanceof UIResource) {
            Font uilabelFont = UIManager.getFont("Label.font");
            String val = SyntheticaLookAndFeel.getString("JYDocking.dockbarLabel.font.style", label);
            int fontStyle=0;
            if (val != null) {
                // The style string is matched by substring, so "BOLD ITALIC" sets both flags and
                // any unknown text gives a plain style.
                if (val.contains("BOLD")) fontStyle = fontStyle|Font.BOLD;
                if (val.contains("ITALIC")) fontStyle = fontStyle|Font.ITALIC;
            }
            // A size of 0 means none was configured; the fallback below then uses the size of
            // Label.font.
            float fontSize = SyntheticaLookAndFeel.scaleFontSize(SyntheticaLookAndFeel.getInt("JYDocking.dockbarLabel.font.size", label, 0));
            if (fontSize == 0) {
                fontSize = uilabelFont.getSize();
            }
            String fontName = SyntheticaLookAndFeel.getString("JYDocking.dockbarLabel.font.name", label);
            if (fontName == null) {
                fontName = uilabelFont.getFamily();
            }
            // The float size is truncated to an int, so a scaled size of 11.7 becomes 11. Wrapping
            // it as a FontUIResource lets a later style update replace it again.
            label.setFont(new FontUIResource(fontName, fontStyle, (int)fontSize));
        }
        
        Color col = label.getForeground();
        // An application-set foreground is kept. When the key is missing, the current colour is
        // passed back as the default.
        if (col == null || col instanceof UIResource) {
            label.setForeground(SyntheticaLookAndFeel.getColor("JYDocking.dockbarLabel.foreground", label, col));
        }

        label.setOpaque(SyntheticaLookAndFeel.getBoolean("JYDocking.dockbarLabel.opaque", label, false));
        // Insets depend on placement, so they are refreshed on every defaults update as well as on
        // placement changes.
        updateInsets(label.getPlacement());
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The background is painted before super.paint so that the label text is drawn over it.
        paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight(), ((DockbarLabel)c).getPlacement());
        super.paint(g, c);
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
        BasicDockingPainter.getInstance().paintDockingDockbarLabelBackground(c, new SyntheticaState(), g, x, y, w, h, placement);
    }

    /**
     * Updates the border insets of the label
     * 
     * @param placement one of SwingConstants.LEFT, SwingConstants.RIGHT or SwingConstants.BOTTOM
     */
    protected void updateInsets(int placement) {
        // The key includes the placement name, so each side can have its own insets. All three
        // fallbacks are 2 pixels on every side.
        Insets dockbarInsets = SyntheticaLookAndFeel.getInsets("JYDocking.dockbarLabel." + Dockbar.placementAsString(placement) + ".insets", label);
        if (dockbarInsets == null) {
            if (placement==SwingConstants.BOTTOM) {
                dockbarInsets = new Insets(2,2,2,2);
            } else if (placement==SwingConstants.RIGHT) {
                dockbarInsets = new Insets(2,2,2,2);
            } else {
                dockbarInsets = new Insets(2,2,2,2);
            }
        }
        label.setBorder(new EmptyBorder(dockbarInsets));
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();

        if (WidgetUtils.shouldUpdateStyle(evt)) {
            // Restyling also re-runs updateInsets, so a single event can set the border twice when
            // it is both a style and a placement change.
            updateDefaults();
        }
        if ("placement".equals(prop)) {
            // The new value is unboxed directly. A placement event without an Integer value would
            // throw here.
            updateInsets((Integer)evt.getNewValue());
        }
    }
}
