// Stand-in for Compose UI's pointer input event data under the app's merged name (a library internal): one
// pointer of an input event, its packed positions and its state.
package pointer;

import java.util.List;

public class InputPointer {
    public long id;
    public long uptime;
    public long positionOnScreen;
    public long position;
    public boolean down;
    public float pressure;
    public int type;
    public List<?> historical;
    public long scrollDelta;
    public long originalEventPosition;
}
