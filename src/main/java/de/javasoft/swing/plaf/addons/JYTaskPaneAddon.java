/*
 * Supplies JYTaskPane defaults: a bold title font derived from the current label font, and a UI
 * delegate class name picked by whether the installed look and feel is Synthetica.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.UIManagerExt;

/**
 * Addon for <code>JYTaskPane</code>
 */
public class JYTaskPaneAddon extends AbstractComponentAddon {

    /**
     * Constructor
     */
    public JYTaskPaneAddon() {
        super("JYTaskPane");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        // If Label.font does not hold a usable font, a plain 12-point Dialog font is used instead.
        // This keeps deriveFont below from running on a missing font.
        final Font defaultFont = UIManagerExt.getSafeFont("Label.font", new Font(Font.DIALOG, Font.PLAIN, 12));
        final Font boldFont = defaultFont.deriveFont(Font.BOLD);
        // FontUIResource marks the font as supplied by the look and feel, so a look-and-feel
        // switch may replace it while a font the application set on a task pane stays.
        defaults.add("JYTaskPane.font", new FontUIResource(boldFont));

        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            defaults.add("JYTaskPaneUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYTaskPaneUI");
        } else {
            defaults.add("JYTaskPaneUI", "de.javasoft.swing.plaf.basic.BasicJYTaskPaneUI");
        }
    }
}
