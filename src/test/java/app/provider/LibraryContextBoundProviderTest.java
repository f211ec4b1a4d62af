/*
 * Checks that ContextBoundProvider.get returns a ContextHolder that holds exactly the context its
 * supplier gives; a ContextWrapper with no base context is enough for that.
 */
package app.provider;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;

public class LibraryContextBoundProviderTest {

    @Test
    public void givesAHolderOfTheProvidedContext() {
        Context context = new ContextWrapper(null);
        Object holder = new ContextBoundProvider(() -> context).get();
        assertSame(context, ((ContextHolder) holder).getContext());
    }
}
