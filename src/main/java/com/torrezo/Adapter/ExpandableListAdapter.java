/*
 * Feeds an ExpandableListView with brand groups, each holding a list of bank checkboxes. Each
 * group is a header string that joins a brand name and id with "@@@", and the same full string is
 * the key into the child map, so both row views split it when they are drawn. Checking a bank
 * stores 1 or 0 in that bank's model and shows a toast with the brand id and bank name. Row views
 * are reused through convertView, and child and group ids are plain positions.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrezo.Model.BankModel;
import com.torrezo.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<BankModel>> _listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<BankModel>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        System.out.println("gggggggggggggggggg   " + String.valueOf(this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition)));
        // The child list is looked up by the group's full header string, and then the child at
        // that index is taken.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final BankModel child = (BankModel) getChild(groupPosition, childPosition);

        // A reused convertView already holds the child layout, so only a fresh row is inflated,
        // and it is inflated without a parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflator_counter_feedback_financial_brand_bottom_bank_name, null);
        }


        final CheckBox checkBoxBank = (CheckBox) convertView.findViewById(R.id.checkBoxBank);
        // Group header is "brandName@@@brandId"
        String[] headerParts=_listDataHeader.get(groupPosition).split("@@@");
        // A header without "@@@" makes headerParts[1] throw. For example, "Acme@@@12" gives brandName
        // "Acme" and mBrandId "12".
        final String brandName =headerParts[0];
        final String  mBrandId =headerParts[1];
        checkBoxBank.setText(child.getmBankName());

        // The listener of this view's last use speaks for that bank, so it comes off first.
        checkBoxBank.setOnCheckedChangeListener(null);
        // A selection of 0 leaves the box unchecked, and any other value checks it.
        if (child.getmIsSelection()==0)
            checkBoxBank.setChecked(false);
            else  checkBoxBank.setChecked(true);


        checkBoxBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The choice is kept in the bank's model, and a toast shows brand id, bank name and
                // 1 or 0. For example: "12 Bank    1".
                child.setmIsSelection(isChecked ? 1 : 0);
                if (isChecked){

                    Toast.makeText(_context,mBrandId+"  "+ checkBoxBank.getText().toString()+"    1",Toast.LENGTH_SHORT).show();
                }else {

                    Toast.makeText(_context,mBrandId+"  "+ checkBoxBank.getText().toString()+"    0",Toast.LENGTH_SHORT).show();
                }
            }
        });



        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the same header-keyed lookup that getChild uses, so both agree on
        // each group's size.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        System.out.println("5555555  group 11 " + groupPosition);
        String headerTitle = (String) getGroup(groupPosition);


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflator_counter_feedback_financial_brand_list, null);

        }

        TextView brandNameView = (TextView) convertView.findViewById(R.id.tvBrandNameForBank);
        ImageView unselectImage = (ImageView) convertView.findViewById(R.id.imgUnselect);
        ImageView selectImage = (ImageView) convertView.findViewById(R.id.imgSelect);


        // The group row shows only the name part, so "Acme@@@12" is shown as "Acme".
        String[] headerParts=headerTitle.split("@@@");
        final String brandName =headerParts[0];
        final String  mBrandId =headerParts[1];
        brandNameView.setText(brandName);

        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift when the lists change, and reporting them as unstable
        // matches that.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
