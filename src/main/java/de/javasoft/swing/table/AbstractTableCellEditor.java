package de.javasoft.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/**
 * <code>AbstractTableCellEditor</code> is an abstract
 * class for those <code>TableCellEditor</code>s which
 * edit a cell with their own editor component (e.g. a <code>JYComboBox</code>)
 * and take its border and font from a delegate editor
 * (e.g. the default editor of a JTable).
 *
 * @param <T> The specific class of the editor component
 *
 * @see AbstractTableCellRenderer
 */
public abstract class AbstractTableCellEditor<T extends JComponent> extends AbstractCellEditor implements TableCellEditor {

  /**
   * The editor providing the default values, e.g. the default editor of the table.
   */
  protected TableCellEditor delegate;
  /**
   * The component editing the cell, made by {@link #createEditorComponent()}
   */
  protected T editorComponent;
  /**
   * Whether the cell value is a model rather than a plain value
   */
  protected boolean modelDriven;
  /**
   * Whether an empty entry is accepted as a <code>null</code> value
   */
  protected boolean acceptNullValue;

  /** The border of the editor component when the delegate provides none */
  private final Border border;

  /**
   * Constructs a new instance of <code>AbstractTableCellEditor</code>
   *
   * @param delegate The cell editor providing the default values (mainly the look-and-feel defaults)
   * @param acceptNullValue Whether the editor should accept a <code>null</code> value
   */
  public AbstractTableCellEditor(TableCellEditor delegate, boolean acceptNullValue) {
    this.delegate = delegate;
    this.acceptNullValue = acceptNullValue;
    // Called from the constructor, so an overriding createEditorComponent runs before the
    // subclass's own fields are initialized.
    editorComponent = createEditorComponent();
    // Kept as the fallback when the delegate gives no JComponent.
    border = editorComponent.getBorder();
  }

  /**
   * Creates the editorComponent, which is the underlying component editing the value.
   */
  public abstract T createEditorComponent();

  /**
   * Returns the component editing the cell, e.g. to fill it with the elements to choose from.
   */
  public T getEditorComponent() {
    return editorComponent;
  }

  /**
   * Sets the value the editor component shows when editing starts.
   */
  public abstract void setCellEditorValue(Object value);

  /**
   * {@inheritDoc}
   *
   * Takes the border (which also clears an error border) and the font
   * from the delegate's component, sets the value and returns the editor component.
   * The delegate may return <code>null</code>, e.g. for a column class it cannot edit.
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    Component dc = delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
    // Always reset, which also clears a border set by applyErrorBorder; null or a non-JComponent
    // gives the original border.
    editorComponent.setBorder(dc instanceof JComponent ? ((JComponent)dc).getBorder() : border);
    if (dc != null) {
      // The font is kept unchanged when the delegate returns no component.
      editorComponent.setFont(dc.getFont());
    }
    // The value is set after the border and font are applied.
    setCellEditorValue(value);
    return editorComponent;
  }

  /**
   * Marks the editor component as holding an invalid value, as the default editor of a JTable does.
   */
  public void applyErrorBorder() {
    // A new border on each call; the next getTableCellEditorComponent replaces it.
    editorComponent.setBorder(new LineBorder(Color.red));
  }
}
