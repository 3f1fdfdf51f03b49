package com.torrezo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrezo.Database.MyPreference;
import com.torrezo.Utills.CommonApi;
import com.torrezo.backend.BackendStandIn;
import com.torrezo.backend.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Starts the backend stand-in for each test and offers sign-in, punch-in, a bounded wait and list rows. */
public abstract class StandInTestCase {
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(0);
        CommonApi.apiMainUrl = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void signIn(String userId) {
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), backend, userId);
    }

    protected void punchIn() {
        MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
        preference.saveIntInPreference("PUNCH_IN_OUT_TYPE", 1);
        preference.commitPreference();
    }

    /** Runs the main looper (Volley answers there) until the condition holds, for at most 15 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Shows the adapter's rows in a list on a screen of their own. */
    protected static RecyclerView shown(RecyclerView.Adapter<?> adapter) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list);
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** Binds the row showing position `from` to position `to`, as scrolling does when it reuses a row; returns the row. */
    @SuppressWarnings("unchecked")
    protected static View rebind(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(from);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, to);
        shadowOf(getMainLooper()).idle();
        return row.itemView;
    }
}
