package com.app;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void loads() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals("有缘", c.getString(com.renmevo.hwzzb.R.string.app_name));
        ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals("test", ai.metaData.getString("api_host"));
    }
}
