/*
 * Registers the UI delegate class name and the localized resource entries for JYSwitchButton when
 * an addon gathers its basic defaults. The delegate is picked by checking the look and feel
 * installed in UIManager at that moment. A Synthetica look and feel gets the Synthetica delegate
 * and any other gets the basic one.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>JYSwitchButton</code>
 */
public class JYSwitchButtonAddon extends AbstractComponentAddon {

    /**
     * Constructor
     */
    public JYSwitchButtonAddon() {
        super("JYSwitchButton");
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
        // The check runs while defaults are gathered, not when a switch button is created.
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            defaults.add("JYSwitchButtonUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYSwitchButtonUI");
        } else {
            defaults.add("JYSwitchButtonUI", "de.javasoft.swing.plaf.basic.BasicJYSwitchButtonUI");
        }
        // Adds the switchButton bundle's entries to the same list, after the UI key.
        WidgetUtils.addResourceBundleToDefaults("de.javasoft.swing.plaf.resources.switchButton", defaults);
    }
 }
