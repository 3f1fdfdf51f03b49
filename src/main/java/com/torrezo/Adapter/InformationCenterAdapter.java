/*
 * Shows each InformationCenterModel in the given list as a row holding its title. Tapping the
 * title starts InfoCenterWebViewDetailsActivity with the entry's URL under the "URL" extra. The
 * adapter keeps the caller's list itself, so changes to that list appear only after the caller
 * notifies the adapter.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrezo.Activity.InfoCenterWebViewDetailsActivity;
import com.torrezo.Model.InformationCenterModel;
import com.torrezo.R;

import java.util.List;

public class InformationCenterAdapter extends RecyclerView.Adapter<InformationCenterAdapter.RecyclerHolder> {

    private Context mContext;
    private List<InformationCenterModel> mArrayListInfoCenter = null;

    public InformationCenterAdapter(Context mContext, List<InformationCenterModel> itemList) {
        this.mContext = mContext;
        this.mArrayListInfoCenter = itemList;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_infocenter, parent, false);
        return new RecyclerHolder(layout);

    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // Final so the click listener below can capture it. Each bind sets a new listener tied to
        // this position's entry, which replaces the one a recycled row had.
        final InformationCenterModel mInfoModel = mArrayListInfoCenter.get(position);

        holder.tvInfoType.setText(mInfoModel.getmTitle());
        holder.tvInfoType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InfoCenterWebViewDetailsActivity.class);
                intent.putExtra("URL", mInfoModel.getmUrl());
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayListInfoCenter.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor, so each bind reuses it instead of searching the row's
         * views again.
         */
        TextView tvInfoType;

        public RecyclerHolder(View itemView) {
            super(itemView);

            // init..
            tvInfoType = (TextView) itemView.findViewById(R.id.tvInfoType);

        }
    }


}
