/*
 * Appends a RingtoneItem built from the title, duration, resource id and icon to a list owned by
 * the caller.
 */
package app.ui;

import java.util.ArrayList;

import model.RingtoneItem;

public final class ItemListKt {

    /**
     * The arguments go to the constructor in the same order. The list is changed in place without
     * synchronization.
     */
    public static void addItem(String title, int duration, int resId, int icon, ArrayList<RingtoneItem> items) {
        items.add(
                new RingtoneItem(
                        title,
                        duration,
                        resId,
                        icon
                ));
    }


}
