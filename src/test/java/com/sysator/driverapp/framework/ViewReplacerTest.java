package com.sysator.driverapp.framework;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewReplacerTest {

    @Test
    public void showsOneViewAndHidesTheVisibleOthers() {
        View form = new View(RuntimeEnvironment.getApplication());
        View progress = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        progress.setVisibility(View.GONE);
        other.setVisibility(View.INVISIBLE);

        new ViewReplacer(form, progress, other).show(progress);

        assertEquals(View.GONE, form.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, other.getVisibility());
    }
}
