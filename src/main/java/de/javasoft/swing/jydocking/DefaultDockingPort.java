package de.javasoft.swing.jydocking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The docking port of a window: it fills the window's content pane (or a part of it) and holds the
 * docked component in its center, and the dockbars of minimized dockables at its left, right and
 * bottom edges.
 * 
 * @see DockingManager#dock(IDockable, IDockingPort, String)
 */
public class DefaultDockingPort extends JPanel implements IDockingPort {

	private static final long serialVersionUID = -2203951718722254386L;

	private Component dockedComponent;
	/**
	 * One dockbar per edge, keyed by placement; it is added on first use and removed again once
	 * its last label goes.
	 */
	private final HashMap<Integer, Dockbar> dockbars = new HashMap<Integer, Dockbar>(3);
	private DockbarSlidePanel slidePanel;

	public DefaultDockingPort() {
		super(new BorderLayout());
	}

	public Component getComponent() {
		return this;
	}

	public Component getDockedComponent() {
		return dockedComponent;
	}

	public void clear() {
		setDockedComponent(null);
	}

	/**
	 * Replaces the docked component.
	 */
	void setDockedComponent(Component c) {
		// The old component may already sit in a split or a window by now, so it is taken out only
		// while this port still holds it.
		if (dockedComponent != null && dockedComponent.getParent() == this) {
			remove(dockedComponent);
		}
		dockedComponent = c;
		if (c != null) {
			add(c, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	/**
	 * Returns the dockbar at the given edge, adding it first if there is none.
	 */
	Dockbar getDockbar(int placement) {
		Dockbar dockbar = dockbars.get(placement);
		if (dockbar == null) {
			dockbar = new Dockbar(placement);
			dockbars.put(placement, dockbar);
			// Any placement other than BOTTOM or RIGHT is put at the west edge, as LEFT.
			add(dockbar, placement == SwingConstants.BOTTOM ? BorderLayout.SOUTH : placement == SwingConstants.RIGHT ? BorderLayout.EAST : BorderLayout.WEST);
		}
		return dockbar;
	}

	/**
	 * Removes the label from its dockbar, and the dockbar from this port once it is empty.
	 */
	void removeLabel(DockbarLabel label) {
		Dockbar dockbar = dockbars.get(label.getPlacement());
		// The label must sit on a dockbar of this port; the map holds a dockbar for a placement
		// only while it has labels.
		dockbar.remove(label);
		if (dockbar.getComponentCount() == 0) {
			remove(dockbar);
			dockbars.remove(label.getPlacement());
		}
		revalidate();
		repaint();
	}

	/**
	 * Shows the component in the slide panel beside its dockbar, or hides the panel if it shows the
	 * component already.
	 */
	void slide(Component c, int placement) {
		// Read before hiding, since hiding makes it false; pressing the label of the shown
		// component thus only hides it.
		boolean shown = isSliding(c);
		hideSlide();
		if (shown) {
			return;
		}
		if (slidePanel == null) {
			slidePanel = new DockbarSlidePanel(placement);
		}
		slidePanel.setPlacement(placement);
		slidePanel.removeAll();
		slidePanel.add(c);
		// The panel covers a third of the area beside the dockbars, at the dockbar's side.
		Rectangle r = new Rectangle(getSize());
		// E.g. a 900x600 port with a 30 wide left bar and a 20 high bottom bar gives x 30, width
		// 870, height 580; BOTTOM then gives y 387 and height 193, RIGHT gives x 610 and width
		// 290.
		for (Dockbar dockbar : dockbars.values()) {
			if (dockbar.getPlacement() == SwingConstants.BOTTOM) {
				r.height -= dockbar.getHeight();
			} else {
				r.width -= dockbar.getWidth();
				r.x += dockbar.getPlacement() == SwingConstants.RIGHT ? 0 : dockbar.getWidth();
			}
		}
		if (placement == SwingConstants.BOTTOM) {
			r.y += r.height - r.height / 3;
			r.height /= 3;
		} else {
			r.x += placement == SwingConstants.RIGHT ? r.width - r.width / 3 : 0;
			r.width /= 3;
		}
		// The panel floats above the port in the layered pane instead of taking room in the
		// layout; the port must be in a root pane.
		JLayeredPane layeredPane = getRootPane().getLayeredPane();
		slidePanel.setBounds(SwingUtilities.convertRectangle(this, r, layeredPane));
		layeredPane.add(slidePanel, JLayeredPane.PALETTE_LAYER);
		slidePanel.validate();
		slidePanel.repaint();
	}

	/**
	 * @return whether the slide panel shows the component
	 */
	boolean isSliding(Component c) {
		return slidePanel != null && slidePanel.getParent() != null && c.getParent() == slidePanel;
	}

	/**
	 * Hides the slide panel, if it is showing.
	 */
	void hideSlide() {
		if (slidePanel != null && slidePanel.getParent() != null) {
			Container parent = slidePanel.getParent();
			parent.remove(slidePanel);
			// The area the panel covered has to be painted again by what lies below it.
			parent.repaint(slidePanel.getX(), slidePanel.getY(), slidePanel.getWidth(), slidePanel.getHeight());
		}
	}
}
