package app.vast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import xml.XmlTag;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A TrackingEvents element: the tracking URLs by event. Expects the parser on the start tag and
 * leaves it on the end tag; events of other names are left out.
 */
public class VastTrackingEvents extends XmlTag {
    public enum Event {
        creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause, resume,
        rewind, skip, fullscreen, exitFullscreen, expand, collapse, close, closeLinear, progress
    }

    public final EnumMap<Event, List<String>> events = new EnumMap<>(Event.class);

    public VastTrackingEvents(final XmlPullParser parser, final int kind) throws IOException, XmlPullParserException {
        super(kind);
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!isEqual(parser.getName(), "Tracking")) {
                skip(parser);
                continue;
            }
            final Event event = eventOf(parser.getAttributeValue(null, "event"));
            final String url = readText(parser);
            if (event != null && !url.isEmpty()) {
                List<String> urls = events.get(event);
                if (urls == null) {
                    urls = new ArrayList<>();
                    events.put(event, urls);
                }
                urls.add(url);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "TrackingEvents");
    }

    private static Event eventOf(final String name) {
        for (Event event : Event.values()) {
            if (isEqual(event.name(), name)) {
                return event;
            }
        }
        return null;
    }
}
