/*
 * Each comparison runs extractor once per item and casts its output to String before the day
 * lookup; extractor and date are fixed at construction and shared by every call.
 */
package app.layout;

import app.streaming.Transformer;
import n50.Ints2;

import java.time.LocalDate;
import java.util.Comparator;

/** Orders items by daysUntil of their extracted text against a date; null results sort last. */
public final class DateFieldComparator implements Comparator {
    
    public DateFieldComparator(Transformer extractor, LocalDate date) {
        this.extractor = extractor;
        this.date = date;
    }


    public int compare(Object 
a, Object 
b) {
        Long ka = Lookups.Companion.daysUntil((String) extractor.invoke(a), date);
        // A null day count becomes Long.MAX_VALUE, so two items with null counts compare as equal
        // to each other.
        long x = ka != null ? ka : Long.MAX_VALUE;
        Long kb = Lookups.Companion.daysUntil((String) extractor.invoke(b), date);
        long y = kb != null ? kb : Long.MAX_VALUE;
        return Ints2.compareValues(x, y);
    }

    public final Transformer extractor;
    public final LocalDate date;
}
