package model;

/** One tone of the list: its title, its duration in milliseconds and its raw resource. */
public final class RingtoneItem {
    public final String title;
    public final int duration;
    public final int resId;
    public final int icon;

    public RingtoneItem(String title, int duration, int resId, int icon) {
        this.title = title;
        this.duration = duration;
        this.resId = resId;
        this.icon = icon;
    }
}
