package app.provider;

import a5.f0_2;

import android.content.Context;

public final class ContextBoundProvider implements f0_2 {

    private final f0_2 provider;

    public ContextBoundProvider(f0_2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object a() {
        // Throws ClassCastException unless the wrapped provider yields a Context; each call builds
        // a new holder.
        Context context = (Context) provider.a();
        return new ContextHolder(context);
    }

}
