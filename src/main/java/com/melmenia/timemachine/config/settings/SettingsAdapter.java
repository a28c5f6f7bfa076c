/*
 * Feeds the settings menu list with a "Settings" header row at position 0, followed by one row per
 * Settings entry showing its icon, its title and its current value as a subtitle. Item position n
 * reads data index n-1, which matches the way the fragment handles clicks. getItemCount returns
 * zero rows, with no header either, when the list is null or empty. The view holders look up their
 * child views once per inflated row, and binding only fills them in.
 */
package com.melmenia.timemachine.config.settings;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.theme.Settings;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<Settings> data;
    private LayoutInflater inflater;
    private Context context;
    public SettingsAdapter(Context context, List<Settings> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Position 0 gets the header layout; all other rows use layout_item_config, the same item
        // layout as the format list.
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
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Header offset: position 1 binds data.get(0), and position 4 binds data.get(3).
            Settings setting = data.get(position - 1);
            CircledImageView color = myViewHolder.color;
            TextView label = myViewHolder.label;
            TextView subTitle = myViewHolder.subTitle;
            // An image id of -1 marks an entry with no icon; in that case no image resource is
            // set, and the background is set to color 0, which is fully transparent.
            if(setting.getImageId() != -1){
                color.setImageResource(setting.getImageId());
            }else{
                color.setBackgroundColor(0);
            }
            label.setText(setting.getTitle());
            subTitle.setText(setting.getValue());
            // The subtitle is made visible on every item row, even when the value is an empty
            // string, as it is for the Reset entry.
            subTitle.setVisibility(View.VISIBLE);
        } else if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            vhHeader.label.setText("Settings");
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
            // One extra row for the header: four settings give five rows.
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

    static private class MyViewHolder extends WearableListView.ViewHolder {
        /**
         * These are the views cached from layout_item_config: the round icon, the title and the
         * value line.
         */
        CircledImageView color;
        TextView label;
        TextView subTitle;
        public MyViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);
            subTitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
