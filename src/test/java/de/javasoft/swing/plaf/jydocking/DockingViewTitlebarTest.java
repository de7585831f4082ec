/*
 * Checks that a DockingViewTitlebar turns its actions into child components and that
 * setActions(null) removes them, all on the event dispatch thread.
 */
package de.javasoft.swing.plaf.jydocking;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.swing.JYDockingView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DockingViewTitlebarTest {

	/**
	 * An action with only a name, used to find its text on a button.
	 */
	private final Action help = new AbstractAction("?") {
		public void actionPerformed(ActionEvent e) {
		}
	};

	@Test
	void actionsGivenToTheTitlebarShowAsButtonsAndReplacingThemRemovesTheOldOnes() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JYDockingView view = new JYDockingView("v", "V");
			DockingViewTitlebar titlebar = new DockingViewTitlebar("T", new Action[] { new DefaultCloseAction(view), help });
			// title, glue and the two buttons, the other action's in a plain button
			assertEquals(4, titlebar.getComponentCount());
			assertEquals("?", ((DockingButton) titlebar.getComponent(3)).getText());

			// The view's first child is its own titlebar, which is expected to have six children
			// before its actions are cleared and two after.
			titlebar = (DockingViewTitlebar) view.getComponent(0);
			assertEquals(6, titlebar.getComponentCount());
			titlebar.setActions(null);
			assertEquals(2, titlebar.getComponentCount());
			// A null action array reads back as an empty array, not null.
			assertEquals(0, titlebar.getActions().length);
		});
	}
}
