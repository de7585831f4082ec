/*
 * Tests three button pieces: a drop-down button whose model is swapped before it is clicked in a
 * shown frame, a turned button whose preferred size and painted pixels are checked after a
 * clockwise rotation, and a state-aware button icon. The icon test registers a theme image in
 * UIManager for the rollover state only and counts how often the fallback painter runs, expecting
 * one run for each distinct state and none for a state that has an image.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

import de.javasoft.plaf.synthetica.SyntheticaState;

import org.junit.jupiter.api.Test;

/**
 * The drop-down button and the turned button.
 */
class ButtonsTest {

    @Test
    void dropDownButtonShowsItsPopupAfterItsModelIsReplaced() throws Exception {
        // Runs on the event dispatch thread because the test creates, shows and clicks real Swing
        // components.
        SwingUtilities.invokeAndWait(() -> {
            SimpleDropDownButton button = new SimpleDropDownButton();
            button.getPopupMenu().add(new JMenuItem("item"));
            // The popup is filled before the model is replaced, so the click must reach the
            // drop-down through the new model for the popup to open.
            button.setModel(new DefaultButtonModel());
            JFrame frame = new JFrame();
            try {
                frame.add(button);
                frame.pack();
                frame.setVisible(true);
                button.doClick(0);
                assertTrue(button.getPopupMenu().isVisible());
            } finally {
                // Disposing in finally closes the window even when the assertion fails.
                frame.dispose();
            }
        });
    }

    @Test
    void turnedButtonPaintsItsContentTurned() {
        // a bar 10 wide and 2 high
        Icon bar = new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(Color.BLACK);
                g.fillRect(x, y, 10, 2);
            }

            public int getIconWidth() {
                return 10;
            }

            public int getIconHeight() {
                return 2;
            }
        };
        // The action does nothing; only size and painting are under test.
        JYButton button = new JYButton(new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        button.setIcon(bar);
        // An empty border and no content fill make the preferred size equal to the icon's and
        // leave the icon as the only thing painted.
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setContentAreaFilled(false);
        button.setRotation(Rotation.CLOCKWISE);
        Dimension d = button.getPreferredSize();
        // A clockwise turn swaps the sides: the 10 by 2 bar needs 2 wide and 10 high.
        assertEquals(new Dimension(2, 10), d);
        // Painting works within the component's bounds, so it is sized first; at its default zero
        // size nothing would be painted.
        button.setSize(d);
        BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.createGraphics();
        button.paint(g);
        g.dispose();
        // Every pixel of the 2 by 10 image must be black, so the turned bar covers the whole area;
        // an unturned bar would fill only the top two rows.
        for (int y = 0; y < d.height; y++)
            for (int x = 0; x < d.width; x++)
                assertEquals(Color.BLACK.getRGB(), img.getRGB(x, y), "pixel " + x + "," + y);
    }

    @Test
    void buttonIconShowsTheImageOfTheStateElseDrawsOncePerCacheKey() {
        // A 4 by 4 red image registered under the icon's base key plus ".hover", which the test
        // expects the icon to use in the rollover state.
        BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 4, 4);
        UIManager.put("Test.icon.hover", new ImageIcon(red));
        JButton button = new JButton();
        // Counts fallback paints; an AtomicInteger gives the anonymous class a counter it can
        // change.
        AtomicInteger drawn = new AtomicInteger();
        JYButtonIcon icon = new JYButtonIcon(button, "Test.icon", 4, 4) {
            // The fallback paints gray when the state is disabled and blue otherwise, and counts
            // each call.
            public void paintFallback2DIcon(SynthContext c, SyntheticaState s, Graphics2D g2, float x, float y, float w, float h) {
                drawn.incrementAndGet();
                g2.setColor(s.isSet(SyntheticaState.State.DISABLED) ? Color.GRAY : Color.BLUE);
                g2.fillRect(0, 0, 4, 4);
            }
        };
        try {
            // Two paints in the default state both give blue, but the count stays 1, so the second
            // paint must reuse the first result.
            assertEquals(Color.BLUE.getRGB(), paint(icon, button));
            assertEquals(Color.BLUE.getRGB(), paint(icon, button));
            assertEquals(1, drawn.get());
            button.getModel().setRollover(true);
            // Rollover uses the registered red image, so the count does not rise.
            assertEquals(Color.RED.getRGB(), paint(icon, button));
            button.setEnabled(false);
            // Disabled has no image and is a new state, so the fallback runs again and the count
            // reaches 2.
            assertEquals(Color.GRAY.getRGB(), paint(icon, button));
            assertEquals(2, drawn.get());
        } finally {
            // Removing the key keeps later tests from seeing the red hover image.
            UIManager.put("Test.icon.hover", null);
        }
    }

    /**
     * Paints the icon at the origin into a 4 by 4 image and returns the inner pixel (1,1), which
     * any full fill covers.
     */
    private static int paint(Icon icon, Component c) {
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.createGraphics();
        icon.paintIcon(c, g, 0, 0);
        g.dispose();
        return img.getRGB(1, 1);
    }
}
