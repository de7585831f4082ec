package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYComboBox;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>JYComboBox</code>: maps its UI under Synthetica. Other look and feels
 * leave it unmapped, so the combo box takes their usual combo box UI.
 */
public class JYComboBoxAddon extends AbstractComponentAddon {

    /**
     * Constructor
     */
    public JYComboBoxAddon() {
        super("JYComboBox");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        // The look and feel is read when the defaults are built, so the mapping follows the one
        // installed at that moment.
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            // Given by class name, so the UI class is loaded only when a combo box asks for it.
            defaults.add(JYComboBox.uiClassID, "de.javasoft.swing.plaf.synthetica.SyntheticaJYComboBoxUI");
        }
    }
}
