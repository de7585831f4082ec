package de.javasoft.swing.jydocking;

import java.awt.Component;

/**
 * A component that the {@link DockingManager} can dock into a port, close, float, maximize and
 * minimize.
 */
public interface IDockable {

	/**
	 * @return the ID that identifies this dockable, e.g. in a perspective layout
	 */
	public String getID();

	/**
	 * @return the title shown for this dockable, e.g. on its dockbar label
	 */
	public String getTitle();

	/**
	 * @return the component that is docked
	 */
	public Component getComponent();
}
