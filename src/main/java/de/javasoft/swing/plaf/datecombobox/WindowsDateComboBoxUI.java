package de.javasoft.swing.plaf.datecombobox;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI of {@link de.javasoft.swing.DateComboBox} under the Windows look and feel.
 */
public class WindowsDateComboBoxUI extends DateComboBoxUI {

    /**
     * Redeclared so the UIManager creates this subclass rather than the inherited DateComboBoxUI.
     */
    public static ComponentUI createUI(JComponent c) {
        return new WindowsDateComboBoxUI();
    }
}
