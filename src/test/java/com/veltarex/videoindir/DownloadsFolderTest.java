/*
 * Checks the Downloads listing through AppStart: files are written into the folder before
 * MainActivity launches, steps press rows and dialog buttons, and the screen lines, the files on
 * disk and the last toast are compared.
 */
package com.veltarex.videoindir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The downloads list, renaming a file, playing a GIF. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsFolderTest {
    /**
     * These bytes are written unchanged into each .gif file the tests create.
     */
    private static final byte[] GIF = Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", Base64.DEFAULT);

    /**
     * Writes content under name in the folder that AppStart.downloads() creates, and returns the
     * file for later checks.
     */
    private static File download(String name, byte[] content) throws IOException {
        return Files.write(new File(AppStart.downloads(), name).toPath(), content).toFile();
    }

    @Test
    public void longPressedFileIsRenamedWithItsExtensionAndTheListReloads() throws IOException {
        download("cat.gif", GIF);
        File notes = download("notes.txt", "hi".getBytes());
        AppStart.launch(null);
        assertTrue(AppStart.screen().containsAll(Arrays.asList("- cat.gif", "- notes.txt")));

        // Row 1 is notes.txt because the list is sorted; button1 is the dialog's positive button,
        // and the typed memo keeps the old extension, giving memo.txt.
        AppStart.step("long:1");
        AppStart.step("type:memo");
        AppStart.step("click:button1");

        assertTrue(new File(notes.getParentFile(), "memo.txt").isFile());
        assertTrue(!notes.exists());
        assertTrue(AppStart.screen().containsAll(Arrays.asList("- cat.gif", "- memo.txt")));
        assertEquals("Successful - Tamamlandı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithoutExtensionIsNotRenamed() throws IOException {
        // A name with no dot has no extension to keep, so the rename is refused and the file stays
        // where it was.
        File plain = download("plain", "hi".getBytes());
        AppStart.launch(null);
        AppStart.step("long:0");
        AppStart.step("type:other");
        AppStart.step("click:button1");

        assertTrue(plain.isFile());
        assertEquals("Sorry, we can not rename your file. Maalesef, dosyanızı yeniden adlandıramıyoruz.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedGifPlaysThroughTheFileProviderUnderItsName() throws IOException {
        download("cat.gif", GIF);
        AppStart.launch(null);
        AppStart.step("item:0");

        // The title is the file name without .gif, and the image is loaded through the app's
        // FileProvider content link under external/Download.
        assertEquals("== gifanimate: cat", AppStart.screen().get(0));
        assertTrue(AppStart.screen().contains("image gif content://com.veltarex.videoindir.provider/external/Download/cat.gif"));
    }

    @Test
    public void gifSentByAnotherAppPlaysUnderItsName() throws IOException {
        Uri gif = Uri.fromFile(download("dog.gif", GIF));
        // Built straight from an ACTION_VIEW intent, so the file link is shown as given rather
        // than through the provider.
        AppStart.top = Robolectric.buildActivity(gifanimate.class, new Intent(Intent.ACTION_VIEW).setDataAndType(gif, "image/gif")).setup().get();

        assertEquals("== gifanimate: dog", AppStart.screen().get(0));
        assertTrue(AppStart.screen().contains("image gif " + gif));
    }
}
