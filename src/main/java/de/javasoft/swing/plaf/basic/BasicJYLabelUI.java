package de.javasoft.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Basic UI delegate of the library's labels.
 */
public class BasicJYLabelUI extends BasicLabelUI {

	/**
	 * Each label gets its own delegate.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicJYLabelUI();
	}
}
