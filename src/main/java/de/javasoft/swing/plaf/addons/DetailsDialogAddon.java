/*
 * Registers the DetailsDialog component with the SwingX addon mechanism and maps its UI key to a
 * single UI class name in the basic defaults.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class DetailsDialogAddon extends AbstractComponentAddon {

    /** Constructor */
    public DetailsDialogAddon() {
        super("DetailsDialog");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        resource.add("DetailsDialogUI", "de.javasoft.swing.plaf.DetailsDialogUI");
    }
}
