package de.javasoft.swing.jycombobox;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;

/**
 * Editor of a <code>JYComboBox</code> holding colours, typed as <code>#RRGGBB</code>
 * (or any form <code>Color.decode</code> accepts).
 */
public class ColorComboBoxEditor extends FormattedComboBoxEditor {

  private final boolean nonColorAllowed;

  /**
   * @param delegate The editor providing the look
   * @param owner The cell editor whose editing is stopped on an invalid entry
   * @param nonColorAllowed Whether a text which is no colour is kept as the value (otherwise it is invalid)
   * @param acceptNullValue Whether an empty text is the <code>null</code> value (otherwise it is invalid)
   */
  public ColorComboBoxEditor(ComboBoxEditor delegate, CellEditor owner, boolean nonColorAllowed, boolean acceptNullValue) {
    super(delegate, owner, acceptNullValue);
    this.nonColorAllowed = nonColorAllowed;
  }

  @Override
  Object parse(String text) throws ParseException {
    try {
      // Surrounding blanks are ignored. Example: " #00FF00 " gives Color(0, 255, 0).
      return Color.decode(text.trim());
    } catch (NumberFormatException e) {
      if (nonColorAllowed) {
        // The text is kept as typed, without trimming.
        return text;
      }
      throw new ParseException(text, 0);
    }
  }

  @Override
  String format(Object value) {
    return toText(value);
  }

  /**
   * Returns <code>#RRGGBB</code> for a colour, otherwise the value's string.
   */
  static String toText(Object value) {
    // The mask drops the alpha, so a translucent colour shows as opaque. %06X pads with zeros:
    // Color(0, 0, 255) gives "#0000FF".
    return value instanceof Color ? String.format("#%06X", ((Color)value).getRGB() & 0xFFFFFF) : String.valueOf(value);
  }
}
