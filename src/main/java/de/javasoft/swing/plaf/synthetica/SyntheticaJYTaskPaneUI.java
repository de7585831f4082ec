package de.javasoft.swing.plaf.synthetica;

import de.javasoft.swing.plaf.basic.BasicJYTaskPaneUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica adapter for a <code>JYTaskPaneUI</code>: the theme's values reach it through the
 * look-and-feel lookups of {@link BasicJYTaskPaneUI}.
 */
public class SyntheticaJYTaskPaneUI extends BasicJYTaskPaneUI {

	/**
	 * Redeclared so the UIManager creates this subclass, not the basic task pane UI.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYTaskPaneUI();
	}
}
