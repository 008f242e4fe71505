package com.elreza.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elreza.JobTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * H14: download the WeChat installer and open it for installing. Nothing in the app starts the
 * service; the test starts it as a caller would. The service downloads from the address written in
 * it, so the test routes plain HTTP through the server replacement as a proxy: no real address is
 * reached, and the server answers the download with a page naming the path it was asked for.
 */
public class DownloadServiceJobTest extends JobTestBase {

	@Test
	public void serviceDownloadsTheInstallerAndOpensIt() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Robolectric.buildService(DownloadService.class).create();
			assertTrue(DownloadService.downloads.containsKey(351));
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !DownloadService.downloads.containsKey(351);
				}
			});
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		Intent install = shadowOf((Application) ctx).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		String body = new String(Files.readAllBytes(apk.toPath()), "UTF-8");
		assertTrue(body.contains("/market/e/882602/"));
		assertEquals(0, shadowOf(DownloadService.getNotificationManager()).getAllNotifications().size());
	}
}
