/*
 * Checks that LetterSpacingTextView keeps the text it was given but lays out a lower-cased copy.
 * The copy has a no-break space between letters, and each space is shrunk by a ScaleXSpan.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.view;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetterSpacingTextViewTest {
    private Spanned shown(LetterSpacingTextView view) {
        // Measuring builds the layout, whose text is the spaced copy rather than what getText
        // returns.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return (Spanned) view.getLayout().getText();
    }

    @Test
    public void showsTheTextLowerCasedWithScaledSpacesAndKeepsTheOriginal() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "ÉXodo").build();
        LetterSpacingTextView view = new LetterSpacingTextView(RuntimeEnvironment.getApplication(), attrs);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals("ÉXodo", view.getText());
        Spanned shown = shown(view);
        assertEquals("é\u00A0x\u00A0o\u00A0d\u00A0o", shown.toString());
        ScaleXSpan[] spans = shown.getSpans(0, shown.length(), ScaleXSpan.class);
        // Five letters give four spaces with one span each, starting with the space at index 1;
        // the default scale is 0.12.
        assertEquals(4, spans.length);
        assertEquals(1, shown.getSpanStart(spans[0]));
        assertEquals(0.12f, spans[0].getScaleX(), 0.0001f);

        view.setLetterSpacing(LetterSpacingTextView.SpacingValues.SPACING_NONE);
        // With SPACING_NONE the spaces are still there, scaled to 0.1.
        assertEquals(0.1f, shown(view).getSpans(1, 2, ScaleXSpan.class)[0].getScaleX(), 0.0001f);
        view.setText("Rut");
        // Text set later is reformatted the same way, while getText still returns it unchanged.
        assertEquals("r\u00A0u\u00A0t", shown(view).toString());
        assertEquals("Rut", view.getText());
    }
}
