package de.javasoft.swing.jydocking;

/**
 * Creates the perspectives that the {@link PerspectiveManager} does not hold yet.
 * 
 * @see PerspectiveManager#setFactory(IPerspectiveFactory)
 */
public interface IPerspectiveFactory {

	/**
	 * @param id
	 *            the ID of the perspective
	 * @return a new perspective with that ID
	 */
	public Perspective getPerspective(String id);
}
