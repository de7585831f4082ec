/*
 * Checks that formatted fields show their value through a US format and parse typed text back
 * through commitEdit. The search variant's delete button must empty both the text and the value.
 */
package de.javasoft.swing;

import static de.javasoft.swing.JYSearchFieldTest.deleteButton;
import static de.javasoft.swing.JYSearchFieldTest.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class JYFormattedSearchFieldTest {

	@Test
	void formattedTextFieldShowsAndParsesThroughFormat() throws Exception {
		onEdt(() -> {
			JYFormattedTextField field = new JYFormattedTextField(NumberFormat.getInstance(Locale.US));
			field.setValue(1234.5);
			assertEquals("1,234.5", field.getText());
			field.setText("2,000");
			assertDoesNotThrow(field::commitEdit);
			// NumberFormat parses "2,000" to a Long, so the value is 2000L and not a Double.
			assertEquals(2000L, field.getValue());
		});
	}

	@Test
	void formattedSearchFieldParsesAndDeleteClearsValue() throws Exception {
		onEdt(() -> {
			JYFormattedSearchField field = new JYFormattedSearchField(NumberFormat.getPercentInstance(Locale.US));
			field.setValue(0.5);
			assertEquals("50%", field.getText());
			field.setText("25%");
			assertDoesNotThrow(field::commitEdit);
			// The percent format turns "25%" into 0.25, a Double.
			assertEquals(0.25, field.getValue());
			deleteButton(field).doClick();
			assertEquals("", field.getText());
			assertNull(field.getValue());
		});
	}
}
