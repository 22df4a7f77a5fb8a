/*
 * Drives two picker widgets inside a plain Robolectric activity. The first test clicks the third
 * item view under HorizontalPicker's first child twice. It checks that a click on an unselected
 * item selects it without a click callback, and that a click on the selected item reports a click.
 * The second test sets a 0..2 picker at 1 with wrapping off and steps up twice, expecting one
 * change callback and the value to stay at 2.
 */
package com.app.widget.pickerView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private Activity activity;
    /**
     * -1 means no callback yet; these start fresh for each test because JUnit builds a new
     * instance per test method.
     */
    private int selected = -1;
    private int clicked = -1;
    private int changedTo = -1;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void horizontalPickerSelectsThenReportsClickOnSelectedItem() {
        HorizontalPicker picker = new HorizontalPicker(activity);
        picker.setValues(new String[] {"18岁", "19岁", "20岁"});
        picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {
                selected = index;
            }
        });
        picker.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
            @Override
            public void onItemClicked(int index) {
                clicked = index;
            }
        });
        // The test takes the picker's first child to be the row with one child view per value, so
        // index 2 is "20岁".
        ViewGroup items = (ViewGroup) picker.getChildAt(0);

        items.getChildAt(2).performClick();
        assertEquals(2, selected);
        // The first click only selects, so the click listener must not have fired yet.
        assertEquals(-1, clicked);

        items.getChildAt(2).performClick();
        assertEquals(2, clicked);
    }

    @Test
    public void dialogPickerStepsByOneAndStopsAtTheEnd() {
        DialogPickerView picker = new DialogPickerView(activity);
        picker.setMinValue(0);
        picker.setMaxValue(2);
        picker.setDisplayedValues(new String[] {"160", "170", "180"});
        // With wrapping off, stepping past the maximum must not go back to the minimum.
        picker.setWrapSelectorWheel(false);
        picker.setValue(1);
        picker.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView p, int oldVal, int newVal) {
                changedTo = newVal;
            }
        });

        picker.changeValueByOne(true);
        assertEquals(2, picker.getValue());
        assertEquals(2, changedTo);

        // Reset so the next assertion can tell whether the listener fired at all.
        changedTo = -1;
        picker.changeValueByOne(true);
        assertEquals(2, picker.getValue());
        assertEquals(-1, changedTo);
    }
}
