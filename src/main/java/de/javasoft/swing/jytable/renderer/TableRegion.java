/*
 * Table areas; every value except TABLE counts as a header region.
 */
package de.javasoft.swing.jytable.renderer;

public enum TableRegion {
    TABLE,
    TABLE_HEADER,
    TABLE_SUBHEADER;
    
    public boolean isHeaderRegion(){
    	return this != TABLE;
    }
}
