/*
 * Adds to a scroll pane a stack of column sub-header viewports between the column header and the
 * main viewport, each with a corner component in the vertical scroll bar's column. The pane keeps
 * two index-aligned lists, one of sub-header viewports and one of corners. It adds each item to
 * itself with a string constraint, and JYTableScrollPaneLayout collects these into its own lists.
 * syncWithScrollPane refreshes the layout's lists whenever a new layout is installed. A
 * ChangeListener on the main viewport copies its horizontal view position to every sub-header, so
 * they scroll sideways with the table.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaScrollPaneLayoutManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The scrollpane for a JYTable
 * 
 */
public class JYTableScrollPane extends JScrollPane {
  private static final Logger     LOG                    = Logger.getLogger(JYTableScrollPane.class
                                                           .getName());

  /**
   * These fields have no initializers and are created lazily, so calls made from JScrollPane's
   * constructor, such as setViewport, can fill them and the values are kept.
   */
  private List<JViewport>         subHeaders;
  private List<Component>         subHeaderCorners;

  private ChangeListener          synchChangeListener;

  public JYTableScrollPane() {
    init();
  }

  public JYTableScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
    init();
  }

  public JYTableScrollPane(Component view) {
    super(view);
    init();
  }

  public JYTableScrollPane(int vsbPolicy, int hsbPolicy) {
    super(vsbPolicy, hsbPolicy);
    init();
  }

  private void init() {
    setName("JYTableScrollPane");
  }

  @Override
  public void updateUI() {
    // JScrollPane.setLayout calls syncWithScrollPane for a ScrollPaneLayout, so the new layout
    // picks up sub-headers that were already added.
    super.updateUI();
    setLayout(new JYTableScrollPaneLayout());
  }

  /**
   * oldViews is taken before the change so that the property event carries both lists; the
   * COLUMN_SUBHEADER constraint makes the layout append the viewport to its own list.
   */
  public void addColumnSubHeaderView(Component view, Component corner) {
    List<Component> oldViews = getColumnSubHeaderViews();

    JViewport viewport = createViewport();
    viewport.setView(view);
    getColumnSubHeaderList().add(viewport);
    add(viewport, JYTableScrollPaneLayout.COLUMN_SUBHEADER);

    // The corner is the caller's component if given, then one built from the look-and-feel's
    // Table.scrollPaneCornerComponent class, then an invisible panel, so every sub-header index
    // has a corner.
    if (corner == null)
      corner = createLAFCorner();
    if (corner == null)
      corner = createStandIn();
    getCornerList().add(corner);
    add(corner, JYTableScrollPaneLayout.COLUMN_SUBHEADER_CORNER);

    firePropertyChange("columnSubHeaderViews", oldViews,
      getColumnSubHeaderViews());
    revalidate();
    repaint();
  }

  private Component createStandIn() {
    Component comp = new JPanel();
    comp.setVisible(false);
    return comp;
  }

  /**
   * Instantiates the class through its no-argument constructor; a value that is not a Class, or a
   * failed construction, yields null.
   */
  private Component createLAFCorner() {
    Object componentClass = UIManager.get("Table.scrollPaneCornerComponent");
    if (componentClass instanceof Class<?>)
      try {
        return (Component) ((Class<?>) componentClass).newInstance();
      } catch (Exception e) {
        return null;
      }
    return null;
  }

  /**
   * Views not held by any sub-header are ignored; the corner is removed at the same list position
   * as its viewport, which relies on the two lists staying aligned.
   */
  public void removeColumnSubHeaderView(Component view) {
    JViewport parent = getColumnSubHeader(view);
    if (parent == null)
      return;

    List<Component> oldViews = getColumnSubHeaderViews();
    int position = getColumnSubHeaderList().indexOf(parent);
    getColumnSubHeaderList().remove(parent);
    // Removing the viewport from the container also removes it from the layout's list through
    // removeLayoutComponent.
    remove(parent);

    Component corner = getCornerList().remove(position);
    remove(corner);

    firePropertyChange("columnSubHeaderViews", oldViews,
      getColumnSubHeaderViews());
    revalidate();
    repaint();
  }

  /**
   * Compares views with equals and returns the first matching viewport.
   */
  private JViewport getColumnSubHeader(Component view) {
    for (JViewport viewport : getColumnSubHeaderList()) {
      if (view.equals(viewport.getView()))
        return viewport;
    }
    return null;
  }

  /**
   * Builds a fresh list of the wrapped views in stacking order, so callers cannot change the
   * pane's lists.
   */
  public List<Component> getColumnSubHeaderViews() {
    List<Component> views = new ArrayList<>();
    for (int i = 0; i < getColumnSubHeaderCount(); i++) {
      views.add(getColumnSubHeader(i).getView());
    }
    return views;
  }

  public int getColumnSubHeaderCount() {
    return getColumnSubHeaderList().size();
  }

  /**
   * Copies are handed to the layout, so later changes to its lists do not reach the pane's lists.
   */
  List<JViewport> getColumnSubHeaders() {
    return new ArrayList<>(getColumnSubHeaderList());
  }

  List<Component> getColumnSubHeaderCorners() {
    return new ArrayList<>(getCornerList());
  }

  private List<Component> getCornerList() {
    if (subHeaderCorners == null)
      subHeaderCorners = new ArrayList<>();
    return subHeaderCorners;
  }

  /**
   * Runs whenever the main viewport fires a change, and once when the listener is installed.
   */
  protected void viewportChanged() {
    if (getViewport() == null)
      return;
    for (int i = 0; i < getColumnSubHeaderCount(); i++) {
      updateColumnSubHeader(getColumnSubHeader(i));
    }
  }

  /**
   * Only x is copied, and each sub-header keeps its own y; for example, with the table scrolled to
   * (120, 300), a sub-header at (0, 0) ends at (120, 0).
   */
  protected void updateColumnSubHeader(JViewport columnSubHeader) {
    Point source = getViewport().getViewPosition();
    Point target = columnSubHeader.getViewPosition();
    target.x = source.x;
    columnSubHeader.setViewPosition(target);
  }

  private void installSynchChangeListener() {
    if (getViewport() == null)
      return;
    getViewport().addChangeListener(getSynchChangeListener());
    viewportChanged();
  }

  private void uninstallSynchChangeListener() {
    if (getViewport() == null)
      return;
    getViewport().removeChangeListener(getSynchChangeListener());
  }

  private ChangeListener getSynchChangeListener() {
    if (synchChangeListener == null)
      synchChangeListener = createSynchChangeListener();
    return synchChangeListener;
  }

  private ChangeListener createSynchChangeListener() {
    return new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        viewportChanged();
      }
    };
  }

  private List<JViewport> getColumnSubHeaderList() {
    if (subHeaders == null)
      subHeaders = new ArrayList<>();
    return subHeaders;
  }

  private JViewport getColumnSubHeader(int i) {
    return getColumnSubHeaderList().get(i);
  }

  @Override
  public void setViewport(JViewport viewport) {
    // Moves the listener from the old viewport to the new one, and installSynchChangeListener
    // syncs the positions at once.
    uninstallSynchChangeListener();
    super.setViewport(viewport);
    installSynchChangeListener();
  }

  @Override
  public ScrollPaneLayout getLayout() {
    // The cast relies on updateUI having installed a ScrollPaneLayout.
    return (ScrollPaneLayout) super.getLayout();
  }

  public static class JYTableScrollPaneLayout extends
    SyntheticaScrollPaneLayoutManager {
    /**
     * Constraint strings passed to add; any other string goes to the superclass layout.
     */
    public static final String   COLUMN_SUBHEADER        = "COLUMN_SUBHEADER";
    public static final String   COLUMN_SUBHEADER_CORNER = "COLUMN_SUBHEADER_CORNER";

    private List<JViewport>      subHeaders;
    private List<Component>      cornerList;

    /**
     * Replaces the layout's lists with copies of the pane's, so a layout installed after
     * sub-headers were added still knows them.
     */
    @Override
    public void syncWithScrollPane(JScrollPane sp) {
      super.syncWithScrollPane(sp);
      if (sp instanceof JYTableScrollPane) {
        subHeaders = ((JYTableScrollPane) sp).getColumnSubHeaders();
        cornerList = ((JYTableScrollPane) sp).getColumnSubHeaderCorners();
      }
    }

    @Override
    public void addLayoutComponent(String s, Component c) {
      if (COLUMN_SUBHEADER.equals(s)) {
        // The cast requires a JViewport for this constraint.
        getColumnSubHeaderList().add((JViewport) c);
      } else if (COLUMN_SUBHEADER_CORNER.equals(s)) {
        getCornerList().add(c);
      } else
        super.addLayoutComponent(s, c);
    }

    @Override
    public void removeLayoutComponent(Component c) {
      // A component is looked for in the sub-header list, then in the corner list, and is handed
      // to the superclass only if neither holds it.
      if (getColumnSubHeaderList().remove(c))
        return;
      if (getCornerList().remove(c))
        return;
      super.removeLayoutComponent(c);
    }

    @Override
    public void layoutContainer(Container parent) {
      // The view position is read before any bounds change and restored after the viewport
      // shrinks, so the stacking does not move the visible rows.
      Point beforePosition = viewport.getViewPosition();
      super.layoutContainer(parent);
      // getBounds returns null for a hidden component, so without a visible vertical scroll bar no
      // corner is placed.
      Rectangle viewRect = getBounds(viewport);
      Rectangle vsbBounds = getBounds(vsb);

      int subHeaderHeight = 0;
      boolean ltr = parent.getComponentOrientation().isLeftToRight();
      // stack the visible subheaders below the column header, shrinking the viewport
      for (int i = 0; i < getColumnSubHeaderCount(); i++) {
        JViewport port = getColumnSubHeader(i);
        Component comp = getCorner(i);

        // Example: with the viewport at y 25 and 200 high and sub-headers preferring 20 and 18,
        // the sub-headers sit at y 25 and 45, the viewport becomes y 63 and 162 high, and the
        // scroll bar loses 38 from its top; hidden sub-headers take no space.
        if (port.isVisible()) {
          Dimension pref = port.getPreferredSize();
          port.setBounds(viewRect.x, viewRect.y, viewRect.width, pref.height);
          if (vsbBounds != null) {
            // In left-to-right order the corner sits just right of the viewport; in right-to-left
            // order it sits at the viewport's x minus the scroll bar width.
            comp.setBounds(ltr ? viewRect.x + viewRect.width : viewRect.x
                - vsbBounds.width, viewRect.y, vsbBounds.width, pref.height);
          }
          viewRect.y += pref.height;
          viewRect.height -= pref.height;
          subHeaderHeight += pref.height;
        }
      }

      viewport.setBounds(viewRect);
      viewport.setViewPosition(beforePosition);

      if (vsbBounds != null) {
        vsbBounds.y = viewRect.y;
        vsbBounds.height -= subHeaderHeight;
        vsb.setBounds(vsbBounds);
      }
    }

    private Rectangle getBounds(Container comp) {
      if (comp == null || !comp.isVisible())
        return null;

      return comp.getBounds();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
      // The heights of visible sub-headers add to the superclass minimum, and the width grows to
      // the widest of them.
      Dimension dim = super.minimumLayoutSize(parent);

      Dimension subHeaders = getColumnSubHeadersMinimum(parent);
      dim.width = Math.max(dim.width, subHeaders.width);
      dim.height = dim.height + subHeaders.height;

      return dim;
    }

    private Dimension getColumnSubHeadersMinimum(Container parent) {
      Dimension dim = new Dimension();
      for (int i = 0; i < getColumnSubHeaderCount(); i++) {
        // Visibility is checked on the wrapped view here, while layoutContainer checks the
        // viewport itself.
        if (getColumnSubHeader(i).getView().isVisible()) {
          Dimension sub = getColumnSubHeader(i).getMinimumSize();
          dim.height = dim.height + sub.height;
          dim.width = Math.max(dim.width, sub.width);
        }
      }
      return dim;
    }

    private Dimension getColumnSubHeadersPreferred(Container parent) {
      Dimension dim = new Dimension();
      for (int i = 0; i < getColumnSubHeaderCount(); i++) {
        if (getColumnSubHeader(i).getView().isVisible()) {
          Dimension sub = getColumnSubHeader(i).getPreferredSize();
          dim.height = dim.height + sub.height;
          dim.width = Math.max(dim.width, sub.width);
        }
      }
      return dim;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
      // The preferred height grows by the visible sub-headers; the preferred width is left as the
      // superclass computes it.
      Dimension dim = super.preferredLayoutSize(parent);

      Dimension subHeaders = getColumnSubHeadersPreferred(parent);
      dim.height = dim.height + subHeaders.height;

      return dim;
    }

    private List<JViewport> getColumnSubHeaderList() {
      if (subHeaders == null)
        subHeaders = new ArrayList<>();
      return subHeaders;
    }

    public int getColumnSubHeaderCount() {
      return getColumnSubHeaderList().size();
    }

    public JViewport getColumnSubHeader(int i) {
      return getColumnSubHeaderList().get(i);
    }

    private List<Component> getCornerList() {
      if (cornerList == null)
        cornerList = new ArrayList<>();
      return cornerList;
    }

    /**
     * Assumes a corner exists at every sub-header index, which addColumnSubHeaderView ensures.
     */
    private Component getCorner(int i) {
      return getCornerList().get(i);
    }

    List<JViewport> getColumnSubHeaders() {
      return new ArrayList<>(getColumnSubHeaderList());
    }

    List<Component> getColumnSubHeaderCorners() {
      return new ArrayList<>(getCornerList());
    }
  }
}
