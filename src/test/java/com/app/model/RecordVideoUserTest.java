/*
 * Checks that RecordVideoUser.getPic puts ConfigConstants.URL_HOST in front of a relative picture
 * path read by Gson, and leaves an absolute address as it is.
 */
package com.app.model;

import static org.junit.Assert.assertEquals;

import com.app.constants.ConfigConstants;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 服务器返回的相对图片地址由 getter 补上接口域名，绝对地址不变
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoUserTest {

    @Test
    public void relativePicGetsHostPrefixOnce() {
        // Gson sets the field directly; only the getter adds the host.
        RecordVideoUser user = new Gson().fromJson("{\"pic\":\"video/1.png\",\"isSucceed\":1}", RecordVideoUser.class);
        String expected = ConfigConstants.URL_HOST + "/video/1.png";
        assertEquals(expected, user.getPic());
        // A second call must return the same value, so the prefix is not added again on each get.
        assertEquals(expected, user.getPic());
    }

    @Test
    public void absolutePicIsKept() {
        RecordVideoUser user = new Gson().fromJson("{\"pic\":\"https://img.test.example/1.png\"}", RecordVideoUser.class);
        assertEquals("https://img.test.example/1.png", user.getPic());
    }
}
