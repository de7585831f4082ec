package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.DateComboBoxAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.text.DateFormat;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A combo box for dates: a formatted editor with a button that drops down a month view. The
 * date picking is SwingX's {@link JXDatePicker}; the UI delegate comes from
 * {@link DateComboBoxAddon}.
 */
public class DateComboBox extends JXDatePicker {
    private static final long serialVersionUID = 4916312170183629873L;

    public static final String uiClassID = "DateComboBoxUI";

    static {
        // The addon is contributed once, when the class loads, before any instance asks for its
        // UI.
        SyntheticaAddons.contribute(new DateComboBoxAddon());
    }

    public DateComboBox() {
    }

    @Override
    public String getUIClassID() {
        // The delegate is looked up under "DateComboBoxUI", the key the addon provides.
        return uiClassID;
    }

    /**
     * Sets the formats used to show and parse the date; the first one shows it.
     * 
     * @param dateFormats the formats, not null
     */
    public void setDateFormats(DateFormat[] dateFormats) {
        // Delegates to JXDatePicker.setFormats; the first format shows the date.
        setFormats(dateFormats);
    }
}
