/*
 * Reuses the tabbed-pane defaults from the parent class and adds three entries keyed with a
 * JYPreferencesPanel suffix: tabs that are not bold when selected, a minimum tab size of 75 and
 * the TABS_ON_HOVER tab style.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYPreferencesPanelAddon extends JYTabbedPaneAddon {

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);
		defaults.add("JYTabbedPane.tab.selectedBold.JYPreferencesPanel", false);
		defaults.add("JYTabbedPane.tab.minimumSize.JYPreferencesPanel", 75);
		defaults.add("JYTabbedPane.tabStyle.JYPreferencesPanel", "TABS_ON_HOVER");
	}
}
