/*
 * Tests JYComboBoxTableCellEditor on tables built on the event thread. One test edits a plain
 * string cell and a cell that holds a combo box model; the other commits typed text and checks how
 * empty text is handled, with and without null accepted. ListModel is a minimal
 * MutableComboBoxModel for the model cell. click sends a pressed and released mouse pair to a
 * table cell, and ColorFontComboBoxTableCellEditorTest uses it too.
 */
package de.javasoft.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.swing.JYComboBox;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class JYComboBoxTableCellEditorTest {

  /** A model which is neither a DefaultComboBoxModel nor Cloneable */
  public static class ListModel extends AbstractListModel<Object> implements MutableComboBoxModel<Object> {
    /**
     * Items keep insertion order and may repeat; removeElement drops the first equal one.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Held apart from items, so the selection need not be one of them.
     */
    private Object selected;

    public int getSize() { return items.size(); }
    public Object getElementAt(int index) { return items.get(index); }
    public void setSelectedItem(Object item) { selected = item; }
    public Object getSelectedItem() { return selected; }
    public void addElement(Object item) { items.add(item); }
    public void removeElement(Object item) { items.remove(item); }
    public void insertElementAt(Object item, int index) { items.add(index, item); }
    public void removeElementAt(int index) { items.remove(index); }
  }

  /** Presses and releases the mouse on a cell, as a user's click does */
  static void click(JTable table, int row, int column) {
    // With false the rectangle excludes intercell spacing; pressing 2 pixels in from its top left
    // lands inside the cell.
    Rectangle r = table.getCellRect(row, column, false);
    // No MOUSE_CLICKED follows, so the tests rely on press and release alone.
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
      table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
          r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
    }
  }

  @Test
  void picksAPlainValueOrAModelValue() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      ListModel model = new ListModel();
      model.addElement("x");
      model.addElement("y");
      model.setSelectedItem("x");
      JTable table = new JTable(new DefaultTableModel(new Object[][] {{"a", model}}, new Object[] {"Plain", "Model"}));
      // a and b go into the editor's own combo box; for the model cell the combo box is expected
      // to show that model's items instead.
      JYComboBoxTableCellEditor editor = new JYComboBoxTableCellEditor(table.getDefaultEditor(Object.class));
      editor.getEditorComponent().addItem("a");
      editor.getEditorComponent().addItem("b");
      table.setDefaultEditor(Object.class, editor);

      assertTrue(table.editCellAt(0, 0));
      JYComboBox combo = (JYComboBox)table.getEditorComponent();
      // The editor preselects the cell's current value.
      assertEquals("a", combo.getSelectedItem());
      // Selecting an item commits it and ends editing at once.
      combo.setSelectedItem("b");
      assertFalse(table.isEditing());
      assertEquals("b", table.getValueAt(0, 0));

      // The model cell is edited through the same combo box, now offering the model's x and y.
      assertTrue(table.editCellAt(0, 1));
      combo.setSelectedItem("y");
      assertFalse(table.isEditing());
      // The cell receives a different model that holds the new selection and both items, while the
      // original still selects x.
      ListModel edited = (ListModel)table.getValueAt(0, 1);
      assertNotSame(model, edited);
      assertEquals("y", edited.getSelectedItem());
      assertEquals(2, edited.getSize());
      assertEquals("x", model.getSelectedItem());
    });
  }

  @Test
  void editableEntryIsCommittedAndAnEmptyOneRefusedUnlessNullIsAccepted() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTable table = new JTable(new DefaultTableModel(new Object[][] {{"a", "b"}, {"c", "d"}}, new Object[] {"Strict", "Lenient"}));
      // Both columns get an editable combo box; the third argument is false for Strict and true
      // for Lenient, where empty text is committed as null.
      table.getColumnModel().getColumn(0).setCellEditor(new JYComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false));
      table.getColumnModel().getColumn(1).setCellEditor(new JYComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, true));

      click(table, 0, 0);
      JYComboBox combo = (JYComboBox)table.getEditorComponent();
      JTextField field = (JTextField)combo.getEditor().getEditorComponent();
      field.setText("typed");
      // Clicking row 1 commits "typed" to row 0 and starts editing row 1 in the same column,
      // reusing the same combo box and field.
      click(table, 1, 0);
      assertEquals("typed", table.getValueAt(0, 0));

      // The strict column refuses empty text: the click elsewhere leaves editing on row 1, draws a
      // red line border and keeps "c".
      field.setText("");
      click(table, 0, 0);
      assertTrue(table.isEditing());
      assertEquals(1, table.getEditingRow());
      assertEquals(Color.red, ((LineBorder)combo.getBorder()).getLineColor());
      assertEquals("c", table.getValueAt(1, 0));

      // Valid text commits on the next click, and editing moves to the lenient column, which has
      // its own combo box.
      field.setText("again");
      click(table, 0, 1);
      assertEquals("again", table.getValueAt(1, 0));
      JYComboBox lenient = (JYComboBox)table.getEditorComponent();
      ((JTextField)lenient.getEditor().getEditorComponent()).setText("");
      click(table, 1, 0);
      // The lenient column commits empty text as null, and by then the strict combo box is
      // expected to have lost its red border.
      assertNull(table.getValueAt(0, 1));
      assertFalse(combo.getBorder() instanceof LineBorder && ((LineBorder)combo.getBorder()).getLineColor() == Color.red);
    });
  }
}
