/*
 * Drives facewithoutlogin through AppStart against pages served from a temporary folder: a link is
 * shared, typed or pasted, the served page is read for media, and the dialog rows, started
 * intents, queued downloads and toasts are checked. Pages are written before launch, because
 * launching with shared text starts the lookup at once.
 */
package com.veltarex.videoindir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** A Facebook link to its media, the download, the menu and buttons, the ads. */
@RunWith(RobolectricTestRunner.class)
public class FacebookScreenTest {
    /**
     * The expected rows show PAGE decoded: the &quot; around the link drops out, &amp; becomes &
     * and &#x32; becomes 2, giving a.jpg?w=1&h=2, while the escaped slashes in dest_uri become
     * plain ones. The og:description content titles the dialog.
     */
    private static final String PAGE = "<meta property=\"og:description\" content=\"A cat on a skateboard\" />\n"
            + "<div style=\"background-image: url(&quot;https://scontent.example/a.jpg?w=1&amp;h=&#x32;&quot;);\"></div>\n"
            + "<div data-store=\"{&quot;dest_uri&quot;:&quot;https:\\/\\/scontent.example\\/dest.jpg&quot;}\"></div>\n"
            + "<div data-store=\"{&quot;src&quot;:&quot;https://video.example/v.mp4?tag=1&quot;}\" data-sigil=\"inlineVideo\"></div>\n";

    /**
     * A fresh folder for each test, removed afterwards, so one test's pages never serve another.
     */
    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    private void page(String path, String html) throws IOException {
        AppStart.serve(web.getRoot(), "m.facebook.com/" + path, html);
    }

    @Test
    public void sharedLinkOffersThePagesMediaWithItsDescription() throws IOException {
        page("user/videos/1", PAGE);
        // The shared text is not a tweet link, so MainActivity hands it on whole, yet the screen
        // shows only the link.
        AppStart.launch("look https://www.facebook.com/user/videos/1");

        assertEquals("== facewithoutlogin: Facebook Video", AppStart.screen().get(0));
        assertTrue(AppStart.screen().contains("https://www.facebook.com/user/videos/1"));
        assertEquals(Arrays.asList("A cat on a skateboard", "- Image 1: https://scontent.example/a.jpg?w=1&h=2",
                "- Image 2: https://scontent.example/dest.jpg", "- Video 1: https://video.example/v.mp4?tag=1", "Close - Kapat"),
                AppStart.dialogShown());
    }

