package com.sysator.driverapp.framework;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewReplacerTest {

    @Test
    public void showsOneViewAndHidesTheVisibleOthers() {
        // The views lie in a window, as on a screen: a detached view runs no fade.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        View form = new View(activity);
        View progress = new View(activity);
        View other = new View(activity);
        screen.addView(form);
        screen.addView(progress);
        screen.addView(other);
        activity.setContentView(screen);
        progress.setVisibility(View.GONE);
        other.setVisibility(View.INVISIBLE);

        new ViewReplacer(form, progress, other).show(progress);

        // The form fades out first and is gone once its fade has run.
        assertEquals(View.VISIBLE, form.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, other.getVisibility());
    }
}
