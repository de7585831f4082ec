/*
 * Renders header cells by filling one reused TableHeaderCellContext with the table, value, row,
 * column and the header region, then asking the component provider for a configured component. The
 * provider is a TableHeaderCellProvider unless one is passed in; SwingX's AbstractRenderer creates
 * the default provider through createDefaultComponentProvider when the delegate is null. The
 * region defaults to TABLE_HEADER and must be a header region.
 */
package de.javasoft.swing.jytable.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.renderer.AbstractRenderer;
import org.jdesktop.swingx.renderer.ComponentProvider;

/**
 * {@link org.jdesktop.swingx.renderer.DefaultTableRenderer DefaultTableRenderer}-like
 * implementation to be used with objects of type 
 * {@link ITableHeaderCell ITableHeaderCell}
 *
 */
public class DefaultTableHeaderRenderer extends AbstractRenderer implements TableCellRenderer {

    private TableHeaderCellContext cellContext;
    private TableRegion region;

    public DefaultTableHeaderRenderer(){
    	this(null);
    }
    
    public DefaultTableHeaderRenderer(ComponentProvider<?> delegate){
        super(delegate);
        cellContext = new TableHeaderCellContext();
        setTableRegion(null);
    }

    /**
     * The alignment is stored on the provider, which pushes it into the JYTableHeaderCell on every
     * render in its configureState.
     */
    public DefaultTableHeaderRenderer(int horizontalAlignement){
        this(null);
        componentController.setHorizontalAlignment(horizontalAlignement);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The region decides which header the context resolves as its component and whether sort
        // icon and text are looked up.
        cellContext.installContext(table, value, row, column, isSelected, hasFocus, 
        		true, true, region);
        Component comp = componentController.getRendererComponent(cellContext);
        // Clears the value from the shared context so it does not keep the last rendered value
        // alive between calls.
        cellContext.replaceValue(null);
        return comp;
    }

    public final void setTableRegion(TableRegion region){
        // Null means the main header, so the constructors' setTableRegion(null) yields
        // TABLE_HEADER.
        if (region == null) {
           region = TableRegion.TABLE_HEADER;
       }
       // Only TABLE fails isHeaderRegion, so the stored region is always TABLE_HEADER or
       // TABLE_SUBHEADER.
       if (!region.isHeaderRegion()) {
           throw new IllegalArgumentException(
                   "Region must be a header regionbut was " + region);
       }
       this.region = region;
    }
    
    public TableRegion getTableRegion(){
    	return this.region;
    }
    
    @Override
    protected ComponentProvider<?> createDefaultComponentProvider() {
        return new TableHeaderCellProvider();
    }
    
    /**
     * An extension of {@link DefaultTableHeaderRenderer} implementing {@link UIResource}.
     * 
     * @see DefaultTableHeaderRenderer
     */
    public static class DefaultTableHeaderRendererUI extends DefaultTableHeaderRenderer implements UIResource {
    
    	public DefaultTableHeaderRendererUI(){
        }
        
        public DefaultTableHeaderRendererUI(ComponentProvider<?> delegate){
        	super(delegate);
        }
    }

}
