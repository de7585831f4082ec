/*
 * Exercises JYTaskPane under the default look and feel: collapsing and expanding from the title by
 * mouse click, space key and mnemonic, the title's hover colour, actions added as links, and
 * whether listeners stay stable across property changes and a new UI. Events are sent straight to
 * the title pane with dispatchEvent, so no real input is needed. Only the first test shows a frame
 * and runs on the EDT; the others work on panes that never get a window.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The collapsible task pane under the default look and feel.
 */
class JYTaskPaneTest {

    static void mouse(JComponent c, int id) {
        // A click count of 1 at (5, 5) with no modifiers, which is inside the title pane.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false));
    }

    private static void key(JComponent c, int modifiers, int keyCode) {
        // Only KEY_PRESSED is sent, so these checks pass only where the pane reacts on press.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode,
                KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void titleClickSpaceOrMnemonicCollapsesAndExpandsTheContent() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JYTaskPane pane = new JYTaskPane("Tasks");
            // With animation off, collapsing takes effect at once, so the asserts need not wait.
            pane.setAnimationEnabled(false);
            pane.setMnemonic(KeyEvent.VK_T);
            JLabel content = new JLabel("content");
            pane.add(content);
            JFrame frame = new JFrame();
            try {
                frame.add(pane);
                frame.pack();
                // Shown so isShowing reflects whether the content is really visible.
                frame.setVisible(true);
                JComponent title = pane.getTitlePane();
                assertTrue(content.isShowing());
                mouse(title, MouseEvent.MOUSE_CLICKED);
                assertTrue(pane.isCollapsed());
                assertFalse(content.isShowing());
                key(title, 0, KeyEvent.VK_SPACE);
                assertFalse(pane.isCollapsed());
                assertTrue(content.isShowing());
                // Alt with the mnemonic key toggles it again, here back to collapsed.
                key(title, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_T);
                assertTrue(pane.isCollapsed());
            } finally {
                frame.dispose();
            }
        });
    }

    @Test
    void hoveredTitleChangesColour() {
        JYTaskPane pane = new JYTaskPane("Tasks");
        // The title label is found by its component name inside the pane.
        JLabel title = (JLabel) SyntheticaLookAndFeel.findComponent("JYTaskPane.titleLabel", pane);
        Color normal = title.getForeground();
        mouse(pane.getTitlePane(), MouseEvent.MOUSE_ENTERED);
        assertNotEquals(normal, title.getForeground());
        mouse(pane.getTitlePane(), MouseEvent.MOUSE_EXITED);
        // Leaving must restore the exact original colour, not just some other one.
        assertEquals(normal, title.getForeground());
    }

    @Test
    void addedActionIsALinkThatRunsIt() {
        JYTaskPane pane = new JYTaskPane("Tasks");
        AtomicInteger runs = new AtomicInteger();
        // add(Action) returns the component it made for the action, which must sit inside the
        // pane.
        Component link = pane.add(new AbstractAction("Run") {
            public void actionPerformed(ActionEvent e) {
                runs.incrementAndGet();
            }
        });
        assertTrue(SwingUtilities.isDescendingFrom(link, pane));
        ((AbstractButton) link).doClick(0);
        assertEquals(1, runs.get());
    }

    @Test
    void titleStillRespondsAfterStyleUpdatesAndANewUI() {
        JYTaskPane pane = new JYTaskPane("Tasks");
        pane.setAnimationEnabled(false);
        pane.setTitlePaneMouseSensitive(true);
        // A baseline: setting the name twice and then a new UI must leave the number of property
        // listeners unchanged.
        int listeners = pane.getPropertyChangeListeners().length;
        pane.setName("a");
        pane.setName("b");
        assertEquals(listeners, pane.getPropertyChangeListeners().length);

        pane.updateUI();
        assertEquals(listeners, pane.getPropertyChangeListeners().length);
        // The title still collapses the pane after updateUI, so the new UI's mouse handling is
        // installed.
        mouse(pane.getTitlePane(), MouseEvent.MOUSE_CLICKED);
        assertTrue(pane.isCollapsed());
    }
}
