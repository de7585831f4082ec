/*
 * Under Synthetica, checks that the formatted text field and the search field get Synthetica UIs,
 * that a US number format shows 1234 as "1,234", and that the search field can be laid out and
 * painted, runs its search action and is emptied by its delete button. The look and feel is set on
 * the event dispatch thread and restored there in finally.
 */
package de.javasoft.swing;

import static de.javasoft.swing.JYSearchFieldTest.deleteButton;
import static de.javasoft.swing.JYSearchFieldTest.onEdt;
import static de.javasoft.swing.JYSearchFieldTest.searchButton;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.synthetica.SyntheticaJYSearchFieldUI;
import de.javasoft.swing.plaf.synthetica.SyntheticaJYTextFieldUI;

import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class JYFieldsSyntheticaTest {

	@Test
	void fieldsWorkUnderSynthetica() throws Exception {
		LookAndFeel old = UIManager.getLookAndFeel();
		try {
			onEdt(() -> {
				try {
					UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
				} catch (Exception e) {
					// setLookAndFeel throws checked exceptions that a Runnable cannot pass on, so
					// they fail the test as an AssertionError.
					throw new AssertionError(e);
				}
				JYFormattedTextField text = new JYFormattedTextField(NumberFormat.getInstance(Locale.US));
				assertInstanceOf(SyntheticaJYTextFieldUI.class, text.getUI());
				text.setValue(1234);
				assertEquals("1,234", text.getText());

				JYSearchField field = new JYSearchField();
				assertInstanceOf(SyntheticaJYSearchFieldUI.class, field.getUI());
				boolean[] searched = new boolean[1];
				field.setSearchAction(new javax.swing.AbstractAction() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						searched[0] = true;
					}
				});
				field.setText("abc");
				// The field is sized and laid out before painting, so its buttons have bounds;
				// painting into an offscreen image must finish without throwing.
				field.setSize(field.getPreferredSize());
				field.doLayout();
				field.paint(new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_ARGB).getGraphics());
				searchButton(field).doClick();
				assertTrue(searched[0]);
				deleteButton(field).doClick();
				assertEquals("", field.getText());
			});
		} finally {
			onEdt(() -> {
				try {
					UIManager.setLookAndFeel(old);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
		}
	}
}
