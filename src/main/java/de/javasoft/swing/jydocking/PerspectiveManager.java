/*
 * Keeps the registry of perspectives, the current and default perspective IDs, and a flag for
 * restoring floating windows, all in static fields shared process-wide; the singleton instance
 * holds only the persistence key, the perspective factory and the I/O streams. A perspective is
 * looked up by ID, created on demand (the default ID has a built-in empty perspective; other IDs
 * come from the factory) and registered, which fires REGISTERED to that perspective's listeners.
 * Switching perspectives saves the outgoing layout into its restoration node, unloads it, then
 * loads or resets the target and fires RESET and/or CHANGED. Layouts are captured by walking the
 * Swing tree of a docking port into layout nodes, and are stored or restored through an XML
 * persister.
 */
package de.javasoft.swing.jydocking;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * This class manages the registered perspectives, the current and the default
 * perspective, and loads and stores their layouts.
 * 
 */
public class PerspectiveManager implements IPerspectiveManager {

	static final String DEFAULT_PERSPECTIVE_ID = "PerspectiveManager.DefaultPerspective"; //NOI18N
	/**
	 * Static fields initialize in textual order, so the map below already exists when the static
	 * block runs, even though this instance is built first.
	 */
	private static final PerspectiveManager INSTANCE = new PerspectiveManager();
	private static DockingStateListener dockingStateListener = new DockingStateListener();
	private static String defaultPerspectiveID;
	private static String currentPerspectiveID;
	private static HashMap<String, Perspective> perspectives = new HashMap<String, Perspective>();
	private static boolean restoreFloatingOnLoad = false;
	private String persistenceKey;
	private IPerspectiveFactory perspectiveFactory;
	private InputStream inputStream;
	private OutputStream outputStream;
	static {
		setDefaultPerspectiveID(DEFAULT_PERSPECTIVE_ID);
		loadPerspective(defaultPerspectiveID, (IDockingPort) null, false);
		restoreFloatingOnLoad = true;
	}

	private PerspectiveManager() {
	}

	static PerspectiveManager getInstance() {
		return INSTANCE;
	}

	/**
	 * An existing entry with the same ID is replaced, and REGISTERED is fired either way.
	 */
	private static void add(Perspective perspective, boolean isDefault) {
		if (perspective == null) {
			throw new NullPointerException("perspective cannot be null");
		}
		String id = perspective.getID();
		perspectives.put(id, perspective);
		if (isDefault) {
			setDefaultPerspectiveID(id);
		}
		dispatchEvent(new PerspectiveEvent(perspective, PerspectiveEvent.REGISTERED));
	}

	/**
	 * Looks up through getPerspective, so an unregistered ID the factory can build is first
	 * created and registered (firing REGISTERED) and then removed (firing UNREGISTERED). Removing
	 * the default perspective makes the built-in ID the default again.
	 */
	static void remove(String perspectiveId) {
		if (perspectiveId == null) {
			throw new NullPointerException("perspectiveId cannot be null");
		}
		Perspective removed = DockingManager.getPerspectiveManager().getPerspective(perspectiveId);
		if (removed == null) {
			return;
		}
		perspectives.remove(perspectiveId);
		if (defaultPerspectiveID.equals(perspectiveId)) {
			setDefaultPerspectiveID(DEFAULT_PERSPECTIVE_ID);
		}
		dispatchEvent(new PerspectiveEvent(removed, PerspectiveEvent.UNREGISTERED));
	}

	/**
	 * May create and register the default perspective if it is not yet in the registry.
	 */
	static Perspective getDefaultPerspective() {
		return DockingManager.getPerspectiveManager().getPerspective(defaultPerspectiveID);
	}

	/**
	 * @return the default perspective ID, {@link #DEFAULT_PERSPECTIVE_ID} by
	 *         default or the parameter passed to the method
	 *         {@link #setDefaultPerspectiveID(String)}
	 */
	public static String getDefaultPerspectiveID() {
		return defaultPerspectiveID;
	}

