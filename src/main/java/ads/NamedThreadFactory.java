/*
 * Makes threads for one of five uses chosen by kind, giving each a fixed name so the threads can
 * be told apart in thread dumps. Kinds 2 and 3 mark their threads as daemons so they don't keep
 * the process alive.
 */
package ads;

import com.applovin.impl.communicator.MessagingServiceImpl;

import java.util.concurrent.ThreadFactory;

/** Creates threads whose name and daemon flag depend on the kind. */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0:
                return new Thread(r, "shorts-frames");
            case 1:
                // Kind 1 hands the runnable to MessagingServiceImpl.e, which builds the thread.
                return MessagingServiceImpl.e(r);
            case 2: {
                Thread t = new Thread(r, "remote-components");
                t.setDaemon(true);
                return t;
            }
            case 3: {
                Thread t = new Thread(r, "UserProps");
                t.setDaemon(true);
                return t;
            }
            default:
                // Any kind outside 0 to 3 gets this name.
                return new Thread(r, "ExoPlayer:AudioTrackReleaseThread");
        }
    }
}
