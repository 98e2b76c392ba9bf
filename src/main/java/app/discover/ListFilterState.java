/*
 * Keeps a list and the label for a suspended PlatformChannelReader.fetchYoutubeChannels call.
 * invokeSuspend records the resume value, sets the high bit of label and calls that static method
 * with the reader, null and this.
 */
package app.discover;

import java.util.List;

import r50.c_2;

public final class ListFilterState extends c_2 {
    public int label;
    public List list;
    public Object result;
    public final PlatformChannelReader reader;

    public ListFilterState(PlatformChannelReader reader, c_2 continuation) {
        super(continuation);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlatformChannelReader.fetchYoutubeChannels(this.reader, null, this);
    }
}
