/*
 * Runs the switch button and the task pane under SyntheticaLookAndFeel, with UIManager keys that
 * give the switch a background image for each state. installTheme sets the look and feel, then the
 * two image paths and zero insets; restore removes the same three keys and reinstates the previous
 * look and feel. The switch test samples one painted pixel inside the switch panel before and
 * after a toggle and then toggles with the space key. The task pane test dispatches a click on the
 * title.
 */
package de.javasoft.swing.plaf.synthetica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYSwitchButton;
import de.javasoft.swing.JYTaskPane;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The switch button and the task pane under the look-and-feel stand-in, with a theme that has
 * an image for the switch background in each state.
 */
class SyntheticaSwitchAndTaskPaneTest {

    /**
     * Prefix of the image paths put into UIManager below.
     */
    private static final String IMAGES = "/de/javasoft/swing/plaf/synthetica/";

    private LookAndFeel previous;

    @BeforeEach
    void installTheme() throws Exception {
        previous = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
        UIManager.put("JYSwitchButton.switch.background.image", IMAGES + "switchOff.png");
        UIManager.put("JYSwitchButton.switch.selected.background.image", IMAGES + "switchOn.png");
        UIManager.put("JYSwitchButton.switch.background.image.insets", new Insets(0, 0, 0, 0));
    }

    @AfterEach
    void restore() throws Exception {
        // UIDefaults.put with a null value removes the key, so later tests don't see these theme
        // entries.
        UIManager.put("JYSwitchButton.switch.background.image", null);
        UIManager.put("JYSwitchButton.switch.selected.background.image", null);
        UIManager.put("JYSwitchButton.switch.background.image.insets", null);
        UIManager.setLookAndFeel(previous);
    }

    /** The colour painted at the top left of the switch. */
    private static int switchColour(JYSwitchButton button) {
        // The switch panel is looked up inside the button by this string.
        Component switchPanel = SyntheticaLookAndFeel.findComponent("JYSwitchButton.SwitchPanel", button);
        // Point (1,1) of the switch panel in button coordinates, so that it can be read from an
        // image of the whole button.
        Point p = SwingUtilities.convertPoint(switchPanel, 1, 1, button);
        // TYPE_INT_RGB has no alpha, and the mask keeps the 24 colour bits, so the result compares
        // directly with 0xRRGGBB constants.
        BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // Painting into an image gives the button's pixels without reading from the screen.
        button.paint(g);
        g.dispose();
        return image.getRGB(p.x, p.y) & 0xFFFFFF;
    }

    private static void key(Component c, int id) {
        // Space key event with no modifiers; id chooses press or release.
        c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
    }

    @Test
    void switchIsPaintedFromTheThemeImageOfItsStateAndSpaceToggles() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JYSwitchButton button = new JYSwitchButton("Wireless");
            assertTrue(button.getUI() instanceof SyntheticaJYSwitchButtonUI);
            JFrame frame = new JFrame();
            try {
                frame.add(button);
                frame.pack();
                frame.setVisible(true);
                // The first expected colour belongs to the unselected state; doClick(0) selects
                // the switch without a pressed delay, after which the second colour is expected.
                assertEquals(0xFF00FF, switchColour(button));
                button.doClick(0);
                assertEquals(0x00FF00, switchColour(button));
                // Space on the focused switch toggles it back
                key(button, KeyEvent.KEY_PRESSED);
                // Both press and release are sent before the selected state is checked.
                key(button, KeyEvent.KEY_RELEASED);
                assertFalse(button.isSelected());
            } finally {
                // In finally, so a failed assertion still closes the window.
                frame.dispose();
            }
        });
    }

    @Test
    void taskPaneTitleClickCollapses() {
        JYTaskPane pane = new JYTaskPane("Tasks");
        assertTrue(pane.getUI() instanceof SyntheticaJYTaskPaneUI);
        // A single click at (5,5) on the title pane with no modifiers is expected to leave the
        // pane collapsed.
        pane.getTitlePane().dispatchEvent(new MouseEvent(pane.getTitlePane(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false));
        assertTrue(pane.isCollapsed());
    }
}
