/*
 * Tests DeferredAnalytics over a connector that arrives later. The constructor's Deferred is
 * waiting::add, so every handler DeferredAnalytics registers is captured and runs only when
 * resolve() hands over the proxy connector. The tests check that an event logged before resolution
 * is never forwarded, that listener registrations and their event names are queued and replayed in
 * order, and that calls made after resolution go straight to the connector.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class LibraryDeferredAnalyticsTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Deferred.DeferredHandler<AnalyticsConnector>> waiting = new ArrayList<>();
    /**
     * waiting::add serves as whenAvailable, so no handler runs until resolve() is called.
     */
    private final DeferredAnalytics analytics = new DeferredAnalytics(waiting::add);
    /** Records every call; acts as the resolved connector and as the handle it gives. */
    private final Object connector = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AnalyticsConnector.class, AnalyticsConnector.AnalyticsConnectorHandle.class},
            (proxy, method, args) -> {
                // Each call is recorded as its name plus its argument list, for example
                // logEvent[app, late, null].
                calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
                return method.getName().startsWith("register") ? proxy : null;
            });

    private void resolve() {
        // Iterates over a copy, so handlers added while resolving do not disturb the loop.
        for (Deferred.DeferredHandler<AnalyticsConnector> handler : new ArrayList<>(waiting)) {
            handler.handle(() -> (AnalyticsConnector) connector);
        }
    }

    @Test
    public void forwardsOnlyAfterResolution() {
        // This event is logged before resolution and is not replayed afterwards, so the expected
        // list starts with the late one.
        analytics.logEvent("app", "early", null);
        resolve();
        analytics.logEvent("app", "late", null);
        analytics.setUserProperty("app", "level", 3);
        assertEquals(Arrays.asList("logEvent[app, late, null]", "setUserProperty[app, level, 3]"), calls);
        assertSame(connector, analytics.registerAnalyticsConnectorListener("app", null));
    }

    @Test
    public void listenerEventNamesQueueUntilResolved() {
        AnalyticsConnector.AnalyticsConnectorHandle handle = analytics.registerAnalyticsConnectorListener("app", null);
        // Before resolution the handle comes from the wrapper, not from the connector.
        assertNotSame(connector, handle);
        handle.registerEventNames(Collections.singleton("a"));
        assertEquals(Collections.emptyList(), calls);
        resolve();
        handle.registerEventNames(Collections.singleton("b"));
        // Resolving replays the listener registration and then the queued name a; the later name b
        // goes straight through.
        assertEquals(Arrays.asList("registerAnalyticsConnectorListener[app, null]",
                "registerEventNames[[a]]", "registerEventNames[[b]]"), calls);
    }

    @Test
    public void unregisteredListenerIsNeverAttached() {
        AnalyticsConnector.AnalyticsConnectorHandle handle = analytics.registerAnalyticsConnectorListener("app", null);
        handle.registerEventNames(Collections.singleton("a"));
        handle.unregister();
        resolve();
        handle.registerEventNames(Collections.singleton("b"));
        // Unregistering before resolution drops the queued names and keeps the listener from ever
        // being attached, even for calls made afterwards.
        assertEquals(Collections.emptyList(), calls);
    }
}
