/*
 * Runs Android's Html.fromHtml under Robolectric with StrikethroughTagHandler as the tag handler.
 * It checks that exactly one StrikethroughSpan covers only the old price inside the strike tags,
 * and that the app's name resource resolves.
 */
package br.com.solvovia.diskcook.utils;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import br.com.solvovia.diskcook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrikethroughTagHandlerTest {

    @Test
    public void oldPriceIsStruckThroughAndTheRestIsNot() {
        Spanned text = Html.fromHtml("De <strike>R$ 20,00</strike> por R$ 15,00", null, new StrikethroughTagHandler());
        StrikethroughSpan[] spans = text.getSpans(0, text.length(), StrikethroughSpan.class);
        assertEquals(1, spans.length);
        assertEquals("R$ 20,00", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("DiskCook", RuntimeEnvironment.getApplication().getString(R.string.application_name));
    }
}
