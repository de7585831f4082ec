package de.javasoft.swing.plaf.datecombobox;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.plaf.basic.BasicDatePickerUI;

/**
 * Basic UI of {@link de.javasoft.swing.DateComboBox}: SwingX's date picker UI.
 */
public class DateComboBoxUI extends BasicDatePickerUI {

    /**
     * Each date combo box gets its own new UI instance, so no UI state is shared.
     */
    public static ComponentUI createUI(JComponent c) {
        return new DateComboBoxUI();
    }
}
