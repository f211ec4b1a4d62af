/*
 * Each instance is immutable and holds one handler and one id; a binding makes one per clickable
 * view and keeps them for its whole life.
 */
package app.click;

import android.view.View;

/**
 * A click listener that calls its handler with the source id it was made with and the clicked
 * view, so one binding can route the clicks of several views through one method.
 */
public class ClickDispatcher implements View.OnClickListener {

    public interface ClickHandler {
        /**
         * sourceId is the number the dispatcher was built with, not a view id.
         */
        void onClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickDispatcher(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
