package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.plaf.DockingViewUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Basic Docking View UI: the view's titlebar and content pane paint themselves.
 */
public class BasicDockingViewUI extends DockingViewUI {

	/**
	 * Each component gets its own delegate; none is shared.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicDockingViewUI();
	}
}
