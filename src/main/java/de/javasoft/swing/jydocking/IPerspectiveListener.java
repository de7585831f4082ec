package de.javasoft.swing.jydocking;

import java.util.EventListener;

/**
 * Listens to a perspective, added to the list of {@link Perspective#getPerspectiveListeners()}.
 */
public interface IPerspectiveListener extends EventListener {

	/**
	 * The perspective became the current one; the event holds the one before.
	 */
	public void perspectiveChanged(PerspectiveEvent event);

	/**
	 * The perspective was registered with the perspective manager.
	 */
	public void perspectiveAdded(PerspectiveEvent event);

	/**
	 * Called with a PerspectiveEvent, as the other methods; every listener has to provide it, even
	 * if it does nothing.
	 */
	public void dockableAdded(PerspectiveEvent event);

	/**
	 * The perspective was removed from the perspective manager.
	 */
	public void perspectiveRemoved(PerspectiveEvent event);

	/**
	 * Like dockableAdded, every listener has to provide it.
	 */
	public void dockableRemoved(PerspectiveEvent event);

	/**
	 * The perspective was reset to its initial layout.
	 */
	public void perspectiveReset(PerspectiveEvent event);
}
