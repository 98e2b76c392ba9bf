/*
 * Holds a process-wide, insertion-ordered table from short lowercase names to string values,
 * filled once by the static initializer when the class is first initialized, plus an empty
 * concurrent map also held statically. The class is abstract and has only static members, so
 * callers read both tables through the class itself and never through an instance.
 */
package app.layout;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.TuplesKt;
import kotlin.Pair;

public abstract class SocialIcons {

    /**
     * Iteration follows insertion order, so entries come out in the order of the array below; a
     * later put with an existing key replaces the value but keeps its original position.
     */
    public static final Map icons = new LinkedHashMap();

    static {
        // The array of pairs exists only inside the initializer; each pair's first element becomes
        // a key and its second the value.
        for (Pair pair : new Pair[] {
            TuplesKt.to(
                    "twitch",
                    "M4 3 2.5 6.5v12h4V21h2.3l2.2-2.5h3.3L19 14.3V3H4Zm13 10.5-2.6 2.6h-3.6l-2.3 2.3v-2.3H5.5V4.8H17v8.7ZM14.5 7.2h-1.8v4.9h1.8V7.2Zm-4.5 0H8.2v4.9H10V7.2Z"),
            TuplesKt.to(
                    "youtube",
                    "M21.6 7.2a2.5 2.5 0 0 0-1.8-1.8C18.2 5 12 5 12 5s-6.2 0-7.8.4A2.5 2.5 0 0 0 2.4 7.2 26 26 0 0 0 2 12a26 26 0 0 0 .4 4.8 2.5 2.5 0 0 0 1.8 1.8C5.8 19 12 19 12 19s6.2 0 7.8-.4a2.5 2.5 0 0 0 1.8-1.8A26 26 0 0 0 22 12a26 26 0 0 0-.4-4.8ZM10 15V9l5.2 3L10 15Z"),
            TuplesKt.to(
                    "kick",
                    "M3 3h6v5h2V6h2V4h2V3h6v6h-2v2h-2v2h2v2h2v6h-6v-2h-2v-2h-2v-2H9v6H3Z"),
            TuplesKt.to(
                    "facebook",
                    "M12 2a10 10 0 0 0-1.6 19.9v-7H7.9V12h2.5V9.8c0-2.5 1.5-3.9 3.8-3.9 1.1 0 2.2.2 2.2.2v2.5h-1.3c-1.2 0-1.6.8-1.6 1.6V12h2.8l-.4 2.9h-2.3v7A10 10 0 0 0 12 2Z"),
            TuplesKt.to(
                    "tag",
                    "M3 3h8.6l9.4 9.4-8.6 8.6L3 11.6V3Zm4.5 2.5a2 2 0 1 0 0 4 2 2 0 0 0 0-4Z"),
            TuplesKt.to(
                    "fire",
                    "M12 2s5 4.5 5 9.5a5 5 0 0 1-10 0c0-1.7.7-3.1 1.6-4.2.2 1.5 1 2.6 2.1 3.2C10.3 7 12 2 12 2Zm0 20a7 7 0 0 1-7-7c0-1 .2-2 .6-2.8A7 7 0 0 0 19 15a7 7 0 0 1-7 7Z"),
            TuplesKt.to(
                    "clock",
                    "M12 2a10 10 0 1 0 0 20 10 10 0 0 0 0-20Zm0 2.2a7.8 7.8 0 1 1 0 15.6 7.8 7.8 0 0 1 0-15.6ZM11 6.5v6l5 3 1-1.6-4-2.4v-5h-2Z"),
            TuplesKt.to(
                    "heart",
                    "M12 21s-7.5-4.6-9.5-9.2C1 8.3 3.3 4.5 7 4.5c2 0 3.6 1.1 5 3 1.4-1.9 3-3 5-3 3.7 0 6 3.8 4.5 7.3C19.5 16.4 12 21 12 21Z")
        }) {
            // The eight keys are distinct, so all eight entries survive; a repeated key would
            // overwrite the earlier value without error.
            icons.put(pair.getFirst(), pair.getSecond());
        }
    }

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
