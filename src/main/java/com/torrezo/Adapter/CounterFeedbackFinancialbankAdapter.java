/*
 * Binds a list of finance brands, where each row shows a brand name, a check image and a bottom
 * panel of six lender checkboxes. The model's selection type decides whether the panel is shown
 * and which check drawable is used. Each checkbox mirrors whether its matching model string is
 * empty. Toggling a checkbox writes a fixed label into the model or clears it to an empty string,
 * so the caller reads the chosen lenders back from the same list it passed in.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrezo.Database.MyPreference;
import com.torrezo.Model.CounterFeedbackFinanceBrandModel;
import com.torrezo.R;

import java.util.List;

public class CounterFeedbackFinancialbankAdapter extends RecyclerView.Adapter<CounterFeedbackFinancialbankAdapter.RecyclerHolder> {

    private Context mContext;
    private List<CounterFeedbackFinanceBrandModel> mBrandModelList;
    private MyPreference mPreference;


    public CounterFeedbackFinancialbankAdapter(Context mContext, List<CounterFeedbackFinanceBrandModel> mBrandModelList) {
        this.mContext = mContext;
        this.mBrandModelList = mBrandModelList;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_counter_feed_financial_bank, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        final CounterFeedbackFinanceBrandModel mBrandModel = mBrandModelList.get(position);
        mPreference = new MyPreference(mContext);

        holder.tvProductName.setText(mBrandModel.getmBrnadName());

        // A selection type of 0 hides the lender panel and shows the unchecked drawable, and any
        // other value shows both the panel and the check. Nothing in this adapter changes the
        // selection type, so the panel only changes when the model is edited elsewhere and the row
        // is bound again.
        if (mBrandModel.getmBrnadSelectionType() == 0) {
            holder.llBotttomView.setVisibility(View.GONE);
            holder.imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);

        } else {
            holder.llBotttomView.setVisibility(View.VISIBLE);
            holder.imgSelect.setBackgroundResource(R.drawable.ic_check_select);


        }
        // The listeners of this row's last bind write into that bind's model, so they come off
        // before the checkboxes are set for this one.
        holder.checkHdfc.setOnCheckedChangeListener(null);
        holder.checkCapitalFinance.setOnCheckedChangeListener(null);
        holder.checkPineLabs.setOnCheckedChangeListener(null);
        holder.checkIcici.setOnCheckedChangeListener(null);
        holder.checkBajaj.setOnCheckedChangeListener(null);
        holder.checkOther.setOnCheckedChangeListener(null);
        // A checkbox is ticked for any non-empty string, not just its own label: both "HDFC" and
        // "x" tick it, and only "" leaves it clear. The comparison with "" is the same as an
        // emptiness test, since case plays no part.
        if (mBrandModel.getmHdfc().toString().equalsIgnoreCase("")) {
            holder.checkHdfc.setChecked(false);
        } else holder.checkHdfc.setChecked(true);

        if (mBrandModel.getmCapitalFinance().toString().equalsIgnoreCase("")) {
            holder.checkCapitalFinance.setChecked(false);
        } else holder.checkCapitalFinance.setChecked(true);

        if (mBrandModel.getmPineLabs().toString().equalsIgnoreCase("")) {
            holder.checkPineLabs.setChecked(false);
        } else holder.checkPineLabs.setChecked(true);


        if (mBrandModel.getmIcici().toString().equalsIgnoreCase("")) {
            holder.checkIcici.setChecked(false);
        } else holder.checkIcici.setChecked(true);

        if (mBrandModel.getmBajajFinance().toString().equalsIgnoreCase("")) {
            holder.checkBajaj.setChecked(false);
        } else holder.checkBajaj.setChecked(true);

        if (mBrandModel.getMother().toString().equalsIgnoreCase("")) {
            holder.checkOther.setChecked(false);
        } else holder.checkOther.setChecked(true);


        // Each listener captures this bind's model. Ticking writes "HDFC" and unticking writes "",
        // which the check above reads back as unchecked on the next bind.
        holder.checkHdfc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setmHdfc("HDFC");
                } else {
                    mBrandModel.setmHdfc("");
                }
            }
        });


        holder.checkCapitalFinance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setmCapitalFinance("Capital Finance");
                } else {
                    mBrandModel.setmCapitalFinance("");
                }
            }
        });

        holder.checkPineLabs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setmPineLabs("Pine Labs");
                } else {
                    mBrandModel.setmPineLabs("");
                }
            }
        });


        holder.checkIcici.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setmIcici("ICICI");
                } else {
                    mBrandModel.setmIcici("");
                }
            }
        });


        holder.checkBajaj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setmBajajFinance("Bajaj Finance");
                } else {
                    mBrandModel.setmBajajFinance("");
                }
            }
        });

        // The label stored here is the value the caller sees, so changing the text changes what
        // gets saved, while the bind code above only tests for empty.
        holder.checkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setMother("Others");
                } else {
                    mBrandModel.setMother("");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mBrandModelList.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        ImageView imgSelect;
        LinearLayout llBotttomView;
        /**
         * The six checkboxes pair one-to-one with the brand model's six lender strings, in the
         * order the bind code reads them.
         */
        CheckBox checkHdfc, checkCapitalFinance, checkPineLabs, checkIcici, checkBajaj, checkOther;


        public RecyclerHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            llBotttomView = itemView.findViewById(R.id.llBotttomView);
            checkHdfc = itemView.findViewById(R.id.checkHdfc);
            checkCapitalFinance = itemView.findViewById(R.id.checkCapitalFinance);
            checkPineLabs = itemView.findViewById(R.id.checkPineLabs);
            checkIcici = itemView.findViewById(R.id.checkIcici);
            checkBajaj = itemView.findViewById(R.id.checkBajaj);
            checkOther = itemView.findViewById(R.id.checkOther);
        }
    }
}
