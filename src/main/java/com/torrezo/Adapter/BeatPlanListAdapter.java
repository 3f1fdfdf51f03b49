/*
 * Fills a RecyclerView with beat plan rows, one per BeatPlanModel in the list given to the
 * constructor, each showing the plan's day of month and month name, its name and type, and a
 * delete icon. onBindViewHolder parses the plan date, colors the text and shows or hides the
 * delete icon by plan status, then attaches click listeners. A row tap, only when type is 0 and
 * the stored punch flag equals 1, checks status, plan type, who has checked in and the stored
 * role, then starts the matching feedback activity with the plan's details as extras. Refusals and
 * the delete icon go back to the owning BeatPlanFragment through its dialog methods.
 */
package com.torrezo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrezo.Activity.DistributorFeedbackActivity;
import com.torrezo.Activity.ExhibitionFeedbackActivity;
import com.torrezo.Activity.ISDTrainingFeedbackActivity;
import com.torrezo.Activity.IndividualCustomerFeedbackActivity;
import com.torrezo.Activity.OfficeFeedbackActivity;
import com.torrezo.Activity.StoreDataCounterFeedbackActivity;
import com.torrezo.Activity.StoreDataRSMCounterFeedback;
import com.torrezo.Activity.StoreDataRTCounterFeedbackActivity;
import com.torrezo.Activity.StoreDataRtTLCounterFeedbackActivity;
import com.torrezo.Activity.WorkshopFeedbackActivity;
import com.torrezo.Database.MyPreference;
import com.torrezo.Fragment.BeatPlanFragment;
import com.torrezo.Model.BeatPlanModel;
import com.torrezo.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The type field sets the row mode: 0 hides the date block and lets taps open feedback screens,
 * while any other value shows the date block and leaves taps doing nothing.
 */
public class BeatPlanListAdapter extends RecyclerView.Adapter<BeatPlanListAdapter.RecyclerHolder> {

    /**
     * Context for inflating rows, resolving colors and strings, building intents and starting the
     * feedback activities.
     */
    private Context mContext;
    /**
     * Replaced with a new MyPreference on every bind; the click listeners read this field when
     * tapped, so they use whichever instance was made last, all built over the same mContext.
     */
    private MyPreference mPreference;
    /**
     * Held by reference, not copied: the adapter reads the caller's list directly, so a change to
     * it reaches the screen only after the caller notifies the adapter.
     */
    private List<BeatPlanModel> mArrayListBeatPlan;
    private BeatPlanFragment mBeatPlanFragment;
    /**
     * Row mode set by the constructor; see the class comment.
     */
    private int type = 0;
    /**
     * Indexed by Calendar.MONTH, which runs 0 to 11, so index 0 gives "January" and 11 gives
     * "December".
     */
    String[] monthNames = {"January", "February",
            "March", "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December"};

    public BeatPlanListAdapter(Context mContext, List<BeatPlanModel> mArrayListBeatPlan, BeatPlanFragment mBeatPlanFragment,int type) {
        this.mContext = mContext;
        this.mArrayListBeatPlan = mArrayListBeatPlan;
        this.mBeatPlanFragment = mBeatPlanFragment;
        this.type = type;
    }


    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_beat_plan, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        final BeatPlanModel beatPlanModel = mArrayListBeatPlan.get(position);
        // The tap handler reads stored values such as the punch flag, user id and role at tap
        // time, not at bind time, so a punch-in made after the list appeared counts on the next
        // tap.
        mPreference = new MyPreference(mContext);


