/*
 * Registers the JYLabel component's UI class with the SwingX addon mechanism: the Synthetica label
 * UI under a Synthetica look and feel, the basic one otherwise.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Provides resource information for the JYLabel component
 */
public class JYLabelAddon extends AbstractComponentAddon {

    /** Constructor */
    public JYLabelAddon() {
        super("JYLabel");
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
            // The instance check runs when the defaults are built, so this mapping follows the
            // look and feel installed at that time.
            resource.add("JYLabelUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYLabelUI");
        } else {
            resource.add("JYLabelUI", "de.javasoft.swing.plaf.basic.BasicJYLabelUI");
        }
    }
}
