package de.javasoft.swing.jycombobox;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * A <code>ComboBoxEditor</code> which edits its item as text in a <code>JFormattedTextField</code>
 * with the border and font of the delegate's editor component. An empty text
 * is the <code>null</code> value if <code>acceptNullValue</code> is set, otherwise it is invalid.
 * An invalid entry confirmed with Enter stops the owner's editing, which marks the entry.
 */
abstract class FormattedComboBoxEditor implements ComboBoxEditor {

  private final JFormattedTextField field;

  FormattedComboBoxEditor(ComboBoxEditor delegate, final CellEditor owner, final boolean acceptNullValue) {
    field = new JFormattedTextField(new JFormattedTextField.AbstractFormatter() {
      public Object stringToValue(String text) throws ParseException {
        // Only null or empty text is the null value. Text of only blanks goes to parse.
        if (text == null || text.isEmpty()) {
          if (acceptNullValue) {
            return null;
          }
          throw new ParseException("empty", 0);
        }
        return parse(text);
      }

      public String valueToString(Object value) {
        // Null is shown as empty text, so format only gets non-null values.
        return value == null ? "" : format(value);
      }
    }) {
      @Override
      protected void invalidEdit() {
        // The field reports an invalid edit here, and stopping the owner's editing replaces the
        // default error feedback.
        owner.stopCellEditing();
      }
    };
    Component dc = delegate.getEditorComponent();
    // The delegate's editor component must be a JComponent, or this throws ClassCastException.
    field.setBorder(((JComponent)dc).getBorder());
    field.setFont(dc.getFont());
  }

  /**
   * Returns the value of a non-empty text.
   *
   * @throws ParseException if the text is no valid value
   */
  abstract Object parse(String text) throws ParseException;

  /**
   * Returns the text of a non-null value.
   */
  abstract String format(Object value);

  public Component getEditorComponent() {
    return field;
  }

  public void setItem(Object item) {
    // The value is shown as text through valueToString.
    field.setValue(item);
  }

  public Object getItem() {
    // This is the last committed value; text not yet committed is not part of it.
    return field.getValue();
  }

  public void selectAll() {
    field.selectAll();
  }

  public void addActionListener(ActionListener l) {
    // Listeners get the field's action, fired when Enter is pressed.
    field.addActionListener(l);
  }

  public void removeActionListener(ActionListener l) {
    field.removeActionListener(l);
  }
}
