package de.javasoft.swing.jydocking;

import javax.swing.JSplitPane;

/**
 * Helpers of the docking framework.
 */
public class DockingUtility {

	private DockingUtility() {
	}

	/**
	 * @return the divider location as a ratio of 0 to 1 of the room beside the divider; the resize
	 *         weight while the split has no room yet
	 */
	public static float calcSplitRatio(JSplitPane splitPane) {
		// E.g. width 405 and divider 5 give a room of 400; a location of 100 gives 0.25. The
		// location is negative before the first layout.
		int room = (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? splitPane.getWidth() : splitPane.getHeight()) - splitPane.getDividerSize();
		int location = splitPane.getDividerLocation();
		return room <= 0 || location < 0 ? (float) splitPane.getResizeWeight() : (float) location / room;
	}
}
