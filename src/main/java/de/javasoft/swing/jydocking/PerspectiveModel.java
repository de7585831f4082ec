package de.javasoft.swing.jydocking;

import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The layouts of a perspective: the initial one, which a reset goes back to, and the restoration
 * one, which a load applies. Each layout is a tree of a {@link DockingPortNode} with
 * {@link SplitNode}s and {@link DockableNode}s below it.
 */
public class PerspectiveModel implements Serializable {
	private static final long serialVersionUID = 8017645587283497785L;

	/**
	 * Either layout may be null; the XML writer then leaves out its element, and a load gives null
	 * back for it.
	 */
	private ILayoutNode initialLayout;
	private ILayoutNode restorationLayout;

	public ILayoutNode getInitialLayout() {
		return initialLayout;
	}

	public void setInitialLayout(ILayoutNode initialLayout) {
		this.initialLayout = initialLayout;
	}

	public ILayoutNode getRestorationLayout() {
		return restorationLayout;
	}

	/**
	 * @param restorationLayout
	 *            the layout that the next load applies; <code>null</code> to load the initial
	 *            layout
	 */
	public void setRestorationLayout(ILayoutNode restorationLayout) {
		this.restorationLayout = restorationLayout;
	}

	/**
	 * A docking port; its child is what the port holds. Its user object is the port.
	 */
	public static class DockingPortNode extends DefaultMutableTreeNode implements ILayoutNode {
		private static final long serialVersionUID = 5154658432217512009L;
	}

	/**
	 * A split of its two children, left (or top) first.
	 */
	public static class SplitNode extends DefaultMutableTreeNode implements ILayoutNode {
		private static final long serialVersionUID = -1380744643931314573L;

		/**
		 * Written as a decimal string and read back with Integer.parseInt.
		 */
		private final int orientation;
		/**
		 * Written with String.valueOf and read back with Float.parseFloat, which gives the same
		 * float again.
		 */
		private final float ratio;
		/**
		 * Null while the split was not docked in a region; the writer then leaves out the "region"
		 * attribute.
		 */
		private String dockingRegion;

		/**
		 * @param orientation
		 *            JSplitPane.HORIZONTAL_SPLIT or VERTICAL_SPLIT
		 * @param region
		 *            not kept: the region is set with {@link #setDockingRegion(String)}
		 * @param ratio
		 *            the divider location as a ratio of 0 to 1
		 * @param siblingId
		 *            not kept
		 */
		public SplitNode(int orientation, int region, float ratio, String siblingId) {
			// The region and sibling ID are dropped here, so the XML reader passes 0 and null for
			// them.
			this.orientation = orientation;
			this.ratio = ratio;
		}

		public int getOrientation() {
			return orientation;
		}

		public float getRatio() {
			return ratio;
		}

		public String getDockingRegion() {
			return dockingRegion;
		}

		/**
		 * @param dockingRegion
		 *            the region the split was docked in (BorderLayout.NORTH, SOUTH, EAST or WEST),
		 *            kept in the split's client property "region"
		 */
		public void setDockingRegion(String dockingRegion) {
			this.dockingRegion = dockingRegion;
		}
	}

	/**
	 * A dockable, by its ID.
	 */
	public static class DockableNode extends DefaultMutableTreeNode implements ILayoutNode {
		private static final long serialVersionUID = 2960011669052711235L;

		/**
		 * Written as the "id" attribute of a "dockable" element.
		 */
		private String dockableID;

		public String getDockableID() {
			return dockableID;
		}

		public void setDockableID(String dockableID) {
			this.dockableID = dockableID;
		}
	}
}
