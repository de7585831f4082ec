package de.javasoft.swing.plaf.jycombobox;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.JYComboBoxPainter;
import de.javasoft.swing.JYComboBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Popup of a {@link JYComboBox}: shows its popup component instead of the list,
 * in the popup width and height if set, and can be resized with a handle at its bottom,
 * painted by the {@link JYComboBoxPainter}. A restorable popup opens again in the size the user gave it.
 */
public class ComponentPopup extends BasicComboPopup {

  private static final int HANDLE_HEIGHT = 10;

  private JComponent popupComponent;
  private int preferredWidth;
  private int preferredHeight;
  private boolean sizeRestorable;
  /** The size the user gave the popup, <code>null</code> if none */
  private Dimension userSize;

  /**
   * The painter gets the handle's own bounds from 0,0, so it fills whatever width the popup gives
   * the handle.
   */
  private final JComponent handle = new JComponent() {
    @Override
    protected void paintComponent(Graphics g) {
      JYComboBoxPainter.getInstance().paintResizeHandle(comboBox, new SyntheticaState(), g, 0, 0, getWidth(), getHeight());
    }
  };

  /**
   * Constructs the popup with the popup settings of the combo box, if it is a {@link JYComboBox}.
   */
  public ComponentPopup(JComboBox<Object> combo) {
    super(combo);
    // The height is fixed at HANDLE_HEIGHT, which show() adds to the computed popup height; the
    // width may stretch.
    handle.setPreferredSize(new Dimension(0, HANDLE_HEIGHT));
    handle.setMaximumSize(new Dimension(Integer.MAX_VALUE, HANDLE_HEIGHT));
    handle.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
    MouseInputAdapter resizer = new MouseInputAdapter() {
      private Point start;
      private Dimension startSize;

      @Override
      public void mousePressed(MouseEvent e) {
        // Screen coordinates, because the handle moves with the popup while it is resized;
        // component coordinates would shift under the mouse.
        start = e.getLocationOnScreen();
        startSize = getSize();
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        // Clamped to the minimum size: starting at 200 wide and dragging 300 to the left gives the
        // minimum width, never a negative one.
        Dimension min = getMinimumSize();
        // Recorded even when the size is not restorable; only show() decides whether to reuse it.
        userSize = new Dimension(Math.max(min.width, startSize.width + e.getXOnScreen() - start.x),
            Math.max(min.height, startSize.height + e.getYOnScreen() - start.y));
        setPopupSize(userSize);
      }
    };
    handle.addMouseListener(resizer);
    handle.addMouseMotionListener(resizer);
    // Added last; content is inserted at index 0, so the handle stays at the bottom.
    add(handle);
    // Hidden until setResizable(true); a hidden handle adds no height in show().
    handle.setVisible(false);
    if (combo instanceof JYComboBox) {
      JYComboBox jyCombo = (JYComboBox)combo;
      setPopupComponent(jyCombo.getPopupComponent());
      setPreferredWidth(jyCombo.getPopupWidth());
      setPreferredHeight(jyCombo.getPopupHeight());
      setResizable(jyCombo.isPopupResizable());
      setSizeRestorable(jyCombo.isPopupSizeRestorable());
    }
  }

  /**
   * Sets the component shown instead of the list; <code>null</code> shows the list.
   */
  public void setPopupComponent(JComponent popupComponent) {
    // On the first call this removes the scroller, so the content is always either the popup
    // component or the scroller, never both.
    remove(this.popupComponent != null ? this.popupComponent : scroller);
    this.popupComponent = popupComponent;
    // Index 0 keeps the content above the resize handle.
    add(popupComponent != null ? popupComponent : scroller, 0);
  }

  /**
   * Sets the width of the popup; 0 fits it to the combo box and the popup component.
   */
  public void setPreferredWidth(int preferredWidth) {
    this.preferredWidth = preferredWidth;
  }

  /**
   * Sets the height of the popup; 0 fits it to its content.
   */
  public void setPreferredHeight(int preferredHeight) {
    this.preferredHeight = preferredHeight;
  }

  public void setResizable(boolean resizable) {
    handle.setVisible(resizable);
  }

  public void setSizeRestorable(boolean sizeRestorable) {
    this.sizeRestorable = sizeRestorable;
  }

  @Override
  public void show() {
    // Listeners run before the selection is copied and the size is computed, so the changes they
    // make are shown.
    comboBox.firePopupMenuWillBecomeVisible();
    // The list mirrors the combo box selection even while a popup component is shown instead.
    int index = comboBox.getSelectedIndex();
    if (index < 0) {
      list.clearSelection();
    } else {
      list.setSelectedIndex(index);
      list.ensureIndexIsVisible(index);
    }
    // The user's size is reused only when the size is restorable and the user has resized the
    // popup at least once.
    Dimension size = userSize;
    if (!sizeRestorable || size == null) {
      Insets insets = getInsets();
      // The height outside the content, e.g. insets 1 and 1 with a visible handle: 1 + 1 + 10 =
      // 12.
      int extra = insets.top + insets.bottom + (handle.isVisible() ? HANDLE_HEIGHT : 0);
      // The list takes the combo box width; a popup component is at least as wide as the combo
      // box.
      size = popupComponent == null
          ? new Dimension(comboBox.getWidth(), getPopupHeightForRowCount(comboBox.getMaximumRowCount()) + extra)
          : new Dimension(Math.max(comboBox.getWidth(), popupComponent.getPreferredSize().width + insets.left + insets.right),
              popupComponent.getPreferredSize().height + extra);
      // Only positive preferred sizes override the computed ones; 0 or less keeps them.
      size.width = preferredWidth > 0 ? preferredWidth : size.width;
      size.height = preferredHeight > 0 ? preferredHeight : size.height;
    }
    // Placed below the combo box; the bounds may be shifted or shrunk to fit the screen, so the
    // size applied can differ from size.
    Rectangle bounds = computePopupBounds(0, comboBox.getHeight(), size.width, size.height);
    setPopupSize(bounds.getSize());
    show(comboBox, bounds.x, bounds.y);
  }
}