	/**
	 * This method sets the default perspective or workspace ID, the default
	 * perspective ID by default is {@link #DEFAULT_PERSPECTIVE_ID}
	 * 
	 * @param id
	 *            the default perspective ID
	 */
	public static void setDefaultPerspectiveID(String id) {
		defaultPerspectiveID = id;
	}

	/**
	 * This method sets the current perspective ID and optionally makes it the
	 * default perspective ID as well
	 * 
	 * @param id
	 *            the current perspective ID, the default perspective ID is used
	 *            if <code>null</code>
	 * @param setDefaultPerspecitveID
	 *            whether the ID also becomes the default perspective ID
	 */
	public static void setCurrentPerspectiveID(String id, boolean setDefaultPerspecitveID) {
		// A null ID falls back to the current default, so calling (null, true) leaves the default
		// ID unchanged.
		String newID = id == null ? defaultPerspectiveID : id;
		setCurrentPerspectiveID(newID);
		if (setDefaultPerspecitveID) {
			setDefaultPerspectiveID(newID);
		}
	}

	/**
	 * @param id
	 *            the current perspective or workspace ID.
	 */
	static void setCurrentPerspectiveID(String id) {
		currentPerspectiveID = id;
	}

	/**
	 * @return the current or last used perspective ID, or <code>null</code> if
	 *         none has been set
	 */
	static String getCurrentPerspectiveID() {
		return currentPerspectiveID;
	}

	/**
	 * With reset, every perspective except the built-in one loses its restoration layout, then the
	 * current perspective (or the default if none is set) is loaded with that reset flag.
	 */
	private static void applyPerspectives(IDockingPort port, boolean reset) {
		String currID = getCurrentPerspectiveID();
		currID = currID == null ? defaultPerspectiveID : currID;
		for (Perspective p : DockingManager.getPerspectiveManager().getPerspectives()) {
			if (!p.getID().equals(DEFAULT_PERSPECTIVE_ID) && reset) {
				p.getModel().setRestorationLayout(null);
			}
		}
		loadPerspective(currID, port, reset);
	}

	/**
	 * This method executes the layout for the specified perspective or workspace
	 * 
	 * @param perspectiveId
	 *            the id the perspective
	 * @param component
	 *            the component whose root docking port receives the layout of
	 *            the given perspective
	 * @param reset
	 *            a flag if the dockables are located to the initialized layout
	 *            ({@code true}) or if layout changes are restored to the current
	 *            changed layout ({@code false}).
	 */
	public static void loadPerspective(String perspectiveId, Component component, boolean reset) {
		// An unknown ID does nothing, so it is found out before the current perspective is unloaded.
		if (DockingManager.getPerspectiveManager().getPerspective(perspectiveId) == null) {
			return;
		}
		IDockingPort rootPort = DockingPortTracker.getRootDockingPort(component);
		Perspective current = DockingManager.getPerspectiveManager().getCurrentPerspective();
		if (current != null) {
			current.updateRestorationLayoutNode(rootPort);
			current.unload();
			if (reset) {
				current.getModel().setRestorationLayout(null);
			}
		}
		// The outgoing perspective was already saved and unloaded above, so the private overload
		// only loads the target and fires events.
		loadPerspective(perspectiveId, rootPort, reset);
	}

