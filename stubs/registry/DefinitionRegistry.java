// Stand-in for a library's definition registry under the app's merged name (a library internal): it keeps the
// registered definitions; a registration answers the definition itself (a successful result).
package registry;

import java.util.ArrayList;
import java.util.List;

import selection.LogFormatter;

public class DefinitionRegistry {
    public final List<LogFormatter> definitions = new ArrayList<>();

    public Object register(LogFormatter definition) {
        definitions.add(definition);
        return definition;
    }
}
