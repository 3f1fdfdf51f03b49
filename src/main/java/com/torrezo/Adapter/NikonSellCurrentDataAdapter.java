/*
 * Binds SaleDataShowModel rows, each showing a camera name and three editable values, and writes
 * every edit straight back into that row's model, so the caller's list ends up holding what was
 * typed. Each holder keeps the three watchers it was last given. A bind removes them, fills the
 * fields from the model, and only then adds fresh watchers tied to the current model. A stored
 * value of exactly "0" is shown as an empty field with hint "0".
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrezo.Model.SaleDataShowModel;
import com.torrezo.R;

import java.util.ArrayList;
import java.util.List;

public class NikonSellCurrentDataAdapter extends RecyclerView.Adapter<NikonSellCurrentDataAdapter.RecyclerHolder> {
    private Context mContext;
    private List<SaleDataShowModel> mShowData = null;
    private List<SaleDataShowModel> mNewSendData = null;

    public NikonSellCurrentDataAdapter(Context mContext, List<SaleDataShowModel> itemList) {
        this.mContext = mContext;
        this.mShowData = itemList;

        mNewSendData = new ArrayList<>();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_current_month_sell_data, parent, false);
        return new RecyclerHolder(layout);

    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {

        // Final so the three watchers below can capture it; each bind ties them to whichever entry
        // now sits at this position.
        final SaleDataShowModel mSaleModel = mShowData.get(position);
        holder.tvCatName.setText(mSaleModel.getmCameraName());
        // The watchers of this row's last bind write into that bind's model, so they come off
        // before the fields are set for this one.
        holder.etNikonValue.removeTextChangedListener(holder.nikonWatcher);
        holder.etCanonValue.removeTextChangedListener(holder.canonWatcher);
        holder.etSontValue.removeTextChangedListener(holder.sonyWatcher);

        // The test is on exact text, so only "0" becomes the empty field with a hint, while "00"
        // or "0.0" is shown as typed. The value must not be null, since toString is called on it.
        if (mSaleModel.getmNikonValue().toString().equalsIgnoreCase("0")) {
            holder.etNikonValue.setText("");
            holder.etNikonValue.setHint("0");
        } else {
            holder.etNikonValue.setText(mSaleModel.getmNikonValue());
        }

        if (mSaleModel.getmCanonValue().toString().equalsIgnoreCase("0")) {
            holder.etCanonValue.setText("");
            holder.etCanonValue.setHint("0");
        } else {
            holder.etCanonValue.setText(mSaleModel.getmCanonValue());
        }

        if (mSaleModel.getmSonyValue().toString().equalsIgnoreCase("0")) {
            holder.etSontValue.setText("");
            holder.etSontValue.setHint("0");
        } else {
            holder.etSontValue.setText(mSaleModel.getmSonyValue());
        }

        System.out.println("tttttt  " + mSaleModel.getmCameraName());

        // Added only after the three fields are filled, so the setText calls above fire no
        // watcher; otherwise the empty text shown for a "0" value would replace "0" in the model
        // with "".
        holder.etNikonValue.addTextChangedListener(holder.nikonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke and stores the field's whole current text, so clearing
                // the field stores "" rather than "0".
                mSaleModel.setmNikonValue(holder.etNikonValue.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.etCanonValue.addTextChangedListener(holder.canonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mSaleModel.setmCanonValue(holder.etCanonValue.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.etSontValue.addTextChangedListener(holder.sonyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mSaleModel.setmSonyValue(holder.etSontValue.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so rows added or removed there show up once the
        // caller notifies the adapter.
        return mShowData.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView tvCatName;
        EditText etNikonValue, etCanonValue, etSontValue;
        /**
         * The watchers attached by the last bind, kept so the next bind can remove exactly those;
         * all three are null on a fresh holder until its first bind.
         */
        TextWatcher nikonWatcher, canonWatcher, sonyWatcher;

        public RecyclerHolder(View itemView) {
            super(itemView);

            // init..
            tvCatName = (TextView) itemView.findViewById(R.id.tvCatName);
            etNikonValue = (EditText) itemView.findViewById(R.id.etNikonValue);
            etCanonValue = (EditText) itemView.findViewById(R.id.etCanonValue);
            etSontValue = (EditText) itemView.findViewById(R.id.etSontValue);
        }
    }


}
