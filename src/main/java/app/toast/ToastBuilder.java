/*
 * Returns a Toast that has not been shown yet, so the caller still calls show(). Every size is
 * written in dp and multiplied by the display density. Text and icon tint are fixed to white, so
 * only the background colour changes from caller to caller.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/** Builds a toast whose view, made in code, shows the message beside an icon on a coloured background. */
public class ToastBuilder {

    /**
     * iconRes is shown only with withIcon; tint tints the icon white like the message. colorRes
     * fills the rounded background.
     */
    public static Toast create(Context context, String message, int iconRes, int colorRes,
                               int duration, boolean withIcon, boolean tint) {
        // Density turns dp into pixels. At xhdpi it is 2, so the 12 dp padding becomes 24 px, the
        // 8 dp corner radius becomes 16 px and the 24 dp icon becomes 48 by 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        // colorRes must be a colour resource id. ContextCompat.getColor resolves it to a colour
        // value and throws Resources.NotFoundException for an unknown id.
        background.setColor(ContextCompat.getColor(context, colorRes));
        layout.setBackground(background);

        // When withIcon is false, iconRes and tint are never read and the row holds only the text.
        if (withIcon) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            if (tint) icon.setColorFilter(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (24 * density), (int) (24 * density));
            // The end margin reuses the outer padding, so the gap between icon and text matches
            // the space around the row.
            params.setMarginEnd(padding);
            layout.addView(icon, params);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        layout.addView(text);

        Toast toast = new Toast(context);
        // duration is passed through unchanged, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
