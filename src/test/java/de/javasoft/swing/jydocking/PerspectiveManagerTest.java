/*
 * Tests perspective loading, reset, storage and events against one docking port in a shown frame,
 * running each step on the event dispatch thread through the edt helper. Before each test,
 * showPort gives the manager a factory that makes a perspective for any requested ID and attaches
 * a proxy listener, which records every event as text in events. newWindow then builds a port,
 * views a, b and c, and a frame. Tests load perspectives by ID, dock views into the port and
 * compare the strings that layout returns before and after each switch. Each test uses its own
 * perspective IDs, and every window is disposed afterwards.
 */
package de.javasoft.swing.jydocking;

import static de.javasoft.swing.jydocking.DockingManagerTest.edt;
import static de.javasoft.swing.jydocking.DockingManagerTest.show;
import static de.javasoft.swing.jydocking.DockingManagerTest.view;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.swing.JYDockingView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PerspectiveManagerTest {

	/**
	 * Taken from a static getter rather than created per test; showPort sets the factory each
	 * time, which also replaces the null factory left by the unknown-ID test.
	 */
	private final PerspectiveManager manager = DockingManager.getPerspectiveManager();
	/**
	 * Each entry is the listener method name and the perspective ID, plus " from " and the old ID
	 * when the event has one, e.g. "perspectiveChanged e2 from e1".
	 */
	private final ArrayList<String> events = new ArrayList<String>();
	private JFrame frame;
	private DefaultDockingPort port;
	private JYDockingView a, b, c;

	@BeforeEach
	void showPort() throws Exception {
		// One proxy handler serves every method of IPerspectiveListener: it casts the first
		// argument to PerspectiveEvent and records the method name, so the list shows which
		// callback fired.
		IPerspectiveListener listener = (IPerspectiveListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IPerspectiveListener.class }, (proxy, method, args) -> {
			PerspectiveEvent e = (PerspectiveEvent) args[0];
			events.add(method.getName() + " " + e.getPerspective().getID() + (e.getOldPerspective() == null ? "" : " from " + e.getOldPerspective().getID()));
			return null;
		});
		// Each requested perspective gets the ID, the upper-cased ID as its name, and the
		// recording listener.
		manager.setFactory(id -> {
			Perspective perspective = new Perspective(id, id.toUpperCase());
			perspective.getPerspectiveListeners().add(listener);
			return perspective;
		});
		// The port, views and frame are Swing components, so they are built on the event dispatch
		// thread.
		edt(this::newWindow);
	}

	private void newWindow() {
		port = new DefaultDockingPort();
		a = view("a");
		b = view("b");
		c = view("c");
		frame = show(port);
	}

	@AfterEach
	void dispose() throws Exception {
		edt(() -> {
			// Disposes every window, not only frame, so the first frame of the storage test and
			// any other window also close.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private void load(String id, boolean reset) {
		// Switches frame to the perspective with this ID; with reset true the test expects the
		// perspective's initial layout rather than the one last kept.
		PerspectiveManager.loadPerspective(id, frame, reset);
	}

	private void dock(JYDockingView view, String region) {
		DockingManager.dock(view, port, region);
		// Validating at once keeps split sizes current for the divider calls and for layout.
		frame.validate();
	}

	/** Docks a, b beside it and c below both, the splits at 30% and 70%. */
	private void dockThree() {
		dock(a, BorderLayout.CENTER);
		dock(b, BorderLayout.EAST);
		dock(c, BorderLayout.SOUTH);
		// After the south dock the port holds a vertical split whose top is the horizontal a|b
		// split, hence the cast of its left component below.
		JSplitPane split = (JSplitPane) port.getDockedComponent();
		// A proportional divider location needs a laid-out split, so the outer split is validated
		// before the inner one is set; 0.3 reads back as 30 and 0.7 as 70.
		split.setDividerLocation(.3);
		frame.validate();
		((JSplitPane) split.getLeftComponent()).setDividerLocation(.7);
		frame.validate();
	}

	/** The port's layout: views by ID, splits as (left|right) or (top/bottom) with ratio and region. */
	private String layout() {
		// Validates first so that calcSplitRatio sees the sizes after any pending dock or load.
		frame.validate();
		return layout(port.getDockedComponent());
	}

	private static String layout(Component c) {
		if (c instanceof JSplitPane) {
			JSplitPane split = (JSplitPane) c;
			String divider = split.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? "|" : "/";
			// The ratio is rounded to a whole percent and followed by the split's region client
			// property; a vertical split at 0.3 with region South gives "(…/c 30South)".
			return "(" + layout(split.getLeftComponent()) + divider + layout(split.getRightComponent()) + " " + Math.round(100 * DockingUtility.calcSplitRatio(split)) + split.getClientProperty("region") + ")";
		}
		// An empty port gives ""; any other leaf is cast to a docking view and reported by its ID.
		return c == null ? "" : ((JYDockingView) c).getID();
	}

	@Test
	void eachPerspectiveKeepsItsLayoutAndSwitchingBackRestoresIt() throws Exception {
		edt(() -> {
			// A perspective loaded for the first time starts with an empty port.
			load("s1", false);
			assertNull(port.getDockedComponent());
			dockThree();
			String s1 = layout();
			assertEquals("((a|b 70East)/c 30South)", s1);
			// Loading the new s2 must empty the port, after which c and a are docked in a
			// different arrangement.
			load("s2", false);
			assertEquals("", layout());
			dock(c, BorderLayout.CENTER);
			dock(a, BorderLayout.WEST);
			String s2 = layout();
			load("s1", false);
			assertEquals(s1, layout());
			load("s2", false);
			assertEquals(s2, layout());
			// b is docked only in s1, so it must not be on screen once s2 is back.
			assertFalse(b.isShowing());
		});
	}

	@Test
	void resetGoesBackToTheInitialLayout() throws Exception {
		edt(() -> {
			load("r1", false);
			dock(a, BorderLayout.CENTER);
			dock(b, BorderLayout.EAST);
			String initial = layout();
			// Switching away and back keeps r1's current layout, and the changes below are made to
			// it.
			load("r2", false);
			load("r1", false);
			DockingManager.close(b);
			dock(c, BorderLayout.SOUTH);
			assertNotEquals(initial, layout());
			// With reset true, closing b and docking c are dropped and the layout captured as
			// initial returns.
			load("r1", true);
			assertEquals(initial, layout());
		});
	}

	@Test
	void anUnknownIDLeavesTheWindowAsItIsAndALaterSwitchStillWorks() throws Exception {
		edt(() -> {
			// u2 is loaded first so that an empty, known perspective exists to switch to later.
			load("u2", false);
			load("u1", false);
			dockThree();
			String u1 = layout();
			// With no factory the unknown ID gets no perspective, and the load must leave u1's
			// layout in place.
			manager.setFactory(null);
			load("unknown", false);
			assertEquals(u1, layout());
			// Reloading u1, then switching out and back, shows that the manager still works after
			// the failed load.
			load("u1", false);
			assertEquals(u1, layout());
			load("u2", false);
			assertEquals("", layout());
			load("u1", false);
			assertEquals(u1, layout());
		});
	}

	@Test
	void storedPerspectivesRestoreIntoANewWindowWithTheSameViewsSplitsAndRatios() throws Exception {
		edt(() -> {
			// Both x2 and x1 are built before storing, so the stream is expected to hold both.
			load("x2", false);
			dock(c, BorderLayout.CENTER);
			dock(a, BorderLayout.NORTH);
			String x2 = layout();
			load("x1", false);
			dockThree();
			String x1 = layout();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The bytes written here are read back from the same array below.
			manager.setOutputStream(out);
			assertTrue(manager.storePerspectives(frame, null));
			// The new window has fresh views with the same IDs, docked differently, so a passing
			// restore has to rearrange them.
			frame.dispose();

			newWindow();
			dock(a, BorderLayout.CENTER);
			dock(b, BorderLayout.EAST);
			dock(c, BorderLayout.EAST);
			manager.setInputStream(new ByteArrayInputStream(out.toByteArray()));
			// The restore is expected to apply x1, the perspective current when stored, over the
			// three-view layout docked just before.
			assertTrue(manager.restorePerspectives(frame, true));
			assertEquals(x1, layout());
			assertTrue(a.isShowing() && b.isShowing() && c.isShowing());
			// x2 comes back from storage too, with its views and ratios.
			load("x2", false);
			assertEquals(x2, layout());
			assertTrue(a.isShowing() && c.isShowing());
		});
	}

	@Test
	void listenersHearAPerspectiveAddedChangedResetAndRemoved() throws Exception {
		edt(() -> {
			// Loading the default first makes it current, so e1's change event names it as the old
			// perspective; no event for the default is expected.
			load(PerspectiveManager.getDefaultPerspectiveID(), false);
			load("e1", false);
			// Reloading the already current e1 with reset gives a reset event and no changed
			// event.
			load("e1", true);
			load("e2", false);
			manager.removePerspective(manager.getPerspective("e1"));
		});
		// Checked after edt returns, when all callbacks are recorded; for each new perspective the
		// added event must precede the changed one.
		assertEquals(Arrays.asList("perspectiveAdded e1", "perspectiveChanged e1 from " + PerspectiveManager.getDefaultPerspectiveID(), "perspectiveReset e1",
				"perspectiveAdded e2", "perspectiveChanged e2 from e1", "perspectiveRemoved e1"), events);
	}
}
