/*
 * Runs the ad reporters under Robolectric against string resources faked by app(), and checks them
 * only through ShadowLog lines and requests captured by a StubServer. The tests cover the
 * ConfigData and ConfigProblem lines that configure logs, the CCServer launch report being retried
 * until a server accepts it, and the SDK calls each lifecycle step causes for Chartboost and
 * Playnomics.
 */
package com.ralnevan.android.ads.reporter;

import static com.ralnevan.android.LogWait.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.ralnevan.android.ads.AtlData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {
    /**
     * The activity serves both as the Context for AtlData and as the activity passed to every
     * lifecycle call.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final AtlData atlData = new AtlData(activity);

    /** The app's context, holding the string resources given as name, value pairs. */
    private Context app(final String... values) {
        final Resources base = activity.getResources();
        final Resources resources = new Resources(
                base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                // Returns the name's index plus one: a name at index 0 gives id 1, and getString
                // then reads values[1], its value. An absent name gives -1 + 1 = 0, which
                // Util.getString treats as missing.
                return Arrays.asList(values).indexOf(name) + 1;
            }

            @Override
            public String getString(int id) {
                return values[id];
            }
        };
        // Only the resources are replaced; preferences, the package name and everything else come
        // from the real activity.
        return new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /**
     * Joins messages tag by tag rather than in time order, so each reporter's lines appear
     * together in the expected strings.
     */
    private static String logs(String... tags) {
        List<String> lines = new ArrayList<String>();
        for (String tag : tags) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                lines.add(item.msg);
            }
        }
        return lines.toString();
    }

    @Test
    public void configureLogsEachValueOrEachMissingOne() {
        Context app = app("_ad_CCServerAppKey", "key", "_ad_ChartBoostAppId", "id",
                "_ad_ChartBoostAppSignature", "sig", "_ad_PlaynomicsAppId", "7");
        String[] tags = {"CCServerReporter", "ChartBoostReporter", "PlaynomicsReporter"};
        assertTrue(new CCServerReporter().configure(app, true, true));
        assertTrue(new ChartBoostReporter().configure(app, true, true));
        assertTrue(new PlaynomicsReporter().configure(app, true, true));
        // Each reporter logs its values as ConfigData in the order it reads them, and ChartBoost
        // logs two lines.
        assertEquals("[ConfigData: App Key: key, ConfigData: App ID: id, "
                + "ConfigData: App Signature: sig, ConfigData: App ID: 7]", logs(tags));

        ShadowLog.clear();
        assertFalse(new CCServerReporter().configure(app(), true, true));
        assertFalse(new ChartBoostReporter().configure(app(), true, true));
        // Playnomics gets only a ChartBoost key, so its own id is missing even though the
        // resources are not empty.
        assertFalse(new PlaynomicsReporter().configure(app("_ad_ChartBoostAppId", "1"), true, true));
        // ChartBoost logs both its id and its signature as missing, so it keeps checking after the
        // first gap.
        assertEquals("[ConfigProblem: App key is missing from resources, "
                + "ConfigProblem: App ID is missing from resources, "
                + "ConfigProblem: App signature is missing from resources, "
                + "ConfigProblem: App ID is missing from resources]", logs(tags));
    }

    @Test
    public void conversionIsPostedUntilAcceptedThenNeverAgain() throws Exception {
        atlData.setInstallReferrer("utm_source%3Dplay");
        CCServerReporter reporter = new CCServerReporter();
        reporter.configure(app("_ad_CCServerAppKey", "key"), false, false);
        // No StubServer is running yet, so the POST fails, is only logged, and the launch stays
        // unreported.
        reporter.onCreate(activity, atlData);
        assertTrue(logged("CCServerReporter", "Launch report failed"));

        StubServer server = new StubServer();
        try {
            // A fresh AtlData reads the same preferences file, so it sees the stored referrer and
            // no reported mark.
            reporter.onCreate(activity, new AtlData(activity));
            String request = server.take(10000);
            assertTrue(request, request.startsWith("POST ads.example/conversion?"));
            assertTrue(request, request.contains("&referrer=utm_source%3Dplay&"));
            assertTrue(request, request.contains("&app_key=key&atl_ver=2.5.2&"));
            assertTrue(logged("CCServerReporter", "Launch reported"));

            // The 2xx answer set the mark, so onCreate returns early and take(500) gets nothing.
            reporter.onCreate(activity, new AtlData(activity));
            assertNull(server.take(500));
        } finally {
            server.stop();
        }
    }

    @Test
    public void chartboostFollowsTheLifecycle() {
        ChartBoostReporter reporter = new ChartBoostReporter();
        reporter.configure(app("_ad_ChartBoostAppId", "id", "_ad_ChartBoostAppSignature", "sig"),
                false, false);
        // The expected log shows the preferences set first, and then onCreate alone leading to
        // onStart, startSession and showInterstitial.
        reporter.onCreate(activity, atlData);
        reporter.onStop(activity, atlData);
        reporter.onDestroy(activity, atlData);
        assertEquals("[setImpressionsUseActivities true, setAnimationsOff true, "
                + "setLoggingLevel ALL, onCreate id sig, onStart, startSession, showInterstitial, "
                + "onStop, onDestroy]", logs("Chartboost"));
    }

    @Test
    public void playnomicsFollowsTheLifecycle() {
        PlaynomicsReporter reporter = new PlaynomicsReporter();
        reporter.configure(app("_ad_PlaynomicsAppId", "12345"), false, false);
        reporter.onCreate(activity, atlData);
        reporter.onStart(activity, atlData);
        reporter.onPause(activity, atlData);
        reporter.onResume(activity, atlData);
        // Six lifecycle calls produce only two resumed/paused pairs after the appStart placement
        // calls.
        reporter.onStop(activity, atlData);
        reporter.onDestroy(activity, atlData);
        assertEquals("[start 12345, preloadPlacements appStart, showPlacement appStart, "
                + "onActivityResumed, onActivityPaused, onActivityResumed, onActivityPaused]",
                logs("Playnomics"));
    }

    @Test
    public void describesEachAdvertiser() {
        CCServerReporter ccServer = new CCServerReporter();
        ccServer.configure(app("_ad_CCServerAppKey", "key"), true, true);
        assertFalse(ccServer.isLoggingEnabled());
        // Passing true appends the version in parentheses; passing false gives the bare name.
        assertEquals("CCServer (2013-06-24) ChartBoost", ccServer.getInfoString(true) + " "
                + new ChartBoostReporter().getInfoString(false));
    }
}
