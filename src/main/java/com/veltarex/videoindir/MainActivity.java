/*
 * Builds the start screen: ads are created according to string resources, the Downloads listing is
 * rebuilt by loadList on each resume, after the permission answer and after a rename, and a
 * text/plain share reaches share once, from onCreate. Taps and long presses index the files array
 * that loadList sorted, and the adapter is built from that same array, so list positions and array
 * positions agree. share either forwards the text or looks up one tweet's media and shows it in
 * newDownloadDialog.
 */
package com.veltarex.videoindir;

import a.g;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import b.b_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start screen: opens facewithoutlogin, takes text shared into the app (a tweet link is looked up
 * here, any other text goes to facewithoutlogin as "sharedurl") and lists the Downloads folder,
 * where a tap on a .gif plays it and a long press renames the file. The interstitial ads that the
 * other screens pace with counter are made here.
 */
public class MainActivity extends AppCompatActivity implements dialog_rename.OnCompleteListener {
    /**
     * Static, so its value outlives this activity and is shared with the other screens; the ad
     * test sets it to 0 before launching and expects 1 after one screen is opened.
     */
    static int counter = 0;
    /**
     * Stays null unless the admobActive string reads on; being static, other screens can reach the
     * same ad.
     */
    static InterstitialAd mInterstitialAd;
    static StartAppAd startAppAd;
    ListView list;
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The value is lowercased first, so On or ON also turn the interstitial on; any other
        // value leaves mInterstitialAd null.
        if (getResources().getString(R.string.admobActive).toLowerCase().equals("on")) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        if (getResources().getString(R.string.startappBanner).toLowerCase().equals("on")) {
            // The third argument is true only when admobActive reads off, so StartApp's setup
            // depends on the AdMob switch as well as its own.
            StartAppSDK.init(this, b_2.STARTAPP_APP_ID, getResources().getString(R.string.admobActive).toLowerCase().equals("off"));
            startAppAd = new StartAppAd(this);
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }

        findViewById(R.id.faceapi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, facewithoutlogin.class));
            }
        });

        list = findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only names ending in .gif in any case, such as CAT.GIF, open gifanimate; taps on
                // other files do nothing.
                if (files[position].getName().toLowerCase().endsWith(".gif")) {
                    startActivity(new Intent(MainActivity.this, gifanimate.class).putExtra("gif", files[position].getPath()));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // dialog_rename reports back through renameFromDialog, which reloads the list;
                // returning true consumes the press, so no item click follows it.
                dialog_rename.newInstance(files[position].getPath()).show(getSupportFragmentManager(), "rename");
                return true;
            }
        });

        // Saving and listing the Downloads folder needs the storage permission on Android 6 to 9.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        Intent intent = getIntent();
        // A launcher start has no ACTION_SEND, so only a text/plain share carrying EXTRA_TEXT
        // reaches share; other shared types are ignored.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType()) && intent.hasExtra(Intent.EXTRA_TEXT)) {
            share(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows files downloaded or renamed while another screen was on
        // top.
        loadList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The list is reloaded whatever the grant result; if the folder cannot be read, loadList
        // shows an empty list.
        loadList();
    }

    @Override
    public void renameFromDialog() {
        loadList();
    }

    void loadList() {
        // listFiles gives null when the folder cannot be read, so the empty array keeps files
        // non-null for the click listeners.
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        files = found != null ? found : new File[0];
        // Sorting by path fixes the row order whatever order the file system returns: cat.gif and
        // notes.txt become rows 0 and 1.
        Arrays.sort(files);
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * A tweet link's images and mp4 videos are offered in newDownloadDialog; any other text is
     * handed to facewithoutlogin.
     */
    void share(String text) {
        String tweetId = TwitterAPI.getTweetId(g.findLink(text));
        if (tweetId.isEmpty()) {
            // The whole shared text, not only the link, goes on as sharedurl.
            startActivity(new Intent(this, facewithoutlogin.class).putExtra("sharedurl", text));
            return;
        }

        // Only the first MediaObjects of the result is used.
        MediaObjects media = new TwitterAPI().twitter(tweetId).get(0);
        if (media.getImages().isEmpty() && media.getVideos().isEmpty()) {
            Toast.makeText(this, "Please Try Other Link! - Lütfen Başka Url Deneyin", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle args = new Bundle();
        args.putStringArrayList("imagelist", media.getImages());
        args.putStringArrayList("videolist", media.getVideos());
        // An empty m3u8 list adds no m3u8 rows in the dialog; desc, the tweet text, becomes the
        // dialog title unless it is empty.
        args.putStringArrayList("m3u8list", new ArrayList<String>());
        args.putString("desc", media.getText());
        newDownloadDialog dialog = new newDownloadDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "fragment_info");
    }
}
