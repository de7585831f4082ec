/*
 * Each test starts from two views docked in a DefaultDockingPort shown in a 600x400 frame: a in
 * the centre and b to the east, so the port holds a split pane with a on the left and b on the
 * right. Tests press titlebar buttons or call DockingManager's static methods, then check the
 * port's docked component, the split's children, floating windows and dockbars. Every window is
 * disposed after each test, including dialogs made by floating. Bodies run on the EDT through edt;
 * failed assertions are Errors, which invokeAndWait passes on wrapped in an
 * InvocationTargetException, so they still fail the test.
 */
package de.javasoft.swing.jydocking;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.plaf.jydocking.DockingButton;
import de.javasoft.swing.plaf.jydocking.DockingViewTitlebar;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DockingManagerTest {

	private JFrame frame;
	private DefaultDockingPort port;
	/**
	 * Set on the EDT before each test.
	 */
	private JYDockingView a, b;

	interface Job {
		void run() throws Exception;
	}

	static void edt(Job job) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	static JYDockingView view(String id) {
		// The id is the view's name and its upper-case form the title; the text field gives the
		// content something to focus.
		JYDockingView view = new JYDockingView(id, id.toUpperCase());
		view.getContentPane().add(new JTextField(id));
		return view;
	}

	/** The titlebar button with the name "JYDocking.titlebar.<kind>Button". */
	static DockingButton button(JYDockingView view, String kind) {
		// The titlebar is the view's first child; this returns null when no button has the name.
		for (java.awt.Component c : ((DockingViewTitlebar) view.getComponent(0)).getComponents()) {
			if (("JYDocking.titlebar." + kind + "Button").equals(c.getName())) {
				return (DockingButton) c;
			}
		}
		return null;
	}

	@BeforeEach
	void showViews() throws Exception {
		edt(() -> {
			port = new DefaultDockingPort();
			a = view("a");
			b = view("b");
			// Docking a first and then b to its east is what yields the split.
			DockingManager.dock(a, port, BorderLayout.CENTER);
			DockingManager.dock(b, port, BorderLayout.EAST);
			frame = show(port);
		});
	}

	/** Shows the port in a new frame of 600x400. */
	static JFrame show(DefaultDockingPort port) {
		JFrame frame = new JFrame();
		frame.add(port);
		frame.setBounds(0, 0, 600, 400);
		// Shown so focus, isShowing and window ancestry behave as in a real application.
		frame.setVisible(true);
		frame.validate();
		return frame;
	}

	@AfterEach
	void dispose() throws Exception {
		edt(() -> {
			// Disposes every window, so floating dialogs from one test cannot leak into the next.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private JSplitPane split() {
		// The cast assumes the port still holds a split.
		return (JSplitPane) port.getDockedComponent();
	}

	@Test
	void viewsDockedBesideEachOtherShowTitlebarAndContentAndTheFocusedOneIsActive() throws Exception {
		edt(() -> {
			// The split records the region b was docked to as its "region" client property.
			assertEquals(BorderLayout.EAST, split().getClientProperty("region"));
			assertSame(a, split().getLeftComponent());
			assertSame(b, split().getRightComponent());
			for (JYDockingView v : new JYDockingView[] { a, b }) {
				DockingViewTitlebar titlebar = (DockingViewTitlebar) v.getComponent(0);
				assertEquals(v.getTitle(), titlebar.getTitleText());
				// The titlebar must sit at the top with a height, with the content pane below it.
				assertTrue(titlebar.getY() == 0 && titlebar.getHeight() > 0 && v.getContentPane().getY() >= titlebar.getHeight());
				for (String kind : new String[] { "Minimize", "Maximize", "Float", "Close" }) {
					DockingButton button = button(v, kind);
					assertTrue(button.isShowing() && button.getWidth() > 0 && button.getIcon() != null, kind);
				}
				assertTrue(v.getContentPane().getComponent(0).isShowing());
			}
			// Focus arrives asynchronously, so the activation is checked after this job.
			b.getContentPane().getComponent(0).requestFocusInWindow();
		});
		// Polls off the EDT for up to 50 × 100 ms, about 5 s, until b becomes active.
		for (int i = 0; i < 50 && !b.isActive(); i++) {
			Thread.sleep(100);
		}
		edt(() -> {
			assertTrue(((DockingViewTitlebar) b.getComponent(0)).isActive());
			assertFalse(((DockingViewTitlebar) a.getComponent(0)).isActive());
		});
	}

	@Test
	void closeButtonRemovesTheViewAndTheSplitClosesUp() throws Exception {
		edt(() -> {
			// Closing b detaches it, and the port then holds a directly instead of a one-sided
			// split.
			button(b, "Close").doClick();
			assertNull(b.getParent());
			assertSame(a, port.getDockedComponent());
		});
	}

	@Test
	void aViewClosedWhileAnotherIsMaximizedLeavesNoEmptyHalfOnRestore() throws Exception {
		edt(() -> {
			JYDockingView c = view("c");
			DockingManager.dock(c, port, BorderLayout.SOUTH);
			// b is closed while hidden behind the maximized c; after restore the split holds a and
			// c, with no empty half left for b.
			DockingManager.setMaximized(c, true);
			DockingManager.close(b);
			DockingManager.setMaximized(c, false);
			assertNull(b.getParent());
			assertSame(a, split().getLeftComponent());
			assertSame(c, split().getRightComponent());
		});
	}

	@Test
	void aViewClosedWhileItIsTheWholeLayoutOfAMaximizedOneStaysClosedOnRestore() throws Exception {
		edt(() -> {
			// While a is maximized, b makes up the whole rest of the layout; after restore b must
			// stay closed and a fill the port alone.
			DockingManager.setMaximized(a, true);
			DockingManager.close(b);
			DockingManager.setMaximized(a, false);
			assertSame(a, port.getDockedComponent());
			assertNull(b.getParent());
		});
	}

	@Test
	void floatButtonMovesTheViewIntoItsOwnWindowAndDocksItBack() throws Exception {
		edt(() -> {
			DockingButton button = button(b, "Float");
			int width = a.getWidth();
			// Floating moves b into a visible JDialog and leaves a alone in the port.
			button.doClick();
			Window window = SwingUtilities.getWindowAncestor(b);
			assertTrue(window instanceof JDialog && window.isVisible());
			assertSame(a, port.getDockedComponent());
			// The same button, now in the dialog, docks b back; the dialog is disposed and b
			// returns to the right of the split.
			button.doClick();
			assertFalse(window.isDisplayable());
			assertSame(b, split().getRightComponent());
			frame.validate();
			// After layout, a has its earlier width again, so the split position is restored.
			assertEquals(width, a.getWidth());
		});
	}

	@Test
	void maximizeButtonFillsTheRootPortAndRestoresTheLayout() throws Exception {
		edt(() -> {
			JSplitPane split = split();
			// Maximizing puts a directly in the port and hides b; a second click brings back the
			// same split instance with both views in place.
			button(a, "Maximize").doClick();
			assertSame(a, port.getDockedComponent());
			assertFalse(b.isShowing());
			button(a, "Maximize").doClick();
			assertSame(split, port.getDockedComponent());
			assertSame(a, split.getLeftComponent());
			assertSame(b, split.getRightComponent());
		});
	}

	@Test
	void minimizeButtonMovesTheViewToADockbarLabelThatSlidesItIn() throws Exception {
		edt(() -> {
			// Minimizing b to the east adds a dockbar in the port's EAST region, placed RIGHT,
			// with a label showing b's title.
			button(b, "Minimize").doClick();
			assertSame(a, port.getDockedComponent());
			Dockbar dockbar = (Dockbar) ((BorderLayout) port.getLayout()).getLayoutComponent(BorderLayout.EAST);
			assertEquals(SwingConstants.RIGHT, dockbar.getPlacement());
			DockbarLabel label = (DockbarLabel) dockbar.getComponent(0);
			assertEquals("B", label.getText());
			frame.validate();
			// Pressing the label slides b in on a DockbarSlidePanel; minimizing again docks it
			// back, removes the dockbar and hides the label.
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			assertTrue(b.getParent() instanceof DockbarSlidePanel && b.isShowing());
			button(b, "Minimize").doClick();
			assertNull(dockbar.getParent());
			assertSame(b, split().getRightComponent());
			assertFalse(label.isShowing());
		});
	}

	@Test
	void buttonsFollowTheManagersStateInSelectionAndTooltip() throws Exception {
		edt(() -> {
			DockingButton maximize = button(a, "Maximize");
			assertFalse(maximize.isSelected());
			assertEquals("Maximize", maximize.getToolTipText(null));
			// Maximize turns the button on with the tooltip "Restore"; floating turns maximize off
			// and float on ("Dock"); minimizing to the left turns float off and minimize on
			// ("Restore").
			DockingManager.setMaximized(a, true);
			assertTrue(maximize.isSelected());
			assertEquals("Restore", maximize.getToolTipText(null));
			DockingManager.setFloating(a, true);
			assertFalse(maximize.isSelected());
			assertTrue(button(a, "Float").isSelected());
			assertEquals("Dock", button(a, "Float").getToolTipText(null));
			DockingManager.setMinimized(a, true, SwingConstants.LEFT);
			assertTrue(button(a, "Minimize").isSelected());
			assertFalse(button(a, "Float").isSelected());
			assertEquals("Restore", button(a, "Minimize").getToolTipText(null));
		});
	}
}
