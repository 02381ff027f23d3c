/*
 * Reports an install conversion to a CCServer endpoint by building one HTTPS URL of device,
 * locale, app and referrer details. configure must run first, because it loads the app key that
 * constructPostUrl appends. The base class RetriableAsyncLaunchReporter decides when the URL is
 * built and uses customDataId and tag as hooks. The URL also carries an attribution id read from
 * the Facebook app's content provider, when that provider answers.
 */
package com.ralnevan.android.ads.reporter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.ralnevan.android.ads.AdsVersion;
import com.ralnevan.android.ads.AtlData;
import com.ralnevan.android.ads.log.AtlLogImpl;
import com.ralnevan.android.ads.log.IAtlLogger;
import com.ralnevan.android.ads.util.DeviceDetails;
import com.ralnevan.android.ads.util.Util;

import java.util.Locale;

/**
 * The CCServer reporter.
 *
 */
public final class CCServerReporter extends RetriableAsyncLaunchReporter {
    /**
     * Column requested from the attribution provider; getFacebookAttributionId also looks up its
     * index by this same name.
     */
    private static final String ATTRIBUTION_ID_COLUMN_NAME = "aid";

    /**
     * Provider queried for the attribution id; on a device without it the query yields a null
     * cursor or no rows, and the id is left null.
     */
    private static final Uri ATTRIBUTION_ID_CONTENT_URI =
            Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

    private static final String CUSTOM_DATA_ID = "CCServerReporter";
    private static final String TAG = "CCServerReporter";

    /**
     * Set by configure and read in constructPostUrl; stays null until configure runs, and
     * configure reports failure in that case.
     */
    private String mAppKey = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean configure(final Context context,
                             final boolean enableLoggingIfAvailable,
                             final boolean enableDebugModeIfAvailable) {
        // read parameters from resources
        this.mAppKey = Util.getString(context, "_ad_CCServerAppKey");

        final AtlLogImpl atlLog = AtlLogImpl.getInstance();

        // Without the key no URL can name this app, so false tells the caller the reporter is
        // unusable.
        if (this.mAppKey == null) {
            atlLog.log(IAtlLogger.MessageType.ConfigProblem,
                       TAG,
                       "App key is missing from resources");

            return false;
        }

        atlLog.log(IAtlLogger.MessageType.ConfigData,
                   TAG,
                   String.format(Locale.getDefault(), "App Key: %s", this.mAppKey));

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInfoString(final boolean includeVersion) {
        // The versioned form adds a fixed tag in parentheses after the bare name "CCServer".
        return (includeVersion) ? "CCServer (2013-06-24)" : "CCServer";
    }

    /**
     * Hook the base class calls to identify this reporter's custom data; it holds the same text as
     * TAG.
     */
    @Override
    protected String customDataId() {
        return CUSTOM_DATA_ID;
    }

    @Override
    protected String tag() {
        return TAG;
    }

    /**
     * Uri.Builder escapes each query value before joining, so a user agent with spaces or slashes
     * stays one parameter; parameters appear in the URL in call order.
     */
    @Override
    protected String constructPostUrl(final Context context,
                                      final AtlData atlData) {
        String imei =
                DeviceDetails.getTelephonyDeviceId(context, "");
        String androidId =
                DeviceDetails.getAndroidId(context);
        // The WebView exists only to read its default user-agent string and is destroyed at once,
        // so it holds nothing after this method returns.
        final WebView webView = new WebView(context);
        String userAgent =
                webView.getSettings().getUserAgentString();
        webView.destroy();

        // Null id and user agent become empty strings, so the parameter is still sent with an
        // empty value, e.g. android_id= .
        if (androidId == null)
            androidId = "";

        if (userAgent == null)
            userAgent = "";

        return new Uri.Builder().scheme("https")
                                .authority("ads.example")
                                .path("conversion")
                                .appendQueryParameter("imei", imei)
                                .appendQueryParameter("android_id", androidId)
                                .appendQueryParameter("mac", DeviceDetails.getMacAddress(context))
                                .appendQueryParameter("os_name", "Android")
                                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                                .appendQueryParameter("device_model", Build.MODEL)
                                .appendQueryParameter("device_ua", userAgent)
                                .appendQueryParameter("locale_country", Locale.getDefault().getCountry())
                                .appendQueryParameter("locale_lang", Locale.getDefault().getLanguage())
                                .appendQueryParameter("referrer", atlData.getDecodedInstallReferrer())
                                .appendQueryParameter("app_version", Util.getAppVersion(context))
                                .appendQueryParameter("app_key", this.mAppKey)
                                .appendQueryParameter("atl_ver", AdsVersion.VERSION)
                                .appendQueryParameter("fb_attribution_id", getFacebookAttributionId(context.getContentResolver()))
                                .build().toString();
    }

    /**
     * Returns null when the query gives no cursor or an empty one, "" when the first row holds
     * null, and otherwise the first row's value. Every cursor that is obtained is closed before
     * return.
     */
    private static String getFacebookAttributionId(final ContentResolver contentResolver) {
        final String[] projection = {ATTRIBUTION_ID_COLUMN_NAME};
        final Cursor c = contentResolver.query(ATTRIBUTION_ID_CONTENT_URI, projection, null, null, null);
        if (c == null || !c.moveToFirst()) {
            if (c != null)
                c.close();
            return null;
        }

        final int columnIndex = c.getColumnIndex(ATTRIBUTION_ID_COLUMN_NAME);
        String attributionId = c.getString(columnIndex);
        c.close();

        if (attributionId == null)
            attributionId = "";

        return attributionId;
    }
}
