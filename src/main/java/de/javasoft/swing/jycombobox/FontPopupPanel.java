package de.javasoft.swing.jycombobox;

import de.javasoft.swing.JYComboBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Popup component of a {@link JYComboBox} holding fonts: a list of the font families.
 * A click on a family makes a font of it, in the style and size of the current font
 * (or of the combo box's font), the combo box's item, closes the popup
 * and fires an action event of the combo box.
 */
public class FontPopupPanel extends JPanel {

  public FontPopupPanel(final JYComboBox comboBox) {
    super(new BorderLayout());
    // The family names are read once; fonts installed later do not appear.
    final JList<String> list = new JList<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    // Not focusable, so a click does not take the focus from the combo box.
    list.setFocusable(false);
    list.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        // Releasing the mouse with nothing selected does nothing.
        if (list.getSelectedValue() != null) {
          // Without a font item, the combo box's own font gives the style and size.
          Font current = comboBox.getItem() instanceof Font ? (Font)comboBox.getItem() : comboBox.getFont();
          Font font = new Font(list.getSelectedValue(), current.getStyle(), current.getSize());
          comboBox.setPopupVisible(false);
          comboBox.setItem(font);
          comboBox.setSelectedItem(font); // the item is selected already, so this only fires the action event
        }
      }
    });
    // selects the current family when the popup shows
    addHierarchyListener(e -> {
      // This reacts only when the panel becomes shown, not when it is hidden or on other hierarchy
      // changes.
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
        // Null clears the selection; true scrolls the list to the selected family.
        list.setSelectedValue(comboBox.getItem() instanceof Font ? ((Font)comboBox.getItem()).getFamily() : null, true);
      }
    });
    add(new JScrollPane(list));
  }
}
