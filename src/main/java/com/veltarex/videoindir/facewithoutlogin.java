/*
 * Takes a post address that is typed, pasted or shared into the activity, moves it onto the
 * m.facebook host, fetches that page on a background task and scrapes image, video and stream
 * addresses from the HTML into three lists. It then hands the lists to a newDownloadDialog. Every
 * trigger shows prgDialog and then calls asynReadyToRun: the editor action, the paste and show
 * buttons, and a "sharedurl" intent extra. asynReadyToRun starts the async task. The task's
 * onPostExecute fills the lists and calls mDialogAdvance at once when the activity is started.
 * Otherwise it sets mDialog, and onResume calls mDialogAdvance later. The static active flag, set
 * in onStart and cleared in onStop, decides which of the two happens.
 */
package com.veltarex.videoindir;

import a.c_2;
import a.g;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.a_2;
import b.b_2;

import com.google.android.gms.ads.AdSize;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class facewithoutlogin extends AppCompatActivity {

    EditText textField;
    Button past;
    Button btnshow;
    TextView example;
    /**
     * Raw response body of the last fetch, stored by onPostExecute; it is an empty string when
     * reading the response fails.
     */
    String html = "";
    /**
     * Text scraped from the og:description meta tag; mDialogAdvance cuts it to 200 characters
     * before passing it to the dialog.
     */
    String desc = "";
    /**
     * Overwritten inside asynReadyToRun from the text field, so the value a caller stores here
     * just before that call is not what gets fetched.
     */
    String url = "";
    String video = "";
    /**
     * Created once in onCreate and reused for every fetch. It is dismissed either in
     * asynReadyToRun when no link is found, or in mDialogAdvance.
     */
    ProgressDialog prgDialog;
    /**
     * Static, so shared by every instance; onPostExecute raises it by one per finished fetch until
     * it reaches 10.
     */
    static int counter = 5;

    /**
     * True between onStart and onStop; static, so it is shared by all instances of this activity.
     */
    static boolean active = false;
    /**
     * Set when a fetch finishes while the activity is stopped, so that onResume shows the results
     * that could not be shown then.
     */
    static boolean mDialog = false;
    /**
     * mDialogAdvance replaces these three lists with filtered copies rather than editing them, and
     * onPostExecute also reassigns imagelist and sometimes videolist.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * Time of the last accepted paste or show tap on the elapsedRealtime clock; both buttons share
     * it.
     */
    private long mLastClickTime = 0;

    /**
     * Resets earlier results, hides the keyboard, re-reads the text field and either starts a GET
     * fetch or closes the progress dialog with a toast.
     */
    void asynReadyToRun() {

        // Clearing matters because onPostExecute appends to videolist when it finds inline video
        // JSON, so a previous page's entries would otherwise remain.
        video = "";
        desc = "";
        videolist.clear();
        imagelist.clear();
        m3u8list.clear();

        // getCurrentFocus is null when no view has focus, and then there is no keyboard window
        // token to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        url = textField.getText().toString();
        // The pattern looks for an http or https address running up to whitespace or a quote. An
        // empty result is treated as having no link, so no request is made.
        String link = c_2.firstMatch(url, "(http(s)?:\\/\\/[^\\s\"']+)");

        if (link.isEmpty()) {
            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Lütfen URL'yi kontrol edin. Please check the URL.", Toast.LENGTH_LONG).show();
        } else {
            url = "https://m.facebook." + c_2.firstMatch(url, "(((?!\\.com).)+$)");
            // The task takes three parameters: the address, a lower-case method name that the task
            // upper-cases, and a body that is only written for post.
            new async().execute(url, "get", "");
        }

    }

    /**
     * Drops unusable entries, closes the progress dialog and shows the download dialog, or a toast
     * when nothing is left. onPostExecute calls it while the activity is started, and onResume
     * calls it after a fetch that finished while the activity was stopped.
     */
    void mDialogAdvance() {

        // Null and empty entries must go first, because the toLowerCase calls below would throw on
        // null.
        imagelist.removeAll(Arrays.asList(null, ""));
        videolist.removeAll(Arrays.asList(null, ""));
        m3u8list.removeAll(Arrays.asList(null, ""));


        //сокращаем
        ArrayList<String> tmp = new ArrayList<>();
        if (imagelist.size() > 0) {
            for (int i = 0; i < imagelist.size(); i++) {
                // Only entries that start with http in any letter case are kept. Image entries are
                // also HTML-unescaped at this step, while video and stream entries are copied as
                // they are.
                if (imagelist.get(i).toLowerCase().startsWith("http"))
                    tmp.add(c_2.unescapeHtml(imagelist.get(i)));
            }

        }
        imagelist = tmp;


        //сокращаем
        tmp = new ArrayList<>();
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).toLowerCase().startsWith("http"))
                tmp.add(videolist.get(i));
        }
        videolist = tmp;


        //сокращаем
        tmp = new ArrayList<>();
        for (int i = 0; i < m3u8list.size(); i++) {
            if (m3u8list.get(i).toLowerCase().startsWith("http"))
                tmp.add(m3u8list.get(i));
        }
        m3u8list = tmp;


        // Dismissed before either outcome, so the toast path does not leave the non-cancelable
        // dialog on screen.
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }


        // A toast appears only when all three lists are empty; otherwise the dialog opens, even if
        // it has only images.
        if (videolist.size() <= 0 && imagelist.size() <= 0 && m3u8list.size() <= 0) {
            Toast.makeText(getApplicationContext(), "Please Try Other Link! - Lütfen Başka Url Deneyin", Toast.LENGTH_LONG).show();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            newDownloadDialog downloadDialog = new newDownloadDialog();
            Bundle args = new Bundle();
            args.putStringArrayList("imagelist", imagelist);
            args.putStringArrayList("videolist", videolist);
            args.putStringArrayList("m3u8list", m3u8list);

            if (desc.length() > 200)
                desc = desc.substring(0, 200);
            args.putString("desc", desc);
            downloadDialog.setArguments(args);

            try {
                // If show throws, the fallback commits an empty transaction with
                // commitAllowingStateLoss and tries once more. If that also fails, it ends with a
                // toast.
                downloadDialog.show(fm, "fragment_info");
            } catch (Exception ignored) {
                try {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.commitAllowingStateLoss();
                    downloadDialog.show(fm, "fragment_info");

                } catch (Exception er) {
                    Toast.makeText(this, "Please try again! - Lütfen Tekrar Deneyin!\n", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /**
     * Sets up the action bar, ads, store buttons and input handlers. It may then show an
     * interstitial, and it starts a fetch straight away when a shared address came in the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.facewithoutlogin);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_faceapi));
            getSupportActionBar().setHomeButtonEnabled(true);

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.face)));
        }

        // The third StartAppSDK.init argument is true only when admobActive is off.
        if (getResources().getString(R.string.startappBanner).toLowerCase().equals("on")) {
            if (getResources().getString(R.string.admobActive).toLowerCase().equals("off")) {
                StartAppSDK.init(this, b_2.STARTAPP_APP_ID, true);
            } else StartAppSDK.init(this, b_2.STARTAPP_APP_ID, false);
        }

        // Each of the three buttons opens a fixed store page through ACTION_VIEW.
        ImageButton affiliate = findViewById(R.id.affiliate);
        affiliate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sciencesite.musicplayer")));
            }
        });

        ImageButton affiliate2 = findViewById(R.id.affiliate2);
        affiliate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltarex.videoindir")));
            }
        });
        ImageButton affiliate3 = findViewById(R.id.affiliate3);
        affiliate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hesap.muhendisi")));
            }
        });


        if (getResources().getString(R.string.admobActive).toLowerCase().equals("on")) {
            try {
                // Picks one of two banner setups at random. Case 1 uses a 280x150 size only when
                // native ads are on and pxToDp of the screen width minus 70 is at least 280, which
                // means a value of 350 or more.
                switch (new Random().nextInt(2)) {
                    case 0:
                        a_2.addBanner(this, findViewById(R.id.unitads));
                        break;
                    case 1:
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int width = displayMetrics.widthPixels;

                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            if (c_2.pxToDp(width, this) - 70.0f >= 280.0f) {
                                a_2.addBanner(this, findViewById(R.id.unitads), new AdSize(280, 150));
                            } else
                                a_2.addBanner(this, findViewById(R.id.unitads));
                        } else
                            a_2.addBanner(this, findViewById(R.id.unitads));
                        break;
                }

            } catch (Exception ed) {
                // If any banner setup throws, a single plain addBanner is tried before giving up.
                try {
                    a_2.addBanner(this, findViewById(R.id.unitads));
                } catch (Exception er) {
                    er.getStackTrace();
                }
            }

        }

        if (getResources().getString(R.string.startappBanner).toLowerCase().equals("on")) {
            try {
                LinearLayout startAppLayout = findViewById(R.id.startapp);
                Banner banner = new Banner(this);
                startAppLayout.addView(banner);
            } catch (Exception s) {
                s.getStackTrace();
            }
        }


        example = findViewById(R.id.example);
        String sampleurl = "<b><font>Sample-Örnek:</font></b> https://facebook.com/video";
        CharSequence resultSample = "";
        // The two-argument fromHtml exists from Android N on; older versions need the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultSample = Html.fromHtml(sampleurl, Html.FROM_HTML_MODE_LEGACY);
        } else
            resultSample = Html.fromHtml(sampleurl);


        example.setText(resultSample);


        textField = findViewById(R.id.webobo);
        past = findViewById(R.id.btndl);
        btnshow = findViewById(R.id.btnshow);

        prgDialog = new ProgressDialog(this);
        //Set Cancelable as False
        prgDialog.setCancelable(false);


        // Fires for any IME action on non-empty text, with no double-tap guard. It returns false
        // so the default editor handling still runs.
        textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                String search = tv.getText().toString();
                if (!search.isEmpty()) {
                    // This value is replaced inside asynReadyToRun, which reads the field again.
                    url = g.findLink(search);

                    prgDialog.setMessage("Opening.. Açılıyor..");
                    prgDialog.show();
                    asynReadyToRun();

                }
                return false;
            }
        });


        past.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Drops taps within 2000 ms of the last accepted one. The timestamp is shared with
                // btnshow, so a paste followed by a show inside two seconds is also ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String clip = c_2.clipboardText(facewithoutlogin.this);

                // The clipboard text passes through g.findLink and is written into the field,
                // because asynReadyToRun takes its address from the field.
                textField.setText(g.findLink(clip));

                url = textField.getText().toString();
                prgDialog.setMessage("Opening.. Açılıyor..");
                prgDialog.show();
                asynReadyToRun();


            }
        });

        btnshow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Unlike the paste button, this leaves the field unchanged, so the fetch uses the
                // field's raw text.
                url = g.findLink(textField.getText().toString());
                prgDialog.setMessage("Opening.. Açılıyor..");
                prgDialog.show();
                asynReadyToRun();
            }
        });


        //ADS
        if (getResources().getString(R.string.admobActive).toLowerCase().equals("on")) {
            // With admobActive on, MainActivity.counter climbs to 10 and stays there until an
            // interstitial is loaded; showing one resets it to 0. In the StartApp branch, reaching
            // 10 shows an ad and reloads one without any load check.
            if (MainActivity.mInterstitialAd.isLoaded() && MainActivity.counter == 10) {
                MainActivity.counter = 0;
                MainActivity.mInterstitialAd.show();
            } else if (MainActivity.counter != 10)
                MainActivity.counter++;
        } else if (getResources().getString(R.string.startappBanner).toLowerCase().equals("on")) {
            if (MainActivity.counter == 10) {
                MainActivity.counter = 0;
                MainActivity.startAppAd.showAd();
                MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            } else
                MainActivity.counter++;
        }

        //SHARE
        if (getIntent().hasExtra("sharedurl")) {
            String shared = getIntent().getStringExtra("sharedurl");
            textField.setText(g.findLink(shared));

            url = textField.getText().toString();
            prgDialog.setMessage("Opening.. Açılıyor..");
            prgDialog.show();
            asynReadyToRun();
            // Removing the extra stops onResume, which runs right after onCreate and checks the
            // same extra, from fetching the same address a second time.
            getIntent().removeExtra("sharedurl");
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.facebook_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard before finishing so it does not stay over the previous
                // screen.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                return true;
            case R.id.go:
                c_2.openApp("com.facebook.katana", getApplicationContext());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();

        try {
            // Handles a shared address the same way onCreate does and removes the extra
            // afterwards.
            if (getIntent().hasExtra("sharedurl")) {
                String shared = getIntent().getStringExtra("sharedurl");
                textField.setText(g.findLink(shared));

                url = textField.getText().toString();
                prgDialog.setMessage("Opening.. Açılıyor..");
                prgDialog.show();
                asynReadyToRun();
                getIntent().removeExtra("sharedurl");
            }
        } catch (Exception ig) {
            ig.getStackTrace();
        }

        // active is already true here because onStart runs before onResume, so results held back
        // by mDialog are shown once and the flag is cleared.
        if (active & mDialog) {
            mDialog = false;
            mDialogAdvance();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Fetches a page with GET or POST off the main thread and returns its text to onPostExecute.
     * The params are the address, the method name and the request body.
     */
    private class async extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

            URL myurl;
            HttpURLConnection conn = null;
            StringBuilder sb = new StringBuilder("");
            String line = "";

            try {
                myurl = new URL(params[0]);
                conn = (HttpURLConnection) myurl.openConnection();

                conn.setRequestMethod(params[1].toUpperCase());
                // A desktop browser User-Agent is sent on the first request and again on the
                // redirected one.
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");

                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                // setFollowRedirects is static and applies to every HttpURLConnection created
                // afterwards in the process, not just this one.
                HttpURLConnection.setFollowRedirects(true);

                // getResponseCode opens the connection and sends the request.
                int status = conn.getResponseCode();

                boolean redirect = false;

                // normally, 3xx is redirect
                if (status != HttpURLConnection.HTTP_OK) {
                    // Only 302, 301 and 303 cause the single manual hop. The new connection to the
                    // Location target reuses the method and adds 5500 ms read and connect
                    // timeouts, which the first connection does not set.
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER)
                        redirect = true;
                }
                if (redirect) {
                    // get redirect url from "location" header field
                    String newUrl = conn.getHeaderField("Location");
                    conn.disconnect();

                    conn = (HttpURLConnection) new URL(newUrl).openConnection();
                    conn.setRequestMethod(params[1].toUpperCase());
                    conn.setReadTimeout(5500);
                    conn.setConnectTimeout(5500);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");

                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);

                }

                // For post, the body is written with writeBytes, which keeps only the low eight
                // bits of each char, and lines are joined without separators. The get branch keeps
                // a newline after each line.
                if (params[1].toLowerCase().equals("post")) {
                    try {
                        conn.setDoOutput(true);

                        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                        wr.writeBytes(params[2]);
                        wr.flush();
                        wr.close();

                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }

                        reader.close();

                    } catch (Exception dd) {
                        // Any write or read failure returns an empty string, so onPostExecute
                        // works on an empty page.
                        return "";

                    } finally {
                        // The finally block disconnects on both the normal path and the early
                        // return.
                        conn.disconnect();
                    }
                } else {

                    try {

                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while ((line = reader.readLine()) != null)
                            sb.append(line).append("\n");

                        reader.close();

                    } catch (Exception dd) {
                        return "";
                    } finally {
                        conn.disconnect();
                    }
                }

            } catch (IOException e) {
                // Reached only for failures before reading begins, such as a bad address or a
                // failed connect, so sb is still empty and an empty string is returned.
                e.printStackTrace();
            }


            return sb.toString();
        }

        @Override
        protected void onPostExecute(String html) {
            super.onPostExecute(html);

            facewithoutlogin.this.html = html;
            // The background-image pattern includes &quot;, so it runs on the raw HTML; the
            // dest_uri pattern that follows runs on the unescaped copy.
            imagelist = c_2.allMatches(facewithoutlogin.this.html, "background-image:.+?url\\(&quot;(.+?)&quot;");

            String page = c_2.unescapeHtml(facewithoutlogin.this.html);
            String photodown = c_2.firstMatch(page, "\"dest_uri\":\"(.+?)\"");
            // The value comes from a JSON-escaped string, so backslashes are stripped; for
            // example, a\/b becomes a/b.
            photodown = photodown.replace("\\", "");
            // Added even when empty, because mDialogAdvance removes empty entries later.
            imagelist.add(photodown);

            desc = c_2.firstMatch(facewithoutlogin.this.html, "property=\"og:description\" content=\"([^\"]+)\"");

            String json = c_2.firstMatch(facewithoutlogin.this.html, "\"([^\"]+)\" data-sigil=\"inlineVideo\"");
            String scaledImage = c_2.firstMatch(facewithoutlogin.this.html, "scaledImageFitHeight img\" src=\"([^\"]+)\"");
            String jsonimg = c_2.firstMatch(facewithoutlogin.this.html, "data-store=\"([^\"]+imgsrc[^\"]+)\"");
            String mobileLink = c_2.firstMatch(facewithoutlogin.this.html, "class=\"_4o54\".+?&amp;url=(.+?)&");

            // These three are unescaped before parsing; mobileLink instead gets URL-decoded when
            // it is the chosen source.
            json = c_2.unescapeHtml(json);
            scaledImage = c_2.unescapeHtml(scaledImage);
            jsonimg = c_2.unescapeHtml(jsonimg);

            JSONObject jsonObject = null;
            JSONObject jsonimage = null;

            // Only the first non-empty source is used, in this order: inline video JSON, mobile
            // link "&url=" parameter, image JSON, then the scaled image src. A parse failure
            // leaves jsonObject or jsonimage null, and that source then adds nothing.
            if (!json.isEmpty()) {
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (jsonObject != null) videolist.add(jsonObject.getString("src"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!mobileLink.isEmpty()) {
                try {
                    photodown = URLDecoder.decode(mobileLink, "UTF-8");
                    imagelist.add(photodown);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (!jsonimg.isEmpty()) {
                try {
                    jsonimage = new JSONObject(jsonimg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (jsonimage != null) imagelist.add(jsonimage.getString("imgsrc"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!scaledImage.isEmpty()) {
                imagelist.add(scaledImage);
            }

            // Used when no video came from the inline JSON. It takes every quoted http address
            // containing .mp4 from the unescaped page and strips its backslashes.
            if (videolist.size() == 0) {
                page = c_2.unescapeHtml(facewithoutlogin.this.html);
                videolist = c_2.allMatches(page, "\"(http([^\"]+)?\\.mp4([^\"]+)?)\"");
                for (int i = 0; i < videolist.size(); i++) {
                    photodown = videolist.get(i);
                    photodown = photodown.replace("\\", "");
                    videolist.set(i, photodown);
                }
            }


            // A fragment dialog is not shown while the activity is stopped; instead, mDialog makes
            // onResume call mDialogAdvance.
            if (active) {

                if (counter != 10) counter++;


                mDialogAdvance();
            } else
                mDialog = true;


        }
    }

}
