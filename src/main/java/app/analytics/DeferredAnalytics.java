package app.analytics;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import p5.a_2;

/**
 * A class delegating its invocations to the {@link a_2} that is resolved lazily. Its
 * event listener functionality is also supported and is retroactively attached to a correct
 * {@link a_2} instance once it is resolved.
 */
public class DeferredAnalytics implements a_2 {

  /**
   * Holds the provider until resolveDelegate swaps in the resolved instance; instanceof tells the
   * two states apart, and volatile makes the swap visible across threads.
   */
  private volatile Object delegate;

  /**
   * The provider is stored first so that calls made before resolution can still hand listener
   * registrations to it.
   */
  public DeferredAnalytics(d7.a_2<a_2> provider) {
    delegate = provider;
    provider.a(this::resolveDelegate);
  }

  private void resolveDelegate(d7.b_2<a_2> provider) {
    delegate = provider.get();
  }

  /**
   * Never forwarded: returns an empty list even after the delegate resolves.
   */
  @Override
  public List<a_2.c_2> b(String origin, String prefix) {
    return Collections.emptyList();
  }

  @Override
  public void clearConditionalUserProperty(String name, String origin, Bundle params) {}

  /**
   * Events logged before resolution are dropped, not queued.
   */
  @Override
  public void e(String origin, String name, Bundle params) {
    a_2 delegate = getDelegate();
    if (delegate != null) {
      delegate.e(origin, name, params);
    }
  }

  @Override
  public void d(String origin, String name, Object value) {
    a_2 delegate = getDelegate();
    if (delegate != null) {
      delegate.d(origin, name, value);
    }
  }

  @Override
  public void a(a_2.c_2 prop) {}

  @Override
  public int f(String origin) {
    return 0;
  }

  @Override
  public a_2.a_3 c(String origin, a_2.b_2 listener) {
    Object delegate = this.delegate;
    if (delegate instanceof a_2) {
      return ((a_2) delegate).c(origin, listener);
    }
    // The cast holds because the only non-a_2 value stored in delegate is the provider.
    return new DeferredListener(origin, listener, (d7.a_2<a_2>) delegate);
  }

  private a_2 getDelegate() {
    Object delegate = this.delegate;
    return delegate instanceof a_2 ? (a_2) delegate : null;
  }

  private static class DeferredListener implements a_2.a_3 {

    private static final Object UNAVAILABLE = new Object();

    /**
     * Names collected before a registration exists; guarded by this object's lock.
     */
    private Set<String> pendingEventNames = new HashSet<>();

    private volatile Object listener;

    private DeferredListener(String origin, a_2.b_2 listener, d7.a_2<a_2> provider) {
      provider.a(p -> attachListener(origin, listener, p));
    }

    private void attachListener(String origin, a_2.b_2 listener, d7.b_2<a_2> provider) {
      if (this.listener == UNAVAILABLE) {
        return;
      }
      a_2.a_3 registration = provider.get().c(origin, listener);

      // Published before draining so that later calls to a(Set) go straight to the registration.
      this.listener = registration;
      synchronized (this) {
        // Hand over the event names collected before the delegate was available.
        if (!pendingEventNames.isEmpty()) {
          registration.a(pendingEventNames);
          // Replaced rather than cleared, because the old set instance was handed to the
          // registration.
          pendingEventNames = new HashSet<>();
        }
      }
    }

    @Override
    public void a(Set<String> names) {
      Object listener = this.listener;
      if (listener == UNAVAILABLE) {
        return;
      }
      if (listener != null) {
        ((a_2.a_3) listener).a(names);
      } else {
        synchronized (this) {
          pendingEventNames.addAll(names);
        }
      }
    }
  }
}
