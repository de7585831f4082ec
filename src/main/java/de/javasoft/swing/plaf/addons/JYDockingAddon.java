/*
 * Registers UI class names for seven docking components with the SwingX addon mechanism: view,
 * title bar, content pane, button, dock bar, dock bar label and slide panel. A Synthetica look and
 * feel gets the Synthetica UIs and any other gets the basic ones, both under the same seven keys.
 * After that, the docking resource bundle is merged into the same defaults whichever branch ran.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Provides resource information for the docking framework's components
 */
public class JYDockingAddon extends AbstractComponentAddon {

    /** Constructor */
    public JYDockingAddon() {
        super("JYDocking");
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
            // Chosen once, when the defaults are built, from the look and feel then installed;
            // both branches register the same keys, so every docking component finds a UI either
            // way.
            resource.add("JYDockingViewUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewUI");
            resource.add("JYDockingViewTitlebarUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewTitlebarUI");
            resource.add("JYDockingViewContentPaneUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewContentPaneUI");
            resource.add("JYDockingButtonUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockingButtonUI");
            resource.add("JYDockingDockbarUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockbarUI");
            resource.add("JYDockingDockbarLabelUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockbarLabelUI");
            resource.add("JYDockingDockbarSlidePanelUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockbarSlidePanelUI");
        } else {
            resource.add("JYDockingViewUI", "de.javasoft.swing.plaf.basic.BasicDockingViewUI");
            resource.add("JYDockingViewTitlebarUI", "de.javasoft.swing.plaf.basic.BasicDockingViewTitlebarUI");
            resource.add("JYDockingViewContentPaneUI", "de.javasoft.swing.plaf.basic.BasicDockingViewContentPaneUI");
            resource.add("JYDockingButtonUI", "de.javasoft.swing.plaf.basic.BasicDockingButtonUI");
            resource.add("JYDockingDockbarUI", "de.javasoft.swing.plaf.basic.BasicDockbarUI");
            resource.add("JYDockingDockbarLabelUI", "de.javasoft.swing.plaf.basic.BasicDockbarLabelUI");
            resource.add("JYDockingDockbarSlidePanelUI", "de.javasoft.swing.plaf.basic.BasicDockbarSlidePanelUI");
        }

        // Runs in both cases, after the UI mappings, adding the docking bundle's entries to the
        // same defaults list.
        WidgetUtils.addResourceBundleToDefaults("de.javasoft.swing.plaf.resources.docking", resource);
    }
}
