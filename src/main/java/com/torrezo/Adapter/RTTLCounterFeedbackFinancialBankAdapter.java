/*
 * Lists finance brands, each with a select image and, while the brand is selected, a panel of six
 * partner checkboxes. Each checkbox stores a fixed label, or "" when cleared, into its own field
 * of the brand's model. The model is the only state: mBrnadSelectionType of 0 hides the panel and
 * any other value shows it, and a non-empty partner field means its box is checked. A bind clears
 * the six old checkbox listeners, sets the boxes from the model, and only then attaches listeners
 * for the current model, so its own setChecked calls never write back. Deselecting a brand blanks
 * its partner fields and rebinds the row.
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

public class RTTLCounterFeedbackFinancialBankAdapter extends RecyclerView.Adapter<RTTLCounterFeedbackFinancialBankAdapter.RecyclerHolder> {

    private Context mContext;

    private List<CounterFeedbackFinanceBrandModel> mBrandModelList;
    private MyPreference mPreference;


    public RTTLCounterFeedbackFinancialBankAdapter(Context mContext, List<CounterFeedbackFinanceBrandModel> itemList) {
        this.mContext = mContext;
        this.mBrandModelList = itemList;
    }


    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_counter_feed_financial_bank, parent, false);
        return new RecyclerHolder(layout);

    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {

        // Final so the click and checkbox listeners below can capture it; each bind ties them to
        // the entry now at this position.
        final CounterFeedbackFinanceBrandModel mBrandModel = mBrandModelList.get(position);
        mPreference = new MyPreference(mContext);

        /// set product name...........
        holder.tvProductName.setText(mBrandModel.getmBrnadName());

        // Visibility and image are reset on every bind because holders are reused. For example, a
        // holder that showed a selected brand must hide its panel when it is bound to a brand with
        // type 0.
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
        // Any non-empty text counts as checked, so a field holding "HDFC" or any other label ticks
        // the box and only "" clears it. The field must not be null, since toString is called on
        // it.
        if (mBrandModel.getmHdfc().toString().equalsIgnoreCase("")) {
            holder.checkHdfc.setChecked(false);
        } else {
            holder.checkHdfc.setChecked(true);
        }

        if (mBrandModel.getmCapitalFinance().toString().equalsIgnoreCase("")) {
            holder.checkCapitalFinance.setChecked(false);
        } else {
            holder.checkCapitalFinance.setChecked(true);
        }

        if (mBrandModel.getmPineLabs().toString().equalsIgnoreCase("")) {
            holder.checkPineLabs.setChecked(false);
        } else {
            holder.checkPineLabs.setChecked(true);
        }

        if (mBrandModel.getmIcici().toString().equalsIgnoreCase("")) {
            holder.checkIcici.setChecked(false);
        } else {
            holder.checkIcici.setChecked(true);
        }

        if (mBrandModel.getmBajajFinance().toString().equalsIgnoreCase("")) {
            holder.checkBajaj.setChecked(false);
        } else {
            holder.checkBajaj.setChecked(true);
        }

        if (mBrandModel.getMother().toString().equalsIgnoreCase("")) {
            holder.checkOther.setChecked(false);
        } else {
            holder.checkOther.setChecked(true);
        }


        /// click to selection ...........
        holder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deselecting also blanks all six partner fields, so a deselected brand holds no
                // partner choices in the model. The checkboxes are not reset here; they follow the
                // cleared fields on the next bind, which notifyItemChanged asks for at once.
                if (mBrandModel.getmBrnadSelectionType() == 0) {
                    // Selecting only shows the panel and sets the type to 1. The partner fields
                    // keep what they hold, which is "" for a brand deselected earlier, and no
                    // rebind is requested.
                    holder.imgSelect.setBackgroundResource(R.drawable.ic_check_select);
                    mBrandModel.setmBrnadSelectionType(1);
                    holder.llBotttomView.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                    mBrandModel.setmBrnadSelectionType(0);
                    holder.llBotttomView.setVisibility(View.GONE);

                    mBrandModel.setmHdfc("");
                    mBrandModel.setmCapitalFinance("");
                    mBrandModel.setmPineLabs("");
                    mBrandModel.setmIcici("");
                    mBrandModel.setmBajajFinance("");
                    mBrandModel.setMother("");
                    notifyItemChanged(position);
                }

            }
        });


        /// Hdfc checkbox...........
        holder.checkHdfc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Fires for user taps and for any setChecked made after this point. Checked stores
            // "HDFC" and unchecked stores "", matching the emptiness test used when binding.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mBrandModel.setmHdfc("HDFC");
                } else {
                    mBrandModel.setmHdfc("");
                }
            }
        });

        /// Capital Finance checkbox...........
        holder.checkCapitalFinance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Stores the label "Capital Finance", so a later bind sees a non-empty field
                    // and shows the box checked.
                    mBrandModel.setmCapitalFinance("Capital Finance");
                } else {
                    mBrandModel.setmCapitalFinance("");
                }
            }
        });

        /// Pine Labs checkbox...........
        holder.checkPineLabs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Checked stores "Pine Labs"; unchecked stores "", which a later bind reads as
                    // an unchecked box.
                    mBrandModel.setmPineLabs("Pine Labs");
                } else {
                    mBrandModel.setmPineLabs("");
                }
            }
        });

        /// ICICI checkbox...........
        holder.checkIcici.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Same pattern, with the label "ICICI".
                    mBrandModel.setmIcici("ICICI");
                } else {
                    mBrandModel.setmIcici("");
                }
            }
        });

        /// Bajaj Finance checkbox...........
        holder.checkBajaj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Same pattern: "Bajaj Finance" when checked, "" when cleared.
                    mBrandModel.setmBajajFinance("Bajaj Finance");
                } else {
                    mBrandModel.setmBajajFinance("");
                }
            }
        });

        /// Others checkbox...........
        holder.checkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // The label stored here is "Others", while the field is set through setMother.
                    // Any non-empty value is enough for the box to show checked on rebind.
                    mBrandModel.setMother("Others");
                } else {
                    mBrandModel.setMother("");
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the caller's list directly; entries added there appear once the caller notifies
        // the adapter.
        return mBrandModelList.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        ImageView imgSelect;
        /**
         * The partner checkbox panel. It is shown or hidden from mBrnadSelectionType on each bind,
         * and again when the select image is clicked.
         */
        LinearLayout llBotttomView;

        /**
         * Six boxes, each paired with one model field. Their listeners are replaced on every bind
         * and are cleared before setChecked runs.
         */
        CheckBox checkHdfc, checkCapitalFinance, checkPineLabs, checkIcici, checkBajaj, checkOther;


        public RecyclerHolder(View itemView) {
            super(itemView);
            // All views are looked up once per holder; binds change only their content and
            // listeners.
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);
            llBotttomView = (LinearLayout) itemView.findViewById(R.id.llBotttomView);

            checkHdfc = (CheckBox) itemView.findViewById(R.id.checkHdfc);
            checkCapitalFinance = (CheckBox) itemView.findViewById(R.id.checkCapitalFinance);
            checkPineLabs = (CheckBox) itemView.findViewById(R.id.checkPineLabs);
            checkIcici = (CheckBox) itemView.findViewById(R.id.checkIcici);
            checkBajaj = (CheckBox) itemView.findViewById(R.id.checkBajaj);
            checkOther = (CheckBox) itemView.findViewById(R.id.checkOther);


        }
    }


}
