package com.torrezo.Activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torrezo.Database.MyPreference;
import com.torrezo.Fragment.BeatPlanFragment;
import com.torrezo.Fragment.MarkLeaveFragment;
import com.torrezo.Fragment.ReportFragment;
import com.torrezo.R;

/**
 * Launcher screen. Item 0 of the bottom navigation is the home with the punch in/out switch; the
 * other items put their fragment on the back stack over it, and the home shows again once the
 * back stack is empty.
 */
public class MainActivity extends BaseDialogActivity {

    /**
     * Static because BeatPlanFragment checks item 0 through it after popping the back stack.
     */
    public static BottomNavigationView navigation;
    private LinearLayout llHome;
    private Switch switchPunchInOut;
    private TextView tvPunchStatus;
    private MyPreference mPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        llHome = findViewById(R.id.llHome);
        switchPunchInOut = findViewById(R.id.switchPunchInOut);
        tvPunchStatus = findViewById(R.id.tvPunchStatus);
        navigation = findViewById(R.id.navigation);
        mPreference = new MyPreference(this);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    llHome.setVisibility(View.VISIBLE);
                    navigation.getMenu().getItem(0).setChecked(true);
                } else {
                    llHome.setVisibility(View.GONE);
                }
            }
        });

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return true;
                    case R.id.navigation_beat_plan:
                        showFragment(BeatPlanFragment.newInstance());
                        return true;
                    case R.id.navigation_leave:
                        showFragment(new MarkLeaveFragment());
                        return true;
                    case R.id.navigation_report:
                        showFragment(new ReportFragment());
                        return true;
                }
                return false;
            }
        });

        // The switch shows the saved state before its listener is attached, so this sends nothing.
        switchPunchInOut.setChecked(mPreference.getIntFromPreference("PUNCH_IN_OUT_TYPE", 0) == 1);
        setPunchStatus();
        switchPunchInOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mPreference.saveIntInPreference("PUNCH_IN_OUT_TYPE", 1);
                    saveLastLocation();
                } else {
                    mPreference.saveIntInPreference("PUNCH_IN_OUT_TYPE", 0);
                }
                mPreference.commitPreference();
                setPunchStatus();
            }
        });

        // The visit screens come back here with NEW_TASK|CLEAR_TOP, which creates this activity
        // again, so their extras are read here.
        if ("1".equals(getIntent().getStringExtra("PUNCH_OUT_FROM_FEEDBACK"))) {
            switchPunchInOut.setChecked(false);
        } else if ("1".equals(getIntent().getStringExtra("TYPE"))) {
            navigation.setSelectedItemId(R.id.navigation_beat_plan);
        }
    }

    /**
     * Only one fragment is kept over the home: the back stack is emptied before the new one is
     * added.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.flContainer, fragment).addToBackStack(null).commit();
    }

    private void setPunchStatus() {
        if (switchPunchInOut.isChecked()) {
            tvPunchStatus.setText("You are Punched In");
        } else {
            tvPunchStatus.setText("You are Punched Out");
        }
    }

    /**
     * Saves the last known GPS, else network, position for the visit screens' check-in. Without a
     * known position or the location permission the saved coordinates stay as they were.
     */
    private void saveLastLocation() {
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location mLocation = null;
        try {
            mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (mLocation == null) {
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Asked for here, so that the next punch in can save the location.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
        if (mLocation != null) {
            mPreference.saveStringInPreference("CURRENT_LATITUDE", String.valueOf(mLocation.getLatitude()));
            mPreference.saveStringInPreference("CURRENT_LONGITUDE", String.valueOf(mLocation.getLongitude()));
        }
    }
}
