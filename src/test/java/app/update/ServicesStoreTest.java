/*
 * Checks that launching the app makes the lesson list ask the store for an update. With no store
 * service under Robolectric, the request ends in an error that the update service logs under the
 * PlayCore tag, and the test looks for that line.
 */
package app.update;

import static org.junit.Assert.assertTrue;

import es.elvelio.learncyrillic.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 15: the lesson list asks the store for an update; the store service is absent here. */
@RunWith(RobolectricTestRunner.class)
public class ServicesStoreTest {
    @Rule
    public final TestApp fresh = new TestApp();

    @Test
    public void startAsksTheStoreForAnUpdate() throws Exception {
        // Launching is enough to send the request; only its log line can be observed here.
        TestApp.launch();
        // -9: the store's update service is not available.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(log -> log.msg.contains("AppUpdateService : onError(-9)")));
    }
}
