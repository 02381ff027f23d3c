/*
 * Creates analytics event-reporting sessions. Each session gets its own HTTP transport and
 * decorator list, and all share one executor and one network manager. A session is created logged
 * in or anonymous depending on whether login has stored a session token. Anonymous sessions are
 * kept in a weak map, so later login and logout calls reach each one still alive. createSession,
 * login and logout all lock this factory, so the stored credentials and the map change under one
 * monitor.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;

import com.ralnevan.android.analytics.IEventReporter;
import com.ralnevan.global.android.log.Logger;
import com.ralnevan.ww.android.network.core.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;

public final class EventReporterSessionFactory {

    /**
     * App-info and device-info decorators built once in the constructor; each session receives a
     * copy of this list with per-session decorators appended.
     */
    private List<EventRequestDecorator> reporters = new ArrayList<EventRequestDecorator>();

    /**
     * Used as a weak set: every value is null, and an entry drops out once its session is not
     * referenced elsewhere, so the factory does not keep sessions alive.
     */
    private WeakHashMap<IEventReporterSession, Void> sessions = new WeakHashMap<IEventReporterSession, Void>();
    
    private Context context;

    private TargetServer targetServer;
    
    private NetworkManager networkManager;

    String webviewBaseUrl;
    
    /**
     * Non-null means logged in; createSession picks the session type from it, and logout resets it
     * to null.
     */
    String sessionToken;
    
    long userId;
    
    /**
     * Single-threaded executor shared by all sessions.
     */
    private ExecutorService executor;

    public EventReporterSessionFactory(
            TargetServer targetServer,
            String regionCode,
            String miniPackageClientId,
            String miniPackageVersion,
            String ndkVersion,
            String webviewBaseUrl,
            Context context) throws IEventReporter.EventReportException {
        this.targetServer = targetServer;
        this.webviewBaseUrl = webviewBaseUrl;
        AppInfoDecorator appInfoDecorator = new AppInfoDecorator(
                regionCode,
                miniPackageClientId,
                miniPackageVersion,
                ndkVersion);
        reporters.add(appInfoDecorator);
        reporters.add(new DeviceInfoDecorator(context));
        this.context = context;
        this.networkManager = new NetworkManager(context);
        networkManager.setTag("analytics");
        // A pool of one thread, so tasks submitted to it run one at a time in submission order.
        this.executor = Executors.newFixedThreadPool(1);
    }

    public synchronized IEventReporterSession createSession(String pageId)
            throws IEventReporter.EventReportException {
        EventTransport transport;
        IEventReporterSession session;
        // Both branches build a fresh decorator list and transport. Only the anonymous branch
        // records its session, so a session made while logged in is not reached by later logout
        // calls.
        if (sessionToken != null) {
            List<EventRequestDecorator> reporters = createReporterList();
            transport = createTransport();
            session = new LoggedInAnalyticsSession(
                    executor,
                    transport,
                    reporters,
                    userId,
                    sessionToken,
                    pageId,
                    webviewBaseUrl,
                    context);
        } else {
            List<EventRequestDecorator> reporters = createReporterList();
            transport = createTransport();
            session = new AnonymousAnalyticsSession(
                    executor,
                    transport,
                    reporters,
                    pageId,
                    webviewBaseUrl,
                    context);
            // anonymous sessions are tracked so they can be logged in later
            sessions.put(session, null);
        }
        return session;
    }

    /**
     * Order is the shared app and device decorators, then new session-state, location, carrier and
     * time decorators; those are new instances on each call, so no two sessions share them.
     */
    private List<EventRequestDecorator> createReporterList() {
        List<EventRequestDecorator> reporters = new ArrayList<EventRequestDecorator>();
        reporters.addAll(this.reporters);
        reporters.add(new SessionStateDecorator());
        reporters.add(new LocationDecorator());
        reporters.add(new CarrierDecorator());
        reporters.add(new TimeDecorator());
        return reporters;
    }

    private EventTransport createTransport() throws IEventReporter.EventReportException {
        HttpHost httpHost;
        try {
            // Staging and sandbox resolve to the same host and production to its own, all HTTPS on
            // port 443. A null targetServer makes the switch throw NullPointerException. The catch
            // wraps that, like the unsupported-value case, in an EventReportException.
            switch (this.targetServer) {
            case production:
                httpHost = new HttpHost("pipes.example", 443, "https");
                break;
            case staging:
                httpHost = new HttpHost("pipes-sandbox.example", 443, "https");
                break;
            case sandbox:
                httpHost = new HttpHost("pipes-sandbox.example", 443, "https");
                break;
            default:
                throw new Exception("Unsupport target server value:" + this.targetServer.toString());
            }
        } catch (Exception e) {
            throw new IEventReporter.EventReportException("Error getting http host", e);
        }

        // Each transport gets its own connector but reuses the factory's single NetworkManager.
        HttpHostConnector httpHostConnector = new HttpHostConnector(httpHost, this.context);
        return new HttpEventTransport(httpHostConnector, this.networkManager);
    }

    public void login(long userId, String sessionToken) {
        synchronized (this) {
            this.userId = userId;
            this.sessionToken = sessionToken;
            // An AlreadyLoggedInException from one session is logged, and the loop goes on to the
            // rest.
            for (IEventReporterSession session : this.sessions.keySet()) {
                try {
                    session.login(userId, sessionToken);
                } catch (IEventReporterSession.AlreadyLoggedInException e) {
                    e.printStackTrace();
                    Logger.error(
                            "EventReporterSessionFactory",
                            "Already logged in for a analytics session.",
                            e);
                }
            }
        }
    }

    public void logout() {
        synchronized (this) {
            // Clearing the token makes later createSession calls produce anonymous sessions; a
            // failing session logout is logged without stopping the loop.
            this.userId = 0;
            this.sessionToken = null;
            for (IEventReporterSession session : this.sessions.keySet()) {
                try {
                    session.logout();
                } catch (IEventReporter.EventReportException e) {
                    Logger.error(
                            "EventReporterSessionFactory",
                            "EventReportException",
                            e);
                }
            }
        }
    }
    
    /**
     * Chooses the host that createTransport connects to.
     */
    public static enum TargetServer {
        sandbox, staging, production
    }
}
