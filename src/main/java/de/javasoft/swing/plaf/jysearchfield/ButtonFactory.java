/*
 * Builds the search, popup-search and delete buttons of a JYSearchField and ties each button's
 * enabled state to the field, through both an overridden isEnabled() on the button and a
 * replacement DefaultButtonModel. Each create method sets fixed properties, then calls a private
 * defaults method that picks the icon and installs a ButtonBorder; the button's updateUI override
 * calls the same method again, so a look-and-feel change gets the icon and border back. The search
 * and popup icons come from the action's SMALL_ICON when it has one, otherwise from a JYButtonIcon
 * whose fallback drawing is colored by the Synthetica state.
 */
package de.javasoft.swing.plaf.jysearchfield;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYButtonIcon;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.WidgetUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

/**
 * Default factory for creating the buttons of a search field
 */
public class ButtonFactory implements IButtonFactory, SwingConstants {

	/**
	 * The button counts as enabled exactly when the search field is; the action's own enabled flag
	 * is not consulted.
	 */
	public AbstractButton createSearchButton(final JYSearchField searchField, Action action) {
		AbstractButton button = new JButton(action) {
			private static final long serialVersionUID = 2285809691111940943L;

			@Override
			public Icon getDisabledIcon() {
				// Returning the normal icon stops Swing from deriving a grayed copy; the fallback
				// drawing chooses its own disabled color in getSearchPaintColor.
				return getIcon();
			}
			
			public boolean isEnabled() {
				return searchField.isEnabled();
			}

			@Override
			public String getToolTipText(MouseEvent event) {
				// The tooltip is read from the action on each request, so the default text placed
				// below shows up without further calls.
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			}
			
			@Override
			public void updateUI() {
				// super.updateUI() installs the new UI delegate first, and the icon and border are
				// applied afterwards so they are not left to the delegate's defaults.
				super.updateUI();
				setSearchButtonDefaults(this, searchField);
			}
			
			protected void fireActionPerformed(ActionEvent event) {
				// Swing's listener list holds pairs of (listener class, listener), walked from the
				// end; each ActionListener gets a SearchActionEvent whose source is the search
				// field, not the button, tagged with the SEARCH_BUTTON initiator.
				Object[] listeners = listenerList.getListenerList();
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
					SearchActionEvent sae = new SearchActionEvent(
							searchField, 
							SearchActionEvent.ACTION_PERFORMED, 
							event.getActionCommand(),
							event.getWhen(), 
							event.getModifiers(),
							SearchActionEvent.Initiator.SEARCH_BUTTON);
					if (listeners[i] == ActionListener.class) {
						((ActionListener) listeners[i + 1]).actionPerformed(sae);
					}
				}
			}
		};
		// DefaultButtonModel ignores arming, pressing and rollover while isEnabled() is false, so
		// this model keeps mouse handling in step with the field's state.
		button.setModel(new DefaultButtonModel() {
			private static final long serialVersionUID = -777014533975461232L;

			public boolean isEnabled() {
				return searchField.isEnabled();
			}
		});
		// A tooltip is only filled in when the action has none, and it is written into the action
		// itself, so every button sharing that action sees it.
		if (action != null && action.getValue(Action.SHORT_DESCRIPTION) == null) {
			action.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYSearchField.searchButton.toolTip"));
		}
		// getShowSearchButton() yields a Boolean: null keeps the default visibility, any other
		// value is applied as given.
		if (searchField.getShowSearchButton() != null) {
			button.setVisible(searchField.getShowSearchButton());
		}
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.setCursor(Cursor.getDefaultCursor());
		button.setName("JYSearchField.SearchButton");
		setSearchButtonDefaults(button, searchField);
		return button;
	}
	
	private void setSearchButtonDefaults(AbstractButton mainButton, JYSearchField searchField) {
		if(mainButton.getAction()!=null && mainButton.getAction().getValue(Action.SMALL_ICON)!=null) {
			mainButton.setIcon((Icon) mainButton.getAction().getValue(Action.SMALL_ICON));
		} else {
			mainButton.setIcon(createSearchIcon(mainButton, searchField));
		}
		Insets defaultInsets = new Insets(0, 1, 0, 4);
		// The insets come from the UI key below, with 0,1,0,4 passed as the default.
		Insets buttonInsets = SyntheticaLookAndFeel.getInsets("JYSearchField.searchButton.insets", mainButton, defaultInsets);
		mainButton.setBorder(new ButtonBorder(searchField, buttonInsets));
	}
	
	protected Icon createSearchIcon(AbstractButton mainButton, final JYSearchField searchField) {
		// The fallback draws a magnifier in a 14x14 box: an 8x8 circle at (4,1) with the 1.2
		// stroke from createStroke, then a 1-pixel handle from (0,13) up to (4,9), toward the
		// circle's lower left.
		return new JYButtonIcon(mainButton, "JYSearchField.searchButton.icon", 14, 14) {
			
			@Override
			public void paintFallback2DIcon(SynthContext context, SyntheticaState syntheticaState, Graphics2D g2d, float x, float y, float width, float height) {
				g2d.setPaint(getSearchPaintColor(syntheticaState));
				Ellipse2D.Float circle = new Ellipse2D.Float(4f,1f,8f,8f);
				g2d.setPaint(getSearchPaintColor(syntheticaState));
				g2d.draw(circle);
				g2d.setStroke(new BasicStroke(1f));
				GeneralPath line = new GeneralPath();
				line.moveTo(0f, 13f);
				line.lineTo(4f, 9f);
				g2d.draw(line);
				g2d.draw(line);
			}

			@Override
			protected BasicStroke createStroke(SynthContext context) {
				return new BasicStroke(1.2f);
			}
			
		};
	}

	/**
	 * Works like the search button, but on a SimpleDropDownButton that opens the field's search
	 * popup menu, and its events carry the SEARCH_POPUP_BUTTON initiator.
	 */
	public AbstractButton createSearchPopupButton(final JYSearchField searchField, Action action) {
		SimpleDropDownButton button = new SimpleDropDownButton(action) {
			private static final long serialVersionUID = -588740562435809693L;

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}
			
			@Override
			public String getToolTipText(MouseEvent event) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			}
			
			public boolean isEnabled() {
				return searchField.isEnabled();
			}
			
			@Override
			public void updateUI() {
				super.updateUI();
				setSearchPopupButtonDefaults(this, searchField);
			}

			protected void fireActionPerformed(ActionEvent event) {
				Object[] listeners = listenerList.getListenerList();
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
					SearchActionEvent sae = new SearchActionEvent(
							searchField, 
							SearchActionEvent.ACTION_PERFORMED, 
							event.getActionCommand(),
							event.getWhen(), event.getModifiers(),
							SearchActionEvent.Initiator.SEARCH_POPUP_BUTTON);
					if (listeners[i] == ActionListener.class) {
						((ActionListener) listeners[i + 1]).actionPerformed(sae);
					}
				}
			}
		};
		// The menu is read from the field once, here, when the button is made.
		button.setPopupMenu(searchField.getSearchPopupMenu());
		button.setModel(new DefaultButtonModel() {
			private static final long serialVersionUID = -8516576038545240736L;

			public boolean isEnabled() {
				return searchField.isEnabled();
			}
		});
		if (action != null && action.getValue(Action.SHORT_DESCRIPTION) == null) {
			// This reuses the search button's tooltip key, its visibility flag below and its
			// component name.
			action.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYSearchField.searchButton.toolTip"));
		}
		if (searchField.getShowSearchButton() != null) {
			button.setVisible(searchField.getShowSearchButton());
		}
		// The drop-down arrow is hidden because the fallback icon draws its own small triangle.
		button.setArrowVisible(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		// The border is not painted, but the ButtonBorder set in the defaults method still
		// supplies the insets used for layout.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.setCursor(Cursor.getDefaultCursor());
		button.setName("JYSearchField.SearchButton");
		setSearchPopupButtonDefaults(button, searchField);
		return button;
	}
	
	private void setSearchPopupButtonDefaults(AbstractButton mainButton, JYSearchField searchField) {
		if(mainButton.getAction()!=null && mainButton.getAction().getValue(Action.SMALL_ICON)!=null) {
			mainButton.setIcon((Icon) mainButton.getAction().getValue(Action.SMALL_ICON));
		} else {
			mainButton.setIcon(createPopupIcon(mainButton, searchField));
		}
		Insets defaultInsets = new Insets(0, 1, 0, 4);
		// The insets are looked up under their own key, with the same 0,1,0,4 default as the
		// search button.
		Insets buttonInsets = SyntheticaLookAndFeel.getInsets("JYSearchField.searchPopupButton.insets", mainButton, defaultInsets);
		mainButton.setBorder(new ButtonBorder(searchField, buttonInsets));
	}
	
	protected Icon createPopupIcon(AbstractButton dropdownButton, final JYSearchField searchField) {
		return new JYButtonIcon(dropdownButton, "JYSearchField.searchPopupButton.icon", 14, 14) {
			
			@Override
			public void paintFallback2DIcon(SynthContext context, SyntheticaState syntheticaState, Graphics2D g2d, float x, float y, float width, float height) {
				g2d.setPaint(getSearchPaintColor(syntheticaState));
				Ellipse2D.Float circle = new Ellipse2D.Float(4f,1f,8f,8f);
				g2d.setPaint(getSearchPaintColor(syntheticaState));
				g2d.draw(circle);
				g2d.setStroke(new BasicStroke(1f));
				GeneralPath line = new GeneralPath();
				line.moveTo(0f, 13f);
				line.lineTo(4f, 9f);
				g2d.draw(line);
				g2d.draw(line);
				// The fallback adds a small triangle at the bottom right; with width and height 14
				// its corners are (9.5,12.9), (12.5,12.9) and (11,14).
				GeneralPath p = new GeneralPath();
				p.moveTo(width-4.5f, height-1.1f);
				p.lineTo(width-1.5f, height-1.1f);
				p.lineTo(width-3f, height);
				p.closePath();
				g2d.draw(p);
			}

			@Override
			protected BasicStroke createStroke(SynthContext context) {
				return new BasicStroke(1.2f);
			}
			
		};
	}
			
	/**
	 * The delete button is enabled only while the field is both enabled and editable, and it fires
	 * ordinary action events with no SearchActionEvent wrapping.
	 */
	public AbstractButton createDeleteButton(final JYSearchField searchField, Action action) {
		JButton button = new JButton(action) {
			private static final long serialVersionUID = -1350228247067269391L;

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}
			
			public boolean isEnabled() {
				if(searchField.isEnabled() && searchField.isEditable()) return true;
				return false;
			}
			
			@Override
			public String getToolTipText(MouseEvent event) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			}
			
			@Override
			public void updateUI() {
				super.updateUI();
				setDeleteButtonDefaults(this, searchField);
			}
		};
		button.setModel(new DefaultButtonModel() {
			private static final long serialVersionUID = -8516576038545240736L;

			public boolean isEnabled() {
				if(searchField.isEnabled() && searchField.isEditable()) return true;
				return false;
			}
		});
		// Unlike the other two buttons, the tooltip is written into the action every time,
		// replacing any text it had, and the action must not be null here.
		action.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYSearchField.deleteButton.toolTip"));
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setContentAreaFilled(false);
		// This sets only the starting visibility: the button shows when the field's document
		// already holds at least one character.
		button.setVisible(searchField.getDocument().getLength() > 0);
		button.setFocusable(false);
		button.setCursor(Cursor.getDefaultCursor());
		button.setName("JYSearchField.DeleteButton");
		setDeleteButtonDefaults(button, searchField);
		return button;
	}
	
	private void setDeleteButtonDefaults(AbstractButton deleteButton, JYSearchField searchField) {
		// The icon is always the drawn one; an action's SMALL_ICON is not looked at for this
		// button.
		deleteButton.setIcon(createDeleteIcon(deleteButton, searchField));
		Insets defaultInsets = new Insets(0, 2, 0, 0);
		Insets buttonInsets = SyntheticaLookAndFeel.getInsets("JYSearchField.deleteButton.insets", deleteButton, defaultInsets);
		deleteButton.setBorder(new ButtonBorder(searchField, buttonInsets));
	}
	
	protected Icon createDeleteIcon(AbstractButton deleteButton, final JYSearchField searchField) {
		// The fallback is a 10x10 cross made of two strokes, (2,2) to (7,7) and (7,2) to (2,7).
		return new JYButtonIcon(deleteButton, "JYSearchField.deleteButton.icon", 10, 10) {

			@Override
			public void paintFallback2DIcon(SynthContext context, SyntheticaState syntheticaState, Graphics2D g2d, float x, float y, float width, float height) {
				g2d.setPaint(getDeletePaintColor(syntheticaState));
				GeneralPath cross = new GeneralPath();
				cross.moveTo(2f, 2f);
				cross.lineTo(7f, 7f);
				cross.moveTo(7f, 2f);
				cross.lineTo(2f, 7f);
				g2d.draw(cross);
			}
			
		};
	}
	
	 /**
	  * Disabled or locked states take the gray color first; otherwise pressed wins over hover, and
	  * hover over the normal color.
	  */
	 private Color getDeletePaintColor(SyntheticaState syntheticaState) {
		Color c = null;
		if (!syntheticaState.isSet(SyntheticaState.State.DISABLED)&&!syntheticaState.isSet(SyntheticaState.State.LOCKED)) {
			if (syntheticaState.isSet(SyntheticaState.State.PRESSED)) {
				c = new Color(0x606060);
			} else if (syntheticaState.isSet(SyntheticaState.State.HOVER)) {
				c = new Color(0xE70000);
			} else {
				c = new Color(0x000000);
			}
		} else {
			c = new Color(0xA0A0A0);
		}
		return c;
	}
	 
	/**
	 * Only DISABLED is checked for the gray color here, not LOCKED; then pressed, hover and normal
	 * follow in that order.
	 */
	private Color getSearchPaintColor(SyntheticaState syntheticaState) {
		Color c = null;
		if(syntheticaState.isSet(SyntheticaState.State.DISABLED)) {
			c = new Color(0xA0A0A0);
		} else if(syntheticaState.isSet(SyntheticaState.State.PRESSED)) {
			c = new Color(0x555555);
		} else if(syntheticaState.isSet(SyntheticaState.State.HOVER)) {
			c = new Color(0x808080);
		} else {
			c = new Color(0x222222);
		}
		return c;
	}
	
	/**
	 * An empty border that swaps its left and right insets when the field's controls are placed
	 * CLEAR_LEADING_SEARCH_TRAILING.
	 */
	private static class ButtonBorder extends WidgetUtils.OrientationAwareEmptyBorderUIResource {
		private static final long serialVersionUID = -4886609230446983952L;
		private JYSearchField searchField;

		public ButtonBorder(JYSearchField parent, Insets borderInsets) {
			super(borderInsets);
			this.searchField = parent;
		}

		/**
		 * Example: the search button's default insets 0,1,0,4 become left 4 and right 1 in that
		 * position, and stay 1 and 4 in every other position.
		 */
		public Insets getBorderInsets(Component c, Insets insets) {
			Insets defaultInsets = super.getBorderInsets(c, insets);
			if (searchField.getSearchControlsPosition() == JYSearchField.SearchControlsPosition.CLEAR_LEADING_SEARCH_TRAILING) {
				int l = defaultInsets.left;
				defaultInsets.left = defaultInsets.right;
				defaultInsets.right = l;
			}
			return defaultInsets;
		}

	}
	
}
