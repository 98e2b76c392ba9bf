package com.dalnetix.lily.live.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dalnetix.lily.live.R;

/**
 * The camera screens' overlay image picker: hosts its pages (the picker's fragments) in
 * fragment_container; back (app.ui.adapters.ActionClickListener kind 7) pops them through
 * fragmentStack.
 */
public class ImageActivity extends AppCompatActivity {
    public FragmentManager fragmentStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        fragmentStack = getSupportFragmentManager();
    }
}
