package de.javasoft.swing.jycombobox;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders a font as its <code>family-style-size</code> text, written in the font's family and style
 * at the list's size, in the look of the delegate renderer.
 */
public class FontComboBoxRenderer implements ListCellRenderer<Object> {

  private final ListCellRenderer<Object> delegate;

  /**
   * @param delegate The renderer providing the look, e.g. the combo box's default renderer
   */
  @SuppressWarnings("unchecked")
  public FontComboBoxRenderer(ListCellRenderer<?> delegate) {
    this.delegate = (ListCellRenderer<Object>)delegate;
  }

  @SuppressWarnings("unchecked")
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Null shows as empty text, not "null".
    Component c = delegate.getListCellRendererComponent((JList<Object>)list, value == null ? "" : FontComboBoxEditor.toText(value), index, isSelected, cellHasFocus);
    if (value instanceof Font) {
      // deriveFont keeps the font's family and style but takes the list's size, so the rows keep a
      // common height.
      c.setFont(((Font)value).deriveFont(list.getFont().getSize2D()));
    }
    return c;
  }
}
