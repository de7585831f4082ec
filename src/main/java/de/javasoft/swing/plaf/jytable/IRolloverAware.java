package de.javasoft.swing.plaf.jytable;

import java.awt.event.MouseEvent;

/**
 * Interface for delegating rollover states to the JYTableUI
 * 
 *
 */
public interface IRolloverAware {
	/**
	 * Updates the rollover states according to the given MouseEvent
	 * 
	 * @param e the MouseEvent
	 */
	public void updateRolloverState(MouseEvent e);
}
