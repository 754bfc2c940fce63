/*
 * Tests the download button end to end: each test opens a page in the web view, clicks the button,
 * runs the background work and reads what the download manager was asked to queue. setUp serves
 * one video file from a local PlayerConfigServer and points the JVM's HTTP proxy at it, so the
 * app's config and file requests land there. tearDown clears the proxy settings and stops the
 * server and executor.
 */
package com.downloader.videomp4.hd7415784;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import playerconfig.PlayerConfigServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder videos = new TemporaryFolder();

    private PlayerConfigServer server;
    private final PausedExecutorService executor = new PausedExecutorService();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The name fits the server's <id>_<width>x<height> pattern, so a config for id 4217 lists
        // only this file, with width 640 and height 360.
        Files.write(videos.newFile("4217_640x360.mp4").toPath(), new byte[] {1, 2, 3});
        server = new PlayerConfigServer(videos.getRoot());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Background tasks wait on this executor until runAll, so each test chooses when the
        // download work runs.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        executor.shutdown();
    }

    private ShadowDownloadManager clickDownloadOn(String url) {
        WebView webView = activity.findViewById(R.id.webView);
        webView.loadUrl(url);
        activity.findViewById(R.id.fab).performClick();
        // Background work runs first and posts its result to the main looper, so the looper is
        // idled afterwards, before the download manager is read.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void queuesTheFirstFileOfTheOpenVideo() {
        ShadowDownloadManager downloads = clickDownloadOn("https://vimeo.com/4217");

        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The server builds each url from the request's Host header plus /files/ and the file
        // name, so this checks the host the app asked and that the first progressive entry was
        // taken.
        assertEquals("http://player.vimeo.com/files/4217_640x360.mp4",
                shadowOf(request).getUri().toString());
        // The saved name keeps only the id, 4217, not the resolution.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DownloadMp4/4217.mp4"),
                new File(shadowOf(request).getDestination().getPath()));
    }

    @Test
    public void queuesNothingOffAVideoPage() {
        ShadowDownloadManager downloads = clickDownloadOn("http://www.vimeo.com/search/page:1/sort:relevance?q=sea");

        assertEquals("Please choose a video first.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads.getRequestCount());
    }

    @Test
    public void queuesNothingForAnIdTheServerDoesNotHave() {
        // No file starts with 999, so the server answers 404 and nothing is queued.
        assertEquals(0, clickDownloadOn("https://vimeo.com/999").getRequestCount());
    }

    @Test
    public void queuesNothingForAConfigWithoutProgressiveFiles() throws IOException {
        // A second server on a free loopback port answers every path with a files object that has
        // no progressive list.
        HttpServer config = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        config.createContext("/", exchange -> {
            byte[] body = "{\"request\":{\"files\":{}}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        config.start();
        // Moving the proxy port sends the app's requests here instead of the folder server.
        System.setProperty("http.proxyPort", String.valueOf(config.getAddress().getPort()));

        assertEquals(0, clickDownloadOn("https://vimeo.com/4217").getRequestCount());
        config.stop(0);
    }
}
