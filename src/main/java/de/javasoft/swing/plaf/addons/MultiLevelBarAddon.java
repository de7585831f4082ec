/*
 * Registers one defaults entry: the UI delegate class name for MultiLevelBar. No look-and-feel
 * check is made, so the same class is used whatever look and feel is installed.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>MultiLevelBar</code>
 */
public class MultiLevelBarAddon extends AbstractComponentAddon {

    /**
     * Constructor
     */
    public MultiLevelBarAddon() {
        super("MultiLevelBar");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        defaults.add("MultiLevelBarUI", "de.javasoft.swing.plaf.MultiLevelBarUI");

    }
}
