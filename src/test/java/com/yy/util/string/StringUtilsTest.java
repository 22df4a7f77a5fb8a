/*
 * Pins down three StringUtils helpers. Only null and "" count as empty, getHost keeps just the
 * host name of a URL, and matcherBrackets returns the bracketed tags in the order they appear.
 */
package com.yy.util.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void isEmptyCountsWhitespaceAsContent() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty("  "));
    }

    @Test
    public void getHostDropsSchemePortAndPath() {
        assertEquals("www.test.example", StringUtils.getHost("http://www.test.example"));
        // Scheme, port, path and query are all dropped.
        assertEquals("www.test.example", StringUtils.getHost("https://www.test.example:8080/sys/log.gy?a=1"));
    }

    @Test
    public void matcherBracketsFindsEachTag() {
        assertEquals(Arrays.asList("旅行", "美食"), StringUtils.matcherBrackets("[旅行]今天[美食]"));
        // Text without brackets gives an empty list, not null.
        assertTrue(StringUtils.matcherBrackets("没有标签").isEmpty());
    }
}
