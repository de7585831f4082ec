/*
 * Sets up docking buttons as transparent, non-focusable rollover buttons with an empty border; one
 * shared delegate serves every button, so installUI keeps no per-button state.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.plaf.DockingButtonUI;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

public class BasicDockingButtonUI extends DockingButtonUI {

    private static BasicDockingButtonUI instance = new BasicDockingButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        AbstractButton b = (AbstractButton)c;
        b.setRolloverEnabled(true);
        b.setFocusable(false);
        b.setOpaque(false);
        // Insets come from this UIManager key; when it is unset, one pixel of padding is used on
        // the left and right only.
        Insets insets = UIManager.getInsets("JYDocking.dockingButton.insets");
        c.setBorder(new EmptyBorder(insets==null ? new Insets(0, 1, 0, 1) : insets));
    }
}
