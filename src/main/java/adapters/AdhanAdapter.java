/*
 * Binds each TrackRow in a list to a row inflated from adhan_row. Holder looks up the row's five
 * views once, so onBindViewHolder only copies the record's icon, title, subtitle, play icon and
 * marker into them. The list and the listener come from the constructor and are read on every
 * bind, so a changed marker shows only after that row is bound again. A tap passes the row's index
 * to playTrack.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.records.TrackRow;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

import callbacks.AdhanTrackListener;

/**
 * Rows of recordings: icon, title, subtitle, play icon and the playing marker. A tapped row is handed to the
 * listener.
 */
public final class AdhanAdapter extends RecyclerView.Adapter<AdhanAdapter.Holder> {
    /**
     * Kept as given, not copied; getItemCount and every bind read this same list.
     */
    private final ArrayList<TrackRow> items;
    private final AdhanTrackListener listener;

    public AdhanAdapter(ArrayList<TrackRow> items, AdhanTrackListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adhan_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TrackRow item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        holder.play.setImageResource(item.playIcon);
        holder.marker.setImageResource(item.marker);
        // The lambda captures this bind's position, so playTrack gets the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(v -> listener.playTrack(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon, play, marker;
        final TextView title, subtitle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.row_icon);
            title = view.findViewById(R.id.row_title);
            subtitle = view.findViewById(R.id.row_subtitle);
            play = view.findViewById(R.id.row_play);
            marker = view.findViewById(R.id.row_marker);
        }
    }
}
