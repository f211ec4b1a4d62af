/*
 * Immutable: getContext returns exactly the context passed in, with no null check or conversion.
 */
package app.provider;

import android.content.Context;

/** Holds the context it is given. */
public final class ContextHolder {

    private final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
