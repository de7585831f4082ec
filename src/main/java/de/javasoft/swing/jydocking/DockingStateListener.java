package de.javasoft.swing.jydocking;

/**
 * Keeps the current perspective's layout in step with the docking of dockables, while it is
 * enabled.
 */
public class DockingStateListener {

	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The current perspective takes the layout of the root port that holds the dockable.
	 */
	public void updateState(IDockable dockable) {
		Perspective perspective = DockingManager.getPerspectiveManager().getCurrentPerspective();
		if (enabled && perspective != null) {
			// A dockable in no port gives null, which leaves the layout as it is.
			perspective.updateRestorationLayoutNode(DockingPortTracker.getRootDockingPort(dockable.getComponent()));
		}
	}
}
