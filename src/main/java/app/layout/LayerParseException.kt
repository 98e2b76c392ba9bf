/*
 * An Exception subclass whose only constructor takes a message string.
 */
package app.layout

class LayerParseException : Exception {

    constructor(message: String) : super(message)
}
