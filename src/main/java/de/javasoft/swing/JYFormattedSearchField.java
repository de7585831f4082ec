package de.javasoft.swing;

import java.text.Format;

/**
 * A {@link JYSearchField} that shows and parses its value through a formatter.
 */
public class JYFormattedSearchField extends JYSearchField {
	private static final long serialVersionUID = -6408307467093185431L;

	/**
	 * Creates a field that shows and parses its value through the given format.
	 */
	public JYFormattedSearchField(Format format) {
		// Public constructors over the protected ones of JYSearchField, so other packages can
		// create formatted search fields.
		super(format);
	}

	/**
	 * Creates a field with the given value; the formatter is chosen by the value's type.
	 */
	public JYFormattedSearchField(Object value) {
		super(value);
	}
}
