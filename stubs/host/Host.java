// Stand-in for an ad SDK's host object (a short-named SDK piece that can't be had): app.color.ModeDispatcher takes
// one in a constructor and reads nothing from it.
package host;

public class Host {
}
