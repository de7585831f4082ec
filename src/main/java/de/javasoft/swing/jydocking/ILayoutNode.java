package de.javasoft.swing.jydocking;

import javax.swing.tree.MutableTreeNode;

/**
 * A node of a perspective's layout: a docking port, a split or a dockable.
 * 
 * @see PerspectiveModel
 */
public interface ILayoutNode extends MutableTreeNode {

	/**
	 * Adds the node as the last child of this node.
	 */
	public void add(MutableTreeNode node);

	/**
	 * @return the object set with {@link #setUserObject(Object)}, e.g. the docking port of a port
	 *         node
	 */
	public Object getUserObject();
}
