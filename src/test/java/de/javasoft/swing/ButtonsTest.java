package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The drop-down button and the turned button.
 */
class ButtonsTest {

    @Test
    void dropDownButtonShowsItsPopupAfterItsModelIsReplaced() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SimpleDropDownButton button = new SimpleDropDownButton();
            button.getPopupMenu().add(new JMenuItem("item"));
            button.setModel(new DefaultButtonModel());
            JFrame frame = new JFrame();
            try {
                frame.add(button);
                frame.pack();
                frame.setVisible(true);
                button.doClick(0);
                assertTrue(button.getPopupMenu().isVisible());
            } finally {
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
        JYButton button = new JYButton(new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        button.setIcon(bar);
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setContentAreaFilled(false);
        button.setRotation(Rotation.CLOCKWISE);
        Dimension d = button.getPreferredSize();
        assertEquals(new Dimension(2, 10), d);
        button.setSize(d);
        BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.createGraphics();
        button.paint(g);
        g.dispose();
        for (int y = 0; y < d.height; y++)
            for (int x = 0; x < d.width; x++)
                assertEquals(Color.BLACK.getRGB(), img.getRGB(x, y), "pixel " + x + "," + y);
    }
}
