/*
 * Table header UI for JYTableHeader that adds a look-and-feel cell layout hint to the defaults and
 * wraps the superclass's mouse handling in a TableHeaderMouseInputHandler. installUI rejects any
 * other header type before anything is installed, so the cast in getYTableHeader holds while this
 * UI is installed. The rollover hook of IRolloverAware is left empty here.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.JYTableHeader;
import de.javasoft.swing.jytable.renderer.CellLayoutHint;
import de.javasoft.swing.plaf.JYTableHeaderUI;
import de.javasoft.swing.plaf.jytable.IRolloverAware;
import de.javasoft.swing.plaf.jytable.TableHeaderMouseInputHandler;

import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.SwingXUtilities;

/**
 * Basic Table Header UI
 * 
 */
public class BasicJYTableHeaderUI extends JYTableHeaderUI implements IRolloverAware{

	private static final Logger LOG = Logger.getLogger(BasicJYTableHeaderUI.class.getName());

	private int rolloverColumn;

	/**
	 * Returns the table header UI implementation
	 * @param h the header component
	 * @return the created table header UI
	 */
	public static ComponentUI createUI(JComponent h) {
		return new BasicJYTableHeaderUI();
	}

	/**
	 * Installs the table header UI.
	 * Only headers of type JYTableHeader are accepted.
	 *
	 * @param c the header component
	 */
	@Override
    public void installUI(JComponent c) {
		// Checked before super.installUI, so no defaults or listeners are installed on a header of
		// the wrong type.
		if(!(c instanceof JYTableHeader)) {
			throw new IllegalArgumentException("expected table header of type JYTableHeader but was: "+c.getClass());
		}
		super.installUI(c);
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		Object cellLayoutHint = null;
		// The hint is replaced only when SwingX treats the current one as installable, such as
		// null or a UIResource, so a client-set hint survives; a missing UIManager key leaves it
		// unchanged.
		if(SwingXUtilities.isUIInstallable(getYTableHeader().getCellLayoutHint())) {
			cellLayoutHint = UIManager.get("TableHeader.cellLayoutHint");
			if(cellLayoutHint != null) {
				getYTableHeader().setCellLayoutHint((CellLayoutHint)cellLayoutHint);
			}
		}
	}

    @Override
    protected MouseInputListener createMouseInputListener() {
        // Wraps the listener built by the superclass instead of replacing it, so the base header
        // mouse behavior is kept.
        return new TableHeaderMouseInputHandler(super.createMouseInputListener());
    }

	protected JYTableHeader getYTableHeader() {
		// Cannot fail once installUI has accepted the header.
		return (JYTableHeader)header;
	}

	@Override
	public void updateRolloverState(MouseEvent e) {
	}

	private boolean shouldDisableRollover(MouseEvent e) {
		if ((e.getID() == MouseEvent.MOUSE_EXITED && getRolloverColumn() >= 0)
				|| (e.getID() == MouseEvent.MOUSE_DRAGGED && header
						.getReorderingAllowed())) { return true; }
		return false;
	}

	/**
	 * Returns the rollover column as computed by the super class.
	 */
	protected int getSuperRolloverColumn() {
	    return super.getRolloverColumn();
	}

	private int getRolloverOfSiblingHeaders() {
		if (getYTableHeader().getXTable() == null) {
			return -1;
		}
		JTableHeader sibling = null;
		if (getYTableHeader().isSubHeader()) {
			sibling = getYTableHeader().getXTable().getTableHeader();
		}
		else {
			JComponent c = getYTableHeader().getXTable().getFilterRow();
			if (c instanceof JTableHeader) {
				sibling = (JTableHeader)c;
			}
		}
		if (sibling != null) {
			if (sibling.getUI() instanceof BasicJYTableHeaderUI) {
				BasicJYTableHeaderUI siblingUI = (BasicJYTableHeaderUI) sibling.getUI();
				return siblingUI.getSuperRolloverColumn();
			}
		}
		return -1;
	}
}
