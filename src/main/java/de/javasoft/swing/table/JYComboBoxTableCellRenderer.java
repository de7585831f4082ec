package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;

import javax.swing.ComboBoxModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <code>JYComboBoxTableCellRenderer</code> renders
 * a {@link JYComboBox} with a user defined
 * {@link TableCellRenderer}.
 *
 *
 */
public class JYComboBoxTableCellRenderer extends AbstractTableCellRenderer<JYComboBox> {

	/**
	 * Constructs a new instance of <code>JYComboBoxTableCellRenderer</code>
	 */
	public JYComboBoxTableCellRenderer(TableCellRenderer delegate) {
		super(delegate);
	}

	/** 
	 * {@inheritDoc}
	 * 
	 * This implementation creates a borderless, non-opaque {@link JYComboBox}.
	 */
	protected JYComboBox createRendererComponent() {
		// One combo box per renderer instance is reused for every cell it paints.
		JYComboBox comboBox = new JYComboBox();
		comboBox.setBorder(new EmptyBorder(0,0,0,0));	//To be aligned with the default table cell renderer
		comboBox.putClientProperty("Synthetica.opaque", false); // otherwise the background of Synthetica.table.cellRenderer[.selected] or Synthetica.table.selectionForeground|selectionBackground is not applied
		return comboBox;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * The <code>value</code> can be an instance of
	 * one of the following types:
	 * <ul>
	 * <li>{@link ComboBoxModel}, which becomes the model of the combo box
	 * <li>{@link Object}, which is shown as the current item, even if it is no element of the current model
	 * </ul>
	 * 
	 * @see ComboBoxModel
	 */
	protected void setValue(JYComboBox comboBox, Object value){
		if (value instanceof ComboBoxModel){
			// The cell's own model object is installed, not a copy, and it stays until another row
			// replaces it.
			comboBox.setModel((ComboBoxModel)value);		// set  new data model
		} else {
			// The item is shown even if the current model does not contain it.
			comboBox.setItem(value);
		}
	}

	
}
