package player.state;

import app.di.DebugApplication;
import app.error.StreamError;
import logging.Logger2;

/**
 * StreamStatus
 * <p>
 * class to store stream's current status
 */
public final class StreamStatus {


    /**
     * 0 idle, 1 playing, 2 paused, 3 buffering, 5 finished; waitForState treats 4 specially. Write
     * through setState so waiting threads are woken.
     */
    public int state;

    /**
     * Setters and getters copy the StreamError rather than share it.
     */
    public StreamError snapshot;

    /**
     * Signal level of the track this status follows (an MP4 source zeroes its tracks' levels when it finishes).
     */
    public int level;


    public StreamStatus() {
        this(0, null);
    }


    /**
     * Only the state is carried over. copyFrom leaves the snapshot null.
     */
    public StreamStatus(StreamStatus obj) {
        this();

        copyFrom(obj);
    }


    public StreamStatus(int state, StreamError reply) {
        this.state = state;

        if ((reply != null)) {
            snapshot = new StreamError(reply);
        } else {
            snapshot = null;
        }
    }


    /**
     * get a copy of the snapshot and clear it from object
     *
     * @return clone of current snapshot in StreamError class
     */
    public StreamError takeSnapshot() {
        StreamError obj = null;

        if (snapshot != null) {
            obj = new StreamError(snapshot);
        }

        // Cleared even when already null, so a second call returns null.
        snapshot = null;

        return obj;
    }


    /**
     * get a copy of the snapshot and keep it in object, too
     *
     * @return clone of current snapshot in StreamError class
     */
    public StreamError peekSnapshot() {
        if (null == snapshot) {
            return null;
        }

        return new StreamError(snapshot);
    }


    /**
     * get current state
     *
     * @return current state
     */
    public synchronized int getState() {
        return state;
    }


    public synchronized boolean isIdle() {
        return (state == 0);
    }


    /** A broadcast session's running state (3). */
    public synchronized boolean isLive() {
        return (state == 3);
    }


    public synchronized boolean isFinished() {
        return (state == 5);
    }


    public synchronized boolean isPaused() {
        return (state == 2);
    }


    public synchronized boolean isBuffering() {
        return (state == 3);
    }


    public synchronized boolean isPlaying() {
        return (state == 1);
    }


    /**
     * updates state and snapshot
     *
     * @param state
     * @param obj
     */
    public void update(int state, StreamError obj) {
        // Waiters are notified before the snapshot is replaced, so a woken thread may still see
        // the old one.
        setState(state);
        setSnapshot(obj);
    }


    /**
     * copies status from another one
     *
     * @param obj StreamStatus object to copy from
     */
    public void copyFrom(StreamStatus obj) {
        if ((null == obj)) {
            return;
        }

        // The source's snapshot is not copied, and this one is cleared.
        snapshot = null;
        setState(obj.getState());

    }


    /**
     * sets snapshot
     */
    public void setSnapshot(StreamError obj) {
        if ((null == obj)) {
            snapshot = null;
            return;
        }

        snapshot = new StreamError(obj);

    }


    /**
     * sets state of signal
     *
     * @param state state of stream
     */
    public synchronized void setState(int state) {
        this.state = state;
        // Wakes every thread blocked in waitForState so each rechecks its target.
        notifyAll();
    }


    public synchronized void setLevel(int level) {
        this.level = level;
    }


    /**
     * waits until the state becomes the given one or 0, checking every 5s;
     * when waiting for 0 while the state stays 4, the state is forced after
     * three more timeouts
     *
     * @param state
     * @return current state
     */
    public synchronized int waitForState(int state) {
        int i = 0;
        while (true) {
            // State 0 ends every wait, whatever target was asked for.
            if ((state == this.state || 0 == this.state)) {
                break;
            }

            try {
                // Waits at most 5 s per round. A notify or a spurious wakeup also loops back to
                // the check.
                wait(5000L);
                // A round counts only while the target is 0 and the state is 4, whether it timed
                // out or was notified.
                if (state != 0 || this.state != 4) {
                    continue;
                }

                // Three rounds are logged and skipped, and the fourth forces the state to 0. That
                // is about 20 s when nothing notifies.
                if (i <= 2) {
                    i++;
                    DebugApplication.logDebug("TimeOut");

                    continue;
                }
                DebugApplication.logDebug("Flag TimeOut");

                this.state = state;
                break;
            } catch (InterruptedException e) {
                // An interrupt does not end the wait, and the interrupt status is not restored.
                continue;
            }
        }

        return this.state;
    }


    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("state                     : ".concat(Logger2.stateName(state)));

        if (snapshot != null) {
            sb.append("\n" + snapshot.toString());
        }

        return sb.toString();
    }

}
