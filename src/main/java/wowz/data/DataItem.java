package wowz.data;

import b0.Interpolation;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import logging.BitrateLogger;

/**
 * A WOWZ data item: either a single typed value or a map of named items.
 */
public final class DataItem implements Serializable {

    // Data type codes
    static private final int BOOL               = 3;
    /**
     * Type codes compared directly against the type field; other codes such as 5, 6, 7 and 8
     * appear only as literals in toString.
     */
    static private final int DATE               = 4;
    static private final int NUM                = 9;
    static private final int STR                = 2;

    /**
     * Holds a String, Boolean, Date or Double for a single value, or a LinkedHashMap of named
     * items when kind is 1.
     */
    public Object value;

    // 0 for a single value, 1 for a map of named items
    public final int kind;

    // Data type code of the stored value
    public int type;

    /**
     * Creates an empty <code>DataItem</code> of the given kind.
     * 
     * @param kind 0 for a single value, 1 for a map of named items.
     */
    public DataItem (final int kind) {

        // Initialization
        this.kind   = kind;
        // Type 1 is the starting code; describe and toString read value according to kind and
        // type, so set value and type together.
        this.type   = 1;
    }

    /**
     * Returns a text representative of the value data contained within this <code>DataItem</code> object. This method is similar to
     * <code>{@link DataItem#toString()}</code>, except that all entries are indented by the number of character spaces specified by the
     * caller.
     * 
     * <b>NOTICE:</b> Multiline responses are supported.
     * 
     * @param spaces The number of spaces to indent the output text.
     * 
     * @return A text representative of the value data contained within this <code>DataItem</code> object.
     * 
     * @see <code>{@link DataItem#toString()}</code>
     */
    @SuppressWarnings("unchecked")
    public String describe (final int spaces) {

        // Only kind 1 is treated as a map; every other kind falls through to toString.
        switch (this.kind) {

            /*
             * Complex types (multiple entry referencing)
             * ======================================================================
             */

            case 1: {

                StringBuilder sb            = new StringBuilder("");

                // Capture the map reference
                LinkedHashMap<String, DataItem> map = ((LinkedHashMap<String, DataItem>) this.value);

                // LinkedHashMap keeps insertion order, so entries are printed in the order they
                // were put.
                final String[] keys = map.keySet().toArray(new String[map.keySet().size()]);
                int j               = 0;
                int maxKeyLength    = 0;

                // Compute the maximum length required to store/accomodate our keys
                for (final String key : keys) {

                    // Update the maximum length
                    maxKeyLength = Math.max(maxKeyLength, key.length());
                }

                // Construct/compose and store/append each of the key output texts
                for (; j < keys.length; j++) {

                    final String key    = keys[j];
                    DataItem item       = null;
                    // Every key comes from the map's own key set, so get always finds an entry; a
                    // key mapped to null throws a NullPointerException here.
                    final int keyType   = ((map.containsKey(key)) ? map.get(key) : null).type;

                    // Determine which format is to be used
                    final String strFormatKey = BitrateLogger.concat(maxKeyLength, "%1$",
                            (!Interpolation.typeEquals(keyType, 11) && !Interpolation.typeEquals(keyType, 10)) ? "s: %2$s" : "s:\n%2$s");

                    // Append the spaces requested
                    if (spaces > 0)
                        sb.append(String.format(BitrateLogger.concat(spaces, "%1$", "s"), " "));

                    // Compute the indent offset that is to be used
                    final int spacesIndent = spaces + 2;

                    // Nested items are described on their own lines with a deeper indent
                    if (!Interpolation.typeEquals(keyType, 11) && !Interpolation.typeEquals(keyType, 10)) {
                        // Item is looked up per entry; a null item would fail on the toString call
                        // below.
                        if (map.containsKey(key))
                            item = map.get(key);
                        // Keys are padded to the longest key length so the values line up in one
                        // column.
                        sb.append(String.format(strFormatKey, key, item.toString()));
                    } else {
                        if (map.containsKey(key))
                            item = map.get(key);
                        // Nested items start on the next line and are indented two spaces deeper
                        // than this level.
                        sb.append(String.format(strFormatKey, key, item.describe(spacesIndent)));
                    }

                    // Append a newline character if we are not on
                    // the last item
                    if (j < (keys.length - 1))
                        sb.append("\n");
                }

                // Return the composed/built-up string
                return sb.toString();
            }

            /*
             * Simple values
             * ======================================================================
             */

            default:

                // Return the output data in string format
                return this.toString();
        }
    }

    /**
     * Returns a string representation of this <code>DataItem</code> object.
     * 
     * @return A string representation of this <code>DataItem</code> object.
     */
    @Override
    public final String toString () {

        // Kind 0 is a single value; any other kind is rendered through describe(0).
        switch (this.kind) {

            case 0: {

                String s;

                // Each ordinal branch accepts exactly one type code and throws if the stored type
                // disagrees, so a mismatched value fails loudly rather than printing.
                switch (Interpolation.ordinal(this.type)) {

                    case 0:

                        // Produce a blank response
                        s = "";

                        break;

                    case 1:

                        // Only a value of type STR may be read as a String here.
                        if (this.type != DataItem.STR)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // Typecast the string value
                        s = (String) this.value;

                        break;

                    case 2:

                        if (this.type != DataItem.BOOL)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // Typecast the value
                        s = Boolean.toString(((Boolean) this.value).booleanValue());

                        break;

                    case 3:

                        if (this.type != DataItem.DATE)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // Typecast the value
                        s = ((Date) this.value).toString();

                        break;

                    case 4:

                        if (this.type != 5)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // Numeric values are held as Double and truncated to the target width; for
                        // example 3.9 prints as 3.
                        s = Integer.toString(((Double) this.value).intValue());

                        break;

                    case 5:

                        if (this.type != 6)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // Narrowing to short wraps values outside its range.
                        s = Short.toString(((Double) this.value).shortValue());

                        break;

                    case 6:

                        if (this.type != 7)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        s = Long.toString(((Double) this.value).longValue());

                        break;

                    case 7:

                        if (this.type != 8)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // Float conversion may lose precision for large or fine-grained values.
                        s = Float.toString(((Double) this.value).floatValue());

                        break;

                    case 8: {

                        // Set the necessary number formatting
                        NumberFormat f = new DecimalFormat("#.#");

                        if (this.type != DataItem.NUM)
                            throw new RuntimeException("Attempt to access a WOWZ data item value through an invalid data type");

                        // The pattern "#.#" keeps at most one decimal digit; for example 2.46
                        // prints as 2.5 and 3.0 prints as 3.
                        s = f.format(((Double) this.value).doubleValue());

                        break;
                    }

                    default:

                        // Unknown ordinals fall back to the default object representation.
                        s = super.toString();

                        break;
                }

                return s;
            }

            /*
             * Complex values
             * ===========================================================
             */

            default:

                // Forward
                return this.describe(0);
        }
    }

	@SuppressWarnings("unchecked")
	public void putString(String key, String text) {
		// Precondition: this item is a map (kind 1) whose value is already a LinkedHashMap;
		// otherwise the cast or put fails.
		LinkedHashMap<String, DataItem> map = (LinkedHashMap<String, DataItem>) this.value;
		DataItem item = new DataItem(0);
		item.type = STR;
		item.value = text;
		// An existing key is replaced in place and keeps its original position in the order.
		map.put(key, item);
	}
}
