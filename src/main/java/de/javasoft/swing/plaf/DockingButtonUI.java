package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A generic <code>DockingButtonUI</code> class that will be used by the
 * active look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockingButtonUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockingButtonUI
 */
public class DockingButtonUI extends BasicButtonUI {
}
