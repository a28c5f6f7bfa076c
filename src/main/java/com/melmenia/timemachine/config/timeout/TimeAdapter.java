/*
 * Supplies the rows of the screen time list: a header at row 0, followed by one row for each
 * CustomTime. getItemViewType chooses header or item, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder moves the row back by one to read the data. If the list is null or
 * empty the adapter reports zero rows, so not even the header is shown.
 */
package com.melmenia.timemachine.config.timeout;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.theme.CustomTime;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type values are what getItemViewType returns and what onCreateViewHolder checks.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<CustomTime>    data;
    private Context             context;
    private LayoutInflater      inflater;

    public TimeAdapter(Context context , List<CustomTime> data) {
        this.context = context;
        this.data    = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            View v = inflater.inflate(R.layout.header_layout, parent, false);
            return new VHHeader(v);
        }
        View layout = inflater.inflate(R.layout.layout_item_config, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Item rows are filled only when data has entries, and they read data at position - 1. For
        // example, three times give four rows, and rows 1 to 3 read indices 0 to 2.
        if (holder instanceof MyViewHolder) {
            if (data!=null && !data.isEmpty()) {
                MyViewHolder myHolder = (MyViewHolder) holder;
                final CustomTime current = data.get(position - 1);
                // Every item gets the same clock icon and white text; only the label changes from
                // row to row.
                myHolder.color.setImageResource(R.drawable.ic_access_time_grey_500_24dp);
                myHolder.label.setText(current.getTimeName());
                myHolder.label.setTextColor(Color.WHITE);
            }
        }else if (holder instanceof VHHeader) {
            VHHeader VHheader = (VHHeader)holder;
            // The header text is fixed and does not depend on the data.
            VHheader.label.setText("Screen Time");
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
        // An empty or null list returns 0 rather than 1, so the header is hidden as well.
        if (data==null || data.isEmpty()) {
            return 0;
        } else {
            return data.size() + 1;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * Holds the icon and label views, looked up once when each row layout is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircledImageView color;
        TextView label;

        public MyViewHolder(View itemView) {
            super(itemView);

            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);

        }
    }

    class VHHeader extends RecyclerView.ViewHolder{
        TextView label;
        public VHHeader(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtHeader);
        }
    }

}
