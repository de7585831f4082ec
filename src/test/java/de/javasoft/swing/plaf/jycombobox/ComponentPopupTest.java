/*
 * Checks that a JYComboBox under Synthetica shows a given component as its popup at the requested
 * width and, with resizing and size restoring on, reopens at the size produced by a drag on the
 * resize handle. The look and feel is set before the frame is built; the finally block disposes
 * the frame and then restores the earlier look and feel.
 */
package de.javasoft.swing.plaf.jycombobox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYComboBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class ComponentPopupTest {

  @Test
  void showsTheComponentAndReopensInTheSizeTheUserDraggedTo() throws Exception {
    LookAndFeel previous = UIManager.getLookAndFeel();
    UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    JFrame frame = new JFrame();
    try {
      SwingUtilities.invokeAndWait(() -> {
        JYComboBox combo = new JYComboBox();
        JLabel content = new JLabel("content");
        combo.setPopupComponent(content);
        combo.setPopupWidth(150);
        combo.setPopupResizable(true);
        combo.setPopupSizeRestorable(true);
        frame.add(combo);
        frame.pack();
        frame.setVisible(true);

        // The popup must put content on screen; the enclosing JPopupMenu is then found by walking
        // content's ancestors.
        combo.setPopupVisible(true);
        assertTrue(content.isShowing());
        JPopupMenu popup = (JPopupMenu)SwingUtilities.getAncestorOfClass(JPopupMenu.class, content);
        assertEquals(150, popup.getWidth());
        Container parent = content.getParent();
        // The last child of content's parent is taken as the resize handle.
        Component handle = parent.getComponent(parent.getComponentCount() - 1);
        // Size before the drag, the base for the expected size after reopening.
        Dimension size = popup.getSize();
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED}) {
          // The press is at (2,2) and the drag at (32,32), with screen points 100 and 130, so the
          // handle moves by 30 pixels on each axis.
          int d = id == MouseEvent.MOUSE_PRESSED ? 0 : 30;
          handle.dispatchEvent(new MouseEvent(handle, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
              2 + d, 2 + d, 100 + d, 100 + d, 1, false, MouseEvent.BUTTON1));
        }
        // Closing and reopening shows whether the dragged size was kept: 30 more than the measured
        // width and height.
        combo.setPopupVisible(false);
        combo.setPopupVisible(true);
        assertEquals(new Dimension(size.width + 30, size.height + 30), popup.getSize());
      });
    } finally {
      SwingUtilities.invokeAndWait(frame::dispose);
      UIManager.setLookAndFeel(previous);
    }
  }
}
