package de.javasoft.swing.jydocking;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The root of a docking port: the root pane of its window, or the port itself outside of a
 * window. It holds the ID of the perspective shown in the client property "perspectiveID".
 */
public class RootWindow {

	private final JComponent root;

	private RootWindow(JComponent root) {
		this.root = root;
	}

	/**
	 * @param c
	 *            a port or a component in it
	 */
	public static RootWindow getRootWindow(Component c) {
		JComponent root = SwingUtilities.getRootPane(c);
		// Outside a root pane the component itself becomes the root, so it must then be a
		// JComponent.
		return new RootWindow(root == null ? (JComponent) c : root);
	}

	public void setPerspectiveID(String id) {
		// Swing removes the property when the ID is null.
		root.putClientProperty("perspectiveID", id);
	}
}
