/*
 * Builds one placement message on a worker thread, adds it to a result list shared with other
 * runnables, then counts down a shared latch. A thread waiting on the latch learns that every
 * runnable has finished. The latch is counted down on both success and exception, so a failing
 * builder never leaves the waiter blocked; it just adds no result.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.Message;

import builders.PlacementBuilder;
import logging.Logger2;
import params.RequestParams;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class BuilderRunnable implements Runnable {

    @NonNull
    public final RequestParams request;
    @NonNull
    public final AdsType adsType;
    @NonNull
    public final List configs;
    @NonNull
    public final AdPlacementConfig placementConfig;
    @NonNull
    public final List<Message.Builder> results;
    @NonNull
    public final Collection adNetworks;
    @NonNull
    public final ContextProvider contextProvider;
    @NonNull
    public final PlacementBuilder adapter;
    @NonNull
    public final CountDownLatch latch;
    public final int timeout;

    public BuilderRunnable(@NonNull AdsType adsType,
                           @NonNull PlacementBuilder adapter,
                           @NonNull ContextProvider contextProvider,
                           @NonNull RequestParams request,
                           @NonNull Collection adNetworks,
                           @NonNull List configs,
                           @NonNull AdPlacementConfig placementConfig,
                           int timeout,
                           @NonNull List<Message.Builder> results,
                           @NonNull CountDownLatch latch) {
        this.adsType = adsType;
        this.adapter = adapter;
        this.contextProvider = contextProvider;
        this.request = request;
        this.adNetworks = adNetworks;
        this.configs = configs;
        this.placementConfig = placementConfig;
        this.timeout = timeout;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {

            Message.Builder requests = adapter.buildPlacement(
                    contextProvider,
                    request,
                    adsType,
                    adNetworks,
                    configs,
                    placementConfig,
                    timeout
            );

            // The list is shared across runnables running at once, so each add locks it; readers
            // should lock the same list.
            synchronized (results) {

                results.add(requests);
            }


            // Counting down after the add means a waiter released by the latch already sees this
            // result.
            latch.countDown();
        } catch (Exception e) {
            // A failed build is logged and adds nothing, so the results list can hold fewer
            // entries than there were runnables.
            Logger2.log(e);
            latch.countDown();
        }
    }
}
