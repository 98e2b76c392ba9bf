/*
 * Reads a content URI's byte size from the ContentResolver's _size column, and returns 0 whenever
 * the size cannot be read.
 */
package storage.document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import appcore.AppContext;

import documents.BaseDocument;

public final class UriDocument extends BaseDocument {
    public AppContext context;
    public Uri uri;

    @Override
    public final long getLength() {
        Context context = this.context;
        Uri uri = this.uri;
        // This line is outside the try, so a null context throws instead of yielding 0.
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"_size"}, null, null, null);
            // A null cursor from query fails here with a NullPointerException, which the catch
            // turns into 0. A row whose size is null also yields 0.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return 0L;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return 0L;
        } finally {
            closeQuietly(cursor);
        }
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // Checked failures while closing are ignored.
            }
        }
    }
}
