// Stand-in for com.tylerjroach:eventsource's server-sent-events client (not served by Maven Central): a reader over
// OkHttp. connect() reads the stream on a thread of its own and hands each event's data lines to the handler (the
// Facebook mp4 screen's live comments); close() ends it; isConnected() tells whether it is reading (the Facebook
// screens close it only then). It does not reconnect.
package com.tylerjroach.eventsource;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventSource {
    private final String url;
    private final EventSourceHandler handler;
    private volatile Call call;
    private volatile boolean connected;

    private EventSource(String url, EventSourceHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    public void connect() {
        call = new OkHttpClient().newCall(new Request.Builder().url(url).header("Accept", "text/event-stream").build());
        new Thread(this::read, "EventSource").start();
    }

    public boolean isConnected() {
        return connected;
    }

    public void close() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void read() {
        try (Response response = call.execute();
             BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream()))) {
            connected = true;
            handler.onConnect();
            String event = "message";
            StringBuilder data = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    if (data.length() > 0) {
                        handler.onMessage(event, new MessageEvent(data.toString()));
                    }
                    event = "message";
                    data.setLength(0);
                } else if (line.startsWith(":")) {
                    handler.onComment(line.substring(1).trim());
                } else if (line.startsWith("event:")) {
                    event = line.substring(6).trim();
                } else if (line.startsWith("data:")) {
                    if (data.length() > 0) {
                        data.append('\n');
                    }
                    data.append(line.substring(5).trim());
                }
            }
            connected = false;
            handler.onClosed(false);
        } catch (Exception e) {
            connected = false;
            handler.onError(e);
        }
    }

    public static class Builder {
        private final String url;
        private EventSourceHandler handler;

        public Builder(String url) {
            this.url = url;
        }

        public Builder eventHandler(EventSourceHandler handler) {
            this.handler = handler;
            return this;
        }

        public EventSource build() {
            return new EventSource(url, handler);
        }
    }
}
