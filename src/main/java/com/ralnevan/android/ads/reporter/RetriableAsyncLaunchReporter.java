package com.ralnevan.android.ads.reporter;

import android.app.Activity;
import android.content.Context;

import com.ralnevan.android.ads.AtlData;
import com.ralnevan.android.ads.log.AtlLogImpl;
import com.ralnevan.android.ads.log.IAtlLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports the launch once per install: POSTs the URL at onCreate until a server accepts it,
 * then never again.
 */
public abstract class RetriableAsyncLaunchReporter implements IAdvertiser, ILifecycleReporter {
	private static final String REPORTED = "reported";

	protected abstract String customDataId();

	protected abstract String tag();

	protected abstract String constructPostUrl(Context context, AtlData atlData);

	/**
	 * Builds the URL on the calling thread (it may create a WebView) and POSTs it on a new one.
	 */
	@Override
	public void onCreate(Activity activity, final AtlData atlData) {
		if (REPORTED.equals(atlData.getCustomData(customDataId()))) {
			return;
		}
		final String url = constructPostUrl(activity, atlData);
		new Thread(new Runnable() {
			@Override
			public void run() {
				post(url, atlData);
			}
		}).start();
	}

	/**
	 * A 2xx answer marks the launch reported; anything else leaves it for the next launch.
	 */
	private void post(String url, AtlData atlData) {
		final AtlLogImpl log = AtlLogImpl.getInstance();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.getOutputStream().close();
			int code = connection.getResponseCode();
			if (code / 100 == 2) {
				atlData.setCustomData(customDataId(), REPORTED);
				log.log(IAtlLogger.MessageType.Event, tag(), "Launch reported");
			} else {
				log.log(IAtlLogger.MessageType.GeneralDebug, tag(),
						"Launch report refused: HTTP " + code);
			}
		} catch (IOException e) {
			log.log(IAtlLogger.MessageType.GeneralDebug, tag(), "Launch report failed: " + e);
		}
	}

	@Override
	public void onStart(Activity activity, AtlData atlData) {
	}

	@Override
	public void onStop(Activity activity, AtlData atlData) {
	}

	@Override
	public void onDestroy(Activity activity, AtlData atlData) {
	}

	@Override
	public void onRestart(Activity activity, AtlData atlData) {
	}

	@Override
	public void onResume(Activity activity, AtlData atlData) {
	}

	@Override
	public void onPause(Activity activity, AtlData atlData) {
	}
}
