/*
 * Lays out a table header cell as a JLabel whose own text and icon are redirected to an inner
 * title label placed in the center of a BorderLayoutX. A second label holds the sort marker and is
 * added at the current position's BorderLayout constraint only while it is visible. Changing the
 * position or an alignment removes the marker and adds it again, so layout and marker alignment
 * always match the current state. getText and getIcon return null, so the JLabel itself paints no
 * content. Preferred, minimum and maximum sizes all come from the layout.
 */
package de.javasoft.swing.jytable.renderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.renderer.JRendererLabel;

/**
 * Default cell implementation for table headers, wraps a main- and sort-label in 
 * a container and provides control over the alignment of the content and 
 * the position of the sort marker.
 * 
 *
 */
public class JYTableHeaderCell extends JLabel implements
		ITableHeaderCell {

	private static final Logger LOG = Logger.getLogger(JYTableHeaderCell.class
			.getName());
	/**
	 * Returned as the preferred size when no layout is set.
	 */
	private static final Dimension ZERO = new Dimension(0, 0);

	/**
	 * Used both as the initial position and whenever setSortMarkerPosition receives null.
	 */
	private static final SortMarkerPosition DEFAULT_POSITION = SortMarkerPosition.AFTER_STRUTTED;
	private JLabel title;
	private JLabel sortMarker;
	/**
	 * Starts false, matching the fact that the marker label is not added to the container until it
	 * is made visible.
	 */
	private boolean sortMarkerVisible;
	private SortMarkerPosition sortMarkerPosition;

	/**
	 * While JLabel's constructor and UI install run, overridden setters such as setFont,
	 * setForeground, setText and setHorizontalAlignment are called before title and sortMarker
	 * exist, which is why those overrides check for null.
	 */
	public JYTableHeaderCell() {
		initProperties();
		initComponents();
	}

	private void initProperties() {
		this.sortMarkerPosition = DEFAULT_POSITION;
	}

	private void initComponents() {
		// The 3 pixel horizontal gap separates the title from a marker placed west or east.
		BorderLayoutX layout = new BorderLayoutX();
		layout.setHgap(3);
		setLayout(layout);
		this.title = new JRendererLabel();
		this.title.setName("TableHeader.renderer");
                // Keeps the title's top and bottom insets but drops its left and right padding, so
                // horizontal spacing comes only from the layout gap.
                Insets insets = title.getInsets();
                title.setBorder(new EmptyBorder(insets.top, 0, insets.bottom, 0));
		this.sortMarker = new JRendererLabel();
		initTitleLabelProperties();
		initSortMarkerProperties();
		// Added without a constraint, which BorderLayout treats as CENTER; adjustLayout relies on
		// the title being that center component.
		add(this.title);
	}

	protected void initSortMarkerProperties() {
		this.sortMarker.setHorizontalTextPosition(SwingConstants.TRAILING);
		this.sortMarker.setIconTextGap(2);
		// getFont() here returns the font the look and feel installed while the JLabel was
		// constructed.
		this.sortMarker.setFont(getFont());
		this.sortMarker.setOpaque(false);
		this.sortMarker.setBorder(BorderFactory.createEmptyBorder());
	}

	protected void initTitleLabelProperties() {
		this.title.setOpaque(false);
		this.title.setFont(getFont());
	}

	@Override
	public void setSortMarkerPosition(SortMarkerPosition position) {
		if (position == null) {
			position = DEFAULT_POSITION;
		}
		// Repeating the current position does nothing, so the marker is not removed and added on
		// every render.
		if (this.sortMarkerPosition == position) {
			return;
		}
		this.sortMarkerPosition = position;
		updateSortMarker();
	}

	/**
	 * Removes and adds the marker again so a new constraint, stretch or alignment takes effect.
	 * When the marker is hidden it does nothing, because showSortMarker applies the current state
	 * once the marker becomes visible.
	 */
	private void updateSortMarker() {
		if (!isSortMarkerVisible()) {
			return;
		}
		remove(this.sortMarker);
		showSortMarker();
	}

	@Override
	public SortMarkerPosition getSortMarkerPosition() {
		return this.sortMarkerPosition;
	}

	@Override
	public void setSortMarkerVisible(boolean visible) {
		// Unchanged visibility returns early, so the marker is never added or removed twice in a
		// row.
		if (visible == isSortMarkerVisible()) {
			return;
		}
		this.sortMarkerVisible = visible;
		if (visible) {
			showSortMarker();
		} else {
			hideMarker();
		}
	}

	/**
	 * The stretch is set on the layout before the marker is added, so the next layoutContainer
	 * pass already knows whether to glue the title to the marker. Horizontal positions center the
	 * marker horizontally and follow the title's vertical alignment. Dock positions center it
	 * vertically and take the dock's alignment, or the title's own alignment when the dock is
	 * DOCKED.
	 */
	private void showSortMarker() {
		((BorderLayoutX) getLayout()).setHorizontalStretch(this.sortMarkerPosition.getHorizontalStretch());
		// The constraints are relative line constants, so BorderLayout places the marker west or
		// east depending on component orientation.
		add(this.sortMarker, this.sortMarkerPosition.getConstraint());
		if (this.sortMarkerPosition.isHorizontal()){
			this.sortMarker.setHorizontalAlignment(SwingConstants.CENTER);
			this.sortMarker.setVerticalAlignment(getVerticalAlignment());
		} else {
			this.sortMarker.setVerticalAlignment(SwingConstants.CENTER);
			if (this.sortMarkerPosition.getHorizontalDock() == HorizontalDock.DOCKED){
				this.sortMarker.setHorizontalAlignment(getHorizontalAlignment());
			} else {
				this.sortMarker.setHorizontalAlignment(this.sortMarkerPosition.getHorizontalDock().getHorizontalAlignment());
			}
		}
		revalidate();
	}

	private void hideMarker() {
		remove(this.sortMarker);
		revalidate();
	}

	@Override
	public boolean isSortMarkerVisible() {
		return this.sortMarkerVisible;
	}

	@Override
	public void setSortMarker(String text, Icon icon) {
		this.sortMarker.setText(text);
		this.sortMarker.setIcon(icon);
	}

	@Override
	public Icon getSortIcon() {
		return this.sortMarker.getIcon();
	}

	@Override
	public String getSortText() {
		return this.sortMarker.getText();
	}

	@Override
	public void setContent(String text, Icon icon) {
		this.title.setText(text);
		this.title.setIcon(icon);
	}

	@Override
	public String getContentText() {
		return this.title != null ? this.title.getText() : null;
	}

	@Override
	public Icon getContentIcon() {
		return this.title.getIcon();
	}

	@Override
	public void setHorizontalAlignment(int align) {
		// Guard for JLabel's constructor, which sets the alignment before title exists.
		if (this.title == null) {
			return;
		}
		this.title.setHorizontalAlignment(align);
		// The marker's alignment can depend on the title's alignment, so it is rebuilt.
		updateSortMarker();
	}

	@Override
	public int getHorizontalAlignment() {
		return this.title.getHorizontalAlignment();
	}

	@Override
	public void setVerticalAlignment(int align) {
		this.title.setVerticalAlignment(align);
		updateSortMarker();
	}

	@Override
	public int getVerticalAlignment() {
		return this.title.getVerticalAlignment();
	}

	/**
	 * Calls have no effect; the marker's text position is fixed to TRAILING in
	 * initSortMarkerProperties.
	 */
	@Override
	public void setHorizontalTextPosition(int position) {
        }

	@Override
	public void setVerticalTextPosition(int position) {
	}

	@Override 
    public void setFont(Font font) {
		// Checking sortMarker alone is enough: title is created before sortMarker and nothing
		// between the two calls setFont, so a non-null sortMarker implies a non-null title. The
		// same holds in setEnabled and setForeground.
		if (this.sortMarker != null) {
			this.sortMarker.setFont(deriveSortMarkerFont(font));
			this.title.setFont(font);
		}
		super.setFont(font);
    }

	/**
	 * Hook for subclasses to give the marker a different font; by default it uses the same font as
	 * the title.
	 */
	protected Font deriveSortMarkerFont(Font font) {
		return font;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		if (this.sortMarker != null) {
			this.sortMarker.setEnabled(enabled);
			this.title.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	@Override
    public void setForeground(Color color) {
		if (this.sortMarker != null) {
			this.sortMarker.setForeground(color);
			this.title.setForeground(color);
		}
		super.setForeground(color);
    }

	@Override
	public void setText(String text) {
		if (this.title != null) {
			this.title.setText(text);
		}
	}

	/**
	 * Returning null here and in getIcon leaves the JLabel's own painting empty, so only the title
	 * and the marker show content.
	 */
	@Override
	public String getText() {
		return null;
	}

	@Override
	public void setIcon(Icon icon) {
		if (this.title != null) {
			this.title.setIcon(icon);
		}
	}

	@Override
	public Icon getIcon() {
		return null;
	}

    @Override
    protected void paintComponent(Graphics g) {		
    	super.paintComponent(g);
    }

	/**
	 * Minimum and maximum return this same value, so layouts that respect them treat the cell as
	 * having a fixed size.
	 */
	@Override
	public Dimension getPreferredSize() {
		return getLayout() != null ? getLayout().preferredLayoutSize(this) : ZERO;
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 * A BorderLayout extension for sort marker components western and eastern.
	 * If the horizontal stretch is set to {@linkplain HorizontalStretch#GLUED GLUED},
	 * the center component is shrunk to its preferred width and kept next to the
	 * sort marker according to the cell's horizontal alignment.
	 * 
	 * 
	 */
    private static class BorderLayoutX extends BorderLayout {

        /**
         * Stays null until showSortMarker sets it; only GLUED triggers any adjustment.
         */
        private HorizontalStretch stretch;

        public void setHorizontalStretch(HorizontalStretch stretch) {
            this.stretch = stretch;
        }

        public HorizontalStretch getHorizontalStretch() {
            return this.stretch;
        }

        /**
         * Runs the normal BorderLayout pass first. When the stretch is GLUED, a marker sits west
         * or east, and the cell is wider than its preferred width, it then moves the title and
         * marker together according to the cell's horizontal alignment.
         */
        @Override
        public void layoutContainer(Container target) {
            super.layoutContainer(target);
            if (getHorizontalStretch() != HorizontalStretch.GLUED
                    || !(target instanceof ITableHeaderCell)) {
                return;
            }
            if (getLayoutComponent(target, BorderLayout.WEST) != null
                    || getLayoutComponent(target, BorderLayout.EAST) != null) {
            	if (!isBelowPreferred(target)){
            		adjustLayout(target);
            	}
            }
        }

        /**
         * Shrinks the center (title) to its preferred width and moves it and the marker by the
         * freed space. Example: center width 100 and preferred width 40 give excess 60. With an
         * east marker and CENTER alignment, the center shifts +30 to x 30..70 and the marker
         * shifts −30, so the 3 pixel gap is kept. With LEADING in left-to-right, only the marker
         * moves left by 60. LEFT, RIGHT, TOP and BOTTOM move nothing.
         */
        private void adjustLayout(Container target) {
            // Holds the tree lock while reading and rewriting the child bounds, as BorderLayout
            // does during layout.
            synchronized (target.getTreeLock()) {
				ITableHeaderCell cell = (ITableHeaderCell) target;
				boolean ltr = target.getComponentOrientation().isLeftToRight();
				// The one-argument lookup returns the absolute CENTER component, which is the
				// title.
				Component center = getLayoutComponent(CENTER);
				Rectangle centerBounds = center.getBounds();
				final int centerPrefWidth = center.getPreferredSize().width;
				int excess = (centerBounds.width - centerPrefWidth);
				centerBounds.width -= excess;

				Component west = getLayoutComponent(target, WEST);
				if (west != null) {
					Rectangle westBounds = west.getBounds();
					switch (cell.getHorizontalAlignment()) {
					case SwingConstants.LEADING:
						if (!ltr) {
							westBounds.x += excess;
							centerBounds.x += excess;
						}
						break;
					case SwingConstants.TRAILING:
						if (ltr) {
							westBounds.x += excess;
							centerBounds.x += excess;
						}
						break;
					case SwingConstants.CENTER:
						// justifying to center
						westBounds.x += (excess / 2);
						centerBounds.x += (excess / 2);
						break;
					case SwingConstants.LEFT:
					case SwingConstants.RIGHT:
					case SwingConstants.BOTTOM:
					case SwingConstants.TOP:
					default:
						break;
					}
					west.setBounds(westBounds);
					center.setBounds(centerBounds);
				} else {
					// layoutContainer only calls this when west or east is present, so east is
					// non-null whenever west is null.
					Component east = getLayoutComponent(target, EAST);
					Rectangle eastBounds = east.getBounds();

					switch (cell.getHorizontalAlignment()) {
					case SwingConstants.LEADING:
						if (ltr) {
							eastBounds.x -= excess;
						} else {
							centerBounds.x += excess;
						}
						break;
					case SwingConstants.TRAILING:
						if (ltr) {
							centerBounds.x += excess;
						} else {
							eastBounds.x -= excess;
						}
						break;
					case SwingConstants.CENTER:
						// justifying to center
						eastBounds.x -= (excess / 2);
						centerBounds.x += (excess / 2);
						break;
					case SwingConstants.LEFT:
					case SwingConstants.RIGHT:
					case SwingConstants.BOTTOM:
					case SwingConstants.TOP:
					default:
						break;
					}
					east.setBounds(eastBounds);
					center.setBounds(centerBounds);
				}
            }
        }

		/**
		 * A cell no wider than its preferred size has no spare width to redistribute.
		 */
		private boolean isBelowPreferred(Container target) {
			if (target.getSize().width <= target.getPreferredSize().width) {
				return true;
			}
			return false;
		}
    }

	protected JLabel getSortMarker() {
		return this.sortMarker;
	}

	protected JLabel getTitle() {
		return this.title;
	}
}
