/*
 * Feeds a wearable list with a fixed "Time Mode" header row followed by one row per TimeFormat in
 * the supplied list. Adapter position 0 is always the header, and position n maps to list index
 * n-1, so any caller that reads the list from a clicked position must subtract one the same way.
 * The two view holders look up their child views once per inflated row, and binding only fills
 * them in. A null or empty list yields zero rows, with no header either.
 */
package com.melmenia.timemachine.config.format;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.theme.TimeFormat;

import java.util.List;

public class FormatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<TimeFormat> data;
    private LayoutInflater inflater;
    private Context context;
    public FormatAdapter(Context context, List<TimeFormat> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Header rows get the shared header layout; every other view type, not only TYPE_ITEM,
        // gets the item layout.
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.header_layout, parent, false);
            viewHolder = new VHHeader(view);
        } else {
            view = inflater.inflate(R.layout.layout_item_config, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // getItemCount reports zero rows for a null or empty list, so item binding is not
            // reached then; this check also keeps data.get from running on such a list.
            if(data != null && !data.isEmpty()){
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Shift by one for the header row: position 1 binds data.get(0), and position 3
                // binds data.get(2).
                TimeFormat timeFormat = data.get(position -1);
                // Every format row shows the same clock icon, so only the label differs between
                // items.
                myViewHolder.color.setImageResource(R.drawable.ic_access_time_grey_500_24dp);
                myViewHolder.label.setText(timeFormat.getTitle());
            }
        } else if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            vhHeader.label.setText("Time Mode");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if(data != null && !data.isEmpty()){
            // One extra row for the header: three formats give a count of 4, at positions 0 to 3.
            return data.size()+1;
        }else{
            return 0;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class VHHeader extends RecyclerView.ViewHolder {
        TextView label;
        public VHHeader(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtHeader);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircledImageView color;
        private TextView label;
        public MyViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);
        }
    }
}
