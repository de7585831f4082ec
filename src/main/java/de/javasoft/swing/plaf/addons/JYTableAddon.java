/*
 * Supplies JYTable defaults that do not depend on the look and feel: the
 * TableCellContext.handleAlternateRowBackground flag set to true, plus the jyTable resource bundle
 * entries. Unlike the sibling addons, it registers no UI delegate class name, so the same entries
 * are added whichever look and feel is installed.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>JYTable</code>
 */
public class JYTableAddon extends AbstractComponentAddon {

    /**
     * Constructor
     */
    public JYTableAddon() {
        super("JYTable");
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
        defaults.add("TableCellContext.handleAlternateRowBackground", Boolean.TRUE);
        // Runs after the parent's defaults and the flag, so bundle entries land last in the list.
        WidgetUtils.addResourceBundleToDefaults("de.javasoft.swing.plaf.resources.jyTable", defaults);
    }

    /**
     * Tests if current UI is Synthetica
     * @return <code>true</code> if current UI is Synthetica, <code>false</code> otherwise
     */
    private boolean isSynthetica() {
        return UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel;
    }
}
