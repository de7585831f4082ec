/*
 * Registers the UI delegate class name for JYTextField. It picks the Synthetica delegate when the
 * installed look and feel is Synthetica and the basic one otherwise. Unlike the search field and
 * switch button addons, it adds no resource bundle entries.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTextFieldAddon extends AbstractComponentAddon {

 public JYTextFieldAddon() {
  super("JYTextField");
 }

 @Override
 public void uninitialize(LookAndFeelAddons addon) {
  super.uninitialize(addon);
 }

 @Override
 protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
  super.addBasicDefaults(addon, defaults);
  // The check runs while defaults are gathered, not when a text field is created.
  if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
   defaults.add("JYTextFieldUI", 
      "de.javasoft.swing.plaf.synthetica.SyntheticaJYTextFieldUI");
  } else {
   defaults.add("JYTextFieldUI", 
      "de.javasoft.swing.plaf.basic.BasicJYTextFieldUI");
  }
 }
}
