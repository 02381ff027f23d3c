/*
 * Drives EventReporterSessionFactory under Robolectric while a StubServer captures what the
 * sessions POST. The tests check the decorated fields, sequence numbers and order, the sandbox and
 * production hosts, login and logout state, and how failures surface.
 */
package com.ralnevan.android.analytics.internal;

import static com.ralnevan.android.LogWait.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.ralnevan.android.analytics.IEventReporter;
import com.ralnevan.android.analytics.internal.EventReporterSessionFactory.TargetServer;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventReporterSessionFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private EventReporterSessionFactory factory(TargetServer target) throws Exception {
        // These fixed values reappear as region_code, client_id, client_version and ndk_version in
        // the first event.
        return new EventReporterSessionFactory(target, "US", "client", "1.0", "r10", null, context);
    }

    private JSONObject received(String host) throws Exception {
        String request = server.take(10000);
        // The body is parsed from the first brace onward, after the method and the host's /events
        // target.
        assertTrue(request, request.startsWith("POST " + host + "/events {"));
        return new JSONObject(request.substring(request.indexOf('{')));
    }

    @Test
    public void eventsAreDecoratedAndPostedInOrder() throws Exception {
        server = new StubServer();
        // DeviceInfoDecorator reads the id when it is constructed, so the id is set before the
        // factory is made.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
        IEventReporterSession session = factory(TargetServer.sandbox).createSession("home");
        session.reportEvent("open", Collections.singletonMap("level", 3));
        session.reportEvent("close", null);

        JSONObject first = received("pipes-sandbox.example");
        assertEquals("open home {\"level\":3} US client 1.0 r10 aid", first.get("event") + " "
                + first.get("page_id") + " " + first.get("params") + " " + first.get("region_code")
                + " " + first.get("client_id") + " " + first.get("client_version") + " "
                + first.get("ndk_version") + " " + first.get("android_id"));
        assertTrue(first.has("os_version") && first.has("device_model") && first.has("carrier")
                && first.has("client_time"));
        // There has been no login, so there is no user_id, and the location decorator added
        // nothing here.
        assertFalse(first.has("user_id") || first.has("latitude"));
        JSONObject second = received("pipes-sandbox.example");
        assertEquals("close", second.getString("event"));
        // Both events share one session id and are numbered 1 and 2 in the order they were
        // reported.
        assertEquals(1, first.getInt("sequence"));
        assertEquals(2, second.getInt("sequence"));
        assertEquals(first.getString("session_id"), second.getString("session_id"));

        // Production posts to a different host than sandbox.
        factory(TargetServer.production).createSession("home").reportEvent("open", null);
        received("pipes.example");
    }

    @Test
    public void loginAndLogoutReachTrackedSessions() throws Exception {
        server = new StubServer();
        EventReporterSessionFactory factory = factory(TargetServer.sandbox);
        IEventReporterSession before = factory.createSession("home");
        // Logging in on the factory reaches the session created before the login as well as later
        // ones.
        factory.login(42, "t");
        IEventReporterSession after = factory.createSession("shop");
        // A second login is not thrown to the caller; the factory logs it instead.
        factory.login(43, "u");
        assertTrue(logged("EventReporterSessionFactory", "Already logged in"));

        before.reportEvent("a", null);
        after.reportEvent("b", null);
        // Both events carry user 42 and token t, so the failed second login changed nothing.
        for (int i = 0; i < 2; i++) {
            JSONObject event = received("pipes-sandbox.example");
            assertEquals(42, event.getLong("user_id"));
            assertEquals("t", event.getString("session_token"));
        }

        factory.logout();
        // The second logout's EventReportException is logged by the factory, not thrown.
        factory.logout();
        assertTrue(logged("EventReporterSessionFactory", "EventReportException"));
        before.reportEvent("c", null);
        assertFalse(received("pipes-sandbox.example").has("user_id"));
    }

    @Test(expected = IEventReporter.EventReportException.class)
    public void nullTargetServerFailsCreateSession() throws Exception {
        // A null target server ends in EventReportException.
        factory(null).createSession("home");
    }

    @Test
    public void failedSendIsLogged() throws Exception {
        // No StubServer is running, so sending fails on the executor thread; reportEvent returns
        // normally and the failure shows only in AnalyticsSession's log.
        factory(TargetServer.sandbox).createSession("home").reportEvent("open", null);
        assertTrue(logged("AnalyticsSession", "Error sending event"));
    }
}
