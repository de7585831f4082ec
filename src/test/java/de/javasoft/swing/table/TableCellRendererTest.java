/*
 * Checks that the first column renders as read-only combo boxes selecting each cell's value, and
 * the second as spinners holding the number or, for a null cell, showing empty text.
 */
package de.javasoft.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.javasoft.swing.JYComboBox;

import java.awt.Container;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TableCellRendererTest {

  /**
   * The test expects the rendered widget to be the first child of the Container that
   * prepareRenderer returns, and fails with a cast or index error otherwise.
   */
  private static Object rendered(JTable table, int row, int column) {
    return ((Container)table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getComponent(0);
  }

  @Test
  void rendersValuesAsReadOnlyComboBoxesAndNumbersAsSpinners() throws Exception {
    // invokeAndWait runs the Swing work on the event thread and rethrows a failed assertion
    // wrapped in an exception, so the test still fails.
    SwingUtilities.invokeAndWait(() -> {
      JTable table = new JTable(new Object[][] {{"x", 5}, {"y", null}, {"z", 7}}, new Object[] {"Combo", "Spinner"});
      table.getColumnModel().getColumn(0).setCellRenderer(new JYComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
      table.getColumnModel().getColumn(1).setCellRenderer(new SpinnerTableCellRenderer(table.getDefaultRenderer(Object.class)));

      for (int row = 0; row < 3; row++) {
        JYComboBox combo = (JYComboBox)rendered(table, row, 0);
        assertFalse(combo.isEditable());
        assertEquals(table.getValueAt(row, 0), combo.getSelectedItem());
      }
      assertEquals(5, ((JSpinner)rendered(table, 0, 1)).getValue());
      // Row 1 holds null, so the spinner's text field must stay blank rather than show a number.
      JSpinner empty = (JSpinner)rendered(table, 1, 1);
      assertEquals("", ((JSpinner.DefaultEditor)empty.getEditor()).getTextField().getText());
      assertEquals(7, ((JSpinner)rendered(table, 2, 1)).getValue());
    });
  }
}
