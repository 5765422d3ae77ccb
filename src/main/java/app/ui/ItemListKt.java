package app.ui;

import java.util.ArrayList;

import model.RingtoneItem;

public final class ItemListKt {

    /**
     * Appends to the caller's list in place; call order sets the list order.
     */
    public static void addItem(String url, int id, int bgColor, int textColor, ArrayList<RingtoneItem> items) {
        items.add(
                new RingtoneItem(
                        url,
                        id,
                        bgColor,
                        textColor
                ));
    }


}