        // Any failure here, such as a plan date not in yyyy-MM-dd form, is caught and printed; the
        // date texts and date block visibility are then left as this bind found them, which for a
        // recycled row means the previous plan's values.
        try {
            SimpleDateFormat planDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date planDate = planDateFormat.parse(beatPlanModel.getPlanDate());

            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
            String day = dayFormat.format(planDate);

            // Calendar in the default time zone turns the parsed date into day of month and month
            // index; for a plan on the 7th of March, date is 7 and Calendar.MONTH is 2, which
            // selects "March".
            Calendar c = Calendar.getInstance();
            c.setTime(planDate);
            Integer date = c.get(Calendar.DATE);
            // The "00" pattern pads to at least two digits: 7 becomes "07", while 23 stays "23".
            DecimalFormat numberFormat = new DecimalFormat("00");
            // Both branches set the same texts and differ only in whether llDate is shown.
            if (type ==0){
                holder.llDate.setVisibility(View.GONE);
                holder.tvDate.setText("" + numberFormat.format(Double.valueOf(date)));
                holder.tvMonth.setText(monthNames[c.get(Calendar.MONTH)]);

            }else {
                holder.llDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText("" + numberFormat.format(Double.valueOf(date)));
                holder.tvMonth.setText(monthNames[c.get(Calendar.MONTH)]);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Status "1" marks an active plan: black text and a visible delete icon here, and only
        // such plans reach a feedback screen on tap; any other status gives grey text and no
        // delete icon.
        if (beatPlanModel.getPlanStatus().toString().equalsIgnoreCase("1")) {
            holder.tvBeatType.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            holder.tvBeatType.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        }

        // For type "Other" only the plan name is shown; every other type appends the type after a
        // space, so a plan named "North" of type "Counter" reads "North Counter".
        if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Other")) {
            holder.tvBeatType.setText(beatPlanModel.getPlanName());
        } else {
            holder.tvBeatType.setText(beatPlanModel.getPlanName() + " " + beatPlanModel.getPlanType());
        }

        if (beatPlanModel.getPlanStatus().toString().equalsIgnoreCase("1")) {
            holder.imgDeleteBeatPlan.setVisibility(View.VISIBLE);
        } else {
            holder.imgDeleteBeatPlan.setVisibility(View.GONE);
        }


        // A tap disables the row (see below); binding enables it again for the plan it now shows.
        holder.itemView.setEnabled(true);
        // The listener captures this row's beatPlanModel and holder; binding a new plan to the
        // holder sets a new listener, so a tap acts on the plan the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With any type other than 0 the tap does nothing, not even the punch check.
                if(type ==0) {


                    // The punch flag must equal exactly 1; a missing value reads as 0 and leads to
                    // the punch-in dialog instead.
                    if (mPreference.getIntFromPreference("PUNCH_IN_OUT_TYPE", 0) == 1) {
                        // The row is disabled as soon as the punch check passes, before status,
                        // type or owner are checked. It stays disabled, even when no screen
                        // opens, until the row is bound again. A disabled view delivers no clicks.
                        holder.itemView.setEnabled(false);
                        // A plan whose status is not "1", or whose type matches none of the
                        // branches below, opens nothing and shows no dialog.
                        if (beatPlanModel.getPlanStatus().toString().equalsIgnoreCase("1")) {
                            if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Counter")) {
                                // Each type branch lets the user in only when nobody has checked
                                // in to the plan (an empty check-in user id) or the one checked in
                                // is the stored USER_ID; anyone else gets a dialog naming the plan
                                // type.
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {

                                    // Counter plans pick a screen by stored role: 1, 3, 5 and 7
                                    // share one screen, while 2, 4 and 6 each get their own; any
                                    // other role, including an empty one, starts nothing.
                                    if (mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("1")
                                            || mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("3")
                                            || mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("5")
                                            || mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("7")) {
                                        // Every counter screen gets the store id, the plan id as
                                        // FEEDBACK_ID, the plan type, the check-in time and the
                                        // joined address.
                                        Intent intent = new Intent(mContext, StoreDataCounterFeedbackActivity.class);
                                        intent.putExtra("STORE_ID", beatPlanModel.getStoreId());
                                        intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                        intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                        intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                        // ADDRESS joins address, city, state and pin code with ",
                                        // " in that order; every branch builds the same string.
                                        intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                        System.out.println("cccccccccc  "+beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                        mContext.startActivity(intent);
                                    } else if (mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("2")) {
                                        Intent intent = new Intent(mContext, StoreDataRSMCounterFeedback.class);
                                        intent.putExtra("STORE_ID", beatPlanModel.getStoreId());
                                        intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                        intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                        intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                        intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                        mContext.startActivity(intent);
                                    } else if (mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("4")) {
                                        Intent intent = new Intent(mContext, StoreDataRTCounterFeedbackActivity.class);
                                        intent.putExtra("STORE_ID", beatPlanModel.getStoreId());
                                        intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                        intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                        intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                        intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                        mContext.startActivity(intent);
                                    } else if (mPreference.getStringFromPreference("ROLE_ID", "").toString().equalsIgnoreCase("6")) {
                                        Intent intent = new Intent(mContext, StoreDataRtTLCounterFeedbackActivity.class);
                                        intent.putExtra("STORE_ID", beatPlanModel.getStoreId());
                                        intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                        intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                        intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                        intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    // The last argument tags the dialog for the fragment: refusals
                                    // pass "ERROR" and the punch prompt passes "CHECK_IN_ALERT".
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this Counter.", "Ok", "", "ERROR");
                                }
                            } else if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Workshop")) {
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {
                                    // Workshop and individual customer visit screens also receive
                                    // the plan name as WORKSHOP_NAME alongside the common extras.
                                    Intent intent = new Intent(mContext, WorkshopFeedbackActivity.class);
                                    intent.putExtra("WORKSHOP_NAME", beatPlanModel.getPlanName());
                                    intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                    intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                    intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                    intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                    mContext.startActivity(intent);
                                } else {
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this Workshop.", "Ok", "", "ERROR");
                                }
                            } else if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Office")) {
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {
                                    Intent intent = new Intent(mContext, OfficeFeedbackActivity.class);
                                    intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                    intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                    intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                    intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                    mContext.startActivity(intent);
                                } else {
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this Office.", "Ok", "", "ERROR");
                                }
                            } else if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Individual Customer Visit")) {
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {
                                    Intent intent = new Intent(mContext, IndividualCustomerFeedbackActivity.class);
                                    intent.putExtra("WORKSHOP_NAME", beatPlanModel.getPlanName());
                                    intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                    intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                    intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                    intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                    mContext.startActivity(intent);
                                } else {
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this Individual Customer Visit.", "Ok", "", "ERROR");
                                }
                            } else if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Exhibition") || beatPlanModel.getPlanType().toString().equalsIgnoreCase("Other")) {
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {
                                    Intent intent = new Intent(mContext, ExhibitionFeedbackActivity.class);
                                    intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                    intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                    intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                    intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                    // For Other the title is the row's own text, which for that
                                    // type holds the plan name alone, since the type is not
                                    // appended.
                                    if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Exhibition")) {
                                        intent.putExtra("HEADER_TITLE", "Exhibition");
                                    } else {
                                        intent.putExtra("HEADER_TITLE", holder.tvBeatType.getText().toString());
                                    }
                                    mContext.startActivity(intent);
                                } else {
                                    // The message takes the plan type from the model, so it reads
                                    // correctly for whichever of the two types this plan has.
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this " + beatPlanModel.getPlanType() + ".", "Ok", "", "ERROR");
                                }
                            } else if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("ISD Training")) {
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {
                                    Intent intent = new Intent(mContext, ISDTrainingFeedbackActivity.class);
                                    intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                    intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                    intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                    intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                    mContext.startActivity(intent);

                                } else {
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this ISD Training.", "Ok", "", "ERROR");
                                }
                            } else if (beatPlanModel.getPlanType().toString().equalsIgnoreCase("Distributor")) {
                                if (beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase("")
                                        || beatPlanModel.getPlanCheckInTypeUserId().toString().equalsIgnoreCase(mPreference.getStringFromPreference("USER_ID", ""))) {
                                    Intent intent = new Intent(mContext, DistributorFeedbackActivity.class);
                                    intent.putExtra("FEEDBACK_ID", beatPlanModel.getPlanId());
                                    // Distributor plans pass the store id under DISTRIBUTOR_ID,
                                    // whereas counter plans pass it as STORE_ID.
                                    intent.putExtra("DISTRIBUTOR_ID", beatPlanModel.getStoreId());
                                    intent.putExtra("TYPE", beatPlanModel.getPlanType());
                                    intent.putExtra("CHECK_IN_TIME", beatPlanModel.getPlanCheckInTime());
                                    intent.putExtra("ADDRESS", beatPlanModel.getPlanAddress() + ", " + beatPlanModel.getPlanCityname() + ", " + beatPlanModel.getPlanStateName() + ", " + beatPlanModel.getPlanPinCode());
                                    mContext.startActivity(intent);
                                } else {
                                    mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Someone is Already CheckIn for this Distributor.", "Ok", "", "ERROR");
                                }
                            }
                        }
                    } else {
                        // Reached for any status and type when the punch flag is not 1; the row is
                        // not disabled on this path, so the user can tap again after punching in.
                        mBeatPlanFragment.showCustomDialog(mContext, mContext.getResources().getString(R.string.dialog_alert), "Please Punch In for Proceed", "Ok", "", "CHECK_IN_ALERT");
                    }
                }

            }
        });

        // The listener is attached on every bind, but the icon is visible only for status "1"
        // plans; the fragment receives the plan id and type and decides what happens next.
        holder.imgDeleteBeatPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeatPlanFragment.deletePlanDataDialog(beatPlanModel.getPlanId(),beatPlanModel.getPlanType());
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per model; an empty list shows no rows.
        return mArrayListBeatPlan.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so later binds reuse them instead of
     * searching the layout again.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {

        ImageView imgDeleteBeatPlan;
        TextView tvBeatType, tvDate,tvMonth;
        LinearLayout llDate;

        public RecyclerHolder(View itemView) {
            super(itemView);
            imgDeleteBeatPlan = (ImageView) itemView.findViewById(R.id.imgDeleteBeatPlan);
            tvBeatType = (TextView) itemView.findViewById(R.id.tvBeatType);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvMonth = (TextView) itemView.findViewById(R.id.tvMonth);
            llDate = (LinearLayout) itemView.findViewById(R.id.llDate);
        }
    }

}
