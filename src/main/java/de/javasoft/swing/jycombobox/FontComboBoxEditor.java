package de.javasoft.swing.jycombobox;

import java.awt.Font;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;

/**
 * Editor of a <code>JYComboBox</code> holding fonts, typed as <code>family-style-size</code>,
 * e.g. <code>Serif-BOLD-14</code> (any form <code>Font.decode</code> accepts).
 */
public class FontComboBoxEditor extends FormattedComboBoxEditor {

  /**
   * @param delegate The editor providing the look
   * @param owner The cell editor whose editing is stopped on an invalid entry
   * @param acceptNullValue Whether an empty text is the <code>null</code> value (otherwise it is invalid)
   */
  public FontComboBoxEditor(ComboBoxEditor delegate, CellEditor owner, boolean acceptNullValue) {
    super(delegate, owner, acceptNullValue);
  }

  /**
   * {@inheritDoc}
   *
   * A font whose name is no installed font is invalid.
   */
  @Override
  Object parse(String text) throws ParseException {
    // Font.decode fills a missing style or size with PLAIN and 12.
    Font font = Font.decode(text.trim());
    // Font.decode falls back to the Dialog family for an unknown name
    if (font.getFamily().equals(Font.DIALOG) && !font.getName().equalsIgnoreCase(Font.DIALOG)) {
      throw new ParseException(text, 0);
    }
    return font;
  }

  @Override
  String format(Object value) {
    return toText(value);
  }

  /**
   * Returns <code>family-style-size</code> for a font, otherwise the value's string.
   */
  static String toText(Object value) {
    if (!(value instanceof Font)) {
      return String.valueOf(value);
    }
    Font font = (Font)value;
    // Example: bold italic Serif at 14 gives "Serif-BOLDITALIC-14", which parse reads back.
    String style = font.isBold() ? (font.isItalic() ? "BOLDITALIC" : "BOLD") : (font.isItalic() ? "ITALIC" : "PLAIN");
    return font.getFamily() + "-" + style + "-" + font.getSize();
  }
}
