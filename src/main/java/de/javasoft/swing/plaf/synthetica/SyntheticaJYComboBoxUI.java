/*
 * Synth combo box UI that replaces the standard popup with a ComponentPopup and keeps that popup
 * in step with the combo box. A property listener, added in installListeners and removed in
 * uninstallListeners, forwards the combo's popup component, preferred width, preferred height,
 * resizable and size-restorable properties to the popup.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaComboBoxUI;
import de.javasoft.swing.plaf.jycombobox.ComponentPopup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Synthetica LAF for JYComboBox
 * 
 *
 */
public class SyntheticaJYComboBoxUI extends SyntheticaComboBoxUI {

	@SuppressWarnings("hiding")
	private PropertyChangeListener propertyChangeListener;
	

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYComboBoxUI();
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		// Every branch casts popup to ComponentPopup, which holds because createPopup below builds
		// one. Property names not listed here are ignored.
		propertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent ev) {
				String propertyName = ev.getPropertyName();
				if("popupComponent".equals(propertyName)) {
					((ComponentPopup)popup).setPopupComponent((JComponent)ev.getNewValue());
				} else if("popupWidth".equals(propertyName)) {
					((ComponentPopup)popup).setPreferredWidth((Integer)ev.getNewValue());
				} else if("popupHeight".equals(propertyName)) {
					((ComponentPopup)popup).setPreferredHeight((Integer)ev.getNewValue());
				} else if("popupResizable".equals(propertyName)) {
					((ComponentPopup)popup).setResizable((Boolean)ev.getNewValue());
				} else if("popupSizeRestorable".equals(propertyName)) {
					((ComponentPopup)popup).setSizeRestorable((Boolean)ev.getNewValue());
				}
			}
		};
		comboBox.addPropertyChangeListener(propertyChangeListener);
	}
	
	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		// Removes the listener instance that installListeners stored in the field.
		comboBox.removePropertyChangeListener(propertyChangeListener);
	}
	
	/**
	 * Gives callers the popup typed as BasicComboPopup.
	 */
	public BasicComboPopup getPopup() {
		return (BasicComboPopup) popup;
	}
	
	@Override
	protected ComboPopup createPopup() {
		return new ComponentPopup(comboBox);
	}
}
