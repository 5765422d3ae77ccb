/*
 * Reads an int-valued string through StringLookupKt.
 */
package app.ui;

import android.content.Context;

public final class ResourceIntKt {

    /**
     * ctx is used only to build the key and context only for the lookup. Integer.parseInt throws
     * NumberFormatException if the looked-up text is null or not a decimal int.
     */
    public static int parseIntResource(Context ctx, int id, Context context) {
        return Integer.parseInt(StringLookupKt.lookup(context, StringLookupKt.keyFor(ctx, id)));
    }

}
