package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.ColorComboBoxEditor;
import de.javasoft.swing.jycombobox.ColorComboBoxRenderer;
import de.javasoft.swing.jycombobox.ColorPopupPanel;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

/**
 * <code>TableCellEditor</code> to feed the {@link JYComboBox} with
 * colors.
 *
 */
public class ColorComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

  /**
   * Constructs a new instance of <code>ColorComboBoxTableCellEditor</code>
   */
  public ColorComboBoxTableCellEditor(TableCellEditor delegate) {
    // Defaults to a non-editable combo box that allows no non-colour entry and no null value.
    this(delegate, false, false, false);
  }

  /**
   * Constructs a new instance of <code>ColorComboBoxTableCellEditor</code>
   * with a default {@link de.javasoft.swing.jycombobox.ColorPopupPanel} for the JYComboBox.
   *
   * @param delegate The cell editor providing the default values (mainly the look-and-feel defaults)
   * @param editable Whether this combo box is editable or not (to prevent input of wrong values)
   * @param nonColorAllowed Passed to the {@link ColorComboBoxEditor} of an editable combo box
   * @param acceptNullValue Whether the editor should accept a <code>null</code> value (in case of <code>editable</code>==<code>true</code>)
   */
  public ColorComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean nonColorAllowed,
                               boolean acceptNullValue) {
    // The ColorComboBoxEditor wraps the combo box's current editor, so it is installed only for
    // editable combo boxes, where an editor takes typed input.
    super(delegate, editable, acceptNullValue);
    if (editable) {
      editorComponent.setEditor(new ColorComboBoxEditor(editorComponent.getEditor(), this, nonColorAllowed, acceptNullValue));
    }
  }

  /**
   * Creates and configures the editorComponent
   */
  @Override
  public JYComboBox createEditorComponent() {
    JYComboBox editorComponent = super.createEditorComponent();
    // The colour popup keeps a fixed size.
    editorComponent.setPopupResizable(false);
    ColorPopupPanel popupComp = new ColorPopupPanel(editorComponent);
    // The non-colour button is always hidden in the popup; nonColorAllowed only reaches the editor
    // used for typed input.
    popupComp.setNonColorButtonVisible(false);
    editorComponent.setPopupComponent(popupComp);
    // The colour renderer wraps the existing renderer instead of replacing it outright.
    editorComponent.setRenderer(new ColorComboBoxRenderer(editorComponent.getRenderer()));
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
      // Only a JFormattedTextField editor can hold typed text that is not yet committed; other
      // editors skip straight to the superclass.
      final Component ec = editorComponent.getEditor().getEditorComponent();
      if (ec instanceof JFormattedTextField) {
        ((JFormattedTextField)ec).commitEdit();
      }
    } catch (ParseException e) {
      // Returning false keeps the editor installed so the user can correct the text.
      applyErrorBorder();
      return false;
    }

    // The superclass still applies its own empty-text check and fires editingStopped.
    return super.stopCellEditing();
  }

}
