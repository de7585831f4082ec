/*
 * Gives every docking button the same shared UI instance, with all behaviour inherited from the
 * basic docking button UI.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.swing.plaf.basic.BasicDockingButtonUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for DockingButton
 *
 */
public class SyntheticaDockingButtonUI extends BasicDockingButtonUI {

	private static SyntheticaDockingButtonUI instance = new SyntheticaDockingButtonUI();

	/**
	 * Private, so the shared instance stays the only one.
	 */
	private SyntheticaDockingButtonUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}	
}
