/*
 * Forwards analytics calls to an AnalyticsConnector that only becomes available later through a
 * Deferred provider. One volatile field holds either the provider or the resolved connector. Until
 * the connector arrives, logEvent and setUserProperty are dropped rather than queued, and the
 * query methods return empty or zero values in both states. A listener registered early gets a
 * DeferredListener that waits on the same provider. It collects event names in a set and hands
 * them to the real handle once that registers, and an unregister in the meantime makes the later
 * attach do nothing.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A class delegating its invocations to the {@link AnalyticsConnector} that is resolved lazily. Its
 * event listener functionality is also supported and is retroactively attached to a correct
 * {@link AnalyticsConnector} instance once it is resolved.
 */
public class DeferredAnalytics implements AnalyticsConnector {

  /**
   * Holds the Deferred provider until it resolves and the connector afterwards. Readers copy it to
   * a local once and test it with instanceof, so both states share one field without a lock, and
   * volatile makes the swap in resolveDelegate visible to other threads.
   */
  private volatile Object delegate;

  public DeferredAnalytics(Deferred<AnalyticsConnector> provider) {
    delegate = provider;
    // The field is set before the callback is registered, so if the callback runs before the
    // constructor returns, the connector overwrites the provider and not the other way round.
    provider.whenAvailable(this::resolveDelegate);
  }

  /**
   * After this runs, getDelegate returns the connector and new listener registrations go straight
   * to it.
   */
  private void resolveDelegate(Provider<AnalyticsConnector> provider) {
    delegate = provider.get();
  }

  /**
   * Collections.emptyList is immutable, so a caller that tries to add to the result gets
   * UnsupportedOperationException.
   */
  @Override
  public List<AnalyticsConnector.ConditionalUserProperty> getConditionalUserProperties(
      String origin, String prefix) {
    return Collections.emptyList();
  }

  /**
   * Never forwarded, like getConditionalUserProperties.
   */
  @Override
  public Map<String, Object> getUserProperties(boolean includeInternal) {
    return Collections.emptyMap();
  }

  /**
   * Does nothing in either state; the arguments are discarded.
   */
  @Override
  public void clearConditionalUserProperty(String name, String origin, Bundle params) {}

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // Events logged before resolution are lost, because getDelegate returns null while the field
    // still holds the provider.
    AnalyticsConnector delegate = getDelegate();
    if (delegate != null) {
      delegate.logEvent(origin, name, params);
    }
  }

  @Override
  public void setUserProperty(String origin, String name, Object value) {
    // Same rule as logEvent: a property set before resolution is lost.
    AnalyticsConnector delegate = getDelegate();
    if (delegate != null) {
      delegate.setUserProperty(origin, name, value);
    }
  }

  @Override
  public void setConditionalUserProperty(AnalyticsConnector.ConditionalUserProperty prop) {}

  @Override
  public int getMaxUserProperties(String origin) {
    // Reports zero whatever the connector would allow.
    return 0;
  }

  @Override
  public AnalyticsConnector.AnalyticsConnectorHandle registerAnalyticsConnectorListener(
      String origin, AnalyticsConnector.AnalyticsConnectorListener listener) {
    // Read once into a local so the instanceof test and the cast see the same value, even if
    // resolveDelegate replaces the field between them.
    Object delegate = this.delegate;
    if (delegate instanceof AnalyticsConnector) {
      return ((AnalyticsConnector) delegate).registerAnalyticsConnectorListener(origin, listener);
    }
    // The cast holds because the only non-AnalyticsConnector value stored in delegate is the
    // provider.
    return new DeferredListener(origin, listener, (Deferred<AnalyticsConnector>) delegate);
  }

  /**
   * Returns null instead of throwing while unresolved; callers treat null as a signal to drop the
   * call.
   */
  private AnalyticsConnector getDelegate() {
    Object delegate = this.delegate;
    return delegate instanceof AnalyticsConnector ? (AnalyticsConnector) delegate : null;
  }

  /**
   * Handle for listeners registered before resolution. registration goes from null (waiting) to
   * the real handle, or to UNAVAILABLE after unregister, and pendingEventNames collects the names
   * given while it is null.
   */
  private static class DeferredListener implements AnalyticsConnector.AnalyticsConnectorHandle {

    /**
     * Sentinel compared by identity, so no other value can match it.
     */
    private static final Object UNAVAILABLE = new Object();

    /**
     * Every access is inside synchronized(this). After draining, the set is replaced rather than
     * cleared, so this class never touches the set it handed to the real handle again.
     */
    private Set<String> pendingEventNames = new HashSet<>();

    private volatile Object registration;

    private DeferredListener(String origin, AnalyticsConnector.AnalyticsConnectorListener listener,
        Deferred<AnalyticsConnector> provider) {
      provider.whenAvailable(p -> attachListener(origin, listener, p));
    }

    private void attachListener(String origin, AnalyticsConnector.AnalyticsConnectorListener listener,
        Provider<AnalyticsConnector> provider) {
      // An unregister that has already run turns the attach into a no-op, so the listener never
      // reaches the real connector.
      if (this.registration == UNAVAILABLE) {
        return;
      }
      AnalyticsConnector.AnalyticsConnectorHandle registration =
          provider.get().registerAnalyticsConnectorListener(origin, listener);

      // Published before draining so that later calls to registerEventNames go straight to the
      // registration.
      this.registration = registration;
      // Draining here and adding or clearing in registerEventNames and unregisterEventNames all
      // take the same lock, so the set is not changed while it is handed over.
      synchronized (this) {
        // Hand over the event names collected before the delegate was available.
        if (!pendingEventNames.isEmpty()) {
          registration.registerEventNames(pendingEventNames);
          pendingEventNames = new HashSet<>();
        }
      }
    }

    @Override
    public void registerEventNames(Set<String> names) {
      // A single read of the volatile field, so the three-way choice below acts on one state.
      Object registration = this.registration;
      if (registration == UNAVAILABLE) {
        return;
      }
      if (registration != null) {
        ((AnalyticsConnector.AnalyticsConnectorHandle) registration).registerEventNames(names);
      } else {
        synchronized (this) {
          // Example: calls with {a} and then {b, c} before resolution leave {a, b, c}, which
          // attachListener passes on in one call; duplicates collapse because this is a set.
          pendingEventNames.addAll(names);
        }
      }
    }

    /**
     * After this, attachListener registers nothing and event names are no longer passed on.
     */
    @Override
    public void unregister() {
      // The old value is read before UNAVAILABLE is stored, so an already attached handle can
      // still be unregistered.
      Object registration = this.registration;
      this.registration = UNAVAILABLE;
      if (registration instanceof AnalyticsConnector.AnalyticsConnectorHandle) {
        ((AnalyticsConnector.AnalyticsConnectorHandle) registration).unregister();
      }
    }

    @Override
    public void unregisterEventNames() {
      Object registration = this.registration;
      // Before attach, no name has reached a real handle, so clearing the pending set is enough;
      // after unregister, UNAVAILABLE is not a handle and the pending set is cleared as well.
      if (registration instanceof AnalyticsConnector.AnalyticsConnectorHandle) {
        ((AnalyticsConnector.AnalyticsConnectorHandle) registration).unregisterEventNames();
      } else {
        synchronized (this) {
          pendingEventNames.clear();
        }
      }
    }
  }
}
