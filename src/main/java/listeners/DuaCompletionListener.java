/*
 * Resets the host screen's playing selection when a recording ends. The host is cast by kind to
 * the dua, surah or wudu activity. The marked item's colour returns to that screen's idle colour,
 * the index becomes -1, and the adapter is notified so the list repaints.
 */
package listeners;

import android.media.MediaPlayer;

import app.records.ImageCell;
import app.records.LabelledCell;

import com.evrimex.digital.shiaprayerpad.Activities.DuaActivity;
import com.evrimex.digital.shiaprayerpad.Activities.SurahActivity;
import com.evrimex.digital.shiaprayerpad.Activities.WuduActivity;
import com.evrimex.digital.shiaprayerpad.R;

/**
 * Ends a cell's recording: the cell's marker returns to idle and the grid is redrawn. Kind 0: dua, 1: surah,
 * 2: wudu.
 */
public final class DuaCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Object host;
    private final int kind;

    public DuaCompletionListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Any kind other than 0 or 1 takes the wudu branch, so the host must match the kind or the
        // cast throws ClassCastException.
        if (kind == 0) {
            DuaActivity dua = (DuaActivity) host;
            // -1 means nothing is selected; this check keeps the list from being indexed with it.
            if (dua.playingIndex != -1) {
                dua.items.get(dua.playingIndex).marker = R.color.dua_item;
            }
            dua.playingIndex = -1;
            dua.adapter.notifyDataSetChanged();
        } else if (kind == 1) {
            SurahActivity surah = (SurahActivity) host;
            if (surah.selectedIndex != -1) {
                ((ImageCell) surah.items.get(surah.selectedIndex)).marker = R.color.cell_idle;
            }
            surah.selectedIndex = -1;
            surah.adapter.notifyDataSetChanged();
        } else {
            WuduActivity wudu = (WuduActivity) host;
            if (wudu.selectedIndex != -1) {
                ((LabelledCell) wudu.items.get(wudu.selectedIndex)).marker = R.color.cell_idle;
            }
            wudu.selectedIndex = -1;
            wudu.wuduAdapter.notifyDataSetChanged();
        }
    }
}
