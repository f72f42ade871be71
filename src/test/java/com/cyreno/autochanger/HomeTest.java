package com.cyreno.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyreno.autochanger.Auto_cropActivity.AutoCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeShowsButtons() throws Exception {
        LunchActvity home = Robolectric.buildActivity(LunchActvity.class).setup().get();
        assertNotNull(home.findViewById(R.id.rl_start));
        Flow.shot(home.getWindow().getDecorView(), "home");
    }
}
