/*
 * Registers the JYButton component's UI class with the SwingX addon mechanism: the Synthetica
 * button UI when a Synthetica look and feel is installed, the basic one otherwise.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A <code>LookAndFeelAddons</code> that provides Synthetica related
 * L&Fs-specific information.
 */
public class JYButtonAddon extends AbstractComponentAddon {

    /** Constructor */
    public JYButtonAddon() {
        super("JYButton");
    }

    @Override
    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        super.addBasicDefaults(addon, resource);
        // Mapping of specific UIs
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            // The instance check runs when the defaults are built, so the mapping follows the look
            // and feel installed at that time.
            resource.add("JYButtonUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYButtonUI");
        } else {
            resource.add("JYButtonUI", "de.javasoft.swing.plaf.basic.BasicJYButtonUI");
        }
    }
}
