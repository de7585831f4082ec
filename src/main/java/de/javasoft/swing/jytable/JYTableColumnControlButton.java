/*
 * Exposes the JPopupMenu behind a SwingX column control button. The button builds its popup as a
 * subclass whose getPopupMenu is public, and the button's own getPopupMenu casts its popup to that
 * subclass to reach the menu.
 */
package de.javasoft.swing.jytable;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.ColumnControlButton;
import org.jdesktop.swingx.table.ColumnControlPopup;

public class JYTableColumnControlButton extends ColumnControlButton
{
  protected class PublicColumnControlPopup extends DefaultColumnControlPopup
  {
    protected PublicColumnControlPopup()
    {
    }

    @Override
    public JPopupMenu getPopupMenu()
    {
      return super.getPopupMenu();
    }
  }

  public JYTableColumnControlButton(final JXTable table)
  {
    super(table);
  }

  public JYTableColumnControlButton(final JXTable table, final Icon icon)
  {
    super(table, icon);
  }

  /**
   * @return the pop-up menu to configure the columns.
   * @see javax.swing.JPopupMenu
   */
  public JPopupMenu getPopupMenu()
  {
    // The cast holds only while createColumnControlPopup supplies the popup; a subclass that
    // returns another popup type makes this throw ClassCastException.
    return ((PublicColumnControlPopup)getColumnControlPopup()).getPopupMenu();
  }

  @Override
  protected ColumnControlPopup createColumnControlPopup()
  {
    return new PublicColumnControlPopup();
  }
}
