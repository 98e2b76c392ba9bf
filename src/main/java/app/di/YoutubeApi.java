/*
 * Static helpers over the YouTube Data API client. They create a broadcast with its RTMP stream
 * and bind the two, end broadcasts, and look up broadcasts, stream status and ingestion addresses.
 * They also read video details, subscriber and viewer counts, post chat messages, ban chat users
 * and upload thumbnails. Every method except formatCount takes a YouTube client from the caller
 * and runs its requests synchronously through execute, so calls block on the network and must stay
 * off the main thread. Most let IOException out; getVideoInfo returns null instead, and
 * sendChatMessage passes failures on unchecked. getLiveEvents and getLiveEvent reuse
 * getStreamIngestionUrl, and getConcurrentViewers3 formats its result with formatCount.
 */
package app.di;

import android.util.Log;

import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CdnSettings;
import com.google.api.services.youtube.model.ChannelProfileDetails;
import com.google.api.services.youtube.model.LiveChatBan;
import com.google.api.services.youtube.model.LiveChatBanSnippet;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.IngestionInfo;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.LiveBroadcastListResponse;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageSnippet;
import com.google.api.services.youtube.model.LiveChatTextMessageDetails;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamContentDetails;
import com.google.api.services.youtube.model.LiveStreamListResponse;
import com.google.api.services.youtube.model.LiveStreamSnippet;
import com.google.api.services.youtube.model.MonitorStreamInfo;
import com.google.api.services.youtube.model.ThumbnailSetResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;





