package de.javasoft.swing;

import javax.swing.JPopupMenu;

/**
 * The popup menu of this library's drop-down buttons.
 */
public class JYPopupMenu extends JPopupMenu {

    /**
     * Adds no members; the drop-down menus only get a type of their own.
     */
    private static final long serialVersionUID = 3541629045931307215L;
}
