package com.veltarex.videoindir;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.WebStandIn;

/**
 * The app's start on Robolectric, which stands in for Android:
 * mvn -q test -Dtest=AppStart [-Dweb=DIR] [-Dfiles=DIR] [-Dshare=TEXT] [-Dsteps='STEP|STEP...']
 * serves DIR through the web stand-in, copies the files of the second DIR into Downloads, launches
 * MainActivity (with TEXT shared to it as text/plain), lets it settle and prints the screen, then
 * after each step again. Steps: click:TEXT-OR-ID (a view, a dialog button or a menu item),
 * type:TEXT, enter (the keyboard action), clip:TEXT (the clipboard), item:N and long:N (a row of
 * the list on top). The tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** Intents started for other apps, in order. */
    static final List<Intent> outside = new ArrayList<>();
    /**
     * The activity on top. settle replaces it with each activity it opens, and tests may also set
     * it directly.
     */
    static Activity top;

    @Test
    public void start() throws Exception {
        if (System.getProperty("web") != null) {
            WebStandIn.start(new File(System.getProperty("web")));
        }
        if (System.getProperty("files") != null) {
            // Files.copy throws if Downloads already holds a file of the same name.
            for (File file : new File(System.getProperty("files")).listFiles()) {
                Files.copy(file.toPath(), new File(downloads(), file.getName()).toPath());
            }
        }
        launch(System.getProperty("share"));
        print();
        String steps = System.getProperty("steps", "");
        // The bar is escaped because split takes a regex. An empty property gives no steps rather
        // than one empty step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\|")) {
            System.out.println(">> " + step);
            step(step);
            print();
        }
    }

    /** Serves body at FOLDER/path through the web stand-in. */
    static void serve(File folder, String path, String body) throws IOException {
        WebStandIn.start(folder);
        File file = new File(folder, path);
        // The path may nest folders, such as "m.facebook.com/user/videos/1", so they are made
        // before the file is written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    static File downloads() {
        // As on a device, the public folders lie in the external storage that the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    /** Launches MainActivity as Android does, with text shared to it when share is not null. */
    static Activity launch(String share) {
        Application app = RuntimeEnvironment.getApplication();
        // The folder must exist before MainActivity lists it on resume.
        downloads();
        // Granting first lets onCreate skip the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Background tasks run as they are started, so settling the main looper finishes them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // outside and top are static, so each launch starts their record over.
        outside.clear();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (share != null) {
            // This matches MainActivity's check: ACTION_SEND, "text/plain" and EXTRA_TEXT.
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        }
        top = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
        settle();
        return top;
    }

    /** Runs the main looper until it is idle and opens each activity started in this app. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent with no component, such as a store link, or one for another package is
            // only recorded, never opened.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(top.getPackageName())) {
                outside.add(next);
                continue;
            }
            try {
                // The previous activity is left as it was. Only the new one becomes top.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Idling after each start lets activities that start further activities be followed to
            // the end.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void step(String step) {
        // With no ':', indexOf gives -1, so for "enter" arg is the whole step.
        String arg = step.substring(step.indexOf(':') + 1);
        // An open dialog takes the steps instead of the activity.
        View root = dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView();
        if (step.startsWith("click:")) {
            // Nobody clicks twice within two seconds.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            View view = find(root, arg);
            if (view != null) {
                view.performClick();
            } else {
                // When no id has that name, getIdentifier gives 0.
                shadowOf(top).clickMenuItem(top.getResources().getIdentifier(arg, "id", top.getPackageName()));
            }
        } else if (step.startsWith("type:")) {
            ((EditText) find(root, "edit")).setText(arg);
        } else if (step.equals("enter")) {
            ((EditText) find(root, "edit")).onEditorAction(EditorInfo.IME_ACTION_GO);
        } else if (step.startsWith("clip:")) {
            ((ClipboardManager) top.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", arg));
        } else {
            AdapterView<?> list = (AdapterView<?>) find(root, "list");
            int row = Integer.parseInt(arg);
            if (step.startsWith("long:")) {
                // N serves as both position and id, and the view is null, so listeners must not
                // touch it.
                list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
            } else {
                list.performItemClick(null, row, row);
            }
        }
        settle();
    }

    /** The first view whose text or id name is key; "list" finds a list and "edit" a text field. */
    static View find(View view, String key) {
        // An id that names no resource, such as one from View.generateViewId, makes
        // getResourceEntryName throw.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // The search is depth-first, and the first match in child order wins.
        if (key.equals(id) || (key.equals("list") && view instanceof AdapterView) || (key.equals("edit") && view instanceof EditText)
                || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. When it has been dismissed, an older dialog still
        // open under it is not found.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** What the screen shows: the activity on top and its title, its views, an open dialog, what it started, the last toast. */
    static List<String> screen() {
        List<String> lines = new ArrayList<>();
        // top must be an AppCompatActivity with an action bar, or this throws.
        lines.add("== " + top.getClass().getSimpleName() + ": " + ((AppCompatActivity) top).getSupportActionBar().getTitle());
        views(top.findViewById(android.R.id.content), lines);
        if (dialog() != null) {
            lines.add("-- dialog");
            lines.addAll(dialogShown());
        }
        for (Intent intent : outside) {
            lines.add("started: " + intent.getAction() + " " + intent.getData());
        }
        ShadowDownloadManager downloads = shadowOf((DownloadManager) top.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int id = 0; id < downloads.getRequestCount(); id++) {
            lines.add("download: " + shadowOf(downloads.getRequest(id)).getUri() + " to " + shadowOf(downloads.getRequest(id)).getDestination());
        }
        // With no toast yet, this prints "toast: null".
        lines.add("toast: " + ShadowToast.getTextOfLatestToast());
        return lines;
    }

    /** The title, rows and buttons of the open dialog. */
    static List<String> dialogShown() {
        List<String> lines = new ArrayList<>();
        views(dialog().getWindow().getDecorView(), lines);
        return lines;
    }

    static void print() {
        System.out.println(String.join("\n", screen()));
    }

    private static void views(View view, List<String> lines) {
        // Hidden and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so they print their text. An empty one prints
        // nothing.
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                lines.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ImageView) {
            // mUri is the field setImageURI fills. It is null when the image was set another way.
            Object uri = ReflectionHelpers.getField(view, "mUri");
            lines.add("image " + view.getResources().getResourceEntryName(view.getId()) + (uri != null ? " " + uri : ""));
        } else if (view instanceof AdapterView) {
            for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++) {
                lines.add("- " + ((AdapterView<?>) view).getItemAtPosition(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), lines);
            }
        } else {
            lines.add(view.getClass().getSimpleName());
        }
    }
}
