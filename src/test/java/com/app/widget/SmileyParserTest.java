/*
 * Tests SmileyParser's whole-message elephant expressions, that its face icon list matches its
 * text codes, and that plain text passes through addSmileySpans unchanged.
 */
package com.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmileyParserTest {

    @Test
    public void elephantCodeIsAWholeMessageExpression() {
        SmileyParser parser = SmileyParser.getInstance(RuntimeEnvironment.getApplication());
        // Uses the first elephant code from the parser's own table, so the test follows whatever
        // codes it holds.
        String code = parser.getExpressionElephantTexts()[0];

        assertTrue(parser.isExistExpression(code));
        assertEquals("elephant/gif/elephant_01.gif", parser.getExpressionUrl(code));
        // The code followed by more text is not an expression, so only a whole message made of the
        // code matches.
        assertFalse(parser.isExistExpression(code + "你好"));
        // Text that is not a code gives a null URL rather than an empty string.
        assertNull(parser.getExpressionUrl("你好"));
    }

    @Test
    public void faceListHasOneIconPerCodePlusDelete() {
        SmileyParser parser = SmileyParser.getInstance(RuntimeEnvironment.getApplication());
        // One icon per smiley text code, plus one extra entry for the delete key.
        assertEquals(parser.getmSmileyTexts().length + 1, parser.getmIconIds().size());
    }

    @Test
    public void textWithoutSmileyCodesIsUnchanged() {
        SmileyParser parser = SmileyParser.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("你好", parser.addSmileySpans("你好").toString());
    }
}
