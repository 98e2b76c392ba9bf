/*
 * One tick of the CountdownView animation. Each run moves progress one step toward 0 (COUNT_BACK)
 * or 100 (COUNT), updates the number on tick boundaries, redraws and re-posts view.tickRunnable
 * after timeMillis/100 ms. The chain stops when a step leaves 0..100.
 */
package com.vallania.sdk.base.common.mraid;

import java.math.BigDecimal;

public final class CountdownRunnable implements Runnable {
    public final CountdownView view;

    public CountdownRunnable(CountdownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Drops any pending post of this runnable, so a second direct call does not start a
        // parallel chain.
        view.removeCallbacks(this);
        switch (view.progressType) {
            case COUNT:
                view.progress++;
                break;
            case COUNT_BACK:
                view.progress--;
                break;
        }
        // Leaving the range, e.g. COUNT_BACK stepping from 0 to -1, clamps progress and returns
        // without re-posting, which ends the countdown.
        if(view.progress<0||view.progress>100) {
            if(view.progress>100){
                view.progress = 100;
            }else if(view.progress<0){
                view.progress = 0;
            }
        }else {
            // With no duration the progress jumps straight to its end value, and the zero-delay
            // repost then steps out of range and stops.
            if (view.timeMillis == 0) {
                switch (view.progressType) {
                    case COUNT_BACK:
                        view.progress = 0;
                        break;
                    default:
                        view.progress = 100;
                        break;
                }
            }
            if (view.tickInterval != 0 && view.progress % view.tickInterval == 0) {
                // This is seconds minus elapsed seconds rounded half-up. For 3 s, tickInterval is
                // 33, and at progress 66 the result is 3 - round(1.98) = 1. Going through
                // Double.toString rounds the decimal text, so 2.5 becomes 3.
                int making = view.duration -
                        (new BigDecimal(Double.toString((double) view.duration * view.progress / 100.0))
                                .setScale(0, BigDecimal.ROUND_HALF_UP)).intValue();
                view.setText(making == 0 ? "" : String.valueOf(making));
            }
            view.invalidate();
            view.postDelayed(view.tickRunnable, view.timeMillis / 100);
        }
    }
}
