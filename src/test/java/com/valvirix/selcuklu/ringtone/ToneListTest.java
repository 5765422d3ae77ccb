/*
 * Checks how the main screen builds its tone list from each tone's duration. When every duration
 * is known, the list shows and loading hides, the adapter holds 62 tones in a fixed order, and
 * each laid-out row shows a 1-based number, the title and the duration as mm:ss. When one tone
 * reports -1, the list never shows, loading stays visible and the adapter stays empty.
 */
package com.valvirix.selcuklu.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.ContentMainBinding;

@RunWith(RobolectricTestRunner.class)
public class ToneListTest {

    @Test
    public void mainScreenListsEveryToneWithItsDuration() throws Exception {
        // The durations are chosen to test formatting: 9000 ms shows as 00:09, 125000 ms as 02:05
        // (two minutes and five seconds), and all others as 00:30.
        Tones.giveDurations(id -> id == R.raw.ayyildiz_ay_yildiz ? 9000 : id == R.raw.beyuk_selcuklu_slow_motion ? 125000 : 30000);
        Tones.bindableService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentMainBinding content = activity.getBinding().includeContentMain;
        assertTrue(Tones.waitFor(() -> content.tonesLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, content.loadingView.getVisibility());
        assertEquals(62, activity.adapter.getItemCount());
        assertEquals("Ayyildiz Ay Yildiz", activity.adapter.tones.get(0).title);
        assertEquals(R.raw.turkish_violin_ringtone, activity.adapter.tones.get(61).resId);

        RecyclerView list = content.recyclerView;
        // Rows get view holders only after layout.
        Tones.layOut(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Numbers start at 1, so position 0 shows "1".
        assertEquals("1", text(first, R.id.iv_item_count));
        assertEquals("Ayyildiz Ay Yildiz", text(first, R.id.tv_title_song));
        assertEquals("00:09", text(first, R.id.tv_duration_song));
        // Row 1 shows 02:05, so the second tone is the 125000 ms one.
        assertEquals("02:05", text(second, R.id.tv_duration_song));
        assertEquals("00:30", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_duration_song));
    }

    @Test
    public void aToneWithoutDurationLeavesTheListUnloaded() throws Exception {
        Tones.giveDurations(id -> id == R.raw.turkish_song ? -1 : 30000);
        Tones.bindableService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentMainBinding content = activity.getBinding().includeContentMain;

        // waitFor gives false when its condition never holds, so the list is expected never to
        // appear.
        assertFalse(Tones.waitFor(() -> content.tonesLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, content.loadingView.getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
