package com.dalnetix.lily.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** The poll result dialog's views (layout dialog_poll_result), as app.live.dialog2.PollResultInflater binds them. */
public final class DialogPollResultBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;
    @NonNull
    public final AppCompatButton btnOK;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivPoll;
    @NonNull
    public final LinearLayout layoutPollResult;
    @NonNull
    public final ProgressBar progressBarLoading;
    @NonNull
    public final AppCompatTextView tvQuestion;

    public DialogPollResultBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnOK, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivPoll, @NonNull LinearLayout layoutPollResult, @NonNull ProgressBar progressBarLoading,
            @NonNull AppCompatTextView tvQuestion) {
        this.rootView = rootView;
        this.btnOK = btnOK;
        this.ivClose = ivClose;
        this.ivPoll = ivPoll;
        this.layoutPollResult = layoutPollResult;
        this.progressBarLoading = progressBarLoading;
        this.tvQuestion = tvQuestion;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
