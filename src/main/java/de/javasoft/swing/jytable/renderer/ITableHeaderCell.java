package de.javasoft.swing.jytable.renderer;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Interface for a table header cell. Provides methods for setting
 * the cell content, horizontal and vertical alignment and the 
 * {@linkplain SortMarkerPosition} of the sort marker.
 * 
 * 
 *
 * @see javax.swing.SwingConstants
 * @see JYTableHeaderCell
 */
public interface ITableHeaderCell {

	/**
	 * Defines the horizontal layout for the sort marker 
	 * relative to the content of a table header cell. 
	 * 
	 * @see SortMarkerPosition
	 */
	public enum HorizontalDock {			
		/**
		 * DOCKED and NONE carry -1, which is not a SwingConstants value. For DOCKED,
		 * showSortMarker uses the cell's own alignment instead. NONE marks positions that are laid
		 * out horizontally.
		 */
		DOCKED(-1),
		LEADING(SwingConstants.LEADING),
		CENTER(SwingConstants.CENTER), 
		TRAILING(SwingConstants.TRAILING),
		NONE(-1);
		
		private int align;
		
		private HorizontalDock(int align){
			this.align = align;
		}
		
		public int getHorizontalAlignment(){
			return this.align;
		}
	}
	
	/**
	 * Defines the horizontal layout for the sort marker 
	 * relative to the content of a table header cell. 
	 * 
	 * @see SortMarkerPosition
	 */
	public enum HorizontalStretch {
		/**
		 * With GLUED, BorderLayoutX shrinks the title to its preferred width and keeps it next to
		 * the marker. STRUTTED keeps plain BorderLayout spacing. NONE is set on dock-based
		 * positions.
		 */
		GLUED,
		STRUTTED,
		NONE
	}

	/**
	 * Defines the position for the sort marker.
	 *
	 */
    public enum SortMarkerPosition {

        /**
         * All four constants use the stretch constructor, so they are horizontal and their dock is
         * always NONE. BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation: west
         * and east in left-to-right, swapped in right-to-left.
         */
        BEFORE_GLUED(HorizontalStretch.GLUED, BorderLayout.BEFORE_LINE_BEGINS),
        BEFORE_STRUTTED(HorizontalStretch.STRUTTED, BorderLayout.BEFORE_LINE_BEGINS),
        AFTER_GLUED(HorizontalStretch.GLUED, BorderLayout.AFTER_LINE_ENDS),
        AFTER_STRUTTED(HorizontalStretch.STRUTTED, BorderLayout.AFTER_LINE_ENDS);
        
        boolean horizontal;
        HorizontalStretch stretch;
        HorizontalDock dock;
        Object constraint;
        
        /**
         * A dock-based position is not horizontal, so setHorizontal forces its stretch to NONE.
         */
        private SortMarkerPosition(HorizontalDock dock, Object constraint){
            this(dock, null, constraint, false);
        }
        private SortMarkerPosition(HorizontalStretch stretch, Object constraint){
            this(null, stretch, constraint, true);
        }
        private SortMarkerPosition(HorizontalDock dock, HorizontalStretch stretch, Object constraint, boolean horizontal){
            this.dock = dock;
            this.stretch = stretch;
            this.constraint = constraint;
            setHorizontal(horizontal);
        }
        /**
         * Keeps exactly one of dock and stretch meaningful by overwriting the other with NONE,
         * whatever was passed. For example, BEFORE_GLUED ends with dock NONE.
         */
        private void setHorizontal(boolean horizontal){
            this.horizontal = horizontal;
            if (horizontal){
                dock = HorizontalDock.NONE;
            } else {
                stretch = HorizontalStretch.NONE;
            }
        }
        /**
         * When true, the marker sits beside the content and takes the cell's vertical alignment.
         * When false, the dock decides its horizontal alignment.
         */
        public boolean isHorizontal(){
            return horizontal;
        }
        public HorizontalDock getHorizontalDock(){
            return this.dock;
        }
        public HorizontalStretch getHorizontalStretch(){
            return this.stretch;
        }
        public Object getConstraint(){
            return constraint;
        }
    }
    
    /**
     * Sets the position of the sort marker
     * 
     * @param position the position of the sort marker
     */
    void setSortMarkerPosition(SortMarkerPosition position);

    /**
     * Returns the position of the sort marker
     * 
     * @return the position of the sort marker
     */
    SortMarkerPosition getSortMarkerPosition();

    /**
     * Set the visibility of the sort marker
     * 
     * @param visible <code>true</code> to show the sort marker.
     */
    void setSortMarkerVisible(boolean visible);

    /**
     * Returns <code>true</code> if the sort marker is visibled, 
     * <code>false</code> if not.
     * 
     * @return <code>true</code> if the sort marker is visibled, otherwise
     * <code>false</code>
     */
    boolean isSortMarkerVisible();

    /**
     * Sets the sort marker text and icon.
     * 
     * @param text the text
     * @param icon the icon
     */
    void setSortMarker(String text, Icon icon);

    /**
     * Returns the sort marker icon.
     * 
     * @return the sort marker icon
     */
    Icon getSortIcon();

    /**
     * Returns the sort marker text
     * 
     * @return the sort marker text
     */
    String getSortText();
        
    /**
     * Sets the content (text & icon) if this table header cell.
     * 
     * @param text the text
     * @param icon the icon
     */
    void setContent(String text, Icon icon);

    /**
     * Returns the content text of this table header cell.
     * 
     * @return the content text of this table header cell
     */
    String getContentText();

    /**
     * Returns the content icon of this table header cell.
     * 
     * @return the content icon of this table header cell
     */
    Icon getContentIcon();

    /**
     * Sets the horizontal alignment adjusting the alignment of the
     * content and the sort marker
     * 
     * @param align the horizontal alignment for the cell content
     */
    void setHorizontalAlignment(int align);

    /**
     * Returns the horizontal alignment of this table header cell.
     * 
     * @return the horizontal alignment
     */
    int getHorizontalAlignment();

    /**
     * Sets the vertical alignment adjusting the alignment of the
     * content and the sort marker
     * 
     * @param align the vertical alignment for the cell content
     */
    void setVerticalAlignment(int align);

    /**
     * Returns the vertical alignment of this table header cell.
     * 
     * @return the vertical alignment
     */
    int getVerticalAlignment();
    
    /**
     * Sets the horizontal text position of the sort marker. 
     * Usually managed by the cell implementation.
     * 
     * @see javax.swing.SwingConstants
     * @see javax.swing.JLabel#setHorizontalTextPosition(int)
     * 
     * @param position the horizontal text position of the sort marker
     */
    void setHorizontalTextPosition(int position);
    
    /**
     * Sets the vertical text position of the sort marker. 
     * Usually managed by the cell implementation.
     * 
     * @see javax.swing.SwingConstants
     * @see javax.swing.JLabel#setVerticalTextPosition(int)
     * 
     * @param position the vertical text position of the sort marker
     */
    void setVerticalTextPosition(int position);
}