	private static void loadPerspective(String perspectiveId, IDockingPort rootPort, boolean reset) {
		Perspective perspective = DockingManager.getPerspectiveManager().getPerspective(perspectiveId);
		if (perspective == null) {
			return;
		}
		// Captured before the current ID changes, so it is the perspective being left and becomes
		// the old perspective of the CHANGED event.
		Perspective old = DockingManager.getPerspectiveManager().getCurrentPerspective();
		setCurrentPerspectiveID(perspectiveId);
		if (reset) {
			perspective.reset(rootPort);
		} else {
			perspective.load(rootPort);
		}
		perspective.updateRestorationLayoutNode(rootPort);
		// A reset fires RESET; a switch from another perspective fires CHANGED with that one.
		if (reset) {
			dispatchEvent(new PerspectiveEvent(perspective, PerspectiveEvent.RESET));
		}
		if (perspective != old) {
			dispatchEvent(new PerspectiveEvent(perspective, old, PerspectiveEvent.CHANGED));
		}

		// The static initializer passes a null port, so no root window is updated then.
		if (rootPort != null) {
			RootWindow rootWindow = RootWindow.getRootWindow(rootPort.getComponent());
			rootWindow.setPerspectiveID(perspectiveId);
		}
	}

	static DockingStateListener getDockingStateListener() {
		return dockingStateListener;
	}

	static void setDockingStateListening(boolean b) {
		dockingStateListener.setEnabled(b);
	}

	static boolean isDockingStateListening() {
		return dockingStateListener.isEnabled();
	}

