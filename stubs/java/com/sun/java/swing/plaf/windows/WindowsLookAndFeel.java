// Stand-in for the JDK's Windows look and feel, absent outside Windows: the library only tests for it with instanceof.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class WindowsLookAndFeel extends BasicLookAndFeel {

	private static final long serialVersionUID = 1L;
}
