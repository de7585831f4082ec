package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYTextFieldAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.text.Format;

import javax.swing.JFormattedTextField;

/**
 * A text field whose UI delegate is registered by the addons. It is a
 * {@link JFormattedTextField}, so the formatted variants and the search fields share one
 * hierarchy; without a value or formatter it behaves as a plain text field.
 */
public class JYTextField extends JFormattedTextField {
	private static final long serialVersionUID = -2815338232487432219L;

	public static final String uiClassID = "JYTextFieldUI";

	static {
		// Runs once, when the class loads, so the UI class ID is registered before the first field
		// asks for its UI.
		SyntheticaAddons.contribute(new JYTextFieldAddon());
	}

	/**
	 * No value and no formatter, so the field edits plain text.
	 */
	public JYTextField() {
	}

	/**
	 * Creates a field that shows and parses its value through the given format.
	 */
	protected JYTextField(Format format) {
		super(format);
	}

	/**
	 * Creates a field with the given value; the formatter is chosen by the value's type.
	 */
	protected JYTextField(Object value) {
		super(value);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
