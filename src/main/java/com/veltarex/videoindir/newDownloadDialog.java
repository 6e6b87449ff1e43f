/*
 * Flattens the three link lists from the arguments into one row list in image, video, m3u8 order
 * and shows each row as title and link, so the tapped index picks its row directly. download turns
 * a row into a DownloadManager request and shows its toast as soon as the request is queued, not
 * when it finishes.
 */
package com.veltarex.videoindir;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the links of the arguments "imagelist", "videolist" and "m3u8list" under the title "desc";
 * a tapped link is handed to DownloadManager to be saved in the public Downloads folder.
 */
public class newDownloadDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<downloadinfo> rows = new ArrayList<>();
        addRows(rows, "imagelist", "Image");
        addRows(rows, "videolist", "Video");
        addRows(rows, "m3u8list", "m3u8");

        String[] items = new String[rows.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = rows.get(i).getTitle() + ": " + rows.get(i).getUrl();
        }

        String desc = getArguments().getString("desc");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(TextUtils.isEmpty(desc) ? "Download - İndir" : desc);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                download(rows.get(which));
            }
        });
        builder.setNegativeButton("Close - Kapat", null);
        return builder.create();
    }

    /**
     * Row ids count across all kinds, while titles restart for each kind: two images and one video
     * give ids 0, 1, 2 titled Image 1, Image 2, Video 1. A missing key adds nothing.
     */
    private void addRows(ArrayList<downloadinfo> rows, String key, String kind) {
        ArrayList<String> links = getArguments().getStringArrayList(key);
        if (links != null) {
            for (int i = 0; i < links.size(); i++) {
                rows.add(new downloadinfo(rows.size(), links.get(i), kind + " " + (i + 1)));
            }
        }
    }

    /**
     * Saves the link under its last path segment, or the row's title when it has none.
     */
    private void download(downloadinfo row) {
        Uri uri = Uri.parse(row.getUrl());
        String name = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(row.getTitle());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name != null ? name : row.getTitle());
        ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(getActivity(), "Downloading.. İndiriliyor..", Toast.LENGTH_SHORT).show();
    }
}
