/*
 * On each get, casts the wrapped provider's result to Context and returns a new ContextHolder
 * around it.
 */
package app.provider;

import javax.inject.Provider;

import android.content.Context;

public final class ContextBoundProvider implements Provider {

    private final Provider provider;

    public ContextBoundProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Context context = (Context) provider.get();
        return new ContextHolder(context);
    }

}
