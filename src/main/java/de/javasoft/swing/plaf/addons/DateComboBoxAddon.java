package de.javasoft.swing.plaf.addons;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Maps DateComboBoxUI per look and feel. The Metal and Windows entries add the basic defaults and
 * give their own class names in place of the basic one.
 */
public class DateComboBoxAddon extends AbstractComponentAddon {

    /** Constructor */
    public DateComboBoxAddon() {
        super("DateComboBox");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        resource.add("DateComboBoxUI", "de.javasoft.swing.plaf.datecombobox.DateComboBoxUI");
        // Date picker and spinning calendar header settings, set under every look and feel.
        resource.add("JXDatePicker.forceZoomable", Boolean.TRUE);
        resource.add("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
        resource.add("SpinningCalendarHeader.arrowsSurroundMonth", Boolean.TRUE);
    }

    protected void addMetalDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        super.addMetalDefaults(addon, resource);
        resource.add("DateComboBoxUI", "de.javasoft.swing.plaf.datecombobox.MetalDateComboBoxUI");
    }

    @Override
    protected void addWindowsDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        super.addWindowsDefaults(addon, resource);
        resource.add("DateComboBoxUI", "de.javasoft.swing.plaf.datecombobox.WindowsDateComboBoxUI");
    }

    /**
     * Checks the look and feel installed in UIManager; the addon argument is not used.
     */
    protected boolean isWindows(LookAndFeelAddons addon) {
        return UIManager.getLookAndFeel() instanceof WindowsLookAndFeel;
    }

    protected boolean isMetal(LookAndFeelAddons addon) {
        return UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
    }
}
