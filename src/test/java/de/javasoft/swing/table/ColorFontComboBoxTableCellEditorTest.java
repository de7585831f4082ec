/*
 * Edits colour and font cells of a two-row table through ColorComboBoxTableCellEditor and
 * FontComboBoxTableCellEditor, each wrapping the table's default Object editor. showTable installs
 * Synthetica and shows the table on the event thread; dispose closes the frame and restores the
 * earlier look and feel. The edit helper starts editing a cell, takes its JYComboBox and opens or
 * closes the popup. Each test then commits a value by a popup button, a list press, an action, or
 * typed text followed by a click on another cell, using click from JYComboBoxTableCellEditorTest.
 */
package de.javasoft.swing.table;

import static de.javasoft.swing.table.JYComboBoxTableCellEditorTest.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYComboBox;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Edits colour and font cells under Synthetica, whose combo box UI shows the popup panels. */
class ColorFontComboBoxTableCellEditorTest {

  private LookAndFeel previous;
  private JFrame frame;
  private JTable table;

  @BeforeEach
  void showTable() throws Exception {
    previous = UIManager.getLookAndFeel();
    UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    SwingUtilities.invokeAndWait(() -> {
      // Row 0 holds white and a bold 14 point serif font, row 1 black and no font, so the font
      // column is edited both from a value and from null.
      table = new JTable(new DefaultTableModel(new Object[][] {{Color.white, new Font(Font.SERIF, Font.BOLD, 14)},
        {Color.black, null}}, new Object[] {"Colour", "Font"}));
      frame = new JFrame();
      frame.add(new JScrollPane(table));
      frame.pack();
      frame.setVisible(true);
    });
  }

  @AfterEach
  void dispose() throws Exception {
    SwingUtilities.invokeAndWait(frame::dispose);
    UIManager.setLookAndFeel(previous);
  }

  /** Starts editing the cell and returns the combo box, with the popup open if asked */
  private JYComboBox edit(int row, int column, boolean openPopup) {
    assertTrue(table.editCellAt(row, column));
    // Validating gives the editor component bounds before its popup is opened.
    table.validate();
    JYComboBox combo = (JYComboBox)table.getEditorComponent();
    combo.setPopupVisible(openPopup);
    // The popup component must be showing exactly when asked to open, so a test never works on a
    // hidden popup.
    assertEquals(openPopup, combo.getPopupComponent().isShowing());
    return combo;
  }

  @Test
  void picksOrTypesAColour() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      table.getColumnModel().getColumn(0).setCellEditor(new ColorComboBoxTableCellEditor(table.getDefaultEditor(Object.class)));
      JYComboBox combo = edit(0, 0, false);
      // the space key's action, which the stand-in look and feel binds to no key
      combo.getActionMap().get("spacePopup").actionPerformed(new ActionEvent(combo, ActionEvent.ACTION_PERFORMED, null));
      // The action ends editing at once, and the cell stays white.
      assertFalse(table.isEditing());
      assertEquals(Color.white, table.getValueAt(0, 0));
      // Reopened with the popup, the combo box holds the cell's white as its item.
      combo = edit(0, 0, true);
      assertEquals(Color.white, combo.getItem());
      ((JButton)((Container)combo.getPopupComponent().getComponent(0)).getComponent(8)).doClick();
      // The button at index 8 in the popup's first panel picks red, closes the popup and commits
      // to the cell.
      assertFalse(table.isEditing());
      assertFalse(combo.isPopupVisible());
      assertEquals(Color.red, table.getValueAt(0, 0));

      // This constructor gives the combo box an editable text field, which shows black as
      // "#000000" and reads "#00ff00" as green.
      table.getColumnModel().getColumn(0).setCellEditor(new ColorComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false, false));
      combo = edit(1, 0, false);
      JTextField field = (JTextField)combo.getEditor().getEditorComponent();
      assertEquals("#000000", field.getText());
      field.setText("#00ff00");
      // Clicking another cell commits the typed text.
      click(table, 0, 1);
      assertEquals(Color.green, table.getValueAt(1, 0));

      combo = edit(1, 0, false);
      ((JTextField)combo.getEditor().getEditorComponent()).setText("greenish");
      // Text that is not a colour makes stopCellEditing return false and gives the editor a red
      // line border, and the cell keeps green.
      assertFalse(table.getCellEditor().stopCellEditing());
      assertEquals(Color.red, ((LineBorder)combo.getBorder()).getLineColor());
      assertEquals(Color.green, table.getValueAt(1, 0));
    });
  }

  @Test
  void picksOrTypesAFont() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      table.getColumnModel().getColumn(1).setCellEditor(new FontComboBoxTableCellEditor(table.getDefaultEditor(Object.class)));
      JYComboBox combo = edit(0, 1, true);
      // The font list inside the popup is found by type, and its selection starts at the cell
      // font's family, Serif.
      JList<?> list = SyntheticaLookAndFeel.findComponent(JList.class, combo.getPopupComponent());
      assertEquals(Font.SERIF, list.getSelectedValue());
      int index = 0;
      // Finds the index of the Monospaced family in the list model.
      while (!Font.MONOSPACED.equals(list.getModel().getElementAt(index))) {
        index++;
      }
      // Scrolls the entry into view so that its cell bounds lie in the visible part of the list
      // for the press and release.
      list.ensureIndexIsVisible(index);
      Rectangle cell = list.getCellBounds(index, index);
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
            cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
      }
      // Picking a family keeps the cell's bold style and 14 point size.
      assertFalse(table.isEditing());
      assertEquals(new Font(Font.MONOSPACED, Font.BOLD, 14), table.getValueAt(0, 1));

      // Editable variant; text of the form family-STYLE-size is committed when another cell is
      // clicked.
      table.getColumnModel().getColumn(1).setCellEditor(new FontComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false));
      combo = edit(1, 1, false);
      ((JTextField)combo.getEditor().getEditorComponent()).setText("Serif-ITALIC-9");
      click(table, 0, 0);
      // Row 1 started with no font, so the whole font comes from the typed text.
      assertEquals(new Font(Font.SERIF, Font.ITALIC, 9), table.getValueAt(1, 1));
    });
  }
}
