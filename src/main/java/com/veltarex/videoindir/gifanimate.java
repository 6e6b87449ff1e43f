/*
 * Shows a GIF in a GifImageView and puts its file name, without the .gif part, in the action bar.
 * The image comes either from a "gif" string extra holding a path, or from an ACTION_VIEW intent
 * with an image MIME type. A banner from one of two ad libraries fills the unitads layout.
 */
package com.veltarex.videoindir;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.a_2;
import b.b_2;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class gifanimate extends AppCompatActivity {
    GifImageView gifView;
    /**
     * Action bar title; it stays "Playing .." unless a file name can be read.
     */
    String title = "Playing ..";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifanimatedxml);

        if (getResources().getString(R.string.startappBanner).toLowerCase().equals("on")) {
            if (getResources().getString(R.string.admobActive).toLowerCase().equals("off"))
                StartAppSDK.init(this, b_2.STARTAPP_APP_ID, true);
            else StartAppSDK.init(this, b_2.STARTAPP_APP_ID, false);
        }

        LinearLayout layout = findViewById(R.id.unitads);

        // The admobActive flag alone decides which network's banner goes into the unitads layout.
        if (getResources().getString(R.string.admobActive).toLowerCase().equals("on")) {
            a_2.addBanner(this, layout);
        } else {

            try {
                Banner banner = new Banner(this);
                layout.addView(banner);
            } catch (Exception s) {
                s.getStackTrace();
            }
        }

        try {
            if (getIntent().hasExtra("gif")) {
                String file = getIntent().getStringExtra("gif");
                // Keeps the text after the last slash and before the first ".gif"; for example,
                // /x/cat.gif gives cat.
                title = file.substring(file.lastIndexOf("/") + 1);
                title = title.split("\\.gif")[0];
            }

        } catch (Exception ed) {
            Toast.makeText(this, "Please try again!.", Toast.LENGTH_LONG).show();
        }

        try {

            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            // A null or non-image type leaves the view as it is. Failures here are swallowed, so
            // the extra-based path below still runs.
            if (Intent.ACTION_VIEW.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    try {
                        String file = intent.getData().getPath();
                        title = file.substring(file.lastIndexOf("/") + 1);
                        title = title.split("\\.gif")[0];
                    } catch (Exception e) {
                    }

                    gifView = findViewById(R.id.gif);
                    gifView.setImageURI(intent.getData());
                }
            }

        } catch (Exception er) {
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        try {
            if (getIntent().hasExtra("gif")) {
                Uri sourceUri;
                // The extra is parsed as a Uri and only its path is kept, so a bare path and a
                // file address both work. From Android N the file is reached through a
                // FileProvider address under the package name plus ".provider"; earlier versions
                // use a plain file address.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sourceUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));
                } else {
                    sourceUri = Uri.fromFile(new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));
                }


                gifView = findViewById(R.id.gif);
                gifView.setImageURI(sourceUri);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Please try again! .", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
