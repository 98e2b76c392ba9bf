/*
 * Runs one of several small UI steps chosen by type against target, which must be the class cast
 * for that type or run throws ClassCastException. Type 3 moves the seek bar and is posted to the
 * UI thread once a second by Mp4ActivityTask's default loop. Type 2 calls markStopped on the
 * activity held by an Mp4DialogClickListener. The other types draw a random integer and read a
 * chronometer base.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.SystemClock;
import android.util.Log;

import java.util.Random;

public final class AdShowTask implements Runnable {
    public final int type;
    public final Object target;

    public AdShowTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                int randomNumber = new Random().nextInt();
                Log.d("ADSSHOW", "Random number :" + randomNumber);
                // nextInt can be negative, so the remainder ranges from -4 to 4; for example -7 %
                // 5 is -2, which takes this branch.
                if (randomNumber % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    ((CustomRtmpMp4Activity) this.target).timeChronometer.getBase();
                    return;
                }
                return;
            case 2:
                ((Mp4DialogClickListener) this.target).activity.markStopped();
                return;
            case 3:
                Mp4Activity2 mp4Activity2 = ((Mp4ActivityTask) this.target).activity;
                // setProgress touches a view, which is why Mp4ActivityTask posts this type through
                // runOnUiThread rather than calling it from its sleeping loop.
                mp4Activity2.playerSeekBar.setProgress(mp4Activity2.streamController.getCurrentPosition());
                return;
            case 4:
                int randomNumber2 = new Random().nextInt();
                Log.d("ADSSHOW", "Random number :" + randomNumber2);
                if (randomNumber2 % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    ((RestreamMp4Activity) this.target).timeChronometer.getBase();
                    return;
                }
                return;
            case 5:
                if (new Random().nextInt() % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    ((UStreamMp4Activity) this.target).timeChronometer.getBase();
                    return;
                }
                return;
            default:
                if (new Random().nextInt() % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    ((WowzaMp4Activity) this.target).timeChronometer.getBase();
                    return;
                }
                return;
        }
    }
}
