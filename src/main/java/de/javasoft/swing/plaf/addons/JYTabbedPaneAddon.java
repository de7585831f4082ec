/*
 * Supplies the JYTabbedPane defaults: a UI delegate class name, chosen by whether the installed
 * look and feel is Synthetica, plus the tabbedPane resource bundle entries.
 * JYPreferencesPanelAddon extends this class, calls this method first and then adds its own
 * suffixed keys.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>JYTabbedPane</code>
 */
public class JYTabbedPaneAddon extends AbstractComponentAddon {

	/**
	 * Constructor.
	 */
	public JYTabbedPaneAddon() {
		super("JYTabbedPane");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
			defaults.add("JYTabbedPaneUI",
					"de.javasoft.swing.plaf.synthetica.SyntheticaJYTabbedPaneUI");
		} else {
			defaults.add("JYTabbedPaneUI",
					"de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI");
			// A painter class is registered under the Synthetica.TabbedPanePainter key only on the
			// non-Synthetica branch. Under Synthetica this method leaves that key alone.
			defaults.add("Synthetica.TabbedPanePainter",
					"de.javasoft.swing.plaf.jytabbedpane.BasicJYTabbedPanePainter");
		}
		WidgetUtils.addResourceBundleToDefaults("de.javasoft.swing.plaf.resources.tabbedPane", defaults);
	}
}
