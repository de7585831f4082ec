/*
 * Extends the SwingX table header with two roles: a plain column header, and a sub-header that
 * holds one child component per column. In the sub-header role, TableHeaderCellComponentLayout
 * places each child inside its column's header rectangle. setSubHeader switches roles by
 * installing or removing that layout, then adjusts the default renderer's string value and table
 * region through updateSubHeaderState. A CellLayoutHint is pushed into the renderer's
 * TableHeaderCellProvider by updateRendererLayout, and updateUI runs both steps again after a
 * refresh. Column moves and the end of a drag trigger a new layout so that children follow their
 * columns.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.jytable.renderer.CellLayoutHint;
import de.javasoft.swing.jytable.renderer.DefaultTableHeaderRenderer;
import de.javasoft.swing.jytable.renderer.TableHeaderCellProvider;
import de.javasoft.swing.jytable.renderer.TableRegion;
import de.javasoft.swing.plaf.addons.JYTableHeaderAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTableHeader;
import org.jdesktop.swingx.plaf.UIDependent;
import org.jdesktop.swingx.renderer.ComponentProvider;
import org.jdesktop.swingx.renderer.StringValues;

/**
 * The header for a JYTable
 * 
 */
public class JYTableHeader extends JXTableHeader {
  private static final Logger LOG = Logger.getLogger(JYTableHeader.class
    .getName());

  public static final String  uiClassID = "JYTableHeaderUI";

  private boolean             subHeader;
  private CellLayoutHint      cellLayoutHint;

  static {
    // Registers the header's Synthetica add-on when the class is loaded, before any instance is
    // built.
    SyntheticaAddons.contribute(new JYTableHeaderAddon());
  }

  public JYTableHeader() {
    this(null);
  }

  public JYTableHeader(TableColumnModel columnModel) {
    super(columnModel);
  }

  @Override
  public JYTable getXTable() {
    // Returns null rather than throwing when the header is attached to a plain JTable or to no
    // table.
    if (!(getTable() instanceof JYTable))
      return null;
    return (JYTable) getTable();
  }

  protected void installHeaderListener() {
    // do nothing
  }

  @Override
  protected TableCellRenderer createDefaultRenderer() {
    return new DefaultTableHeaderRenderer.DefaultTableHeaderRendererUI();
  }

  /**
   * The hint is stored and copied into the renderer before listeners hear of the change; the
   * header is then revalidated and repainted.
   */
  public void setCellLayoutHint(CellLayoutHint hint) {
    CellLayoutHint old = getCellLayoutHint();
    cellLayoutHint = hint;
    updateRendererLayout();
    firePropertyChange("cellLayoutHint", old, getCellLayoutHint());
    revalidate();
    repaint();
  }

  /**
   * A null hint leaves the provider's current settings untouched, and so does a provider that is
   * not a TableHeaderCellProvider.
   */
  protected void updateRendererLayout() {
    if (getCellLayoutHint() == null)
      return;

    ComponentProvider<?> provider = getComponentProvider();
    if (provider instanceof TableHeaderCellProvider) {
      TableHeaderCellProvider cellProvider = (TableHeaderCellProvider) provider;
      cellProvider.setSortMarkerPosition(getCellLayoutHint().sortMarkerPosition);
      cellProvider.setHorizontalAlignment(getCellLayoutHint().horizontalAlignment);
      cellProvider.setVerticalAlignment(getCellLayoutHint().verticalAlignment);
    }
  }

  public CellLayoutHint getCellLayoutHint() {
    return cellLayoutHint;
  }

  /**
   * Returns the child registered under a model column index, or null when the header is not a
   * sub-header and so has no such layout.
   */
  public Component getLayoutComponent(Object constraint) {
    if (getLayout() instanceof TableHeaderCellComponentLayout)
      return ((TableHeaderCellComponentLayout) getLayout()).getLayoutComponent(constraint);
    return null;
  }

  /**
   * -1 means no width is known, either because this is not a sub-header or because no child is
   * registered under the constraint.
   */
  public int getPreferredLayoutWidth(Object constraint) {
    if (getLayout() instanceof TableHeaderCellComponentLayout)
      return ((TableHeaderCellComponentLayout) getLayout()).getPreferredLayoutWidth(this, constraint);
    return -1;
  }

  /**
   * A repeated value returns early, so the old value reported in the event is always the negation
   * of the new one.
   */
  public void setSubHeader(boolean subheader) {
    if (subHeader == subheader)
      return;

    subHeader = subheader;
    // Only a sub-header gets the cell layout; a plain header goes back to a null layout, so
    // getPreferredSize keeps the superclass height.
    setLayout(isSubHeader() ? new TableHeaderCellComponentLayout() : null);
    updateSubHeaderState();
    firePropertyChange("subHeader", !subheader, isSubHeader());
  }

