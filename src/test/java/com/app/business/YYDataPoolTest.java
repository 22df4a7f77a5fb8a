/*
 * Tests YYDataPool's region lookups (province to cities to areas) and its id-to-name lookup.
 * tearDown resets the singleton so each test builds a fresh pool from the application context.
 */
package com.app.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.model.IdNamePair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class YYDataPoolTest {

    @After
    public void tearDown() {
        YYDataPool.resetInstance();
    }

    /** 选省得到它的城市，选城市得到它的区；城市id只在省内有效 */
    @Test
    public void provinceIdGivesItsCitiesAndCityIdItsAreas() {
        YYDataPool pool = YYDataPool.getInstance(RuntimeEnvironment.getApplication());
        String guangdong = null;
        // The loop keeps the last match; if no province is named 广东, guangdong stays null and
        // getCitys receives null.
        for (IdNamePair province : pool.getProvinces()) {
            if ("广东".equals(province.getName())) {
                guangdong = province.getId();
            }
        }
        ArrayList<IdNamePair> citys = pool.getCitys(guangdong);
        assertEquals("广州", citys.get(0).getName());
        // Areas need both ids, because a city id alone is not looked up across provinces.
        assertEquals("天河区", pool.getAreas(guangdong, citys.get(0).getId()).get(0).getName());
        // An unknown province id gives null, not an empty list.
        assertNull(pool.getCitys("0"));
    }

    /** 资料里存的是id，显示时按id查名称，查不到为空串 */
    @Test
    public void getKvsIdGivesTheNameOfAnId() {
        YYDataPool pool = YYDataPool.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<IdNamePair> xueli = pool.getXueli();
        IdNamePair third = xueli.get(2);
        assertEquals(third.getName(), pool.getKvsId(xueli, third.getId()));
        // An id with no entry gives an empty string, not null.
        assertEquals("", pool.getKvsId(xueli, "0"));
    }
}
