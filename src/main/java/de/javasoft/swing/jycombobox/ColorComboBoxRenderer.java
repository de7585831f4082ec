package de.javasoft.swing.jycombobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders a colour as a swatch and its <code>#RRGGBB</code> text, in the look of the delegate renderer.
 */
public class ColorComboBoxRenderer implements ListCellRenderer<Object> {

  private final ListCellRenderer<Object> delegate;

  /**
   * @param delegate The renderer providing the look, e.g. the combo box's default renderer
   */
  @SuppressWarnings("unchecked")
  public ColorComboBoxRenderer(ListCellRenderer<?> delegate) {
    this.delegate = (ListCellRenderer<Object>)delegate;
  }

  @SuppressWarnings("unchecked")
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Null shows as empty text, not "null".
    Component c = delegate.getListCellRendererComponent((JList<Object>)list, value == null ? "" : ColorComboBoxEditor.toText(value), index, isSelected, cellHasFocus);
    // The renderer component is reused across cells, so the icon is cleared for any value that is
    // not a colour. The swatch is as high as the text's ascent.
    if (c instanceof JLabel) {
      ((JLabel)c).setIcon(value instanceof Color ? new Swatch((Color)value, c.getFontMetrics(c.getFont()).getAscent()) : null);
    }
    return c;
  }

  /** A square of the colour, framed in the text colour */
  private static class Swatch implements Icon {
    private final Color color;
    private final int size;

    Swatch(Color color, int size) {
      this.color = color;
      this.size = size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(color);
      g.fillRect(x, y, size, size);
      g.setColor(c.getForeground());
      // drawRect covers size + 1 pixels, so size - 1 keeps the frame inside the size by size icon.
      g.drawRect(x, y, size - 1, size - 1);
    }

    public int getIconWidth() {
      return size;
    }

    public int getIconHeight() {
      return size;
    }
  }
}
