/*
 * Tests a three-state check box. A click cycles deselected, selected, half-selected, and then
 * drops to two states when interaction is off. Selecting from half-selected must fire change and
 * item events. The half-selected icon is the theme's icon, or else the theme's selected image at
 * half alpha, and an icon set by the application survives a UI update. The tests put theme keys
 * into UIManager, and each key is removed after every test.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.swing.JYCheckBox.State;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JYCheckBoxTest {

    /** A red square. */
    private static final Icon RED = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.RED);
            g.fillRect(x, y, 4, 4);
        }

        public int getIconWidth() {
            return 4;
        }

        public int getIconHeight() {
            return 4;
        }
    };

    /**
     * Runs after every test, so a key put by one test cannot reach the next test's constructor.
     */
    @AfterEach
    void clearTheme() {
        UIManager.put("JYCheckBox.halfSelected.icon", null);
        UIManager.put("Synthetica.checkBox.selected.image", null);
    }

    @Test
    void clickCyclesThreeStatesOrTwoWhenNotInteractive() {
        JYCheckBox cb = new JYCheckBox("x");
        assertEquals(State.DESELECTED, cb.getState());
        cb.doClick(0);
        assertEquals(State.SELECTED, cb.getState());
        cb.doClick(0);
        assertEquals(State.HALF_SELECTED, cb.getState());
        // Half-selected still reports isSelected as true.
        assertTrue(cb.isSelected());
        cb.doClick(0);
        assertEquals(State.DESELECTED, cb.getState());

        // With interaction off, clicks toggle only between selected and deselected and skip
        // half-selected.
        cb.setStateInteractive(false);
        cb.doClick(0);
        assertEquals(State.SELECTED, cb.getState());
        cb.doClick(0);
        assertEquals(State.DESELECTED, cb.getState());
    }

    @Test
    void selectingFromHalfSelectedIsReported() {
        JYCheckBox cb = new JYCheckBox("x", null, State.HALF_SELECTED);
        AtomicInteger changes = new AtomicInteger();
        AtomicInteger selections = new AtomicInteger();
        cb.addChangeListener(e -> changes.incrementAndGet());
        // Adds 1 for each SELECTED item event and 0 for any other, so only selections are counted.
        cb.addItemListener(e -> selections.addAndGet(e.getStateChange() == ItemEvent.SELECTED ? 1 : 0));
        // isSelected is already true while half-selected, yet the test needs a change event and
        // exactly one SELECTED item event.
        cb.setSelected(true);
        assertTrue(changes.get() > 0, "no change fired, the half icon stays painted");
        assertEquals(1, selections.get());
    }

    @Test
    void halfSelectedIconIsThemeIconElseSelectedIconAtHalfAlpha() {
        UIManager.put("JYCheckBox.halfSelected.icon", RED);
        JYCheckBox cb = new JYCheckBox("x", null, State.HALF_SELECTED);
        // The theme's icon itself, not a copy, serves as the selected icon in the half state.
        assertSame(RED, cb.getSelectedIcon());

        UIManager.put("JYCheckBox.halfSelected.icon", null);
        UIManager.put("Synthetica.checkBox.selected.image", RED);
        cb = new JYCheckBox("x", null, State.HALF_SELECTED);
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.createGraphics();
        cb.getSelectedIcon().paintIcon(cb, g, 0, 0);
        g.dispose();
        // Red at alpha 128, about half of 255, read from inside the 4 by 4 square.
        assertEquals(new Color(255, 0, 0, 128), new Color(img.getRGB(1, 1), true));

        // an icon of the application outlives a look-and-feel update
        cb.setHalfSelectedIcon(RED);
        // updateUI reloads the theme defaults, which must not replace the icon the application
        // set.
        cb.updateUI();
        assertSame(RED, cb.getHalfSelectedIcon());
    }
}
