package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * <code>JYComboBoxTableCellEditor</code> enables
 * you to let the user edit a cell of a JTable with a
 * <code>JYComboBox</code>. <br>
 *
 * An editable combo box which contains no text while
 * <code>null</code> values are not accepted is marked with
 * {@link #applyErrorBorder() applyErrorBorder()} when
 * {@link #stopCellEditing() stopCellEditing()} is called.
 *
 */
public class JYComboBoxTableCellEditor extends AbstractTableCellEditor<JYComboBox> {
  /**
   * Constructs a new instance of <code>JYComboBoxTableCellEditor</code>
   */
  public JYComboBoxTableCellEditor(TableCellEditor delegate) {
    // Defaults to a non-editable combo box that rejects null values.
    this(delegate, false, false);
  }

  /**
   * Constructs a new instance of <code>JYComboBoxTableCellEditor</code>
   *
   * @param delegate The cell editor providing the default values (mainly the look-and-feel defaults)
   * @param editable Whether this combo box is editable or not (to prevent input of wrong values)
   * @param acceptNullValue Whether the editor should accept a <code>null</code> value (in case of <code>editable</code>==<code>true</code>)
   */
  public JYComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean acceptNullValue) {
    super(delegate, acceptNullValue);
    // Editability decides which component gets focus and whether stopCellEditing checks the typed
    // text.
    editorComponent.setEditable(editable);
  }

  /** 
   * {@inheritDoc}
   */
  public JYComboBox createEditorComponent(){
    final JYComboBox comboBox = new JYComboBox();

    comboBox.setPopupResizable(true);
    comboBox.putClientProperty("Synthetica.opaque", false); // otherwise the background of Synthetica.table.cellRenderer[.selected] or Synthetica.table.selectionForeground|selectionBackground is not applied

    // Marks the combo box as a table cell editor for the look and feel
    comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

    // stop cell editing when user select an item from the drop down list
    comboBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // Runs on every action event, including Enter in an editable combo box; it may return
        // false and leave editing open.
        stopCellEditing();
      }
    });

    return comboBox;
  }

  /**
   * {@inheritDoc}
   *
   * Focuses the editor after it has been installed in the table.
   */
  public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column){
    Component retValue = super.getTableCellEditorComponent(table, value, isSelected, row, column);

    // invoked later so the component is already installed in the JTable
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // When editable, focus goes to the text field so typed keys land in it and not on the
        // combo box.
        if (editorComponent.isEditable()) {
          editorComponent.getEditor().getEditorComponent().requestFocusInWindow();
        } else {
          editorComponent.requestFocusInWindow();
        }
      }
    });

    return retValue;
  }

  /**
   * {@inheritDoc}
   *
   * The <code>value</code> can be an instance of
   * one of the following types:
   * <ul>
   * <li>{@link ComboBoxModel}
   * <li>{@link Object}
   * </ul>
   * In case of an object, the current elements of the combo box
   * are copied into a new model which selects <code>value</code>.<br>
   * In case of a model, it is a better
   * idea that the model implements {@link Cloneable}.
   * If <code>value</code> does not implements {@link Cloneable} with a public <code>clone()</code>,
   * this method tries to instantiate a new model of same type as
   * <code>value</code>, e.g. the class of <code>value</code> must
   * provide a default constructor. If <code>value</code> does
   * not provide a default constructor a {@link RuntimeException}
   * is thrown.<br>
   *
   * @see Cloneable
   * @see ComboBoxModel
   * @see ComboBoxModel#getElementAt(int)
   */
  public void setCellEditorValue(Object value){
    // The flag also decides whether getCellEditorValue returns a model or the selected item.
    modelDriven = value instanceof ComboBoxModel;     // if <code>value</code> is already a model, take this model
    ComboBoxModel mdl = null;

    if (!modelDriven){                                  // otherwise create a new model for editorComponent
      mdl = new DefaultComboBoxModel();
      // The elements come from whatever model the combo box currently holds, which after a
      // model-driven edit is that earlier row's copy.
      ComboBoxModel comboModel = editorComponent.getModel();

      // The value need not be one of the elements. DefaultComboBoxModel selects it anyway, so
      // elements [A, B] with value C show C while the list stays [A, B].
      for (int i = 0; i < comboModel.getSize(); i++) {  // remember: editorComponent.getModel() is copied in
        ((DefaultComboBoxModel)mdl).addElement(comboModel.getElementAt(i));  // order to save the selection when switching to editor mode
      }
      ((DefaultComboBoxModel)mdl).setSelectedItem(value);

    } else {
      // if the data model do not supports cloning by a public clone(), do it manually
      if (!(value instanceof Cloneable) || Arrays.stream(value.getClass().getMethods())
          .noneMatch(m -> m.getName().equals("clone") && m.getParameterCount() == 0)) {
        // if value (the model) can not be cloned, copy the model
        // but this implementation is not perfect, because there could be the need
        // of more than one constructor and of certain properties of the original model,
        // which are not copied from here, because the exact class of value is
        // unknown.
        try {
          // Requires a public no-argument constructor and a class implementing
          // MutableComboBoxModel. Either failure, including the cast, is rethrown as
          // RuntimeException.
          mdl = (MutableComboBoxModel)value.getClass().getConstructor().newInstance();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        // Only the elements and the selection are copied; any other state of the original model is
        // lost.
        for (int i = 0; i < ((ComboBoxModel) value).getSize(); i++) {
          ((MutableComboBoxModel)mdl).addElement(((ComboBoxModel)value).getElementAt(i));
        }
        // The selection is set after the elements, because adding the first element to an empty
        // DefaultComboBoxModel selects it.
        mdl.setSelectedItem(((ComboBoxModel)value).getSelectedItem());

      } else {                                          // value is cloneable
        try {
          Method method = value.getClass().getMethod("clone");
          // The clone must be a ComboBoxModel. Edits go to the copy and leave the table's model
          // untouched until getCellEditorValue hands the copy back.
          mdl = (ComboBoxModel)method.invoke(value);

        } catch (Exception e) {
          throw new RuntimeException(e);
        }

      }
    }
    editorComponent.setModel(mdl);
  }

  /**
   * {@inheritDoc}
   *
   * @return The model of the combo box if a model was set, otherwise the selected item
   */
  public Object getCellEditorValue(){
    if (modelDriven) {
      // This returns the edited copy, not the model originally passed in.
      return editorComponent.getModel();
    }
    else {
      return (editorComponent.getSelectedItem());
    }
  }

  /**
   * {@inheritDoc}
   *
   * This implementation check whether the editor contains
   * a valid value and shows an error border if not. <br>
   */
  public boolean stopCellEditing(){
    if (editorComponent != null) {
      // The editor component must be a JTextField, otherwise this cast throws. The text is read
      // even for a non-editable combo box.
      final String uvalue = ((JTextField)editorComponent.getEditor().getEditorComponent()).getText();
      if (editorComponent.isEditable()) {
        // Empty text is treated as null, so it is rejected unless null values are accepted.
        if (!acceptNullValue && (uvalue == null || uvalue.length() == 0)) {
          applyErrorBorder();
          return false;
        }
        // commits the typed text, as a click on another cell stops editing before the editor commits it
        editorComponent.setItem(uvalue.length() == 0 ? null : editorComponent.getEditor().getItem());
      }
    }
    // The check above replaces the superclass's stopCellEditing. Listeners, usually the JTable,
    // read getCellEditorValue when notified.
    fireEditingStopped();
    return true;
  }

}
