package de.javasoft.swing;

import java.text.Format;

/**
 * A {@link JYTextField} that shows and parses its value through a {@link Format}.
 */
public class JYFormattedTextField extends JYTextField {
	private static final long serialVersionUID = 3125950710452843067L;

	/**
	 * The only constructor, so every instance has a format.
	 */
	public JYFormattedTextField(Format format) {
		super(format);
	}
}
