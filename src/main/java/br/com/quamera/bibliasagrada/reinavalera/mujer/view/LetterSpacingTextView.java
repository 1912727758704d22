package br.com.quamera.bibliasagrada.reinavalera.mujer.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Spacing is imitated by placing a no-break space between characters and horizontally scaling each
 * of those spaces.
 */
public class LetterSpacingTextView extends AppCompatTextView {

    private float letterSpacing = SpacingValues.SPACING_LARGE;
    // No initializer: TextView's constructor hands the XML text to setText before the fields of
    // this class are initialized, and an initializer would erase it.
    private CharSequence text;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    /**
     * The XML text has reached setText while the view was built, before letterSpacing had its
     * value; only this constructor applies the spans again with the default spacing.
     */
    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySpans();
        invalidate();
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void applySpans() {

        if (text == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Every character is lowercased, so the displayed text never keeps its original
            // capitals.
            builder.append((text.charAt(i) + "").toLowerCase());
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }

        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The inserted spaces sit at the odd indexes; for example "ab" becomes "a", a space,
            // then "b", and only index 1 is scaled.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // The scale factor is (letterSpacing + 1) / 10. SPACING_LARGE (0.2) gives 0.12,
                // and SPACING_NONE still gives 0.1 rather than zero.
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    /**
     * This returns the original text, not the spaced and lowercased version shown on screen.
     */
    public CharSequence getText() {
        return this.text;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applySpans();
    }

    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpans();
    }

    public static class SpacingValues {
        public static final float SPACING_NONE = 0.0f;
        public static final float SPACING_SMALL = 0.025f;
        public static final float SPACING_MEDIUM = 0.05f;
        public static final float SPACING_LARGE = 0.2f;
    }

}
