package app.camera2;

import android.os.HandlerThread;

/** HandlerThread that when printed shows the name and threadId. */
public final class NamedHandlerThread extends HandlerThread {

  /**
   * Creates a new handler thread with the given name.
   *
   * @param name - the thread name
   */
  public NamedHandlerThread(String name) {
    // Thread name shows up in toString along with the thread id.
    super(name);
  }

  @Override
  public final String toString() {
    // Adds the id so threads with the same name can be told apart in logs.
    return super.toString() + "[" + getThreadId() + "]";
  }
}
