package de.javasoft.swing.jytable.renderer;

import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

/**
 * Layout hints for a table header cell used to define 
 * the alignment of the content and the position of the 
 * {@link ITableHeaderCell.SortMarkerPosition}. 
 * <p>
 * 
 * Note: The horizontal and vertical alignment are defined as contants of 
 * {@link javax.swing.SwingConstants SwingConstants} interface: 
 * <pre>{@code 
 * public interface SwingConstants {
 *     int CENTER = 0;
 *     int TOP = 1;
 *     int LEFT = 2;
 *     int BOTTOM = 3;
 *     int RIGHT = 4;
 *     int LEADING = 10;
 *     int TRAILING = 11;
 * }
 * }</pre>
 * 
 * @see de.javasoft.swing.jytable.renderer.ITableHeaderCell.SortMarkerPosition
 */
public class CellLayoutHint {

    /**
     * All three values are fixed at construction and never checked, so any int is accepted as an
     * alignment.
     */
    public final int horizontalAlignment;
    public final int verticalAlignment;
    public final ITableHeaderCell.SortMarkerPosition sortMarkerPosition;
    
    /**
     * The default places a glued sort marker after the content, with the content centred both
     * horizontally and vertically.
     */
    public CellLayoutHint(){
        this(ITableHeaderCell.SortMarkerPosition.AFTER_GLUED);
    }
    
    public CellLayoutHint(ITableHeaderCell.SortMarkerPosition position){
        this(position, SwingConstants.CENTER, SwingConstants.CENTER);
    }
    
    /**
     * Creates a new table cell header layout hint with the given
     * sort marker position, horizontal and vertical alignment.
     * 
     * @param position the sort marker position
     * @param horizontal the horizontal alignment
     * @param vertical the vertical alignment
     * 
     * @see SwingConstants for valid horizontal and vertical alignment
     */
    public CellLayoutHint(ITableHeaderCell.SortMarkerPosition position, 
            int horizontal, int vertical){
        this.horizontalAlignment = horizontal;
        this.verticalAlignment = vertical;
        this.sortMarkerPosition = position;
    }
    
    @Override
    public String toString(){
        return this.sortMarkerPosition 
                + " h: " + this.horizontalAlignment + " v: " + this.verticalAlignment;
    }
    
    /**
     * An extension of {@link CellLayoutHint} implementing {@link UIResource}.
     * 
     * @see CellLayoutHint
     */
    public static class CellLayoutHintUIResource extends CellLayoutHint implements UIResource {

        /**
         * Marking the hint as a UIResource lets look-and-feel code tell its own installed defaults
         * apart from values set by the application.
         */
        public CellLayoutHintUIResource(){
        }
        public CellLayoutHintUIResource(ITableHeaderCell.SortMarkerPosition position){
            super(position);
        }
        
        public CellLayoutHintUIResource(ITableHeaderCell.SortMarkerPosition position,
                int horizontal, int vertical){
            super(position, horizontal, vertical);
        }
    }

}
