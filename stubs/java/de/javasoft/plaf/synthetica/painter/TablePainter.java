// Stand-in for the outside look and feel's table painter: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.JTable;

public class TablePainter extends SyntheticaComponentPainter {

	/**
	 * Fills the area with the header's background.
	 */
	public void paintTableHeaderBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		g.setColor(table.getTableHeader().getBackground());
		g.fillRect(x, y, w, h);
	}

	/**
	 * Draws the cell's trailing separator in the table's grid color.
	 */
	public void paintTableHeaderCellBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h, int sortOrder) {
		g.setColor(table.getGridColor());
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}
}
