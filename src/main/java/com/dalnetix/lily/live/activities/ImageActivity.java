package com.dalnetix.lily.live.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dalnetix.lily.live.R;

import app.live.ui.SelectImageFragment;

/**
 * The camera screens' overlay image picker: hosts its pages (SelectImageFragment first, then the
 * image grid it opens) in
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
        if (savedInstanceState == null) {
            fragmentStack.beginTransaction().replace(R.id.fragment_container, new SelectImageFragment()).commit();
        }
    }
}
