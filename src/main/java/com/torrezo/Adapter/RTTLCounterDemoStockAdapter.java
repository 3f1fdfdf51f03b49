/*
 * Shows one flat list in which each entry is either a section header, displaying a camera type, or
 * a product row, displaying a model name with a select image. The row type comes from each entry's
 * isSectionHeader flag, so headers and products must sit in the list in the order they should
 * appear. Tapping a product's image flips its mProductModeltype between 0 and 1 and swaps the
 * image at once, so the entry itself carries the choice in the caller's list.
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

/*
Sectioned list adapter: section headers use view type 0 (HeaderTypeViewHolder),
product rows use view type 1 (BottomTypeViewHolder).
 */
public class RTTLCounterDemoStockAdapter extends RecyclerView.Adapter {
    Context mContext;
    private ArrayList<CounterStockDemoProductModel> dataSet;

    int initialSize;

    public RTTLCounterDemoStockAdapter(ArrayList<CounterStockDemoProductModel> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        initialSize = dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;


        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_counter_demo_stock_header, parent, false);
                return new HeaderTypeViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_counter_demo_stock, parent, false);
                return new BottomTypeViewHolder(view);

        }
        // getItemViewType gives only 0 or 1, so this line is reached only if another view type is
        // requested.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided per position from the entry. onBindViewHolder casts using the same
        // isSectionHeader test, so the two must stay in agreement or the casts fail.
        if (dataSet.get(position).isSectionHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each bind of a product sets the image from the model, so a recycled row never keeps the
        // previous product's selection image; any value other than 0 shows as selected.
        final CounterStockDemoProductModel entry = dataSet.get(position);

        if (entry != null) {
            if (entry.isSectionHeader()) {
                ((HeaderTypeViewHolder) holder).tvHeaderModel.setText(entry.getmProductCameraType());
            } else {
                ((BottomTypeViewHolder) holder).tvProductName.setText(entry.getmProductModelname());

                /// selection..........
                if (entry.getmProductModeltype() == 0) {
                    ((BottomTypeViewHolder) holder).imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                } else {
                    ((BottomTypeViewHolder) holder).imgSelect.setBackgroundResource(R.drawable.ic_check_select);
                }

                ((BottomTypeViewHolder) holder).imgSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reads the entry's current value on each tap rather than a value captured
                        // at bind, so taps alternate 0 to 1 to 0. A stored 2 shows as selected,
                        // and its first tap sets 0.
                        if (entry.getmProductModeltype() == 0) {
                            ((BottomTypeViewHolder) holder).imgSelect.setBackgroundResource(R.drawable.ic_check_select);
                            entry.setmProductModeltype(1);
                        } else {
                            ((BottomTypeViewHolder) holder).imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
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

    public static class HeaderTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderModel;

        public HeaderTypeViewHolder(View itemView) {
            super(itemView);
            this.tvHeaderModel = (TextView) itemView.findViewById(R.id.tvHeaderModel);
        }
    }

    public static class BottomTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        ImageView imgUnselect, imgSelect;

        public BottomTypeViewHolder(View itemView) {
            super(itemView);

            this.tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            this.imgUnselect = (ImageView) itemView.findViewById(R.id.imgUnselect);
            this.imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);


        }
    }


}
