/*
 * Shows a mixed list of section headers and selectable products in a RecyclerView, with each row's
 * kind read from the model's section-header flag. getItemViewType maps header rows to type 0 and
 * product rows to type 1. onCreateViewHolder inflates the matching layout for that type, and
 * onBindViewHolder casts the holder back using the same flag. A product row's check image toggles
 * the model's model type between 0 and 1, so the selection is kept in the list the caller passed
 * in rather than in the views.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.Model.CounterStockDemoProductModel;
import com.torrezo.R;

import java.util.ArrayList;

public class CounterDemoStockAdapter extends RecyclerView.Adapter {

    Context mContext;
    int initialSize;
    private ArrayList<CounterStockDemoProductModel> dataSet;


    public CounterDemoStockAdapter(ArrayList<CounterStockDemoProductModel> data, Context context) {
        this.dataSet = data;


        mContext = context;
        // initialSize holds the size at construction only. getItemCount reads dataSet directly, so
        // later list changes show up there but not here.
        initialSize = dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // The viewType values come from getItemViewType, which yields only 0 or 1, so this
        // adapter's own types never reach the default branch.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_counter_demo_stock_header, parent, false);
                viewHolder = new HeaderTypeViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_counter_demo_stock, parent, false);
                viewHolder = new BottomTypeViewHolder(view);

                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The switch in onCreateViewHolder depends on these exact numbers, so changing one value
        // means changing it in both places.
        if (!dataSet.get(position).isSectionHeader()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        final CounterStockDemoProductModel entry = dataSet.get(listPosition);
        if (entry != null) {
            // The cast holds only while this flag still agrees with the type that getItemViewType
            // gave when the holder was created.
            if (entry.isSectionHeader()) {
                ((HeaderTypeViewHolder) holder).tvHeaderModel.setText(entry.getmProductCameraType());
            } else {
                final BottomTypeViewHolder productHolder = (BottomTypeViewHolder) holder;
                productHolder.tvProductName.setText(entry.getmProductModelname());

                // A model type of 0 means unselected, and any other value shows the selected
                // drawable; for example, both 1 and 2 show the check.
                if (entry.getmProductModeltype() == 0)
                    productHolder.imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                else productHolder.imgSelect.setBackgroundResource(R.drawable.ic_check_select);
                // setOnClickListener replaces the listener from the row's previous bind, so a
                // recycled row only toggles the model it currently shows.
                productHolder.imgSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap writes straight into the list's model and redraws only this
                        // image. Any non-zero type falls to the else branch, so a stored 2 becomes
                        // 0 on the first tap.
                        if (entry.getmProductModeltype() == 0) {
                            productHolder.imgSelect.setBackgroundResource(R.drawable.ic_check_select);
                            entry.setmProductModeltype(1);
                        } else {
                            productHolder.imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                            entry.setmProductModeltype(0);
                        }
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class HeaderTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderModel;

        public HeaderTypeViewHolder(View itemView) {
            super(itemView);
            tvHeaderModel = itemView.findViewById(R.id.tvHeaderModel);

        }
    }

    public class BottomTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        /**
         * imgUnselect is looked up, but only imgSelect's background reflects the selection state.
         */
        ImageView imgUnselect, imgSelect;

        public BottomTypeViewHolder(View itemView) {
            super(itemView);

            tvProductName = itemView.findViewById(R.id.tvProductName);
            imgUnselect = itemView.findViewById(R.id.imgUnselect);
            imgSelect = itemView.findViewById(R.id.imgSelect);
        }
    }


}
