/*
 * Gives every docking view the same shared UI instance, with all behaviour inherited from the
 * basic docking view UI.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.swing.plaf.basic.BasicDockingViewUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for DockingView
 *
 */
public class SyntheticaDockingViewUI extends BasicDockingViewUI {

	private static SyntheticaDockingViewUI instance = new SyntheticaDockingViewUI();

	/**
	 * Private constructor keeps the shared instance unique.
	 */
	private SyntheticaDockingViewUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}	
}
