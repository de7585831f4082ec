/*
 * Gives a JYButton its Synthetica UI by reusing BasicJYButtonUI unchanged, with one new instance
 * per component.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.swing.plaf.basic.BasicJYButtonUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI of {@link de.javasoft.swing.JYButton} under Synthetica.
 */
public class SyntheticaJYButtonUI extends BasicJYButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaJYButtonUI();
    }
}
