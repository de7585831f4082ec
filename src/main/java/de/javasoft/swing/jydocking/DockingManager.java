package de.javasoft.swing.jydocking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Docks dockables into ports and closes, floats, maximizes and minimizes them. A dockable that
 * leaves the layout (floating, maximized or minimized) keeps its place, so it goes back there when
 * it is restored.
 */
public class DockingManager {

	/**
	 * A dockable is out of the layout while one of these maps holds it; each setter restores it
	 * first, so at most one of them does.
	 */
	private static final HashMap<IDockable, Location> floatLocations = new HashMap<IDockable, Location>();
	private static final HashMap<IDockable, Location> maxLocations = new HashMap<IDockable, Location>();
	private static final HashMap<IDockable, Location> minLocations = new HashMap<IDockable, Location>();
	/** The dockables docked so far, by ID. */
	private static final HashMap<String, IDockable> dockables = new HashMap<String, IDockable>();

	private DockingManager() {
	}

	/**
	 * Docks the dockable into the port. An empty port takes it as its docked component, otherwise
	 * it goes beside what the port holds, in a new split whose client property "region" holds the
	 * region.
	 * 
	 * @param dockable
	 *            the dockable; it is taken out of the layout first if it is docked elsewhere
	 * @param port
	 *            the port
	 * @param region
	 *            BorderLayout.NORTH, SOUTH, EAST or WEST: the side of what the port holds
	 */
	public static void dock(IDockable dockable, IDockingPort port, String region) {
		// A later dockable with the same ID replaces the earlier one here.
		dockables.put(dockable.getID(), dockable);
		// Taken out first so it is never in two places; one that is nowhere yet leaves everything
		// as it is.
		close(dockable);
		Component docked = port.getDockedComponent();
		if (docked == null) {
			setDocked(port, dockable.getComponent());
		} else {
			// Only EAST and WEST split side by side, and only WEST and NORTH put the new one
			// first; CENTER splits top and bottom with it below.
			split(docked, dockable.getComponent(), region);
		}
	}

	/**
	 * Docks the dockable beside the component, in a new split whose client property "region" holds
	 * the region.
	 */
	static void dockBeside(IDockable dockable, Component beside, String region) {
		close(dockable);
		split(beside, dockable.getComponent(), region);
	}

	/**
	 * @return the perspective manager
	 */
	public static PerspectiveManager getPerspectiveManager() {
		return PerspectiveManager.getInstance();
	}

	/**
	 * Removes the dockable from the layout (or its window or dockbar); a split it shared closes up.
	 */
	public static void close(IDockable dockable) {
		// Restored first, so that undock takes it out of its place in the layout and not out of
		// its window or dockbar.
		restore(dockable);
		undock(dockable);
	}

	public static boolean isFloating(IDockable dockable) {
		return floatLocations.containsKey(dockable);
	}

	/**
	 * Moves the dockable into a window of its own, at its place on screen, or back to its place in
	 * the layout.
	 */
	public static void setFloating(IDockable dockable, boolean floating) {
		if (floating == isFloating(dockable)) {
			return;
		}
		restore(dockable);
		if (floating) {
			Component c = dockable.getComponent();
			// Read before undock, which takes the component off the screen.
			Rectangle bounds = c.isShowing() ? new Rectangle(c.getLocationOnScreen(), c.getSize()) : null;
			// The owner is looked up while the component is still in the main window.
			JDialog window = new JDialog(SwingUtilities.getWindowAncestor(c), dockable.getTitle());
			Location location = undock(dockable);
			location.window = window;
			// Closing the window does nothing; the dockable leaves it only through
			// setFloating(false) or close.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.add(c);
			window.pack();
			if (bounds != null) {
				Insets insets = window.getInsets();
				// The insets are known after pack; e.g. a 300x150 component at 100,200 with insets
				// 30 top and 5 elsewhere gives a window at 95,170 of 310x185.
				window.setBounds(bounds.x - insets.left, bounds.y - insets.top, bounds.width + insets.left + insets.right, bounds.height + insets.top + insets.bottom);
			}
			window.setVisible(true);
			floatLocations.put(dockable, location);
		}
	}

