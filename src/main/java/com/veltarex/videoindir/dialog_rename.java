/*
 * Shows a dialog that lets the user rename a file given by path while keeping its extension.
 * newInstance stores the path in the fragment's arguments. onCreateDialog splits the last path
 * segment into name and extension and pre-fills an EditText with the name. The positive button
 * renames the file on disk, calls c_2.removeFromMediaStore for the old file and addToMediaStore
 * for the new one, then notifies the host through OnCompleteListener.renameFromDialog. The host
 * activity is expected to implement that interface, and onAttach keeps it in mListener.
 */
package com.veltarex.videoindir;

import a.c_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.regex.Pattern;

public class dialog_rename extends DialogFragment {
    String filepath = "";
    String name = "";
    String extension = "";
    /**
     * split holds the file-name segment matched from filepath; name and extension are cut from it
     * in onCreateDialog.
     */
    String split = "";
    private OnCompleteListener mListener;

    public dialog_rename() {
    }

    public static dialog_rename newInstance(String temp) {
        dialog_rename frag = new dialog_rename();
        Bundle args = new Bundle();
        // Passing the path through the arguments Bundle lets it survive when the system recreates
        // the fragment.
        args.putString("filepath", temp);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            Activity host = (Activity) activity;

            try {
                // If the host does not implement OnCompleteListener, the ClassCastException and
                // the rethrown one are both caught, so mListener stays null.
                this.mListener = (OnCompleteListener) host;
            } catch (ClassCastException e) {
                try {
                    throw new ClassCastException(host.toString() + " must implement OnCompleteListener");
                } catch (Exception e1) {
                }
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(this.getActivity());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.filepath = this.getArguments().getString("filepath");
        // Last path segment, i.e. the file name
        this.split = c_2.firstMatch(this.filepath, "([^/]+$)");

        try {
            // Splits at the last dot, e.g. "clip.v2.mp4" gives lastIndexOf 7, extension "mp4" and
            // name "clip.v2". With no dot, the name substring(0, -1) throws, and a null split
            // throws too; both land in the catch.
            this.extension = this.split.substring(this.split.lastIndexOf(".") + 1);
            this.name = this.split.substring(0, this.split.lastIndexOf("."));
        } catch (Exception e) {
            this.name = "";
            this.extension = "emptyorerror";
        }

        input.setText(this.name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle("İsmini Değiştir - Rename:");
        builder.setView(input);
        builder.setPositiveButton("İsim Değiştir - Rename", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rename runs only when the split succeeded and the entered text differs from
                // the current name; otherwise the "can not rename" toast appears.
                if (!dialog_rename.this.extension.equals("emptyorerror") && !dialog_rename.this.name.equals(input.getText().toString())) {
                    try {
                        File rename = new File(Uri.parse(dialog_rename.this.filepath).getPath());
                        // Pattern.quote keeps dots in the file name literal, so removing it from
                        // filepath leaves the directory. E.g. "/sdcard/dl/clip.mp4" with input
                        // "trip" becomes "/sdcard/dl/trip.mp4".
                        File to = new File(Uri.parse(dialog_rename.this.filepath.replaceAll(Pattern.quote(dialog_rename.this.split), "") + input.getText().toString() + "." + dialog_rename.this.extension).getPath());
                        // renameTo reports failure by returning false rather than throwing, which
                        // leads to the second toast.
                        if (rename.renameTo(to)) {
                            // The media-store calls and the host callback run only after the file
                            // has actually moved.
                            c_2.removeFromMediaStore(rename, dialog_rename.this.getActivity());
                            c_2.addToMediaStore(to, dialog_rename.this.getActivity());
                            dialog_rename.this.mListener.renameFromDialog();
                            Toast.makeText(dialog_rename.this.getActivity(), "Successful - Tamamlandı", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(dialog_rename.this.getActivity(), "There is a problem. Lütfen Tekrar Deneyin! ", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(dialog_rename.this.getActivity(), "Please try again! - Lütfen Tekrar Deneyin!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(dialog_rename.this.getActivity(), "Sorry, we can not rename your file. Maalesef, dosyanızı yeniden adlandıramıyoruz.", Toast.LENGTH_LONG).show();
                }

            }
        });
        builder.setNegativeButton("Close - Kapat", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    public interface OnCompleteListener {
        void renameFromDialog();
    }
}