    @Test
    public void typedLinksTappedRowIsDownloadedToDownloads() throws IOException {
        page("user/videos/1", PAGE);
        AppStart.launch(null);
        AppStart.step("click:faceapi");
        AppStart.step("type:https://www.facebook.com/user/videos/1");
        AppStart.step("enter");
        // Row 2 is Video 1, after the two image rows; its file is named v.mp4, without the query.
        AppStart.step("item:2");

        ShadowDownloadManager downloads = shadowOf((DownloadManager) AppStart.top.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse("https://video.example/v.mp4?tag=1"), request.getUri());
        assertTrue(request.getDestination().getPath().endsWith("/Download/v.mp4"));
        assertEquals("Downloading.. İndiriliyor..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastedLinkFindsTheMobileLinkAndTheMp4FallBack() throws IOException {
        page("story.php", "<a class=\"_4o54\" href=\"/l.php?x=1&amp;url=https%3A%2F%2Fcdn.example%2Fp.jpg&amp;h=2\">\n"
                + "<script>{\"hd_src\":\"https:\\/\\/video.example\\/hd.mp4?efg=1\"}</script>\n");
        AppStart.launch(null);
        AppStart.step("click:faceapi");
        // The clipboard is set before btndl is clicked; the page lies at story.php, so the link's
        // query does not change which file is served.
        AppStart.step("clip:see https://www.facebook.com/story.php?story_fbid=1&id=2");
        AppStart.step("click:btndl");

        // The image comes from the href's url parameter, percent-decoded, and the video from
        // hd_src with its escaped slashes undone; with no description the title is Download -
        // İndir.
        assertEquals(Arrays.asList("Download - İndir", "- Image 1: https://cdn.example/p.jpg",
                "- Video 1: https://video.example/hd.mp4?efg=1", "Close - Kapat"), AppStart.dialogShown());
    }

    @Test
    public void unparsableVideoOrImageDataIsSkipped() throws IOException {
        // Broken data-store JSON drops only that element, so the hd_src video on the same page
        // still shows; a page whose only data is broken has no media and gets a toast.
        page("bad/video", "<div data-store=\"{broken\" data-sigil=\"inlineVideo\"></div>\n"
                + "<script>{\"hd_src\":\"https:\\/\\/video.example\\/hd.mp4\"}</script>\n");
        page("bad/image", "<div data-store=\"{imgsrc broken\"></div>\n");
        AppStart.launch("https://www.facebook.com/bad/video");
        assertEquals(Arrays.asList("Download - İndir", "- Video 1: https://video.example/hd.mp4", "Close - Kapat"),
                AppStart.dialogShown());

        AppStart.launch("https://www.facebook.com/bad/image");
        assertEquals("Please Try Other Link! - Lütfen Başka Url Deneyin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textWithoutLinkAndPageWithoutMediaAreRefused() throws IOException {
        page("empty", "<html><body>nothing</body></html>");
        AppStart.launch(null);
        AppStart.step("click:faceapi");
        // Text with no link is refused with the check-URL toast; a served page without media then
        // gets the other toast and no dialog.
        AppStart.step("type:hello");
        AppStart.step("click:btnshow");
        assertEquals("Lütfen URL'yi kontrol edin. Please check the URL.", ShadowToast.getTextOfLatestToast());

        AppStart.step("type:https://facebook.com/empty");
        AppStart.step("click:btnshow");
        assertEquals("Please Try Other Link! - Lütfen Başka Url Deneyin", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.dialog() == null);
    }

    @Test
    public void menuAndAffiliateButtonsOpenTheirPages() {
        AppStart.launch(null);
        for (String step : new String[]{"click:faceapi", "click:go", "click:affiliate", "click:affiliate2", "click:affiliate3"}) {
            AppStart.step(step);
        }

        // With no launch intent registered, each click opens a store page; the apps follow the
        // order of the clicks, go first and then the three affiliate buttons.
        String store = "https://play.google.com/store/apps/details?id=";
        String[] apps = {"com.facebook.katana", "com.sciencesite.musicplayer", "com.veltarex.videoindir", "hesap.muhendisi"};
        assertEquals(apps.length, AppStart.outside.size());
        for (int i = 0; i < apps.length; i++) {
            Intent intent = AppStart.outside.get(i);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(store + apps[i]), intent.getData());
        }
    }

    @Test
    public void menuOpensTheFacebookAppWhenInstalled() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.facebook.katana";
        app.activityInfo.name = "com.facebook.katana.LoginActivity";
        // Registering a launcher activity for the package lets its launch intent resolve, so the
        // started intent names that activity instead of a store page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, app);
        AppStart.launch(null);
        AppStart.step("click:faceapi");
        AppStart.step("click:go");

        assertEquals("com.facebook.katana.LoginActivity", AppStart.outside.get(0).getComponent().getClassName());
    }

    @Test
    public void adsShowOnTheirStandInsAndPaceTheInterstitial() {
        // counter is static, so it is set to 0 first; opening facewithoutlogin once is expected to
        // leave it at 1.
        MainActivity.counter = 0;
        AppStart.launch(null);
        AppStart.step("click:faceapi");

        assertTrue(AppStart.screen().containsAll(Arrays.asList("AdView", "Banner")));
        assertEquals(1, MainActivity.counter);
    }
}
