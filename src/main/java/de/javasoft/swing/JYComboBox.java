package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYComboBoxAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A combo box whose popup can show any component instead of the list, be resized
 * by the user and remember its size. It also holds a current item which need not be
 * an element of its model.<br>
 *
 * The popup settings take effect under the UI registered for {@link #uiClassID},
 * which the Synthetica look and feel provides; other look and feels show the usual list popup.
 */
public class JYComboBox extends JComboBox<Object> {

  public static final String uiClassID = "JYComboBoxUI";

  private JComponent popupComponent;
  private int popupWidth;
  private int popupHeight;
  private boolean popupResizable;
  private boolean popupSizeRestorable;
  /** <code>true</code> while {@link #setItem(Object)} selects the item, so no action event is fired */
  private boolean settingItem;

  static {
    SyntheticaAddons.contribute(new JYComboBoxAddon());
  }

  /**
   * {@inheritDoc}
   *
   * @return {@link #uiClassID} if the look and feel maps it, otherwise the id of a plain combo box
   */
  @Override
  public String getUIClassID() {
    // Falls back to the plain combo box UI when the look and feel maps no JYComboBoxUI.
    return UIManager.get(uiClassID) != null ? uiClassID : super.getUIClassID();
  }

  /**
   * Sets the current item, which need not be an element of the model, without firing an action event.
   */
  public void setItem(Object item) {
    // The flag is cleared in finally, so a failing model cannot leave every later action event
    // muted.
    settingItem = true;
    try {
      // Item events still fire; only the action event is held back.
      getModel().setSelectedItem(item);
    } finally {
      settingItem = false;
    }
  }

  /**
   * Returns the current item.
   */
  public Object getItem() {
    return getSelectedItem();
  }

  /**
   * {@inheritDoc}
   *
   * While a popup component stands for the list, index -1 (no list selection, e.g. the key
   * that selects the list's selection in a table cell editor) selects the current item again.
   */
  @Override
  public void setSelectedIndex(int anIndex) {
    // Index -1 keeps the current item instead of clearing it. JComboBox.setSelectedItem then fires
    // an action event even for an unchanged item.
    if (anIndex == -1 && popupComponent != null) {
      setSelectedItem(getItem());
    } else {
      super.setSelectedIndex(anIndex);
    }
  }

  @Override
  protected void fireActionEvent() {
    // Only setItem mutes action events.
    if (!settingItem) {
      super.fireActionEvent();
    }
  }

  public JComponent getPopupComponent() {
    return popupComponent;
  }

  /**
   * Sets the component the popup shows instead of the list; <code>null</code> shows the list.
   */
  public void setPopupComponent(JComponent popupComponent) {
    JComponent old = this.popupComponent;
    this.popupComponent = popupComponent;
    firePropertyChange("popupComponent", old, popupComponent);
  }

  public int getPopupWidth() {
    return popupWidth;
  }

  /**
   * Sets the width of the popup; 0 (the default) fits the popup to the combo box and its content.
   */
  public void setPopupWidth(int popupWidth) {
    // 0 fits the popup to the combo box and its content.
    int old = this.popupWidth;
    this.popupWidth = popupWidth;
    firePropertyChange("popupWidth", old, popupWidth);
  }

  public int getPopupHeight() {
    return popupHeight;
  }

  /**
   * Sets the height of the popup; 0 (the default) fits the popup to its content.
   */
  public void setPopupHeight(int popupHeight) {
    int old = this.popupHeight;
    this.popupHeight = popupHeight;
    firePropertyChange("popupHeight", old, popupHeight);
  }

  public boolean isPopupResizable() {
    return popupResizable;
  }

  /**
   * Sets whether the user can resize the popup with a handle at its bottom.
   */
  public void setPopupResizable(boolean popupResizable) {
    boolean old = this.popupResizable;
    this.popupResizable = popupResizable;
    firePropertyChange("popupResizable", old, popupResizable);
  }

  public boolean isPopupSizeRestorable() {
    return popupSizeRestorable;
  }

  /**
   * Sets whether the popup opens again in the size the user gave it.
   */
  public void setPopupSizeRestorable(boolean popupSizeRestorable) {
    boolean old = this.popupSizeRestorable;
    this.popupSizeRestorable = popupSizeRestorable;
    firePropertyChange("popupSizeRestorable", old, popupSizeRestorable);
  }
}
