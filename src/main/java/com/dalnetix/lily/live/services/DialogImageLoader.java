package com.dalnetix.lily.live.services;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dalnetix.lily.live.R;
import com.bumptech.glide.Glide;

import java.io.File;

public final class DialogImageLoader implements DialogInterface.OnShowListener {

    public final ScreenStreamService service;

    public final AlertDialog dialog;

    public final String imagePath;

    public DialogImageLoader(ScreenStreamService screenStreamService, AlertDialog alertDialog, String imagePath) {
        this.service = screenStreamService;
        this.dialog = alertDialog;
        this.imagePath = imagePath;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The view is looked up in onShow because a dialog's content views are only available once
        // it is shown.
        View imageView = this.dialog.findViewById(R.id.dialog_imageview);
        // Loads the file at imagePath into the dialog image.
        Glide.with(this.service).asDrawable().load(Uri.fromFile(new File(this.imagePath))).into((ImageView) imageView);
    }
}
