// Stand-in for a media library's player holder (a library internal under a short package that can't be had): the
// player whose release flag app.dispatch6.DispatchRunnable's kind 21 sets before its release step.
package media;

public class PlayerHolder {
    public final Player player = new Player();

    public static class Player {
        public boolean M;

        public void x() {
        }
    }
}
