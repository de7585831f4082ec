package de.javasoft.swing.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <code>SpinnerTableCellRenderer</code> renders
 * a {@link JSpinner} with a user defined
 * {@link TableCellRenderer}.
 *
 *
 */
public class SpinnerTableCellRenderer extends AbstractTableCellRenderer<JSpinner> {

	/**
	 * Constructs a new instance of <code>SpinnerTableCellRenderer</code>
	 */
	public SpinnerTableCellRenderer(TableCellRenderer delegate) {
		super(delegate);
	}

	/** 
	 * {@inheritDoc}
	 * 
	 * This implementation creates a borderless, non-opaque {@link JSpinner}.
	 */
	protected JSpinner createRendererComponent() {
		JSpinner spinner = new JSpinner();
		spinner.setBorder(new EmptyBorder(0,0,0,0));	//To be aligned with the default table cell renderer
		spinner.putClientProperty("Synthetica.opaque", false); // otherwise the background of Synthetica.table.cellRenderer[.selected] or Synthetica.table.selectionForeground|selectionBackground is not applied
    return spinner;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * The <code>value</code> can be an instance of
	 * one of the following types:
	 * <ul>
	 * <li>{@link SpinnerModel}, which becomes the model of the spinner
	 * <li>{@link Object}, which is set as the value of the spinner (a <code>null</code> shows an empty spinner)
	 * </ul>
	 * 
	 * @see SpinnerModel
	 */
	protected void setValue(JSpinner spinner, Object value) {
		if (value instanceof SpinnerModel) {
			// The spinner keeps this model for later cells, so the next plain value is checked
			// against it.
			spinner.setModel((SpinnerModel)value);		// set  new data model
		} else {
			// Examples: "abc" against a SpinnerNumberModel gets a SpinnerListModel of ["abc"]. A
			// null gets a list of [""]. A number rejected by an earlier list model gets an
			// unbounded SpinnerNumberModel with step 1.
			try {
				spinner.setValue(value);
			} catch (IllegalArgumentException e) {
				// a null, or a value the current model (maybe an earlier row's) rejects: a model of its own holds it
				spinner.setModel(value instanceof Number ? new SpinnerNumberModel((Number)value, null, null, 1) : new SpinnerListModel(new Object[] {value == null ? "" : value}));
			}
		}
	}

  /**
   * {@inheritDoc}
   * 
   * Sets the foreground color of the spinner's <code>JTextField</code>
   * to the foreground color of the underlying delegate.
   */
  @Override
  protected void configureRendererComponent(JSpinner spinner, JComponent delegateComponent, JTable table, Object value, boolean _isSelected, boolean hasFocus, int row, int column) {
    super.configureRendererComponent(spinner, delegateComponent, table, value, _isSelected, hasFocus, row, column);

    // The spinner must contain a JTextField, since jtf is used without a check.
    JComponent jtf = SyntheticaLookAndFeel.findComponent(JTextField.class, spinner);
    // Unlike the superclass, this uses the delegate's Color object as it is, without copying it.
    jtf.setForeground(delegateComponent.getForeground());
  }
}
