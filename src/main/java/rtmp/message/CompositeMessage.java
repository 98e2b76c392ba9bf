/*
 * Base for RTMP messages whose body is a list of parts. The list is created on the first addPart
 * and written in insertion order.
 */
package rtmp.message;

import rtmp.part.MessagePart;
import rtmp.part.PartType;

import app.melvibex.AdViewListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class CompositeMessage extends AdViewListener {
    /**
     * Stays null until the first addPart, and writeParts relies on that null to write the NULL
     * marker instead of parts.
     */
    public ArrayList<MessagePart> parts;

    public CompositeMessage(Object header) {
        super(header);
    }

    public final void addPart(MessagePart part) {
        if (this.parts == null) {
            this.parts = new ArrayList();
        }
        this.parts.add(part);
    }

    // Writes every part in order, or a single NULL marker when no part was added.
    public final void writeParts(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        if (this.parts != null) {
            Iterator it = this.parts.iterator();
            while (it.hasNext()) {
                ((MessagePart) it.next()).write(byteArrayOutputStream);
            }
            return;
        }
        byteArrayOutputStream.write(PartType.NULL.value);
    }
}