	public static boolean isMaximized(IDockable dockable) {
		return maxLocations.containsKey(dockable);
	}

	/**
	 * Shows the dockable alone in its root port, or restores the layout it was taken from.
	 */
	public static void setMaximized(IDockable dockable, boolean maximized) {
		if (maximized == isMaximized(dockable)) {
			return;
		}
		// Only one dockable is maximized at a time; the keys are copied because restore removes
		// them from the map.
		for (IDockable d : new ArrayList<IDockable>(maxLocations.keySet())) {
			restore(d);
		}
		restore(dockable);
		if (maximized) {
			Location location = undock(dockable);
			// The rest of the layout is kept here, out of any container, until the dockable is
			// restored.
			location.layout = location.port.getDockedComponent();
			setDocked(location.port, dockable.getComponent());
			maxLocations.put(dockable, location);
		}
	}

	public static boolean isMinimized(IDockable dockable) {
		return minLocations.containsKey(dockable);
	}

	/**
	 * Moves the dockable out of the layout to a label on the dockbar at an edge of its root port;
	 * pressing the label slides the dockable in and out. Or puts it back in the layout.
	 * 
	 * @param placement
	 *            SwingConstants.LEFT, RIGHT or BOTTOM; -1 takes the edge nearest to the dockable
	 */
	public static void setMinimized(IDockable dockable, boolean minimized, int placement) {
		if (minimized == isMinimized(dockable)) {
			return;
		}
		restore(dockable);
		if (minimized) {
			final Component c = dockable.getComponent();
			// The root port must be a DefaultDockingPort, and the component must still be in it.
			final DefaultDockingPort port = (DefaultDockingPort) DockingPortTracker.getRootDockingPort(c);
			if (placement == -1) {
				// E.g. in an 800x600 port a center at 600,500 gives left 600, right 200, bottom
				// 100, so BOTTOM; bottom must be strictly nearer, and a tie of left and right
				// gives LEFT.
				Rectangle r = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), port);
				int left = (int) r.getCenterX();
				int right = port.getWidth() - left;
				int bottom = port.getHeight() - (int) r.getCenterY();
				placement = bottom < Math.min(left, right) ? SwingConstants.BOTTOM : left <= right ? SwingConstants.LEFT : SwingConstants.RIGHT;
			}
			Location location = undock(dockable);
			location.label = new DockbarLabel(dockable.getTitle(), placement);
			final int p = placement;
			location.label.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					port.slide(c, p);
				}
			});
			port.getDockbar(placement).add(location.label);
			port.revalidate();
			minLocations.put(dockable, location);
		}
	}

	/**
	 * @return the component as a dockable, or <code>null</code> if it is none
	 */
	public static IDockable getDockable(Component c) {
		return c instanceof IDockable ? (IDockable) c : null;
	}

	/**
	 * @return the dockable with the ID that was docked last, or <code>null</code> if none was
	 */
	static IDockable getDockable(String id) {
		return dockables.get(id);
	}

	/**
	 * Puts a floating, maximized or minimized dockable back to its place in the layout.
	 */
	private static void restore(IDockable dockable) {
		// Only one of the three maps holds the dockable, if any.
		Component c = dockable.getComponent();
		Location location = floatLocations.remove(dockable);
		if (location != null) {
			redock(c, location);
			// Disposed after redock has moved the component out of the window.
			location.window.dispose();
		}
		location = maxLocations.remove(dockable);
		if (location != null) {
			// The kept layout goes back first, so that redock finds the sibling in its split.
			setDocked(location.port, location.layout);
			redock(c, location);
		}
		location = minLocations.remove(dockable);
		if (location != null) {
			DefaultDockingPort port = (DefaultDockingPort) location.port;
			// The component sits in the slide panel while it shows, and redock moves it from
			// there.
			if (port.isSliding(c)) {
				port.hideSlide();
			}
			port.removeLabel(location.label);
			redock(c, location);
		}
	}

	/**
	 * Takes the dockable out of the layout: the split it shared gives its place to the other side.
	 * If it is the whole layout that a maximized dockable keeps, it leaves that layout.
	 * 
	 * @return where it was
	 */
	private static Location undock(IDockable dockable) {
		Component c = dockable.getComponent();
		Location location = new Location();
		location.port = DockingPortTracker.getRootDockingPort(c);
		Container parent = c.getParent();
		if (parent instanceof JSplitPane) {
			JSplitPane split = (JSplitPane) parent;
			location.split = split;
			location.first = split.getLeftComponent() == c;
			location.sibling = location.first ? split.getRightComponent() : split.getLeftComponent();
			split.remove(c);
			// The sibling takes the split's place and leaves the split empty; the split is kept
			// for redock.
			replace(split, location.sibling);
		} else if (parent instanceof IDockingPort) {
			setDocked((IDockingPort) parent, null);
		} else if (parent != null) {
			parent.remove(c);
			parent.repaint();
		} else {
			// Without a parent it can only be the layout kept by a maximized dockable, which then
			// keeps nothing.
			replace(c, null);
		}
		return location;
	}

	/**
	 * Puts the component back beside the sibling it shared a split with, or beside what the port
	 * holds if that sibling left the layout.
	 */
	private static void redock(Component c, Location location) {
		Container parent = location.sibling == null ? null : location.sibling.getParent();
		// The sibling counts only while it is still in a split or port; else the component goes
		// beside what the port holds now.
		Component target = parent instanceof JSplitPane || parent instanceof IDockingPort ? location.sibling : location.port.getDockedComponent();
		if (target == null) {
			setDocked(location.port, c);
		} else if (location.split == null) {
			split(target, c, BorderLayout.EAST);
		} else {
			// The split takes the target's place before the target goes into it; the other order
			// would take the target out of its place first.
			replace(target, location.split);
			location.split.setLeftComponent(location.first ? c : target);
			location.split.setRightComponent(location.first ? target : c);
		}
	}

	/**
	 * Replaces the docked component with a split of it and the added component.
	 */
	private static void split(Component docked, Component added, String region) {
		boolean horizontal = BorderLayout.EAST.equals(region) || BorderLayout.WEST.equals(region);
		boolean first = BorderLayout.WEST.equals(region) || BorderLayout.NORTH.equals(region);
		JSplitPane split = new JSplitPane(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
		split.putClientProperty("region", region);
		// Extra room is shared equally between both sides.
		split.setResizeWeight(.5);
		// Same order as in redock: the split takes the place before the docked component moves
		// into it.
		replace(docked, split);
		split.setLeftComponent(first ? added : docked);
		split.setRightComponent(first ? docked : added);
	}

	/**
	 * Puts the component in the place of the docked one, in its split or port, or in the layout
	 * that a maximized dockable keeps.
	 */
	private static void replace(Component docked, Component c) {
		Container parent = docked.getParent();
		// Without a parent the component is a layout kept by a maximized dockable, or nowhere, in
		// which case nothing changes.
		if (parent == null) {
			for (Location location : maxLocations.values()) {
				if (location.layout == docked) {
					location.layout = c;
				}
			}
		} else if (parent instanceof JSplitPane) {
			JSplitPane split = (JSplitPane) parent;
			if (split.getLeftComponent() == docked) {
				split.setLeftComponent(c);
			} else {
				split.setRightComponent(c);
			}
		} else if (parent instanceof IDockingPort) {
			setDocked((IDockingPort) parent, c);
		}
	}

	/**
	 * Every port must be a DefaultDockingPort.
	 */
	private static void setDocked(IDockingPort port, Component c) {
		((DefaultDockingPort) port).setDockedComponent(c);
	}

	/**
	 * Where a dockable was before it left the layout.
	 */
	private static class Location {
		IDockingPort port;
		/** The split it shared, or null if it filled the port. */
		JSplitPane split;
		/**
		 * The other component of that split when it left.
		 */
		Component sibling;
		/** Whether it was the split's left or top component. */
		boolean first;
		/** While maximized: the port's docked component before. */
		Component layout;
		/**
		 * Set only while floating.
		 */
		JDialog window;
		/**
		 * Set only while minimized.
		 */
		DockbarLabel label;
	}
}
