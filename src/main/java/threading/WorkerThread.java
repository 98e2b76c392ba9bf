package threading;

/**
 * A named thread that runs one task: the thread NamedThreadFactory makes for its pools (kind 3, the
 * only kind any caller passes).
 */
public class WorkerThread extends Thread {
    public final int kind;

    public WorkerThread(int kind, String name, Runnable task) {
        super(task, name);
        this.kind = kind;
    }
}
