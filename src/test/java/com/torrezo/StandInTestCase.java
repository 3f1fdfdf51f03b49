package com.torrezo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.torrezo.Database.MyPreference;
import com.torrezo.Utills.CommonApi;
import com.torrezo.backend.BackendStandIn;
import com.torrezo.backend.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Starts the backend stand-in for each test and offers sign-in, punch-in and a bounded wait. */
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
}
