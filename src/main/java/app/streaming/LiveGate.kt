package app.streaming

/**
 * Maps a timer tick to the work for one of the manager's stream actions, selected by [kind].
 * Most actions are skipped (completing at once) while the screen is off.
 */
class LiveGate(
    val manager: LiveStreamManager,
    val id: String,
    val kind: Int,
) : (Long) -> Any {

    override fun invoke(tick: Long): Any {
        return when (kind) {
            // Polling is skipped while the screen is not interactive, and y40.g_2.c is returned
            // instead.
            0 -> if (manager.powerManager().isInteractive) manager.pollStream(id) else y40.g_2.c
            // Kinds 1 and 4 run even when the screen is off.
            1 -> y40.k_2(StreamAction(manager, id, 3)).h(f50.f_2.b).c(q40.b_2.a())
            2 -> if (manager.powerManager().isInteractive) {
                y40.k_2(StreamAction(manager, id, 4)).h(f50.f_2.b).c(q40.b_2.a())
            } else {
                y40.g_2.c
            }
            3 -> if (manager.powerManager().isInteractive) {
                y40.k_2(StreamAction(manager, id, 7)).h(f50.f_2.b).c(q40.b_2.a())
            } else {
                y40.g_2.c
            }
            4 -> y40.k_2(StreamAction(manager, id, 6)).h(f50.f_2.b).c(q40.b_2.a())
            else -> if (manager.powerManager().isInteractive) {
                // This constructor takes id before manager, unlike the other actions.
                y40.k_2(StreamAction(id, manager, 0)).h(f50.f_2.b).c(q40.b_2.a())
            } else {
                y40.g_2.c
            }
        }
    }
}
