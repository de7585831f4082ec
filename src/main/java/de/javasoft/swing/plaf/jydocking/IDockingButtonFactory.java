package de.javasoft.swing.plaf.jydocking;

import javax.swing.Action;

/**
 * Interface to create the {@link DockingButton}s used to represent the
 * docking view actions.
 */

public interface IDockingButtonFactory {
	/**
	 * Creates a minimize button
	 * @param action the action to execute
	 * @return the minimize button
	 */
	public DockingButton createMinimizeButton(Action action);
	
	/**
	 * Creates a maximize button
	 * @param action the action to execute
	 * @return the maximize button
	 */
	public DockingButton createMaximizeButton(Action action);
	
	/**
	 * Creates a float button
	 * @param action the action to execute
	 * @return the float button
	 */
	public DockingButton createFloatButton(Action action);
	
	/**
	 * Creates a close button
	 * @param action the action to execute
	 * @return the close button
	 */
	public DockingButton createCloseButton(Action action);

}
