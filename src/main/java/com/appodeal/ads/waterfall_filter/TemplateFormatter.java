/*
 * Builds a string from a template kept in three parallel lists: literal pieces, one argument type
 * per slot, and one format pattern per slot. format walks the slots in order, appending each
 * slot's literal and then the value its type selects, and ends with one trailing literal. An
 * instance either gets ready-made lists through the four-argument constructor or is created by
 * kind with empty lists that are filled later.
 */
package com.appodeal.ads.waterfall_filter;

import java.util.ArrayList;
import java.util.Locale;

public class TemplateFormatter {
    /**
     * Selects between case 2 and the default branch in format, and decides whether the int
     * constructor creates the lists; both branches of format build the same output.
     */
    public final int kind;
    public ArrayList literals;
    public ArrayList argTypes;
    public ArrayList formats;

    /**
     * The lists are kept as given: literals needs one more element than argTypes, and formats
     * needs an entry at every index whose type is 2, 3 or 4.
     */
    public TemplateFormatter(ArrayList array, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.kind = i;
        this.literals = array;
        this.argTypes = arrayList;
        this.formats = arrayList2;
    }

    // Argument types: 1 inserts the text as is, 2 formats the first long, 3 the int and 4 the second long.
    public String format(String str, long j, int i, long j2) {
        // Kind 2 and every other kind run the same steps, so kind does not change the result here.
        switch (this.kind) {
            default:
                ArrayList arrayList = this.literals;
                ArrayList arrayList2 = this.formats;
                ArrayList arrayList3 = this.argTypes;
                StringBuilder sb = new StringBuilder();
                // Example: literals ["Took ", " for ", ""], argTypes [2, 1], formats ["%d ms",
                // null] and format("banner", 120, 0, 0) give "Took " + "120 ms" + " for " +
                // "banner" + "", which is "Took 120 ms for banner"; a type outside 1 to 4 adds
                // only its literal.
                for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                    sb.append((String)arrayList.get(i2));
                    if (((Integer)arrayList3.get(i2)).intValue() == 1) {
                        sb.append(str);
                    } else if (((Integer)arrayList3.get(i2)).intValue() == 2) {
                        // Locale.US keeps number formatting the same whatever the device locale
                        // is.
                        sb.append(String.format(Locale.US, (String)arrayList2.get(i2), new Object[]{Long.valueOf(j)}));
                    } else if (((Integer)arrayList3.get(i2)).intValue() == 3) {
                        sb.append(String.format(Locale.US, (String)arrayList2.get(i2), new Object[]{Integer.valueOf(i)}));
                    } else if (((Integer)arrayList3.get(i2)).intValue() == 4) {
                        sb.append(String.format(Locale.US, (String)arrayList2.get(i2), new Object[]{Long.valueOf(j2)}));
                    }
                }
                // The trailing literal sits at index argTypes.size(), so a literals list without
                // that extra element throws IndexOutOfBoundsException.
                sb.append((String)arrayList.get(arrayList3.size()));
                return sb.toString();
            case 2:
                ArrayList arrayList4 = this.literals;
                ArrayList arrayList5 = this.formats;
                ArrayList arrayList6 = this.argTypes;
                StringBuilder sb2 = new StringBuilder();
                for (int i3 = 0; i3 < arrayList6.size(); i3++) {
                    sb2.append((String)arrayList4.get(i3));
                    if (((Integer)arrayList6.get(i3)).intValue() == 1) {
                        sb2.append(str);
                    } else if (((Integer)arrayList6.get(i3)).intValue() == 2) {
                        sb2.append(String.format(Locale.US, (String)arrayList5.get(i3), new Object[]{Long.valueOf(j)}));
                    } else if (((Integer)arrayList6.get(i3)).intValue() == 3) {
                        sb2.append(String.format(Locale.US, (String)arrayList5.get(i3), new Object[]{Integer.valueOf(i)}));
                    } else if (((Integer)arrayList6.get(i3)).intValue() == 4) {
                        sb2.append(String.format(Locale.US, (String)arrayList5.get(i3), new Object[]{Long.valueOf(j2)}));
                    }
                }
                sb2.append((String)arrayList4.get(arrayList6.size()));
                return sb2.toString();
        }
    }

    /**
     * Kind 1 leaves all three lists null; any other kind starts them empty so they can be filled
     * before format is called.
     */
    public TemplateFormatter(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                return;
            default:
                this.literals = new ArrayList<>();
                this.argTypes = new ArrayList<>();
                this.formats = new ArrayList<>();
                return;
        }
    }
}
