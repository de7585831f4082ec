package de.javasoft.swing.jycombobox;

import de.javasoft.swing.JYComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Popup component of a {@link JYComboBox} holding colours: a palette of colour buttons
 * and a button for no colour (<code>null</code>). A click makes the colour the combo box's item,
 * closes the popup and fires an action event of the combo box.
 */
public class ColorPopupPanel extends JPanel {

  /**
   * 20 colours in 8 columns make 3 rows, the last with 4.
   */
  private static final Color[] COLORS = {
    Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.WHITE, Color.PINK, Color.MAGENTA, new Color(128, 0, 128),
    Color.RED, new Color(128, 0, 0), Color.ORANGE, new Color(128, 64, 0), Color.YELLOW, new Color(128, 128, 0), Color.GREEN, new Color(0, 128, 0),
    Color.CYAN, new Color(0, 128, 128), Color.BLUE, new Color(0, 0, 128)
  };

  private final JButton nonColorButton;

  public ColorPopupPanel(JYComboBox comboBox) {
    super(new BorderLayout(0, 2));
    // Zero rows means as many rows as the buttons need.
    JPanel palette = new JPanel(new GridLayout(0, 8, 2, 2));
    for (Color color : COLORS) {
      JButton button = createButton(comboBox, color, null);
      button.setBackground(color);
      // Not filling the content area and making the button opaque shows the plain background
      // colour instead of the look and feel's button painting.
      button.setContentAreaFilled(false);
      button.setOpaque(true);
      button.setPreferredSize(new Dimension(16, 16));
      palette.add(button);
    }
    add(palette);
    // This button sets the item to null.
    nonColorButton = createButton(comboBox, null, "None");
    add(nonColorButton, BorderLayout.SOUTH);
  }

  private static JButton createButton(final JYComboBox comboBox, final Color color, String text) {
    JButton button = new JButton(text);
    button.setToolTipText(color == null ? text : ColorComboBoxEditor.toText(color));
    // Not focusable, so a click does not take the focus from the combo box.
    button.setFocusable(false);
    button.addActionListener(e -> {
      comboBox.setPopupVisible(false);
      comboBox.setItem(color);
      comboBox.setSelectedItem(color); // the item is selected already, so this only fires the action event
    });
    return button;
  }

  /**
   * Shows or hides the button for no colour.
   */
  public void setNonColorButtonVisible(boolean visible) {
    nonColorButton.setVisible(visible);
  }
}
