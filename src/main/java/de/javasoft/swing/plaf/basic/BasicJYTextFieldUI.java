package de.javasoft.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFormattedTextFieldUI;

/**
 * Basic UI of a <code>JYTextField</code>: a formatted text field's UI.
 */
public class BasicJYTextFieldUI extends BasicFormattedTextFieldUI {

	/**
	 * Called reflectively by the UIManager; each text field gets its own new UI instance.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicJYTextFieldUI();
	}
}
