/*
 * Resource id that AppInitializer passes to getString to read the discovery marker.
 */
package startup;

public abstract class StartupIds {
    public static final int androidx_startup;

    static {
        androidx_startup = 2131951675;
    }
}
