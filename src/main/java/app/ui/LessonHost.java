/*
 * Gives screens a centered info toast and a launch counter that, once it passes 50, clears a
 * previously acknowledged purchase.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import es.elvelio.learncyrillic.R;

import app.toast.ToastBuilder;

public interface LessonHost {
    static void showToast(String message, Context context) {
        // A null message or context shows nothing.
        if (message == null || context == null) return;

        // Crear el Toast personalizado usando el helper
        Toast toast = ToastBuilder.create(context, message,
                R.drawable.white_info,
                R.color.colorPrimary,
                Toast.LENGTH_SHORT,
                true,
                true);

        // Posicionamiento del Toast
        toast.setGravity(Gravity.CENTER, 0, 250);
        toast.show();
    }
    default void incrementPremiumCounter(Context context) {
        if (context == null) return;

        int currentCounter = AppSettings.getPremiumCounter(context);
        currentCounter++;
        AppSettings.setPremiumCounter(context, currentCounter);
        // Compara el valor previo al incremento con 50
        if (AppSettings.isPurchaseAcknowledged(context)) {
            // currentCounter already holds the incremented value, so a stored 50 becomes 51 here
            // and clears the flag.
            if (currentCounter > 50) {
                AppSettings.setPurchaseAcknowledged(context, false);
            }
        }
    }
}