  public boolean isSubHeader() {
    return subHeader;
  }

  /**
   * Keeps renderer settings in step with the sub-header flag; it runs from setSubHeader and again
   * from updateUI, so a UI refresh does not undo it.
   */
  protected void updateSubHeaderState() {
    // Keys typed in a sub-header's components reach none of the header's own key bindings.
    if (isSubHeader())
      SwingUtilities.replaceUIInputMap(this, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
    if (getComponentProvider() == null)
      return;

    // Only a string value that came from the UI is replaced, with empty text for a sub-header and
    // null for a plain header, and an application-set value is kept; the renderer cast below holds
    // because a non-null provider implies a DefaultTableHeaderRenderer.
    if (getComponentProvider().getStringValue() instanceof UIResource) {
      if (isSubHeader())
        getComponentProvider().setStringValue(StringValues.EMPTY_UI);
      else
        getComponentProvider().setStringValue(null);
    }

    ((DefaultTableHeaderRenderer) getDefaultRenderer()).setTableRegion(isSubHeader() ? TableRegion.TABLE_SUBHEADER
        : TableRegion.TABLE_HEADER);
  }

  /**
   * Returns null when the default renderer is not a DefaultTableHeaderRenderer, and callers then
   * skip provider changes.
   */
  protected ComponentProvider<?> getComponentProvider() {
    if (getDefaultRenderer() instanceof DefaultTableHeaderRenderer)
      return ((DefaultTableHeaderRenderer) getDefaultRenderer()).getComponentProvider();
    return null;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Children of a sub-header are enabled and disabled together with the header itself.
    for (int i = getComponentCount() - 1; i >= 0; i--) {
      getComponent(i).setEnabled(enabled);
    }

    super.setEnabled(enabled);
  }

  @Override
  public JPopupMenu getComponentPopupMenu() {
    // No popup menu is offered while the header is disabled.
    if (isEnabled())
      return super.getComponentPopupMenu();
    return null;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    LayoutManager layout = getLayout();
    // With the sub-header layout installed, the height is the tallest placed child plus margins,
    // and the width stays the superclass's.
    if (layout != null)
      size.height = layout.preferredLayoutSize(this).height;
    return size;
  }

  @Override
  public void columnMoved(TableColumnModelEvent e) {
    super.columnMoved(e);
    // The superclass runs first; a new layout follows during a drag or when a column changes
    // position, because children are placed from column rectangles.
    if (getDraggedColumn() != null || (e.getFromIndex() != e.getToIndex())) {
      // Revalidate only when the columns move
      revalidate();
      repaint();
    }
  }

  @Override
  public void setDraggedColumn(TableColumn column) {
    // Setting the same column again does nothing.
    if (getDraggedColumn() == column)
      return;
    super.setDraggedColumn(column);
    // When a drag ends, the header is laid out again so that a child shifted by the drag distance
    // returns to its column's rectangle.
    if (column == null) {
      revalidate();
      repaint();
    }
  }

  /**
   * The Layout is only installed when a subheader is present!
   * 
   */
  public static final class TableHeaderCellComponentLayout implements
    LayoutManager2, Serializable {

    /**
     * Explicit margin set through setMargin; while it is null, getMargin derives insets from the
     * renderer's border.
     */
    private Insets               margin;
    /**
     * Used when the renderer component is not a JComponent or has no border.
     */
    private Insets               fallback       = new Insets(1, 1, 1, 1);
    /**
     * components maps each child to the model column index it was added under, and constraints
     * maps an index back to the last child added for it; two children under one index are both
     * placed on that column, but getLayoutComponent finds only the later one.
     */
    private final Map<Component, Integer> components     = new HashMap<>();
    private final Map<Integer, Component> constraints    = new HashMap<>();

    /**
     * Asks the default renderer for a component with a null value and row and column -1, measures
     * its border's insets against the header, and passes them with the key
     * JYTable.subHeader.cell.insets to SyntheticaLookAndFeel.getInsets.
     */
    public Insets getMargin(JTableHeader th) {
      if (margin != null)
        return margin;

      TableCellRenderer renderer = th.getDefaultRenderer();
      Component comp = renderer.getTableCellRendererComponent(th.getTable(),
        null, false, false, -1, -1);

      if (comp instanceof JComponent) {
        Border border = ((JComponent) comp).getBorder();
        if (border != null)
          return SyntheticaLookAndFeel.getInsets("JYTable.subHeader.cell.insets",
            th, border.getBorderInsets(th));
      }
      return fallback;
    }

    public Component getLayoutComponent(Object constraint) {
      if (constraint instanceof Integer) {
          return constraints.get(constraint);
      }
      return null;
    }

    /**
     * Example: a child 60 wide with left and right margins of 1 gives 62.
     */
    public int getPreferredLayoutWidth(JTableHeader header, Object constraint) {
      Component comp = getLayoutComponent(constraint);

      if (comp == null)
        return -1;

      Insets margin = getMargin(header);
      return comp.getPreferredSize().width + margin.left + margin.right;
    }

    public void setMargin(Insets m) {
      if (m == null)
        throw new IllegalArgumentException("margin not allowed null");
      // Stores a copy, so later changes to the caller's Insets do not move the children.
      margin = new Insets(m.top, m.left, m.bottom, m.right);
    }

    @Override
    public void layoutContainer(Container parent) {
      // The cast means this layout works only on a JTableHeader.
      JTableHeader th = (JTableHeader) parent;
      JTable table = th.getTable();
      int componentCount = th.getComponentCount();
      for (int i = 0; i < componentCount; i++) {
        Component comp = th.getComponent(i);
        // A child gets zero bounds, and so shows nothing, when there is no table, when it was
        // added without an Integer index, when the index is negative, or when its column is hidden
        // or outside the view.
        Integer columnIndexObj = components.get(comp);
        int colIndex, viewIndex;
        if (table == null || columnIndexObj == null
            || (colIndex = columnIndexObj) < 0
            || (viewIndex = table.convertColumnIndexToView(colIndex)) < 0
            || viewIndex >= table.getColumnCount())
          comp.setBounds(0, 0, 0, 0);
        else {
          Rectangle rect = th.getHeaderRect(viewIndex);

          // The child of the dragged column moves by the drag offset and is raised to z-order 0,
          // so it paints above the children it passes.
          TableColumn draggedColumn = th.getDraggedColumn();
          if (draggedColumn != null && draggedColumn.getModelIndex() == colIndex) {
            rect.x += th.getDraggedDistance();
            th.setComponentZOrder(comp, 0);
          }

          // Example: a header rectangle 100 by 30 with a margin of 1 on all sides leaves 98 by 28.
          Insets margin = getMargin(th);
          rect.x += margin.left;
          rect.y += margin.top;
          rect.width -= margin.left + margin.right;
          rect.height -= margin.top + margin.bottom;

          Dimension size = comp.getPreferredSize();
          // Example: from 28 high with a child preferring 20, y moves down by 4 and the height
          // becomes 20, which centres the child; a taller child keeps the full height, and the
          // width always fills the column.
          if (rect.height > size.height) {
            rect.y += (rect.height - size.height) / 2;
            rect.height = size.height;
          }
          comp.setBounds(rect);
        }
      }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
      JTableHeader th = (JTableHeader) parent;
      JTable table = th.getTable();
      int componentCount = th.getComponentCount();
      // A width of 0 leaves the width to the superclass in JYTableHeader.getPreferredSize; the
      // height is the tallest child of a visible column plus top and bottom margins, so children
      // of 20 and 24 with margins of 1 give 26.
      int h = 0;
      for (int i = 0; i < componentCount; i++) {
        Component comp = th.getComponent(i);
        Integer columnIndexObj = components.get(comp);
        int colIndex, viewIndex;
        if (table == null || columnIndexObj == null
            || (colIndex = columnIndexObj) < 0
            || (viewIndex = table.convertColumnIndexToView(colIndex)) < 0
            || viewIndex >= table.getColumnCount()) {
          // components without a visible column don't count
        } else
          h = Math.max(h, comp.getPreferredSize().height);
      }

      Insets margin = getMargin(th);
      return new Dimension(0, margin.top + margin.bottom + h);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
      // The minimum and maximum sizes are both zero.
      return new Dimension();
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
      return new Dimension();
    }

    @Override
    public void removeLayoutComponent(Component comp) {
      // For an unknown child, components.remove returns null and the two-argument remove then
      // matches nothing.
      Integer constraint = components.remove(comp);
      // A component added under the same index since keeps its mapping.
      constraints.remove(constraint, comp);
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
      // Children added without an Integer constraint, including through add(Component), are never
      // mapped and get zero bounds in layoutContainer.
      if (!(constraint instanceof Integer))
        return;
      components.put(comp, (Integer) constraint);
      constraints.put((Integer) constraint, comp);
    }

    /**
     * Children added by name are not mapped either.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
      // do nothing, string not supported
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
      return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
      return 0.5f;
    }

    /**
     * Nothing is cached, so there is nothing to drop.
     */
    @Override
    public void invalidateLayout(Container target) {
      // do nothing
    }

  }
  
    /**
     * UIManager looks up the UI delegate under this key.
     */
    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        // After the delegate and renderer refresh, the cell layout hint and sub-header settings
        // are applied again, so a look-and-feel change keeps them.
        super.updateUI();

        if (getDefaultRenderer() instanceof UIDependent)
            ((UIDependent) getDefaultRenderer()).updateUI();

        updateRendererLayout();
        updateSubHeaderState();
    }
}
