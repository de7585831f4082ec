/*
 * Creates JYTableHeaderCell renderers and reconfigures the shared cell on every render.
 * configureState pushes the stored alignments and sort marker position into the cell. format then
 * sets the title from the value's string and icon and, for header contexts, sets the sort marker
 * and its visibility. A null position lets the cell fall back to its default, and the unset
 * vertical alignment is 0, which is SwingConstants.CENTER.
 */
package de.javasoft.swing.jytable.renderer;

import org.jdesktop.swingx.renderer.CellContext;
import org.jdesktop.swingx.renderer.ComponentProvider;
import org.jdesktop.swingx.renderer.StringValue;
import org.jdesktop.swingx.renderer.StringValues;

public class TableHeaderCellProvider extends
		ComponentProvider<JYTableHeaderCell> {

	private int verticalAlignment;
	private ITableHeaderCell.SortMarkerPosition sortMarkerPosition;
	
	public void setVerticalAlignment(int vertical){
		this.verticalAlignment = vertical;
	}
	
	public int getVerticalAlignment(){
		return this.verticalAlignment;
	}
	
	public void setSortMarkerPosition(ITableHeaderCell.SortMarkerPosition position){
		this.sortMarkerPosition = position;
	}
	
	public ITableHeaderCell.SortMarkerPosition getSortMarkerPosition(){
		return this.sortMarkerPosition;
	}
	
    @Override
    public void setStringValue(StringValue formatter) {
        // A null formatter is replaced with TO_STRING_UI, so the formatter is never null.
        if (formatter == null) {
            formatter = StringValues.TO_STRING_UI;
        }
        super.setStringValue(formatter);
    }
    
	@Override
	protected void configureState(CellContext context) {
		this.rendererComponent.setHorizontalAlignment(getHorizontalAlignment());
		this.rendererComponent.setVerticalAlignment(getVerticalAlignment());
		this.rendererComponent.setSortMarkerPosition(this.sortMarkerPosition);
	}

	@Override
	protected JYTableHeaderCell createRendererComponent() {
		return new JYTableHeaderCell();
	}

	@Override
	protected void format(CellContext context) {
		this.rendererComponent.setContent(getValueAsString(context), getValueAsIcon(context));
		if (context instanceof TableHeaderCellContext){
			formatSortDecoration((TableHeaderCellContext) context);
		}
	}

	/**
	 * The marker is visible only when the context has a sort icon; otherwise its text and icon are
	 * cleared and it is hidden.
	 */
	protected void formatSortDecoration(TableHeaderCellContext headerContext){
		if (headerContext.hasSortIcon()) {
			this.rendererComponent.setSortMarker(
					headerContext.getSortText(), headerContext.getSortIcon());
		} else {
			this.rendererComponent.setSortMarker(null,  null);
		}
		this.rendererComponent.setSortMarkerVisible(headerContext.hasSortIcon());
	}
}
