package listeners;

import android.app.Activity;
import android.media.MediaPlayer;

import com.evrimex.digital.shiaprayerpad.Activities.AdhanActivity;
import com.evrimex.digital.shiaprayerpad.Activities.IqamaActivity;
import com.evrimex.digital.shiaprayerpad.R;

/**
 * Ends a row's recording: the row's marker returns to idle and the list is redrawn. Kind 0: a tapped adhan row;
 * kind 1: the adhan's start row, after which the next row plays until the last; kind 2: a tapped iqama row.
 */
public final class AdhanCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Activity host;
    private final int kind;

    public AdhanCompletionListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (kind == 2) {
            IqamaActivity iqama = (IqamaActivity) host;
            if (iqama.playingIndex != -1) {
                iqama.items.get(iqama.playingIndex).marker = R.color.white;
            }
            iqama.playingIndex = -1;
            iqama.adapter.notifyDataSetChanged();
            return;
        }
        AdhanActivity adhan = (AdhanActivity) host;
        if (adhan.playingIndex != -1) {
            adhan.items.get(adhan.playingIndex).marker = R.color.white;
        }
        adhan.playingIndex = -1;
        adhan.adapter.notifyDataSetChanged();
        if (kind == 1 && adhan.startindex < adhan.trackIds.size() - 1) {
            adhan.startindex++;
            adhan.playStartTrack();
        }
    }
}
