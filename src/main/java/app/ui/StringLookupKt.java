package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public final class StringLookupKt {

    /**
     * The tone's android.resource uri, built as MusicPlayer builds it.
     */
    public static String keyFor(Context context, int resId) {
        Resources resources = context.getResources();
        return "android.resource://" + resources.getResourcePackageName(resId) + '/'
                + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId);
    }

    /**
     * The duration in milliseconds that the file at key declares, or null when it has none.
     */
    public static String lookup(Context context, String key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(key));
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