import java.io.BufferedInputStream;
import java.io.File;
import java.util.Collections;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public abstract class YoutubeApi {

    /**
     * Maps each power of 1000 from 10^3 up to 10^18 to its magnitude letter. Being a TreeMap, it
     * lets formatCount use floorEntry to find the largest threshold not above a count; for
     * example, 2500000 gives 1000000 and "M".
     */
    public static final TreeMap MAGNITUDE_SUFFIXES;

    static {
        (MAGNITUDE_SUFFIXES = new TreeMap()).put(1000L, "k");
        YoutubeApi.MAGNITUDE_SUFFIXES.put(1000000L, "M");
        YoutubeApi.MAGNITUDE_SUFFIXES.put(1000000000L, "G");
        YoutubeApi.MAGNITUDE_SUFFIXES.put(1000000000000L, "T");
        YoutubeApi.MAGNITUDE_SUFFIXES.put(1000000000000000L, "P");
        YoutubeApi.MAGNITUDE_SUFFIXES.put(1000000000000000000L, "E");
    }

    /**
     * Shortens a count to a few digits plus a suffix, truncating rather than rounding: 999 stays
     * "999", 1000 becomes "1k", 1234 becomes "1.2k", 1999 becomes "1.9k" and 123456 becomes
     * "123k". A negative count gets a leading minus sign in front of the positive form.
     */
    public static String formatCount(long count) {
        // Negating Long.MIN_VALUE overflows back to itself, so the value is moved up by one before
        // the sign is handled; the result is "-9.2E".
        if (count == Long.MIN_VALUE) {
            return formatCount(-9223372036854775807L);
        }
        if (count < 0L) {
            return "-" + formatCount(-count);
        }
        if (count < 1000L) {
            return Long.toString(count);
        }
        // count is at least 1000 here, so floorEntry always finds a key and never returns null.
        final Map.Entry floorEntry = YoutubeApi.MAGNITUDE_SUFFIXES.floorEntry(count);
        final Long threshold = (Long) floorEntry.getKey();
        final String suffix = (String) floorEntry.getValue();
        // Dividing by a tenth of the threshold keeps one digit after the decimal point: 1234 /
        // (1000 / 10) = 12, which reads as 1.2 thousands, and any lower digits are dropped.
        long scaled = count / (threshold / 10L);
        long whole;
        // Below 100 there is one whole digit, so the tenth is shown unless it is zero: 12 yields
        // "1.2k", but 10 falls through to "1k". From 100 on the tenth is dropped; for example,
        // 123456 scales to 1234 and gives "123k" below.
        if (scaled < 100L) {
            final double oneDecimal = scaled / 10.0;
            whole = scaled / 10L;
            if (oneDecimal != whole) {
                return oneDecimal + suffix;
            }
        } else {
            whole = scaled / 10L;
        }
        count = whole;
        final StringBuilder sb = new StringBuilder();
        sb.append(count);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Creates a broadcast, then a stream, then binds the stream to the broadcast, in that order
     * because the bind needs both ids the server assigns. Returns the id carried by the bind
     * request, which is the new broadcast's id. privacyStatus goes into the status unchanged, and
     * latency is written to the log and nowhere else. A failed request throws IOException and
     * leaves anything already created in place.
     */
    public static String createLiveBroadcast(final YouTube youTube, final String description, final String title, final String privacyStatus, final String latency) throws IOException {
        final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The scheduled start is five seconds from now. The UTC string built from it is used only
        // in the log, while the snippet takes the same Date through DateTime.
        final long startTime = System.currentTimeMillis() + 5000L;
        final Date date = new Date();
        date.setTime(startTime);
        final String format = simpleDateFormat.format(date);
        final StringBuilder m = new StringBuilder("Creating event: name='").append(title).append("', description='").append(description).append("', date='");
        m.append(format);
        m.append("'.");
        Log.i("Youtube", m.toString());
        Log.i("Youtube", "youtube latency :" + latency);
        final LiveBroadcastSnippet liveBroadcastSnippet = new LiveBroadcastSnippet();
        liveBroadcastSnippet.setTitle(title);
        liveBroadcastSnippet.setScheduledStartTime(new DateTime(date));
        liveBroadcastSnippet.setDescription(description);
        final LiveBroadcastContentDetails liveBroadcastContentDetails = new LiveBroadcastContentDetails();
        final MonitorStreamInfo monitorStreamInfo = new MonitorStreamInfo();
        monitorStreamInfo.setEnableMonitorStream(true);
        liveBroadcastContentDetails.setMonitorStream(monitorStreamInfo);
        // Monitor stream and auto start are both on, so the broadcast can start once its bound
        // stream receives data, without any transition call from this code.
        liveBroadcastContentDetails.setEnableAutoStart(true);
        final LiveBroadcastStatus liveBroadcastStatus = new LiveBroadcastStatus();
        liveBroadcastStatus.setPrivacyStatus(privacyStatus);
        final LiveBroadcast liveBroadcast = new LiveBroadcast();
        liveBroadcast.setKind("youtube#liveBroadcast");
        liveBroadcast.setSnippet(liveBroadcastSnippet);
        liveBroadcast.setStatus(liveBroadcastStatus);
        liveBroadcast.setContentDetails(liveBroadcastContentDetails);
        // The part list names which sections are written and returned. liveBroadcast2 carries the
        // server-assigned id that the bind needs.
        final LiveBroadcast liveBroadcast2 = youTube.liveBroadcasts().insert(Arrays.asList("snippet", "status", "contentDetails"), liveBroadcast).execute();
        final LiveStreamSnippet liveStreamSnippet = new LiveStreamSnippet();
        liveStreamSnippet.setTitle(title);
        final CdnSettings cdnSettings = new CdnSettings();
        // Variable resolution and frame rate with RTMP ingestion leave the output settings to the
        // encoder.
        cdnSettings.setResolution("variable");
        cdnSettings.setFrameRate("variable");
        cdnSettings.setIngestionType("rtmp");
        final LiveStream liveStream = new LiveStream();
        liveStream.setKind("youtube#liveStream");
        liveStream.setSnippet(liveStreamSnippet);
        liveStream.setCdn(cdnSettings);
        liveStream.setContentDetails(new LiveStreamContentDetails());
        final LiveStream liveStream2 = youTube.liveStreams().insert(Arrays.asList("snippet", "cdn", "contentDetails"), liveStream).execute();
        final YouTube.LiveBroadcasts.Bind bind = youTube.liveBroadcasts().bind(liveBroadcast2.getId(), Arrays.asList("id", "contentDetails"));
        bind.setStreamId(liveStream2.getId());
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "Stream ID :" + liveStream2.getId());
        bind.execute();
        return bind.getId();
    }

    /**
     * Moves the broadcast to the complete state and returns it with its updated status part. The
     * call throws if the server rejects the transition.
     */
    public static LiveBroadcast endBroadcast(final YouTube youTube, final String broadcastId) throws IOException {
        return youTube.liveBroadcasts().transition("complete", broadcastId, Arrays.asList("status")).execute();
    }

    /**
     * Ends, one request at a time, each broadcast that a single list call returns for active
     * persistent broadcasts. An IOException from any transition stops the loop, so the broadcasts
     * after it stay active.
     */
    public static void endActiveBroadcasts(final YouTube youTube) throws IOException {
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "call livebroadcast list");
        final YouTube.LiveBroadcasts.List list = youTube.liveBroadcasts().list(Arrays.asList("id", "snippet", "contentDetails"));
        list.setBroadcastStatus("active");
        list.setBroadcastType("persistent");
        for (final LiveBroadcast liveBroadcast : ((LiveBroadcastListResponse) list.execute()).getItems()) {
            final String id = liveBroadcast.getId();
            liveBroadcast.getContentDetails().getBoundStreamId();
            Log.i("YouTube", "end stream active :" + id);
            endBroadcast(youTube, id);
        }
    }

    /**
     * Fetches the snippet, content details and statistics for one video; the map only decides
     * whether the id filter is set. Any exception is recorded to Crashlytics and logged, and null
     * is returned instead of throwing, so callers must check for null.
     */
    public static VideoListResponse getVideoInfo(final YouTube youTube, final String videoId) {
        try {
            final HashMap hashMap = new HashMap();
            hashMap.put("part", "snippet,contentDetails,statistics");
            hashMap.put("id", videoId);
            final List part = Arrays.asList("snippet", "contentDetails", "statistics");
            final YouTube.Videos.List list = youTube.videos().list(part);
            if (hashMap.containsKey("id") && hashMap.get("id") != "") {
                list.setId(Arrays.asList(videoId));
            }
            return list.execute();
        }
        catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "get Info exception :" + exception.toString());
            return null;
        }
    }

    /**
     * Returns the RTMPS address and the stream name joined by a slash for the first stream with
     * this id, or an empty string when none matches. The stream status is fetched but only logged.
     */
    public static String getStreamIngestionUrl(final YouTube youTube, final String streamId) throws IOException {
        final YouTube.LiveStreams.List list = youTube.liveStreams().list(Arrays.asList("cdn", "id", "status"));
        list.setId(Arrays.asList(streamId));
        final List<LiveStream> items = ((LiveStreamListResponse) list.execute()).getItems();
        if (items.isEmpty()) {
            return "";
        }
        final String streamStatus = items.get(0).getStatus().getStreamStatus();
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "Stream status :" + streamStatus);
        final IngestionInfo ingestionInfo = items.get(0).getCdn().getIngestionInfo();
        return ingestionInfo.getRtmpsIngestionAddress() + "/" + ingestionInfo.getStreamName();
    }

    /**
     * For each broadcast matching the id, makes one more request through getStreamIngestionUrl for
     * its bound stream. It then stores that URL in the info's title field and the live chat id in
     * its channelId field. The list has one entry per broadcast, so an unknown id gives an empty
     * list.
     */
    public static ArrayList getLiveEvents(final YouTube youTube, final String broadcastId) throws IOException {
        Log.i("YouTube", "Requesting live events.");
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "call livebroadcast list");
        final YouTube.LiveBroadcasts.List list = youTube.liveBroadcasts().list(Arrays.asList("id", "snippet", "contentDetails"));
        list.setId(Arrays.asList(broadcastId));
        final List<LiveBroadcast> items = ((LiveBroadcastListResponse) list.execute()).getItems();
        final ArrayList<YouTubeBroadcastInfo> list2 = new ArrayList<YouTubeBroadcastInfo>(items.size());
        for (final LiveBroadcast liveBroadcast : items) {
            final YouTubeBroadcastInfo youTubeBroadcastInfo = new YouTubeBroadcastInfo();
            youTubeBroadcastInfo.broadcast = liveBroadcast;
            final String boundStreamId = liveBroadcast.getContentDetails().getBoundStreamId();
            Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "getLiveEvents stream ID :" + boundStreamId);
            final String streamIngestionUrl = getStreamIngestionUrl(youTube, boundStreamId);
            Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "getLiveEvents rtmp  :" + streamIngestionUrl);
            youTubeBroadcastInfo.title = streamIngestionUrl;
            youTubeBroadcastInfo.channelId = liveBroadcast.getSnippet().getLiveChatId();
            list2.add(youTubeBroadcastInfo);
        }
        return list2;
    }

    /**
     * Does the same lookup as getLiveEvents, but returns only the first broadcast whose id equals
     * broadcastId with surrounding spaces trimmed, or null when none matches.
     */
    public static YouTubeBroadcastInfo getLiveEvent(final YouTube youTube, final String broadcastId) throws IOException {
        Log.i("YouTube", "Requesting live events.");
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "call livebroadcast list");
        final YouTube.LiveBroadcasts.List list = youTube.liveBroadcasts().list(Arrays.asList("id", "snippet", "contentDetails"));
        list.setId(Arrays.asList(broadcastId));
        final List<LiveBroadcast> items = ((LiveBroadcastListResponse) list.execute()).getItems();
        final ArrayList list2 = new ArrayList<Object>(items.size());
        for (final LiveBroadcast liveBroadcast : items) {
            if (broadcastId.trim().equals(liveBroadcast.getId())) {
                final YouTubeBroadcastInfo youTubeBroadcastInfo = new YouTubeBroadcastInfo();
                youTubeBroadcastInfo.broadcast = liveBroadcast;
                final String boundStreamId = liveBroadcast.getContentDetails().getBoundStreamId();
                Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "getLiveEvents stream ID :" + boundStreamId);
                final String streamIngestionUrl = getStreamIngestionUrl(youTube, boundStreamId);
                Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "getLiveEvents rtmp  :" + streamIngestionUrl);
                youTubeBroadcastInfo.title = streamIngestionUrl;
                youTubeBroadcastInfo.channelId = liveBroadcast.getSnippet().getLiveChatId();
                list2.add(youTubeBroadcastInfo);
                return youTubeBroadcastInfo;
            }
        }
        return null;
    }

    /**
     * Returns the status string of the stream with this id, or an empty string when the list comes
     * back empty.
     */
    public static String getStreamStatus3(final YouTube youTube, final String streamId) throws IOException {
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "check status Stream ID :" + streamId);
        final YouTube.LiveStreams.List list = youTube.liveStreams().list(Arrays.asList("id", "status"));
        list.setId(Arrays.asList(streamId));
        final List<LiveStream> items = ((LiveStreamListResponse) list.execute()).getItems();
        if (items.isEmpty()) {
            Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "Stream list empty");
            return "";
        }
        final String streamStatus = items.get(0).getStatus().getStreamStatus();
        Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "Stream status :" + streamStatus);
        return streamStatus;
    }

    /**
     * Reads the subscriber count of the first channel owned by the account the client acts for.
     * The account must have a channel, since the first item is taken without a check.
     */
    public static BigInteger getSubscriberCount2(final YouTube youTube) throws IOException {
        final YouTube.Channels.List list = youTube.channels().list(Arrays.asList("statistics"));
        list.setMine(Boolean.TRUE);
        return ((Channel) ((ChannelListResponse) list.execute()).getItems().get(0)).getStatistics().getSubscriberCount();
    }

    /**
     * Reads the current viewer count of one video and passes it through formatCount, so 1234
     * viewers come back as "1.2k". The video must exist and carry live-streaming details with a
     * viewer count.
     */
    public static String getConcurrentViewers3(final YouTube youTube, final String videoId) throws IOException {
        final HashMap params = new HashMap();
        params.put("part", "liveStreamingDetails");
        params.put("id", videoId);
        final YouTube.Videos.List list = youTube.videos().list(Arrays.asList("liveStreamingDetails"));
        if (params.containsKey("id") && params.get("id") != "") {
            list.setId(Arrays.asList(videoId));
        }
        return formatCount(((Video) ((VideoListResponse) list.execute()).getItems().get(0)).getLiveStreamingDetails().getConcurrentViewers().longValue());
    }

    /**
     * Posts a text message to the given live chat and turns the server's copy into a
     * LiveChatModel. The model gets the author name and avatar, the publish time as text, the
     * display message and the id, is marked as the owner's, and is tagged "YOUTUBE_SERVER". This
     * method declares no exception; rethrow passes any failure on unchecked, IOException included.
     */
    public static LiveChatModel sendChatMessage(final YouTube youTube, final String message, final String liveChatId) {
        try {
            final LiveChatMessage content = new LiveChatMessage();
            final LiveChatMessageSnippet snippet = new LiveChatMessageSnippet();
            snippet.setLiveChatId(liveChatId);
            final LiveChatTextMessageDetails messageText = new LiveChatTextMessageDetails();
            messageText.setMessageText(message);
            snippet.setTextMessageDetails(messageText);
            snippet.setType("textMessageEvent");
            content.setSnippet(snippet);
            final AbstractGoogleClientRequest liveChatMessageInsert = youTube.liveChatMessages().insert(Arrays.asList("snippet", "authorDetails"), content);
            Log.d("Youtube", "live chat Id: " + liveChatId);
            final LiveChatMessage liveChatMessage = (LiveChatMessage) liveChatMessageInsert.execute();
            System.out.println(liveChatMessage);
            final LiveChatModel liveChatModel = new LiveChatModel();
            liveChatModel.setUserName(liveChatMessage.getAuthorDetails().getDisplayName());
            liveChatModel.setDateTime(liveChatMessage.getSnippet().getPublishedAt().toString());
            liveChatModel.setMessage(liveChatMessage.getSnippet().getDisplayMessage());
            liveChatModel.setMessageId(liveChatMessage.getId());
            liveChatModel.setChatOwner(true);
            liveChatModel.setServer("YOUTUBE_SERVER");
            liveChatModel.setAvatarLink(liveChatMessage.getAuthorDetails().getProfileImageUrl());
            return liveChatModel;
        } catch (Throwable error) {
            // rethrow always throws, so this throw is never reached; it only satisfies Java's rule
            // that the block must end by returning or throwing.
            throw rethrow(error);
        }
    }

    /**
     * Bans the channel from the live chat for good (LiveChatModerationTask's mode 0; its other
     * mode bans for an hour).
     */
    public static LiveChatBan moderateUser(final YouTube youTube, final String liveChatId, final String channelId) throws IOException {
        final LiveChatBanSnippet snippet = new LiveChatBanSnippet();
        snippet.setLiveChatId(liveChatId);
        snippet.setType("permanent");
        snippet.setBannedUserDetails(new ChannelProfileDetails().setChannelId(channelId));
        return youTube.liveChatBans().insert(Collections.singletonList("snippet"), new LiveChatBan().setSnippet(snippet)).execute();
    }

    /**
     * Sends the file as the video's thumbnail with a generic binary content type and a length
     * taken from the file size. The stream is closed in finally, so it is released whether the
     * upload succeeds or throws.
     */
    public static void uploadThumbnail(final YouTube youTube, final String videoId, final File file) throws IOException {
        final BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            final InputStreamContent inputStreamContent = new InputStreamContent("application/octet-stream", inputStream);
            inputStreamContent.setLength(file.length());
            final ThumbnailSetResponse thumbnailSetResponse = youTube.thumbnails().set(videoId, inputStreamContent).execute();
            System.out.println(thumbnailSetResponse);
        } finally {
            inputStream.close();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
