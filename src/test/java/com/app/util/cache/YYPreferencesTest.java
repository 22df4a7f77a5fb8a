/*
 * Checks that values written through YYPreferences are read back by a freshly built instance, as
 * after an app restart.
 */
package com.app.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.YYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = YYApplication.class)
public class YYPreferencesTest {

    /** 写入的设置在新的实例里还在（如同应用重启） */
    @Test
    public void preferenceSurvivesNewInstance() {
        YYPreferences pref = YYPreferences.getInstance();
        pref.setStartFirst(false);
        pref.setMessageBoxId("42");
        pref.putInt("addCount", 3);

        // Clears the static singleton by reflection, so getInstance builds a new object that has
        // to read the stored values.
        ReflectionHelpers.setStaticField(YYPreferences.class, "instance", null);
        YYPreferences again = YYPreferences.getInstance();
        assertFalse(again.isStartFirst());
        // isInitClient was never set here, so this checks its default.
        assertFalse(again.isInitClient());
        assertEquals("42", again.getMessageBoxId());
        // The stored 3 wins over the default of 5.
        assertEquals(3, again.getInt("addCount", 5));
    }
}
