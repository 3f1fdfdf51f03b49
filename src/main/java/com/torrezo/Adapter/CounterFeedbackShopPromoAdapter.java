/*
 * Binds shop promoter brands into rows that show a brand name, a question line built from that
 * name, and a check image. Tapping the check image flips the model's selection type between 0 and
 * 1 and redraws only that image. The selection is therefore kept in the caller's list, and the
 * next bind restores it after recycling.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.Model.ShopPromotorModel;
import com.torrezo.R;

import java.util.List;

public class CounterFeedbackShopPromoAdapter extends RecyclerView.Adapter<CounterFeedbackShopPromoAdapter.RecyclerHolder> {

    private Context mContext;
    private List<ShopPromotorModel> mArrayListPromo;

    public CounterFeedbackShopPromoAdapter(Context mContext, List<ShopPromotorModel> mArrayListPromo) {
        this.mContext = mContext;
        this.mArrayListPromo = mArrayListPromo;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_counter_feed_shop_promo, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        final ShopPromotorModel mPromoModel = mArrayListPromo.get(position);

        holder.tvBrandName.setText(mPromoModel.getmPromoteBrandName());
        // For a brand name X, the line reads "Is X ISD Placed".
        holder.tvIsdPlaced.setText("Is " + mPromoModel.getmPromoteBrandName() + " ISD Placed");

        // A selection type of 0 shows the unchecked drawable, and any other value shows the check.
        if (mPromoModel.getmPromoteBrandSelecType() == 0) {
            holder.imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
        } else {
            holder.imgSelect.setBackgroundResource(R.drawable.ic_check_select);
        }

        // setOnClickListener replaces the previous bind's listener, so a tap always acts on the
        // model this row currently shows.
        holder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Any non-zero type counts as selected here, so a stored 2 also goes to 0 on the
                // first tap.
                if (mPromoModel.getmPromoteBrandSelecType() == 0) {
                    holder.imgSelect.setBackgroundResource(R.drawable.ic_check_select);
                    mPromoModel.setmPromoteBrandSelecType(1);
                } else {
                    holder.imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                    mPromoModel.setmPromoteBrandSelecType(0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayListPromo.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView tvBrandName, tvIsdPlaced;
        ImageView imgSelect;

        public RecyclerHolder(View itemView) {
            super(itemView);

            tvBrandName = itemView.findViewById(R.id.tvBrandName);
            tvIsdPlaced = itemView.findViewById(R.id.tvIsdPlaced);
            imgSelect = itemView.findViewById(R.id.imgSelect);
        }
    }
}
