package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.FontComboBoxEditor;
import de.javasoft.swing.jycombobox.FontComboBoxRenderer;
import de.javasoft.swing.jycombobox.FontPopupPanel;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

/**
 * <code>TableCellEditor</code> to feed the {@link JYComboBox} with
 * fonts.
 *
 */
public class FontComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

  /**
   * Constructs a new instance of <code>FontComboBoxTableCellEditor</code>
   */
  public FontComboBoxTableCellEditor(TableCellEditor delegate) {
    // Defaults to a non-editable combo box that does not accept a null value.
    this(delegate, false, false);
  }

  /**
   * Constructs a new instance of <code>FontComboBoxTableCellEditor</code>
   * with a default {@link de.javasoft.swing.jycombobox.FontPopupPanel} for the JYComboBox.
   *
   * @param delegate The cell editor providing the default values (mainly the look-and-feel defaults)
   * @param editable Whether this combo box is editable or not (to prevent input of wrong values)
   * @param acceptNullValue Whether the editor should accept a <code>null</code> value (in case of <code>editable</code>==<code>true</code>)
   */
  public FontComboBoxTableCellEditor(TableCellEditor delegate, boolean editable,
                               boolean acceptNullValue) {
    super(delegate, editable, acceptNullValue);
    if (editable) {
      // The FontComboBoxEditor wraps the current editor and is only needed when text can be typed.
      editorComponent.setEditor(new FontComboBoxEditor(editorComponent.getEditor(), this, acceptNullValue));
    }
  }

  /**
   * Creates and configures the editorComponent
   */
  @Override
  public JYComboBox createEditorComponent() {
    JYComboBox editorComponent = super.createEditorComponent();
    // Unlike the colour editor, the font popup may be resized by the user.
    editorComponent.setPopupResizable(true);
    editorComponent.setPopupComponent(new FontPopupPanel(editorComponent));
    // The font renderer wraps the existing renderer so the defaults it carries stay in use.
    editorComponent.setRenderer(new FontComboBoxRenderer(editorComponent.getRenderer()));
    return editorComponent;
  }

  /**
   * Sets the value of the editor component
   *
   * @param value The value to be set
   */
  public void setCellEditorValue(Object value) {
    editorComponent.setItem(value);
  }

  /**
   * Returns the value of the editor component
   *
   * @return The current value of the JYComboBox
   */
  public Object getCellEditorValue() {
    return editorComponent.getItem();
  }

  /**
   * {@inheritDoc}
   *
   * @return <code>false</code> when {@link #applyErrorBorder() applyErrorBorder()} has been called.
   */
  public boolean stopCellEditing() {
    // Make sure the value of the editor is committed before calling 'stopCellEditing()'
    try {
      // Only a JFormattedTextField editor needs an explicit commit before editing stops.
      final Component ec = editorComponent.getEditor().getEditorComponent();
      if (ec instanceof JFormattedTextField) {
        ((JFormattedTextField)ec).commitEdit();
      }
    } catch (ParseException e) {
      // A text that cannot be parsed marks the editor and keeps editing open.
      applyErrorBorder();
      return false;
    }

    // The superclass performs the null-value check and notifies the table.
    return super.stopCellEditing();
  }

}
