package refresh;

/**
 * Something that reloads what it shows: the target of app.dispatch5.TaggedDispatcher's consume, which runs
 * once a link was opened.
 */
public interface Refreshable {
    void refresh();
}
