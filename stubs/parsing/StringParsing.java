// Stand-in for an SDK's value parser (an SDK piece under a short package that can't be had): the line read is the
// value.
package parsing;

public final class StringParsing {
    private StringParsing() {
    }

    public static Object parseValue(String line) {
        return line;
    }
}
