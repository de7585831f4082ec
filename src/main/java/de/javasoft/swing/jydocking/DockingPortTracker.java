package de.javasoft.swing.jydocking;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayDeque;

/**
 * Finds the root docking port of a component or window.
 */
public class DockingPortTracker {

	private DockingPortTracker() {
	}

	/**
	 * @return the outermost port that holds the component, else the outermost port in it, or
	 *         <code>null</code>
	 */
	public static IDockingPort getRootDockingPort(Component c) {
		return getRootDockingPort(c, true);
	}

	/**
	 * @param c
	 *            a component, e.g. a window
	 * @param ancestors
	 *            whether the outermost port that holds the component comes first; else only the
	 *            component and what it holds are searched
	 * @return the root port, or <code>null</code>
	 */
	public static IDockingPort getRootDockingPort(Component c, boolean ancestors) {
		IDockingPort port = null;
		// The last port found going up is the outermost one.
		for (Component p = ancestors ? c : null; p != null; p = p.getParent()) {
			if (p instanceof IDockingPort) {
				port = (IDockingPort) p;
			}
		}
		// Searched only if no ancestor is a port; breadth first, so the port nearest the top is
		// taken.
		ArrayDeque<Component> queue = new ArrayDeque<Component>();
		// A null component gives null.
		if (c != null) {
			queue.add(c);
		}
		while (port == null && !queue.isEmpty()) {
			Component next = queue.poll();
			if (next instanceof IDockingPort) {
				port = (IDockingPort) next;
			} else if (next instanceof Container) {
				for (Component child : ((Container) next).getComponents()) {
					queue.add(child);
				}
			}
		}
		return port;
	}
}
