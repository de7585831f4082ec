// Stand-in for the JDK's Windows table header delegate, absent outside Windows: the base that the library extends.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTableHeaderUI;

public class WindowsTableHeaderUI extends BasicTableHeaderUI {
}
