package a;

import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: regex extraction, HTML entity decoding, clipboard, units, opening other apps and
 * keeping the media store in step with renamed files.
 */
public class c_2 {

    /**
     * Group 1 of the first match of regex in text, or "" when there is none.
     */
    public static String firstMatch(String text, String regex) {
        // The regex needs a capturing group, or group(1) throws. The result is null when group 1
        // sits in an alternative that did not take part in the match.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Group 1 of every match of regex in text.
     */
    public static ArrayList<String> allMatches(String text, String regex) {
        ArrayList<String> found = new ArrayList<>();
        // Matches do not overlap, because each find starts where the last match ended.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found;
    }

    /**
     * The text with its HTML entities (&quot; &amp; &#39; &#x27; &lt; &gt; &apos;) turned back into
     * characters, in one pass so "&amp;quot;" becomes "&quot;".
     */
    public static String unescapeHtml(String text) {
        // Only these forms are matched. An unknown name such as &nbsp;, or an entity without its
        // ';', is left as it is.
        Matcher matcher = Pattern.compile("&(#[0-9]+|#x[0-9a-fA-F]+|quot|amp|lt|gt|apos);").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String entity = matcher.group(1);
            String ch;
            if (entity.startsWith("#x")) {
                // Hex form, so "&#x32;" gives "2". toChars also handles code points past U+FFFF,
                // which give two chars.
                ch = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
            } else if (entity.startsWith("#")) {
                // A number past U+10FFFF, or one too long for an int, makes toChars or parseInt
                // throw.
                ch = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
            } else {
                // The named entities stand in the same order as their characters.
                ch = String.valueOf("\"&<>'".charAt(Arrays.asList("quot", "amp", "lt", "gt", "apos").indexOf(entity)));
            }
            // quoteReplacement keeps a decoded '$' or '\' from being read as a group reference or
            // an escape.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(ch));
        }
        // Without appendTail, the text after the last entity would be lost.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The clipboard's text, or "" when the clipboard is empty.
     */
    public static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item is read. coerceToText also turns a URI or intent item into text.
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            return clipboard.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
        }
        return "";
    }

    /**
     * Pixels to density-independent pixels.
     */
    public static float pxToDp(int px, Context context) {
        // px is divided as a float, so 3 px at density 2.0 gives 1.5, not 1.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Opens the app with that package name, or its store page when it is not installed. The
     * context may be the application context, so the activity starts in a new task.
     */
    public static void openApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the app is not installed or has no launcher activity.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        // Without this flag, startActivity from a non-activity context throws
        // AndroidRuntimeException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells the media store about a new file.
     */
    public static void addToMediaStore(File file, Context context) {
        // The scan runs in the background. A null MIME type lets the scanner go by the extension,
        // and a null callback means no notice when it ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Removes a file's entry from the media store.
     */
    public static void removeFromMediaStore(File file, Context context) {
        Uri files = MediaStore.Files.getContentUri("external");
        // The DATA column must equal the absolute path exactly. Every row with that path is
        // deleted, not just the first.
        Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        // query can return null, and then nothing is removed.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                context.getContentResolver().delete(ContentUris.withAppendedId(files, cursor.getLong(0)), null, null);
            }
            cursor.close();
        }
    }
}
