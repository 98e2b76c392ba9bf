/*
 * Holds the per-ad MRAID settings and state for one id: a load mode that defaults to FullLoad, a
 * fixed default content URL, a base URL, visibility, expand, open and closed flags, a listener and
 * view model, four web view slots, and scale limits.
 */
package app.mraid;

import clickpoint.WebViewSlot;

import adload.LoadMode;

import viewmodel.MraidViewModel;

public final class MraidController2 {
    public final int adId;
    public boolean canExpand;
    public LoadMode loadMode = LoadMode.FullLoad;
    public String contentUrl = "https://localhost";
    public String baseUrl;

    public boolean isVisible;

    public MraidEventListener listener;
    public MraidViewModel viewModel;

    public WebViewSlot defaultWebView;
    public WebViewSlot resizedWebView;
    public WebViewSlot expandedWebView;
    public WebViewSlot secondaryWebView;
    /**
     * Scale bounds default to a maximum of 3.0, with the minimum and initial scale at 0.0.
     */
    public float maxScale = 3.0f;
    public float minScale = 0.0f;
    public float initialScale = 0.0f;

    public MraidController2(int id) {
        this.adId = id;
    }

	public boolean isOpen;
	public boolean isClosed = false;
}
