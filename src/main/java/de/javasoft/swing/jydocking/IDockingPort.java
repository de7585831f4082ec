package de.javasoft.swing.jydocking;

import java.awt.Component;

/**
 * A component that holds a single docked component: a dockable, or a split of several.
 */
public interface IDockingPort {

	/**
	 * @return the port component itself
	 */
	public Component getComponent();

	/**
	 * @return the docked component, or <code>null</code> if the port is empty
	 */
	public Component getDockedComponent();

	/**
	 * Undocks everything from this port.
	 */
	public void clear();
}
