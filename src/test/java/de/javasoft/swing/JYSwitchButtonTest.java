/*
 * Tests a switch button under the default look and feel. The switch shows "ON" and "OFF" labels,
 * the button leaves room for the switch, the gap and the text, and a click or a space press and
 * release toggles it. The labels drop to alpha 128 while the button is disabled. Reinstalling the
 * UI reads the theme's text gap again but keeps the off text the application set. Parts are found
 * by name anywhere inside the button.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * The ON/OFF switch button under the default look and feel.
 */
class JYSwitchButtonTest {

    /**
     * Looks up the named component inside root; the cast requires that name to belong to a label.
     */
    static JLabel label(Component root, String name) {
        return (JLabel) SyntheticaLookAndFeel.findComponent(name, root);
    }

    private static void key(Component c, int id) {
        // Sends a space key event with no modifiers straight to the component, bypassing focus.
        c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
    }

    @Test
    void clickOrSpaceTogglesTheSwitchShownBesideTheText() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JYSwitchButton button = new JYSwitchButton("Wireless");
            JFrame frame = new JFrame();
            try {
                frame.add(button);
                frame.pack();
                frame.setVisible(true);
                assertEquals("ON", label(button, "JYSwitchButton.OnSwitch").getText());
                assertEquals("OFF", label(button, "JYSwitchButton.OffSwitch").getText());
                // room for the switch, the gap and the text
                Component switchPanel = SyntheticaLookAndFeel.findComponent("JYSwitchButton.SwitchPanel", button);
                int textWidth = button.getFontMetrics(button.getFont()).stringWidth("Wireless");
                // Width must fit the switch panel plus the gap plus "Wireless" in the button's
                // font.
                assertTrue(button.getWidth() >= switchPanel.getWidth() + button.getTextGap() + textWidth);

                button.doClick(0);
                assertTrue(button.isSelected());
                // Press then release acts like a click, so the switch goes from selected back to
                // deselected.
                key(button, KeyEvent.KEY_PRESSED);
                key(button, KeyEvent.KEY_RELEASED);
                assertFalse(button.isSelected());
            } finally {
                frame.dispose();
            }
        });
    }

    @Test
    void switchTextIsHalfTransparentWhileDisabled() {
        JYSwitchButton button = new JYSwitchButton("x");
        button.setEnabled(false);
        // Alpha 128 of 255 makes both labels about half transparent.
        assertEquals(128, label(button, "JYSwitchButton.OnSwitch").getForeground().getAlpha());
        assertEquals(128, label(button, "JYSwitchButton.OffSwitch").getForeground().getAlpha());
        button.setEnabled(true);
        assertEquals(255, label(button, "JYSwitchButton.OnSwitch").getForeground().getAlpha());
    }

    @Test
    void reinstalledUIReadsTheThemeAgain() {
        JYSwitchButton button = new JYSwitchButton("x");
        button.setOffText("0");
        // The gap of 11 is put before the UI is reinstalled so the new UI reads it; finally
        // removes it again.
        UIManager.put("JYSwitchButton.textGap", 11);
        try {
            SwingUtilities.updateComponentTreeUI(button);
            assertEquals(11, button.getIconTextGap());
            // the new labels show the theme's text and the application's
            assertEquals("ON", label(button, "JYSwitchButton.OnSwitch").getText());
            // "ON" comes from the theme, while "0" is the application's text carried over to the
            // new label.
            assertEquals("0", label(button, "JYSwitchButton.OffSwitch").getText());
        } finally {
            UIManager.put("JYSwitchButton.textGap", null);
        }
    }
}
