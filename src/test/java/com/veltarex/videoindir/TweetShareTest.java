/*
 * Robolectric tests of opening a shared tweet link: before each test a tweet JSON body and its API
 * path are handed to AppStart.serve with a temporary folder, then a link is launched and the
 * dialog, screen or toast is read back. Unknown ids and links with extra path parts must end on
 * the main screen with a toast.
 */
package com.veltarex.videoindir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shared tweet link to the tweet's media. */
@RunWith(RobolectricTestRunner.class)
public class TweetShareTest {
    /**
     * Fields common to both media entries, spliced in between each entry's id and its type.
     */
    private static final String MEDIA = "\"indices\":[13,36],\"url\":\"https://t.co/x\",\"display_url\":\"pic.twitter.com/x\","
            + "\"expanded_url\":\"https://twitter.com/u/status/123/photo/1\",\"sizes\":{},\"media_url\":\"http://pbs.twimg.com/m.jpg\",";
    /**
     * Tweet 123 holds a photo and a video; the video's media_url_https is a thumbnail, and its
     * variants are one HLS playlist and one mp4.
     */
    private static final String TWEET = "{\"id\":123,\"text\":\"Look at this\",\"created_at\":\"Wed Oct 10 20:19:24 +0000 2018\","
            + "\"user\":{\"id\":7,\"screen_name\":\"u\"},\"extended_entities\":{\"media\":["
            + "{\"id\":1," + MEDIA + "\"type\":\"photo\",\"media_url_https\":\"https://pbs.twimg.com/media/p.jpg\"},"
            + "{\"id\":2," + MEDIA + "\"type\":\"video\",\"media_url_https\":\"https://pbs.twimg.com/thumb/v.jpg\","
            + "\"video_info\":{\"aspect_ratio\":[16,9],\"duration_millis\":1000,\"variants\":[{\"content_type\":\"application/x-mpegURL\",\"url\":\"https://video.twimg.com/v.m3u8\"},"
            + "{\"bitrate\":832000,\"content_type\":\"video/mp4\",\"url\":\"https://video.twimg.com/v.mp4\"}]}}]}}";

    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    @Before
    public void serve() throws IOException {
        AppStart.serve(web.getRoot(), "api.twitter.com/1.1/statuses/show/123.json", TWEET);
    }

    @Test
    public void sharedTweetOffersItsPhotosAndMp4Videos() {
        AppStart.launch("https://twitter.com/u/status/123?s=20");

        // The video thumbnail is listed as Image 2, and only the video/mp4 variant appears as a
        // video; the m3u8 playlist is left out.
        assertEquals(Arrays.asList("Look at this", "- Image 1: https://pbs.twimg.com/media/p.jpg", "- Image 2: https://pbs.twimg.com/thumb/v.jpg",
                "- Video 1: https://video.twimg.com/v.mp4", "Close - Kapat"), AppStart.dialogShown());
    }

    @Test
    public void tweetNotFoundOrWithoutPlainIdOffersNothing() {
        for (String link : new String[]{"https://twitter.com/u/status/999", "https://twitter.com/u/status/123/photo/1"}) {
            // Cleared on each pass so the toast checked belongs to this link alone.
            ShadowToast.reset();
            AppStart.launch(link);

            assertEquals("== MainActivity: Video Indir", AppStart.screen().get(0));
            assertTrue(AppStart.dialog() == null);
            assertEquals("Please Try Other Link! - Lütfen Başka Url Deneyin", ShadowToast.getTextOfLatestToast());
        }
    }
}