	/**
	 * The updates run later on the event dispatch thread, so they see the array's contents at that
	 * time, not at the call.
	 */
	static void updateDockingStates(final IDockable[] dockables) {
		if (dockables == null) {
			return;
		}
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				for (int i = 0; i < dockables.length; i++) {
					dockingStateListener.updateState(dockables[i]);
				}
			}
		});
	}

	/**
	 * Listening is switched off only while the port is cleared, then set back to whatever it was
	 * before, not forced on.
	 */
	static void clear(IDockingPort rootPort) {
		if (rootPort != null) {
			boolean dockingStateListening = isDockingStateListening();
			setDockingStateListening(false);
			rootPort.clear();
			setDockingStateListening(dockingStateListening);
		}
	}

	/**
	 * With neither a key nor a stream nothing is read and false is returned.
	 */
	private static boolean loadPerspectives(String persistenceKey, InputStream inputStream) throws IOException {
		XMLPersister persister = new XMLPersister(persistenceKey, PerspectiveManager.getInstance());
		persister.setInputStream(inputStream);
		if (persistenceKey == null && inputStream == null) {
			return false;
		} else {
			return persister.load();
		}
	}

	/**
	 * Replaces the whole registry, firing REGISTERED per entry; the current and default IDs are
	 * left unchanged even if they no longer match an entry.
	 */
	static void setPerspectives(Perspective[] perspectives) {
		PerspectiveManager.perspectives.clear();
		for (int i = 0; i < perspectives.length; i++) {
			add(perspectives[i], false);
		}
	}

	/**
	 * @return the restoreFloatingOnLoad
	 */
	public static boolean isRestoreFloatingOnLoad() {
		return restoreFloatingOnLoad;
	}

	/**
	 * This method specifies if floating windows should be restored when a
	 * layout is loaded
	 * 
	 * @param restoreFloatingOnLoad
	 *            the restoreFloatingOnLoad to set
	 */
	public static void setRestoreFloatingOnLoad(boolean restoreFloatingOnLoad) {
		PerspectiveManager.restoreFloatingOnLoad = restoreFloatingOnLoad;
	}

	/**
	 * The left child is linked before the right, so the split node's children keep that order.
	 */
	private static ILayoutNode createLayout(JSplitPane splitPane) {
		// the docking region of the split is kept in the "region" client property
		String region = (String) splitPane.getClientProperty("region");
		Component leftComp = splitPane.getLeftComponent();
		Component rightComp = splitPane.getRightComponent();
		float dividerRatio = DockingUtility.calcSplitRatio(splitPane);
		PerspectiveModel.SplitNode returnNode = new PerspectiveModel.SplitNode(splitPane.getOrientation(), 0, dividerRatio, null);
		returnNode.setDockingRegion(region);
		PerspectiveManager.link(returnNode, leftComp);
		PerspectiveManager.link(returnNode, rightComp);
		return returnNode;
	}

	private static ILayoutNode createLayout(IDockable dockable) {
		if (dockable == null) {
			return null;
		}
		PerspectiveModel.DockableNode returnNode = new PerspectiveModel.DockableNode();
		returnNode.setDockableID(dockable.getID());
		return returnNode;
	}

	/**
	 * One slot per tab; a tab whose component has no dockable yields null, which link later skips.
	 */
	private static ILayoutNode[] createLayout(JTabbedPane tabbedPane) {
		int numTabs = tabbedPane.getTabCount();
		ILayoutNode[] nodes = new ILayoutNode[numTabs];
		for (int i = 0; i < numTabs; i++) {
			Component comp = tabbedPane.getComponentAt(i);
			nodes[i] = createLayout(DockingManager.getDockable(comp));
		}
		return nodes;
	}

	/**
	 * Recurses through the Swing tree: a nested docking port becomes its own port node, a split
	 * pane a split node, and the tabs of a tabbed pane are added directly to the parent as
	 * siblings with no node of their own; anything else becomes a dockable node.
	 */
	private static void link(ILayoutNode parent, Component child) {
		if (child instanceof IDockingPort) {
			IDockingPort dockingPort = (IDockingPort) child;
			link(parent, DockingManager.getPerspectiveManager().createLayoutModel(dockingPort));
		} else if (child instanceof JSplitPane) {
			link(parent, createLayout((JSplitPane) child));
		} else if (child instanceof JTabbedPane) {
			ILayoutNode[] nodes = createLayout((JTabbedPane) child);
			for (int i = 0; i < nodes.length; i++) {
				link(parent, nodes[i]);
			}
		} else {
			link(parent, createLayout(DockingManager.getDockable(child)));
		}
	}

	private static void link(ILayoutNode parent, ILayoutNode child) {
		if (child != null) {
			parent.add(child);
		}
	}

	/**
	 * Only the listeners of the event's perspective are notified, in iteration order; an exception
	 * from one listener stops delivery to the rest, and an unknown event type throws.
	 */
	static void dispatchEvent(PerspectiveEvent event) {
		Iterator<IPerspectiveListener> iterator = event.getPerspective().getPerspectiveListeners().iterator();
		while (iterator.hasNext()) {
			IPerspectiveListener pl = iterator.next();
			switch (event.getEventType()) {
			case PerspectiveEvent.CHANGED:
				pl.perspectiveChanged(event);
				break;
			case PerspectiveEvent.REGISTERED:
				if (event.getSource() instanceof Perspective) {
					pl.perspectiveAdded(event);
				} else if (event.getSource() instanceof IDockable) {
					pl.dockableAdded(event);
				}
				break;
			case PerspectiveEvent.UNREGISTERED:
				if (event.getSource() instanceof Perspective) {
					pl.perspectiveRemoved(event);
				} else if (event.getSource() instanceof IDockable) {
					pl.dockableRemoved(event);
				}
				break;
			case PerspectiveEvent.RESET:
				pl.perspectiveReset(event);
				break;
			default:
				throw new RuntimeException("Event not handled");
			}
		}
	}

	/**
	 * The port is kept as the node's user object, and its docked component is expanded into child
	 * nodes below it.
	 */
	public ILayoutNode createLayoutModel(IDockingPort port) {
		ILayoutNode portNode = new PerspectiveModel.DockingPortNode();
		portNode.setUserObject(port);
		PerspectiveManager.link(portNode, port.getDockedComponent());
		return portNode;

	}

	public boolean storePerspectives(Window window, String persistenceKey) throws IOException {
		return storePerspectives(window, persistenceKey, getOutputStream());
	}

	/**
	 * The current perspective's restoration layout is refreshed from the window's root port first,
	 * so the stored data includes the live layout; a null key falls back to the manager's
	 * persistence key.
	 */
	private boolean storePerspectives(Window window, String persistenceKey, OutputStream outputStream) throws IOException {
		getCurrentPerspective().updateRestorationLayoutNode(DockingPortTracker.getRootDockingPort(window, false));
		String key = (persistenceKey == null) ? getPersistenceKey() : persistenceKey;
		XMLPersister persister = new XMLPersister(key, this);
		persister.setOutputStream(outputStream);
		return persister.store();
	}

	public boolean restorePerspectives(Window window, boolean restore) {
		return restorePerspectives(window, restore, getInputStream());
	}

	/**
	 * Without restore nothing is read and true is returned; an IOException while reading is
	 * rethrown unchecked.
	 */
	private boolean restorePerspectives(Window window, boolean restore, InputStream inputStream) {
		boolean loaded = !restore;
		if (restore) {
			try {
				loaded = loadPerspectives(getPersistenceKey(), inputStream);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		// Reset is true only when there is neither a persistence key nor an input stream, so with
		// no saved source the perspectives return to their initial layouts; otherwise restoration
		// layouts are kept.
		applyPerspectives(DockingPortTracker.getRootDockingPort(window, false), getPersistenceKey() == null
				&& inputStream == null);
		return loaded;
	}

	public Perspective getCurrentPerspective() {
		return getPerspective(getCurrentPerspectiveID());
	}

	/**
	 * An unknown ID is built by createPerspective and registered, which fires REGISTERED; null is
	 * returned for a null ID or when nothing could be built.
	 */
	public Perspective getPerspective(String perspectiveId) {
		if (perspectiveId == null) {
			return null;
		}
		Perspective perspective = perspectives.get(perspectiveId);
		if (perspective == null) {
			perspective = createPerspective(perspectiveId);
			if (perspective != null) {
				add(perspective, false);
			}
		}
		return perspective;
	}
	
	/**
	 * Unlike getPerspective, this only checks the registry and never creates a perspective.
	 */
	boolean perspectiveIsValid(String perspectiveId) {
		if (perspectives.get(perspectiveId) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The built-in perspective's load does nothing, so loading it leaves the docking port
	 * untouched.
	 */
	private Perspective createPerspective(String id) {
		if (DEFAULT_PERSPECTIVE_ID.equals(id)) {
			return new Perspective(DEFAULT_PERSPECTIVE_ID, DEFAULT_PERSPECTIVE_ID) {
				private static final long serialVersionUID = 1781193914305449271L;

				@Override
				public void load(IDockingPort rootPort) {
				}
			};
		} else {
			Perspective perspective = null;
			if (perspectiveFactory != null) {
				perspective = perspectiveFactory.getPerspective(id);
				// A factory must return a perspective whose ID equals the requested one; without a
				// factory, null is returned.
				if (perspective == null || !perspective.getID().equals(id)) {
					throw new IllegalStateException("Perspective created by " + perspectiveFactory + " factory for perspective-ID: " + id + " is null or perspective-ID does not match intended ID. You're possibly using multiple perspective factories!");
				}
			}
			return perspective;
		}
	}

	/**
	 * Returns a copy, so callers can iterate while the registry changes; its order follows the
	 * hash map and is not fixed.
	 */
	public ArrayList<Perspective> getPerspectives() {
		return new ArrayList<Perspective>(perspectives.values());
	}

	public void removePerspective(Perspective perspective) {
		remove(perspective.getID());
	}

	public String getPersistenceKey() {
		return persistenceKey;
	}

	public void setPersistenceKey(String persistenceKey) {
		this.persistenceKey = persistenceKey;
	}

	/**
	 * Always sets the factory on the singleton, whichever instance receives the call.
	 */
	public void setFactory(IPerspectiveFactory perspectiveFactory) {
		getInstance().perspectiveFactory = perspectiveFactory;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * Read by restorePerspectives when it is called without an explicit stream.
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Read by storePerspectives as the destination for the XML persister.
	 */
	public OutputStream getOutputStream() {
		return outputStream;
	}
}
