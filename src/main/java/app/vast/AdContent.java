/*
 * Reads the Creatives and Extensions sections of a VAST ad from an XmlPullParser. Both methods
 * follow one pattern: require the start tag, step through children until the matching end tag,
 * skip unknown elements whole, then require the end tag. The pattern only works if each child is
 * fully consumed by readText, skip or a nested parse, so that the next END_TAG seen belongs to the
 * parent; a child left half-read would end a loop early and make the final require throw.
 * parseCreatives builds VastCreative objects holding a linear or companion content, and
 * parseExtensions returns the recognised extensions.
 */
package app.vast;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;

import logging.TagLogger;

import xml.XmlTag;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AdContent extends XmlTag {
    public ArrayList creatives;
    public ArrayList extensions;
    public ArrayList impressions;
    public ArrayList errors;

    public AdContent(final int kind) {
        super(kind);
    }

    /**
     * The parser must sit on a Creatives start tag and ends on its end tag. One VastCreative is
     * returned per Creative child, in document order, and an empty section gives an empty list.
     */
    public static ArrayList parseCreatives(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(
                XmlPullParser.START_TAG,
                null,
                "Creatives"
        );
        final ArrayList creatives = new ArrayList();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!XmlTag.isEqual(parser.getName(), "Creative")) {
                XmlTag.skip(parser);
                continue;
            }
            // Attributes are read before require checks the tag.
            final VastCreative creative = new VastCreative(1);
            creative.readAttributes(parser);
            parser.require(
                    XmlPullParser.START_TAG,
                    null,
                    "Creative"
            );
            // When a Creative holds several Linear or CompanionAds children, the last one sets
            // creative.content.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                final String tagName = parser.getName();
                if (XmlTag.isEqual(tagName, "Linear")) {
                    final VastLinear linear = new VastLinear(1);
                    linear.readAttributes(parser);
                    parser.require(
                            XmlPullParser.START_TAG,
                            null,
                            "Linear"
                    );
                    // The skip offset is parsed but its value is not kept
                    XmlTag.parseTime(
                            linear.getAttribute("skipoffset"));
                    // Unknown Linear children are skipped whole, so only Duration, MediaFiles,
                    // VideoClicks, AdParameters and TrackingEvents are read.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        final String name = parser.getName();
                        if (XmlTag.isEqual(name, "Duration")) {
                            final float duration = XmlTag.parseTime(
                                    XmlTag.readText(parser));
                            // A parse result of -1 or less leaves linear.duration at its prior
                            // value.
                            if (duration > -1) {
                                linear.duration = duration;
                            }
                        } else if (XmlTag.isEqual(name, "MediaFiles")) {
                            parser.require(
                                    XmlPullParser.START_TAG,
                                    null,
                                    "MediaFiles"
                            );
                            // A fresh list per MediaFiles element means a later MediaFiles block
                            // replaces an earlier one.
                            final ArrayList mediaFiles = new ArrayList();
                            while (parser.next() != XmlPullParser.END_TAG) {
                                if (parser.getEventType() != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                final String name1 = parser.getName();
                                if (!XmlTag.isEqual(name1, "MediaFile")) {
                                    XmlTag.skip(parser);
                                    continue;
                                }
                                final VastMediaFile mediaFile = new VastMediaFile(1);
                                mediaFile.readAttributes(parser);
                                final String type = mediaFile.getAttribute("type");
                                final String width = mediaFile.getAttribute("width");
                                final String height = mediaFile.getAttribute("height");
                                // A media file is kept only when type, width, height and its text
                                // are all non-empty; otherwise it is logged and skipped.
                                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || TextUtils.isEmpty(mediaFile.text)) {
                                    TagLogger.log("VastXmlTag", "MediaFile: is not valid. Skipping it.");
                                    XmlTag.skip(parser);
                                } else {
                                    mediaFiles.add(mediaFile);
                                }
                            }
                            parser.require(
                                    XmlPullParser.END_TAG,
                                    null,
                                    "MediaFiles"
                            );
                            // Set even when every file was rejected, so an empty list and a
                            // missing MediaFiles element stay distinguishable.
                            linear.mediaFiles = mediaFiles;
                        } else if (XmlTag.isEqual(name, "VideoClicks")) {
                            final VastVideoClicks videoClicks = new VastVideoClicks(1);
                            videoClicks.readAttributes(parser);
                            parser.require(
                                    XmlPullParser.START_TAG,
                                    null,
                                    "VideoClicks"
                            );
                            while (parser.next() != XmlPullParser.END_TAG) {
                                if (parser.getEventType() != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                final String name1 = parser.getName();
                                if (XmlTag.isEqual(name1, "ClickThrough")) {
                                    // Only one click-through is kept; a later ClickThrough
                                    // overwrites an earlier one.
                                    videoClicks.clickThrough = XmlTag.readText(parser);
                                } else if (XmlTag.isEqual(name1, "ClickTracking")) {
                                    final String sourceUrl = XmlTag.readText(parser);
                                    if (!TextUtils.isEmpty(sourceUrl)) {
                                        // Lists are created lazily, so null means no non-empty
                                        // ClickTracking was found.
                                        if (videoClicks.clickTrackings == null) {
                                            videoClicks.clickTrackings = new ArrayList();
                                        }
                                        videoClicks.clickTrackings.add(sourceUrl);
                                    }
                                } else if (XmlTag.isEqual(name1, "CustomClick")) {
                                    final String destUrl = XmlTag.readText(parser);
                                    if (!TextUtils.isEmpty(destUrl)) {
                                        // Same lazy creation as clickTrackings; empty CustomClick
                                        // texts are dropped.
                                        if (videoClicks.customClicks == null) {
                                            videoClicks.customClicks = new ArrayList();
                                        }
                                        videoClicks.customClicks.add(destUrl);
                                    }
                                } else {
                                    XmlTag.skip(parser);
                                }
                            }
                            parser.require(
                                    XmlPullParser.END_TAG,
                                    null,
                                    "VideoClicks"
                            );
                            linear.videoClicks = videoClicks;
                        } else if (XmlTag.isEqual(name, "AdParameters")) {
                            // The text is read only to consume the element and is discarded.
                            XmlTag.readText(parser);
                        } else if (XmlTag.isEqual(name, "TrackingEvents")) {
                            // VastTrackingEvents consumes the whole TrackingEvents element; its
                            // event map is stored directly on the linear.
                            linear.trackingEvents = (EnumMap) new VastTrackingEvents(parser, 1).events;
                        } else {
                            XmlTag.skip(parser);
                        }
                    }
                    parser.require(
                            XmlPullParser.END_TAG,
                            null,
                            "Linear"
                    );
                    creative.content = linear;
                } else if (XmlTag.isEqual(tagName, "CompanionAds")) {
                    // VastCompanionAds parses from the current position and must consume the whole
                    // CompanionAds element.
                    creative.content = new VastCompanionAds(parser);
                } else {
                    XmlTag.skip(parser);
                }
            }
            parser.require(
                    XmlPullParser.END_TAG,
                    null,
                    "Creative"
            );
            // Added even when no Linear or CompanionAds child was found.
            creatives.add(creative);
        }
        parser.require(
                XmlPullParser.END_TAG,
                null,
                "Creatives"
        );
        return creatives;
    }

    /**
     * The parser must sit on an Extensions start tag. Only extensions whose type is recognised and
     * that produce a result are returned, so unknown or empty Extension elements add nothing.
     */
    public static ArrayList parseExtensions(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(
                XmlPullParser.START_TAG,
                null,
                "Extensions"
        );
        final ArrayList extensions = new ArrayList();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!XmlTag.isEqual(parser.getName(), "Extension")) {
                XmlTag.skip(parser);
                continue;
            }
            parser.require(
                    XmlPullParser.START_TAG,
                    null,
                    "Extension"
            );
            final VastExtension extension = new VastExtension(1);
            extension.readAttributes(parser);
            // The type attribute alone selects the parser: appodeal uses AppodealExtension,
            // AdVerifications scans for a nested AdVerifications element, and any other type is
            // skipped whole.
            final String type = extension.getAttribute("type");
            VastExtension res = null;
            if (XmlTag.isEqual(type, "appodeal")) {
                res = new AppodealExtension(parser);
            } else if (XmlTag.isEqual(type, "AdVerifications")) {
                // If several AdVerifications elements are nested, only the last is kept; if none
                // is found, res stays null.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (XmlTag.isEqual(parser.getName(), "AdVerifications")) {
                        res = new AdVerifications(parser);
                    } else {
                        XmlTag.skip(parser);
                    }
                }
            } else {
                XmlTag.skip(parser);
            }
            // Every branch must leave the parser on the Extension end tag, or this require throws.
            parser.require(
                    XmlPullParser.END_TAG,
                    null,
                    "Extension"
            );
            if (res != null) {
                extensions.add(res);
            }
        }
        parser.require(
                XmlPullParser.END_TAG,
                null,
                "Extensions"
        );
        return extensions;
    }
}
