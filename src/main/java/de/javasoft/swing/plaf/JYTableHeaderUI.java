package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * A generic <code>JYTableHeaderUI</code> class that will be used by the
 * active look&feel
 */
public class JYTableHeaderUI extends BasicTableHeaderUI {
}
