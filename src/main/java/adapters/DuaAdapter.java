/*
 * Binds a raw list of ImageCell records to grid_cell views. Holder finds the image and marker
 * views once, and onBindViewHolder sets both from the record at that position. A tapped cell's
 * index goes to the host activity, which must implement DuaTrackListener.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.records.ImageCell;

import callbacks.DuaTrackListener;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

/**
 * Grid cells of ImageCell: the image and the playing marker. A tapped cell is handed to the host activity.
 */
public final class DuaAdapter extends RecyclerView.Adapter<DuaAdapter.Holder> {
    private final Activity host;
    private final ArrayList items;

    public DuaAdapter(Activity host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The list is untyped, so each element must be an ImageCell; any other element fails this
        // cast at bind time.
        ImageCell item = (ImageCell) items.get(position);
        holder.image.setImageResource(item.image);
        holder.marker.setImageResource(item.marker);
        // The host is cast only on tap, so a host without DuaTrackListener fails with
        // ClassCastException at the first tap, not at construction.
        holder.itemView.setOnClickListener(v -> ((DuaTrackListener) host).onItemSelected(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image, marker;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cell_image);
            marker = view.findViewById(R.id.cell_marker);
        }
    }
}
