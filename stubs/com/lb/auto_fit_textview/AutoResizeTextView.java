// Stand-in for the auto-fit text view library (com.lb:auto_fit_textview, not served here): a small
// TextView that shrinks its text size, from the size it was given down to 8sp, until the text fits
// its bounds.
package com.lb.auto_fit_textview;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Steps the text size down 1px at a time, from the last size set down to an 8sp floor, until the
 * text fits the padded bounds and max lines. Any single word wider than the line counts as not
 * fitting. The resizing flag stops its own size change from resetting the maximum.
 */
public class AutoResizeTextView extends TextView {
    private float maxTextSize;
    private float minTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            maxTextSize = getTextSize();
            fitText(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth(), getHeight());
    }

    private void fitText(int width, int height) {
        int w = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int h = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (resizing || maxTextSize <= 0 || w <= 0 || h <= 0) return;
        float size = maxTextSize;
        while (size > minTextSize && !fits(size, w, h)) size = Math.max(minTextSize, size - 1);
        resizing = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        resizing = false;
    }

    private boolean fits(float size, int w, int h) {
        CharSequence text = getText();
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        int maxLines = getMaxLines();
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > w) return false;
        }
        return layout.getHeight() <= h && (maxLines < 0 || layout.getLineCount() <= maxLines);
    }
}
