package de.javasoft.swing.jydocking;

/**
 * An event fired for perspectives and their dockables
 */
public class PerspectiveEvent extends Event {
	private static final long serialVersionUID = 3550572907114961228L;
	public static final int REGISTERED = 0;
	/**
	 * Fired when a perspective or a dockable is removed
	 */
	public static final int UNREGISTERED = 1;
	/**
	 * Dispatched to perspectiveChanged; REGISTERED and UNREGISTERED also pick a listener method by
	 * source type.
	 */
	public static final int CHANGED = 2;
	public static final int RESET = 3;

	private Perspective oldPerspective;

	/**
	 * @param perspective
	 *            the perspective which created the event
	 * @param id
	 *            the type
	 */
	public PerspectiveEvent(Perspective perspective, int id) {
		// Delegates with a null old perspective, so getOldPerspective returns null for events
		// built this way.
		this(perspective, null, id);
	}

	/**
	 * @param perspective
	 *            the new perspective which created the event
	 * @param oldPerspective
	 *            the old perspective which created the event
	 * @param id
	 *            the type of the event
	 */
	public PerspectiveEvent(Perspective perspective, Perspective oldPerspective, int id) {
		// The perspective becomes the event source; getPerspective casts the source back, so the
		// source must be a Perspective here.
		super(perspective, id);
		this.oldPerspective = oldPerspective;
	}

	/**
	 * @return the perspective which created the event
	 */
	public Perspective getPerspective() {
		return (Perspective) getSource();
	}

	/**
	 * @return Perspective the old perspective passed to the constructor or null
	 *         if none was given
	 */
	public Perspective getOldPerspective() {
		return oldPerspective;
	}
}
