package com.sysator.driverapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the Application from the manifest,
 * activities started as the app starts them, the job queue's jobs on their own threads. Static
 * state that the app keeps across a process (job manager, event bus) is dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String DRIVER = "driver";
    protected static final String DRIVER_PASSWORD = "driver123";

    protected Backend backend;
    protected PapAppDriverApp app;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final AtomicInteger pendingJobs = new AtomicInteger();
    private JobManager jobManager;

    @Before
    public void startBackendAndApp() throws Exception {
        backend = Backend.shared();
        backend.reset();
        app = (PapAppDriverApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        jobManager = JobManagerConfig.getJobManager();
        jobManager.addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onJobAdded(Job job) {
                pendingJobs.incrementAndGet();
            }

            @Override
            public void onDone(Job job) {
                pendingJobs.decrementAndGet();
            }
        });
    }

    @After
    public void dropProcessState() throws Exception {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        final JobManager stopping = jobManager;
        Thread thread = new Thread(stopping::stopAndWaitUntilConsumersAreFinished);
        thread.start();
        thread.join(5000);
        setStatic(JobManagerConfig.class, "jobManager", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Creates, starts and resumes an activity for the intent, as Android does. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** The launcher activity of the manifest. */
    protected Activity launchApp() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Launches the next activity the app started, which must be of the given type. */
    protected <T extends Activity> T launchNextStarted(Class<T> type) {
        Intent intent = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(app).getNextStartedActivity();
            }
        });
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return launch(type, intent);
    }

    /** Logs the driver in through the login form and opens the main screen it starts. */
    protected MainActivity login() throws Exception {
        Activity login = launchApp();
        type(login, R.id.email, DRIVER);
        type(login, R.id.password, DRIVER_PASSWORD);
        click(login, R.id.email_sign_in_button);
        waitFor(login::isFinishing);
        return launchNextStarted(MainActivity.class);
    }

    /** Logs the driver in and waits until the routes are stored and the jobs after login have run. */
    protected MainActivity loginWithRoutes() throws Exception {
        MainActivity main = login();
        waitFor(() -> count("ACTUAL_ROUTE") == 3);
        waitForJobs();
        return main;
    }

    /** Logs the subcontractor in through the form, as loginWithRoutes does the driver. */
    protected MainActivity loginAsSubcontractor() throws Exception {
        Activity login = launchApp();
        click(login, R.id.sign_in_as_subcontractor);
        type(login, R.id.subcontractor_country, "LV");
        type(login, R.id.subcontractor_truck, "SUB-77");
        type(login, R.id.subcontractor_pin, "4321");
        click(login, R.id.sign_in_as_subcontractor_button);
        waitFor(login::isFinishing);
        MainActivity main = launchNextStarted(MainActivity.class);
        waitFor(() -> count("ACTUAL_ROUTE WHERE ROUTE_ID = 1101") == 1);
        waitForJobs();
        return main;
    }

    /** The screen shown in the main activity's content frame. */
    protected Fragment current(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Opens the drawer, taps the item and lets the drawer close, as a user does; returns the screen shown. */
    protected Fragment navigate(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        return current(main);
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Rows of a query on the app's database. */
    protected long count(String sql, Object... args) {
        SQLiteDatabase db = app.openOrCreateDatabase("pap-app-db", 0, null);
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        try {
            return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + sql, values);
        } finally {
            db.close();
        }
    }

    /** Runs what is due on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread while the backend's answers and the jobs arrive, until the condition
     * gives a value that isn't null or false.
     */
    protected <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until every job queued so far has run to its end: none is reported added and not done,
     * and the queue holds none, twice in a row.
     */
    protected void waitForJobs() {
        final AtomicInteger quietChecks = new AtomicInteger();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean quiet = pendingJobs.get() == 0 && queuedJobs() == 0;
                return quietChecks.updateAndGet(n -> quiet ? n + 1 : 0) >= 3;
            }
        });
    }

    private int queuedJobs() throws Exception {
        // The job manager refuses count() on the main thread.
        final int[] count = new int[1];
        Thread thread = new Thread(() -> count[0] = jobManager.count());
        thread.start();
        thread.join();
        return count[0];
    }
}
