// Stand-in for the drawing library's paint under a compiled copy's name (an SDK internal no registry serves) that
// app.color.BroadcastStore's calls take; type only: nothing calls a member of it.
package paint;

public class PendingCounter {
}
