// Stand-in for the outside look and feel's table painter: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTable;

public class TablePainter extends SyntheticaComponentPainter {

	/**
	 * Fills the area with the header's background, light gray if unset.
	 */
	public void paintTableHeaderBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		Color bg = table.getTableHeader().getBackground();
		g.setColor(bg == null ? Color.LIGHT_GRAY : bg);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Draws the cell's trailing separator in the table's grid color, gray if unset.
	 */
	public void paintTableHeaderCellBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h, int sortOrder) {
		g.setColor(table.getGridColor() == null ? Color.GRAY : table.getGridColor());
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}
}
