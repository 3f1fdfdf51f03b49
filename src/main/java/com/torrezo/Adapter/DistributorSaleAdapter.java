/*
 * Binds distributor sale rows, each with a model name, three numeric text fields and a feedback
 * spinner, and copies every edit back into the row's model as the user types. Each holder keeps
 * its three TextWatchers so the next bind can detach them before setting text, then attaches fresh
 * ones tied to the new model. A stored value of "0" is shown as an empty field with a "0" hint.
 * The spinner's first entry stands for no feedback, and picking it clears the model's feedback to
 * an empty string.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrezo.Model.DistributorSaleModel;
import com.torrezo.R;

import java.util.List;

public class DistributorSaleAdapter extends RecyclerView.Adapter<DistributorSaleAdapter.RecyclerHolder> {

    private Context mContext;
    private List<DistributorSaleModel> mArrayDistributorSale;
    private List<String> mFeedbackDataList;
    /**
     * A new ArrayAdapter over the same shared feedback list is built on every bind, so this field
     * only holds the most recently built one.
     */
    private ArrayAdapter<String> mFeedbackAdapter;

    public DistributorSaleAdapter(Context mContext, List<String> mFeedbackDataList, List<DistributorSaleModel> mArrayDistributorSale) {
        this.mContext = mContext;
        this.mArrayDistributorSale = mArrayDistributorSale;
        this.mFeedbackDataList = mFeedbackDataList;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_distributor_inventry_sale, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        final DistributorSaleModel mSaleModel = mArrayDistributorSale.get(position);

        holder.tvModelName.setText(mSaleModel.getmModelName());
        // The watchers of this row's last bind write into that bind's model, so they come off
        // before the fields are set for this one.
        holder.etLastMonthSale.removeTextChangedListener(holder.lastMonthWatcher);
        holder.etCurrentMonthSale.removeTextChangedListener(holder.currentMonthWatcher);
        holder.etCurrentStock.removeTextChangedListener(holder.currentStockWatcher);

        // Only the exact string "0" is blanked, while "00" is shown as it is. No watcher is
        // attached at this point, so writing "" into the field leaves the model's "0" unchanged.
        if (mSaleModel.getmModelLastMonthSale().toString().equalsIgnoreCase("0")) {
            holder.etLastMonthSale.setText("");
            holder.etLastMonthSale.setHint("0");
        } else holder.etLastMonthSale.setText(mSaleModel.getmModelLastMonthSale());

        if (mSaleModel.getmModelCurrentMonthSale().toString().equalsIgnoreCase("0")) {
            holder.etCurrentMonthSale.setText("");
            holder.etCurrentMonthSale.setHint("0");
        }
        else holder.etCurrentMonthSale.setText(mSaleModel.getmModelCurrentMonthSale());

        if (mSaleModel.getmModelCurrentStock().toString().equalsIgnoreCase("0")) {
            holder.etCurrentStock.setText("");
            holder.etCurrentStock.setHint("0");
        }
        else holder.etCurrentStock.setText(mSaleModel.getmModelCurrentStock());


        // Tapping the image opens the spinner's dropdown, as if the spinner itself had been
        // tapped.
        holder.imgTypeIsdTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.spnInventryFeedback.performClick();
            }
        });

        // The watcher is stored in the holder in the same expression that adds it, which lets the
        // next bind remove exactly this object.
        holder.etLastMonthSale.addTextChangedListener(holder.lastMonthWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The watcher reads the whole field text rather than the changed slice, so the
                // model always holds the full current text. Clearing the field stores "", not "0".
                mSaleModel.setmModelLastMonthSale(holder.etLastMonthSale.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.etCurrentMonthSale.addTextChangedListener(holder.currentMonthWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                mSaleModel.setmModelCurrentMonthSale(holder.etCurrentMonthSale.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.etCurrentStock.addTextChangedListener(holder.currentStockWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                mSaleModel.setmModelCurrentStock(holder.etCurrentStock.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Example for the selection below: with entries placeholder, A and B and a saved feedback
        // of B, indexOf gives 2. A saved value that is not in the list gives -1, which Math.max
        // turns into 0.
        mFeedbackAdapter = new ArrayAdapter<String>(mContext, R.layout.adapter_spinner_item, mFeedbackDataList);
        holder.spnInventryFeedback.setAdapter(mFeedbackAdapter);
        // The saved feedback is selected again (the placeholder if there is none), so the
        // listener below keeps it rather than storing the placeholder's empty feedback.
        holder.spnInventryFeedback.setSelection(Math.max(0, mFeedbackDataList.indexOf(mSaleModel.getmModelFeedback())));
        holder.spnInventryFeedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so the model's feedback is cleared and the
                // spinner's first child view, which shows the current selection, is tinted with
                // the hint colour.
                if (position == 0) {
                    mSaleModel.setmModelFeedback("");
                    ((TextView) holder.spnInventryFeedback.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.spinner_hint_color));
                } else {
                    // Any other position stores that entry's text; for example, position 2 stores
                    // mFeedbackDataList.get(2).
                    mSaleModel.setmModelFeedback(mFeedbackDataList.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayDistributorSale.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView tvModelName;
        EditText etLastMonthSale, etCurrentMonthSale, etCurrentStock;
        /**
         * The watchers are kept per holder so that a rebind can detach the exact watcher objects
         * the previous bind added.
         */
        TextWatcher lastMonthWatcher, currentMonthWatcher, currentStockWatcher;
        Spinner spnInventryFeedback;
        ImageView imgTypeIsdTraining;

        public RecyclerHolder(View itemView) {
            super(itemView);

            tvModelName = itemView.findViewById(R.id.tvModelName);
            etLastMonthSale = itemView.findViewById(R.id.etLastMonthSale);
            etCurrentMonthSale = itemView.findViewById(R.id.etCurrentMonthSale);
            etCurrentStock = itemView.findViewById(R.id.etCurrentStock);
            spnInventryFeedback = itemView.findViewById(R.id.spnInventryFeedback);
            imgTypeIsdTraining = itemView.findViewById(R.id.imgTypeIsdTraining);
        }
    }
}
