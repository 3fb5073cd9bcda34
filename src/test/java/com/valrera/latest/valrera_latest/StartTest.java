package com.valrera.latest.valrera_latest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LangActivity.class.getName(), next.getComponent().getClassName());
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, next).setup().get();
        lang.btn_Englishclick(null);
        Intent home = shadowOf(lang).getNextStartedActivity();
        Home1Activity h = Robolectric.buildActivity(Home1Activity.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        GridView g = h.findViewById(R.id.lv_home1);
        assertEquals(17, g.getAdapter().getCount());
    }
}
