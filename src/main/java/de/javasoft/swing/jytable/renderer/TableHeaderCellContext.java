/*
 * Extends the SwingX CellContext with header-specific state: the table region, the resolved
 * JTableHeader, and the sort icon, text and order of the current column. installContext must set
 * the component and region before the row and column state, and only then compute the sort state,
 * because the sort lookup needs both the table and the column. getComponent returns the header
 * instead of the table, so font lookup reads from the header.
 */
package de.javasoft.swing.jytable.renderer;

import de.javasoft.swing.JYTable;
import de.javasoft.swing.jytable.sort.SortIconProvider;
import de.javasoft.swing.sort.ISortIconProvider;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.renderer.CellContext;

public class TableHeaderCellContext extends CellContext {

	private TableRegion region;
	private JTableHeader header;
	Icon sortIcon;
	String sortText;
	SortOrder sortOrder;
	
    ISortIconProvider sortIconProvider;

	public void installContext(JTable component, Object value, int row, int column,
			boolean selected, boolean focused, boolean expanded, boolean leaf, 
			TableRegion region) {
		installComponent(component, region);
		installState(value, row, column, selected, focused, expanded, leaf);
		checkSortState();
	}

	private void installComponent(JTable component, TableRegion region) {
		this.region = region;
		this.component = component;
		if (component != null) {
			if (TableRegion.TABLE_HEADER == region) {
				this.header = component.getTableHeader();
			} else if (TableRegion.TABLE_SUBHEADER == region) {
				if (!(component instanceof JYTable)) {
					return;
				}
				// For the subheader, the JYTable's filter row serves as the header, which requires
				// a cast to JTableHeader.
				this.header = (JTableHeader) ((JYTable) component).getFilterRow();
			}
		}
	}

	/**
	 * Resets first so a cell with an invalid column, for example −1, carries no sort state from an
	 * earlier cell. Subheaders receive only the sort order, never an icon or text. Tables that are
	 * not a JYTable always report UNSORTED.
	 */
	private void checkSortState() {
		resetSortState();
		if (!isValidColumn()) {
			return;
		}
		if (isMainHeader()) {
			this.sortIcon = getSortIconProvider().getSortIcon(
					this.component, getColumn(), false);
			this.sortText = getSortIconProvider().getSortText(this.component, getColumn());
		}
		this.sortOrder = component instanceof JYTable ? ((JYTable) component).getSortOrder(getColumn()) : SortOrder.UNSORTED;
	}

	private void resetSortState() {
		this.sortIcon = null;
		this.sortText = null;
		this.sortOrder = SortOrder.UNSORTED;
	}

	private boolean isMainHeader() {
		return this.region != TableRegion.TABLE_SUBHEADER;
	}

	/**
	 * Created lazily on first use and reused for every later cell.
	 */
	private ISortIconProvider getSortIconProvider() {
		if (this.sortIconProvider == null) {
			this.sortIconProvider = new SortIconProvider();
		}
		return this.sortIconProvider;
	}

	protected boolean isValidColumn() {
		if (this.component == null) {
			return false;
		}
		// Valid columns lie in the range 0 to columnCount−1; with 5 columns, column 5 is rejected.
		return getColumn() >= 0 && getColumn() < ((JTable) this.component).getColumnCount();
	}

	@Override
	public JTableHeader getComponent() {
		return this.header;
	}

	public Icon getSortIcon() {
		return this.sortIcon;
	}

	/**
	 * An icon without text yields a single space instead of null; without an icon the stored text
	 * is returned unchanged.
	 */
	public String getSortText() {
		String text = this.sortText;
		if (hasSortIcon() && text == null) {
			text = " ";
		}
		return text;
	}
	
	public SortOrder getSortOrder(){
		return this.sortOrder;
	}

	public boolean hasSortIcon() {
		return this.sortIcon != null;
	}

    /**
     * Uses the focus border when the cell is focused and that border exists; otherwise it uses the
     * "TableHeader.cellBorder" UI default, because getUIKey prefixes keys with getUIPrefix.
     */
    protected Border getBorder() {
        Border border = null;
        if (isFocused()) {
            border = getFocusBorder();
        }
        if (border == null) {
            border = UIManager.getBorder(getUIKey("cellBorder"));
        }
        return border;
    }

    /**
     * Returns the border to use along focused cell's outline border.
     *
     * @return the border to use while cell has focus.
     */
    protected Border getFocusBorder() {
        return UIManager.getBorder(getUIKey("focusCellBorder"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Color getForeground() {
        Color color = null;
        if (isFocused()) {
            color = getFocusForeground();
        }
        return color != null ? color : super.getForeground();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Color getBackground() {
        Color color = null;
        if (isFocused()) {
            color = getFocusBackground();
        }
        return color != null ? color : super.getBackground();
    }


    /**
     * Selection colors equal the normal colors, so the selected flag never changes how a header
     * cell looks.
     */
    protected Color getSelectionBackground() {
        return getBackground();
    }

    protected Color getSelectionForeground() {
        return getForeground();
    }

    /**
     * Without a resolved header, the font falls back to the "TableHeader.font" UI default.
     */
    protected Font getFont() {
        if (getComponent() == null) {
            return UIManager.getFont(getUIKey("font"));
        }
        return getComponent().getFont();
    }

    /**
     * Yields "TableHeader.renderer", the same name JYTableHeaderCell gives its title label.
     */
    public String getCellRendererName() {
        return getUIPrefix() + "renderer";
    }

    /**
     * Returns the prefix used for selecting ui default resources.
     * @return the ui key prefix
     */
    protected String getUIPrefix() {
        return "TableHeader.";
    }

	
}
