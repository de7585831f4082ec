package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A generic <code>JYSwitchButtonUI</code> class that will be used by the
 * active look&feel
 */
public class JYSwitchButtonUI extends BasicButtonUI {
}
