package de.javasoft.swing.jydocking;

import java.util.List;

/**
 * Holds the perspectives and the current one.
 * 
 * @see PerspectiveManager
 */
public interface IPerspectiveManager {

	/**
	 * @return the registered perspectives
	 */
	public List<Perspective> getPerspectives();

	/**
	 * @return the current perspective
	 */
	public Perspective getCurrentPerspective();
}
