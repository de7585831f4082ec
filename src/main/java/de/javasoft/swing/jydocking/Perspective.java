package de.javasoft.swing.jydocking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.tree.TreeNode;

/**
 * A perspective: a layout of dockables in a window's root docking port, which it keeps while
 * other perspectives are shown.
 * 
 * @see PerspectiveManager#loadPerspective(String, Component, boolean)
 */
public class Perspective implements Serializable {
	private static final long serialVersionUID = -6331004458612218937L;

	private final String id;
	private final String name;
	private final PerspectiveModel model = new PerspectiveModel();
	/**
	 * The list itself is handed out, so callers add to it directly.
	 */
	private final ArrayList<IPerspectiveListener> listeners = new ArrayList<IPerspectiveListener>();

	/**
	 * @param id
	 *            the ID of the perspective
	 * @param name
	 *            the name of the perspective
	 */
	public Perspective(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the model with the perspective's layouts
	 */
	public PerspectiveModel getModel() {
		return model;
	}

	/**
	 * @return the listeners of this perspective; a listener is added to this list
	 */
	public List<IPerspectiveListener> getPerspectiveListeners() {
		return listeners;
	}

	/**
	 * Replaces the port's layout with the restoration layout, else with the initial layout.
	 */
	public void load(IDockingPort rootPort) {
		ILayoutNode layout = model.getRestorationLayout();
		// With neither layout the port is only cleared.
		apply(rootPort, layout == null ? model.getInitialLayout() : layout);
	}

	/**
	 * Replaces the port's layout with the initial layout.
	 */
	public void reset(IDockingPort rootPort) {
		apply(rootPort, model.getInitialLayout());
	}

	/**
	 * Undocks the perspective's views from the port its restoration layout was taken from.
	 */
	public void unload() {
		ILayoutNode layout = model.getRestorationLayout();
		// The port is the user object of the layout's root node.
		PerspectiveManager.clear(layout == null ? null : (IDockingPort) layout.getUserObject());
	}

	/**
	 * Takes the port's layout as the restoration layout; the first one that holds a dockable is
	 * the initial layout as well.
	 * 
	 * @param rootPort
	 *            the port, or <code>null</code> to keep the layout as it is
	 */
	public void updateRestorationLayoutNode(IDockingPort rootPort) {
		if (rootPort != null) {
			ILayoutNode layout = DockingManager.getPerspectiveManager().createLayoutModel(rootPort);
			model.setRestorationLayout(layout);
			// Set once, to the first layout with a child; an empty port never becomes the initial
			// layout.
			if (model.getInitialLayout() == null && layout.getChildCount() > 0) {
				model.setInitialLayout(layout);
			}
		}
	}

	private static void apply(IDockingPort rootPort, ILayoutNode layout) {
		if (rootPort == null) {
			return;
		}
		// Cleared even without a layout, so the port ends empty.
		PerspectiveManager.clear(rootPort);
		if (layout == null) {
			return;
		}
		// The ratios are set after validate, once the splits have their size.
		HashMap<JSplitPane, Float> ratios = new HashMap<JSplitPane, Float>();
		dock(rootPort, layout, null, null, ratios);
		rootPort.getComponent().validate();
		setRatios(rootPort.getDockedComponent(), ratios);
	}

	/**
	 * Docks the dockables of the node: the first beside the component in the region, or into the
	 * empty port if the component is <code>null</code>, and the others around it.
	 * 
	 * @return the component that holds the node's dockables, or the given component if the node
	 *         has none that is known
	 */
	private static Component dock(IDockingPort port, TreeNode node, Component beside, String region, HashMap<JSplitPane, Float> ratios) {
		if (node instanceof PerspectiveModel.DockableNode) {
			IDockable dockable = DockingManager.getDockable(((PerspectiveModel.DockableNode) node).getDockableID());
			// An ID that was never docked is skipped; returning beside tells the caller nothing
			// was added.
			if (dockable == null) {
				return beside;
			}
			if (beside == null) {
				// The port is empty after clear.
				DockingManager.dock(dockable, port, BorderLayout.CENTER);
			} else {
				DockingManager.dockBeside(dockable, beside, region);
			}
			return dockable.getComponent();
		}
		// A node without children passes the given component through.
		Component first = node.getChildCount() == 0 ? beside : dock(port, node.getChildAt(0), beside, region, ratios);
		// Only a split node with two children makes a split; a third child is never docked.
		if (!(node instanceof PerspectiveModel.SplitNode) || node.getChildCount() < 2) {
			return first;
		}
		PerspectiveModel.SplitNode splitNode = (PerspectiveModel.SplitNode) node;
		// The first child added nothing, so the second takes its place.
		if (first == beside) {
			return dock(port, node.getChildAt(1), beside, region, ratios);
		}
		// EAST and SOUTH put the second child right of or below the first.
		String side = splitNode.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? BorderLayout.EAST : BorderLayout.SOUTH;
		Component second = dock(port, node.getChildAt(1), first, side, ratios);
		if (second == first) {
			return first;
		}
		// The split that dockBeside made around the first component now holds the second.
		JSplitPane split = (JSplitPane) second.getParent();
		split.putClientProperty("region", splitNode.getDockingRegion());
		ratios.put(split, splitNode.getRatio());
		return split;
	}

	/**
	 * Sets the divider locations from the outer splits in, each once its split has its size.
	 */
	private static void setRatios(Component c, HashMap<JSplitPane, Float> ratios) {
		if (c instanceof JSplitPane) {
			JSplitPane split = (JSplitPane) c;
			Float ratio = ratios.get(split);
			// A split without size is skipped, since the ratio is taken of its current size.
			if (ratio != null && split.getWidth() > 0 && split.getHeight() > 0) {
				split.setDividerLocation(ratio.doubleValue());
				// Validated so the inner splits get their size from this divider before their own
				// ratios.
				split.validate();
			}
			setRatios(split.getLeftComponent(), ratios);
			setRatios(split.getRightComponent(), ratios);
		}
	}
}
