/*
 * Registers the AboutDialog component with the SwingX addon mechanism and maps its UI key to a
 * single UI class name in the basic defaults.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class AboutDialogAddon extends AbstractComponentAddon {

    /** Constructor */
    public AboutDialogAddon() {
        super("AboutDialog");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        resource.add("AboutDialogUI", "de.javasoft.swing.plaf.AboutDialogUI");
    }
}
