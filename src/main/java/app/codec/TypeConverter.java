package app.codec;

/**
 * Pairs an input type and an output type with the transform between them.
 */
public final class TypeConverter {
    /**
     * Raw Class fields, so no compile-time check ties the transform to these types.
     */
    public final Class inputType;
    public final Class outputType;
    public final Transform converter;

    public TypeConverter(Class inputType, Class outputType, Transform converter) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.converter = converter;
    }
}
