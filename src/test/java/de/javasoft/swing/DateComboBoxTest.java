/*
 * Checks that a DateComboBox built under Metal gets the Metal UI, a zoomable month view, and a
 * month-view child whose class name contains "Spinning". The global look and feel is saved,
 * replaced and restored in finally, so the change does not reach other tests.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.swing.plaf.datecombobox.MetalDateComboBoxUI;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;

class DateComboBoxTest {

    /** Under Metal, the default look and feel, the popup's month view zooms and spins. */
    @Test
    void metalMonthViewZoomsWithSpinningHeader() throws Exception {
        // Saved so that finally can restore it whatever the test outcome.
        LookAndFeel old = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        try {
            SwingUtilities.invokeAndWait(() -> {
                DateComboBox box = new DateComboBox();
                assertEquals(MetalDateComboBoxUI.class, box.getUI().getClass());
                assertTrue(box.getMonthView().isZoomable());
                // Class.getName gives the fully qualified name, so the match may fall anywhere in
                // the package or class name.
                assertTrue(Arrays.stream(box.getMonthView().getComponents()).map(Component::getClass)
                        .anyMatch(c -> c.getName().contains("Spinning")));
            });
        } finally {
            UIManager.setLookAndFeel(old);
        }
    }
}
