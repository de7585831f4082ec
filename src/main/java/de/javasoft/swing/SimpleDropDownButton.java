package de.javasoft.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that shows its popup menu below itself when clicked. By default a small arrow at the
 * trailing side marks it as a drop-down button.
 */
public class SimpleDropDownButton extends JButton {

    private static final long serialVersionUID = -4718446233826317425L;

    /** Width of the room the arrow takes. */
    private static final int ARROW_WIDTH = 9;

    private JPopupMenu popupMenu;
    private boolean arrowVisible = true;

    public SimpleDropDownButton() {
        this(null);
    }

    public SimpleDropDownButton(Action a) {
        super(a);
        // Registered on the button, not on its model, so it survives a replaced model.
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showPopupMenu();
            }
        });
    }

    /**
     * Returns the popup menu, creating it through {@link #createPopupMenu()} on first use.
     */
    public JPopupMenu getPopupMenu() {
        // Also after setPopupMenu(null), so a menu exists again unless createPopupMenu returns
        // null.
        if (popupMenu == null)
            popupMenu = createPopupMenu();
        return popupMenu;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        JPopupMenu old = this.popupMenu;
        this.popupMenu = popupMenu;
        firePropertyChange("popupMenu", old, popupMenu);
    }

    /**
     * Creates the popup menu when none was set.
     */
    protected JPopupMenu createPopupMenu() {
        return new JYPopupMenu();
    }

    /**
     * Sets whether the drop-down arrow is shown.
     */
    public void setArrowVisible(boolean arrowVisible) {
        boolean old = this.arrowVisible;
        this.arrowVisible = arrowVisible;
        firePropertyChange("arrowVisible", old, arrowVisible);
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // An explicitly set preferred size is taken as is, without room for the arrow.
        if (arrowVisible && !isPreferredSizeSet())
            d.width += ARROW_WIDTH;
        return d;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!arrowVisible)
            return;
        Insets in = getInsets();
        // Arrow centre 5 px inside the inner edge; e.g. width 60 and right inset 5 give cx 50, or
        // left inset 5 gives cx 10 right to left.
        int cx = getComponentOrientation().isLeftToRight() ? getWidth() - in.right - ARROW_WIDTH / 2 - 1
                : in.left + ARROW_WIDTH / 2 + 1;
        int cy = getHeight() / 2;
        // Disabled buttons draw the arrow in a darker shade of their background.
        g.setColor(isEnabled() ? getForeground() : getBackground().darker());
        // A downward triangle 7 px wide and 4 px tall, fitting the 9 px room.
        g.fillPolygon(new int[] { cx - 3, cx + 4, cx }, new int[] { cy - 1, cy - 1, cy + 3 }, 3);
    }

    /*
     * Shows the popup menu below the button, aligned with its leading edge.
     */
    private void showPopupMenu() {
        JPopupMenu menu = getPopupMenu();
        // Nothing shows before the button is on screen, since show needs its screen position.
        if (menu == null || !isShowing())
            return;
        // Right to left, the menu's right edge meets the button's; e.g. button 80, menu 120 gives
        // x = -40.
        int x = getComponentOrientation().isLeftToRight() ? 0 : getWidth() - menu.getPreferredSize().width;
        menu.show(this, x, getHeight());
    }
}
