/*
 * Shows a list of themes in a RecyclerView: first a row labelled "Color", then one row per theme
 * with a colored circle and the theme's name. getItemViewType marks only position 0 as the header.
 * onCreateViewHolder inflates the header or item layout for that type. onBindViewHolder fills each
 * holder, reading the theme at one less than the adapter position. The constructor keeps a
 * reference to the list, and a null or empty list yields no rows at all, header included.
 */
package com.melmenia.timemachine.config.color;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.theme.Theme;

import java.util.List;

/**
 * A simpler Adapter with no (custom) DataSet, just the Name and the represent Color of the Theme.
 * <p>
 * The adapter uses the RecyclerView ViewHolder pattern, with a header as first item.
 */

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; any type other than TYPE_HEADER gets the item layout and a MyViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<Theme> data;

    public ColorAdapter(Context context, List<Theme> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = inflater.inflate(R.layout.header_layout, parent, false);
            return new VHHeader(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.layout_item_config, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) { // theme item, shifted by one for the header
            if (data != null && !data.isEmpty()) {
                MyViewHolder myViewHolder = ((MyViewHolder) viewHolder);
                // Position 3 reads data index 2, the third theme; position 0 never reaches here
                // because it holds a VHHeader.
                Theme theme = data.get(position - 1);
                // The theme's resource id is resolved to a color value before it is painted on the
                // circle.
                myViewHolder.color.setCircleColor(context.getResources().getColor(theme.getThemeColorResId()));
                myViewHolder.label.setText(theme.getColorName());
            }

        } else if (viewHolder instanceof VHHeader) {
            VHHeader VHheader = (VHHeader) viewHolder;
            VHheader.label.setText("Color");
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
        // With five themes the count is 6; with none it is 0, so the header is dropped as well.
        if (data != null && !data.isEmpty()) {
            return data.size() + 1; //number of items plus header
        }

        return 0;
    }

    /**
     * Only position 0 is the header; every later position is a theme row.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holder for the header row, keeping the txtHeader view that onBindViewHolder labels.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        TextView label;

        public VHHeader(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtHeader);
        }

    }

    /**
     * Holder for a theme row, keeping its color circle and name label.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircledImageView color;
        private TextView label;

        public MyViewHolder(View v) {
            super(v);
            this.color = v.findViewById(R.id.color);
            this.label = v.findViewById(R.id.label);
        }
    }

}
