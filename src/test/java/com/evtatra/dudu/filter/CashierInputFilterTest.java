/*
 * Feeds a CashierInputFilter through an EditText. A leading dot and the paste "12.345" are both
 * refused whole, and typing character by character drops the letter and the third decimal.
 * Deleting the dot is allowed.
 */
package com.evtatra.dudu.filter;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {
    @Test
    public void amountKeepsDigitsAndTwoDecimals() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new CashierInputFilter()});
        editText.append(".");
        assertEquals("", editText.getText().toString());
        editText.append("12.345");
        assertEquals("", editText.getText().toString());
        // Typed one character at a time, "a" is dropped and the digit after two decimals is
        // refused, leaving "12.34".
        for (char c : "12.3a45".toCharArray()) {
            editText.append(String.valueOf(c));
        }
        assertEquals("12.34", editText.getText().toString());
        editText.getText().delete(2, 3);
        assertEquals("1234", editText.getText().toString());
    }
}
