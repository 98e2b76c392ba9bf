package com.dalnetix.lily.live.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.live.ui.ImageItem;
import app.live.ui.OptionListAdapter;

/**
 * The overlay image picker's grid page (SelectImageFragment's "Images" button opens it): its
 * images in OptionListAdapter's image mode; a tap (ImageViewHolder) opens the camera screen with
 * the picked drawable. No file names the bundled images, so the list starts empty.
 */
public class GridviewImageFragment extends Fragment {
    public final ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        OptionListAdapter adapter = new OptionListAdapter();
        adapter.setItems(requireActivity());
        adapter.setEntries(images);
        adapter.fragment = this;
        grid.setAdapter(adapter);
        return grid;
    }
}
