package de.javasoft.swing.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <code>AbstractTableCellRenderer</code> is an abstract 
 * class for those <code>TableCellRenderer</code>s, 
 * which use a delegate renderer (e.g. a default renderer) 
 * for initializing their internal renderer component with 
 * appropriate default values.
 * 
 *  This class uses the default renderer of a JTable in order to 
 *  determine the default values for the borders, colors, etc.
 *  of the application's look and feel, and 
 *  then to bring them to the wrapped renderer component
 *  (e.g. JYComboBox).
 * 
 * @param <T> The specific class of the renderer
 * 
 * @see AbstractTableCellEditor
 */
public abstract class AbstractTableCellRenderer<T extends JComponent> extends JLabel implements TableCellRenderer {

	/**
   * The default renderer, e.g. the default renderer provided 
   * by the application's look and feel.
   */
	protected TableCellRenderer delegate;
	/**
   * The renderer used by this cell renderer
   */
	protected T rendererComponent;

	/** Arrow button foreground of selected cells. */
	private Color arrowForegroundSelected;
	
  /** Arrow button foreground of unselected cells. */
  private Color arrowForeground;
	
	/**
	 * Constructs a new instance of <code>AbstractTableCellRenderer</code>
	 * 
	 * @param delegate The renderer providing the default values 
   * for the renderer defined by this class.
	 */
	public AbstractTableCellRenderer(TableCellRenderer delegate) {
		// The two arrow colours are read once here; a look and feel switched later is not picked
		// up by this instance. UIManager.getColor yields null for a missing key, and that null is
		// then stored as the client property.
		super();
		this.delegate = delegate;

		// Retrieve the correct values from UIManager
		arrowForegroundSelected = UIManager.getColor("Synthetica.table.cellRenderer.selected.arrowButton.foreground");
    arrowForeground = UIManager.getColor("Synthetica.table.cellRenderer.arrowButton.foreground");
		
		setName("Table.cellRenderer");
		// BorderLayout lets add() without a constraint put the renderer component in the centre,
		// so it fills the whole cell.
		setLayout(new BorderLayout());
		
		// This runs inside the superclass constructor, so subclass field initializers have not run
		// yet and createRendererComponent must not rely on them.
		rendererComponent = createRendererComponent();
		add(rendererComponent);
	}

	/**
	 * Create the rendererComponent, which is the underlying component
	 * displaying the value.
	 */
	protected abstract T createRendererComponent();
	
	/** 
	 * {@inheritDoc}
	 * 
   * This implementation delegates the call to the delegate defined in the constructor.
   * The delegate is responsible for retrieving the UIManager defaults 
   * of the current look and feel.
	 */
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean _isSelected, final boolean hasFocus, final int row, final int column) {
		// The delegate must return a JComponent, otherwise this cast throws ClassCastException. It
		// is called for the look-and-feel values it computes for this cell's selection and focus
		// state.
		JComponent rc = (JComponent)delegate.getTableCellRendererComponent(table, value, _isSelected, hasFocus, row, column);
		
		// use Border of delegate as border for this cell renderer
		setBorder(rc.getBorder());
		// we inherit the opaque value from the default renderer
		setOpaque(rc.isOpaque());
		setBackground(rc.getBackground());
		
		// The value is set before configuring, so overrides of configureRendererComponent see the
		// component already holding this cell's value.
		setValue(rendererComponent, value);
		configureRendererComponent(rendererComponent, rc, table, value, _isSelected, hasFocus, row, column);
		
		// The table paints this wrapper, not the delegate's component; the delegate only supplies
		// border, opacity, background and foreground.
		return this;
	}
	
	/**
	 * Sets the <code>value<code> of the given <code>rendererComponent</code>.
	 */
	protected abstract void setValue(T rendererComponent, Object value);

	/**
	 * Configures the <code>rendererComponent</code> after the <code>setValue()</code> 
	 * has been called. Specific implementations must call <code>super.configureRendererComponent(rc, delegateComponent, table, value, _isSelected, hasFocus, row, column)</code>;
	 * 
	 * @param rendererComponent The rendererComponent to be configured
	 * @param delegateComponent The component providing the default values for the renderer
	 */
	protected void configureRendererComponent(T rendererComponent, JComponent delegateComponent, JTable table, Object value, boolean _isSelected, boolean hasFocus, int row, int column) {
		// Color(int) ignores the alpha bits, so 0x80FF0000 becomes opaque 0xFFFF0000. The copy is
		// also a plain Color even if the delegate's colour is a UIResource.
		rendererComponent.setForeground(new Color(delegateComponent.getForeground().getRGB()));
		
	  // arrow button foreground depends on the selection state
    rendererComponent.putClientProperty("Synthetica.table.cellRenderer.arrowButton.foreground", _isSelected ? arrowForegroundSelected : arrowForeground);
	}

}
