package com.dalnetix.lily.live.model;

import android.net.Uri;
import java.io.File;

/**
 * A video saved on the device (a recording or an edited clip) as the local-video lists show it:
 * its file (null when only a content uri is known), its content uri, name and path, the date and
 * size as display strings, and its modification time for sorting.
 */
public class VideoFile {

    private final long id;

    private final String name;

    private final String path;

    private final Uri contentUri;

    private final File file;

    private final String date;

    private final String size;

    private final long modifiedAtMs;

    public VideoFile(long id, String name, String path, Uri contentUri, File file, String date, String size,
                     long modifiedAtMs) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.contentUri = contentUri;
        this.file = file;
        this.date = date;
        this.size = size;
        this.modifiedAtMs = modifiedAtMs;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    /** The content uri as a string, null when there is none (lists then load the path). */
    public String getUriString() {
        return contentUri == null ? null : contentUri.toString();
    }

    public File getFile() {
        return file;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public long getModifiedAtMs() {
        return modifiedAtMs;
    }
}
