/*
 * Html.TagHandler that turns strike and s tags into StrikethroughSpan ranges. An opening tag puts
 * a zero-length marker at the current end of the text; the closing tag finds the latest marker,
 * removes it, and spans the text written in between.
 */
package br.com.solvovia.diskcook.utils;

import android.text.Editable;
import android.text.Html;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

public class StrikethroughTagHandler
    implements Html.TagHandler
{

    public StrikethroughTagHandler()
    {
    }

    private void applyStrikethrough(boolean flag, Editable editable)
    {
        int i = editable.length();
        if (flag)
        {
            // Flag 17 is Spanned.SPAN_MARK_MARK, which findStrikeSpan uses to recognize an open
            // marker.
            editable.setSpan(new StrikethroughSpan(), i, i, 17);
            return;
        }
        StrikethroughSpan strikethroughspan = (StrikethroughSpan)findStrikeSpan(editable, StrikethroughSpan.class);
        int j = editable.getSpanStart(strikethroughspan);
        editable.removeSpan(strikethroughspan);
        // Example: "a<s>bc</s>" opens at length 1 and closes at 3, giving an
        // SPAN_EXCLUSIVE_EXCLUSIVE (33) span over "bc"; an empty pair adds nothing.
        if (j != i)
        {
            editable.setSpan(new StrikethroughSpan(), j, i, 33);
            return;
        } else
        {
            return;
        }
    }

    private Object findStrikeSpan(Editable editable, Class class1)
    {
        Object obj = null;
        Object aobj[] = editable.getSpans(0, editable.length(), class1);
        if (aobj.length != 0)
        {
            int i = aobj.length;
label0:
            do
            {
                // Scans from the last span backward, so a closing tag matches the most recent open
                // marker; returns null when no span has flag 17.
                if (i <= 0)
                {
                    break;
                }
                if (editable.getSpanFlags(aobj[i - 1]) == 17)
                {
                    obj = aobj[i - 1];
                    break label0;
                }
                i--;
            } while (true);
        }
        return obj;
    }

    @Override
    public void handleTag(boolean flag, String s, Editable editable, XMLReader xmlreader)
    {
        // "strike" matches in any case, "s" only in lower case.
        if (s.equalsIgnoreCase("strike") || s.equals("s"))
        {
            applyStrikethrough(flag, editable);
        }
    }
}
