package de.javasoft.swing.plaf.synthetica;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthFormattedTextFieldUI;

/**
 * Synthetica UI of a <code>JYTextField</code>: styled as a formatted text field.
 */
public class SyntheticaJYTextFieldUI extends SynthFormattedTextFieldUI {

	static {
		// Runs when the class loads, before any field's UI is installed.
		registerRegion("JYTextFieldUI");
	}

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYTextFieldUI();
	}

	/**
	 * Synth finds a component's style through the region of its UI class ID; the fields' IDs are
	 * mapped to a region named like the formatted text field's.
	 */
	protected static void registerRegion(String uiClassID) {
		// An anonymous subclass, because Region's constructor is protected; the instance is not
		// kept, only the constructor's registration is needed.
		new Region("FormattedTextField", uiClassID, false) {
		};
	}
}
