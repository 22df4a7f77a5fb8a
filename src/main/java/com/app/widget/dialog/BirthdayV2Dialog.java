/*
 * Shows a dialog with three scrolling pickers, for year, month and day, that preselect a birthday
 * passed in as a hyphen-separated string. Each picker displays a string array and its value is an
 * index into that array: 48 years counting down from 1997, months "01" to "12", and a day list
 * whose length depends on the chosen year and month. Changing the year or month rebuilds the day
 * list. Pressing OK hands the three strings to OnCompleteListener, with the day clamped to the
 * current list. Touching outside the content dismisses the dialog, and both show and dismiss fall
 * back to variants that tolerate saved state.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.widget.pickerView.DialogPickerView;
import com.yy.util.date.DateUtils;
import com.yy.util.string.StringUtils;

public class BirthdayV2Dialog extends DialogFragment implements View.OnClickListener {

    private DialogPickerView pickerYear;
    private DialogPickerView pickerMonth;
    private DialogPickerView pickerDay;
    private String valueYear = "";
    /**
     * Default year index when no birthday matches. Index 36 in the year list is 1997 - 36 = 1961.
     * getYearData overwrites it on a match.
     */
    private int yearIndex = 36;
    private String valueMonth = "";
    /**
     * Default month index: 8 selects "09".
     */
    private int monthIndex = 8;
    private String valueDay = "";
    /**
     * Default day index: 8 selects "09". getDayData overwrites it on a match, including the
     * rebuilds after year or month changes.
     */
    private int dayIndex = 8;
    private String[] yearArr;
    private String[] monthArr;
    private String[] dayArr;
    private OnCompleteListener onClickListener;

    public interface OnCompleteListener {
        void onComplete(String year, String month, String day);
    }

    /**
     * The string is stored under "itemText" and parsed in initPickerView. Month and day must be
     * zero-padded to match the list entries: "1990-09-05" selects exactly, but in "1990-9-5" the
     * "9" never equals "09", so the default month and day indexes stay.
     */
    public static BirthdayV2Dialog newInstance(String birstay) {
        BirthdayV2Dialog dialog = new BirthdayV2Dialog();

        Bundle bundle = new Bundle();
        bundle.putString("itemText", birstay);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogPickerV2Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.birthday_v2_dialog, container, false);
        final RelativeLayout layout1 = (RelativeLayout) v.findViewById(R.id.dialog_main_layout);
        initPickerView(v);
        // Both the touch coordinates and the first child's bounds are in the root view's
        // coordinate space. A touch outside the child dismisses the dialog. Returning false leaves
        // the event unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof ViewGroup) {
                    final View layoutView = ((ViewGroup) v).getChildAt(0);
                    if (layoutView != null) {
                        final float y = event.getY();
                        final float x = event.getX();
                        Rect rect = new Rect(layoutView.getLeft(), layoutView.getTop(), layoutView.getRight(), layoutView.getBottom());
                        if (!rect.contains((int) x, (int) y)) {
                            dismiss();
                        }
                        rect.setEmpty();
                    }
                }
                return false;
            }
        });
        return v;
    }



    private void initPickerView(View v) {
        String birthday = getArguments().getString("itemText");
        // A missing birthday, or one without a hyphen, builds the lists with no preselection, so
        // the default indexes apply.
        if (StringUtils.isEmpty(birthday) || !birthday.contains("-")) {
            yearArr = getYearData("");
            monthArr = getMonthData("");
            dayArr = getDayData("", "", "");
        } else {
            String[] arr = birthday.split("-");
            // Only a value that splits into exactly three parts is used for preselection.
            if (arr.length == 3) {
                yearArr = getYearData(arr[0]);
                monthArr = getMonthData(arr[1]);
                dayArr = getDayData(arr[0], arr[1], arr[2]);
            } else {
                yearArr = getYearData("");
                monthArr = getMonthData("");
                dayArr = getDayData("", "", "");
            }
        }

        // These guards leave a value empty when its index falls outside its list. initPickerValue
        // then skips that picker.
        if (yearArr.length > yearIndex){
            valueYear = yearArr[yearIndex];
        }

        if(monthArr.length > monthIndex){
            valueMonth = monthArr[monthIndex];
        }

        if(dayArr.length > dayIndex){
            valueDay = dayArr[dayIndex];
        }


        pickerYear = (DialogPickerView) v.findViewById(R.id.number_picker_year);
        // The picker works on indexes 0 to length - 1, and the displayed strings label those
        // indexes.
        pickerYear.setMaxValue(yearArr.length - 1);
        pickerYear.setMinValue(0);
        pickerYear.setDisplayedValues(yearArr);
        pickerYear.setFocusable(true);
        pickerYear.setFocusableInTouchMode(true);
        pickerYear.setEditTextInput(false);
        Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        pickerYear.setDefaultTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_def_size), Color.parseColor("#434c53"));
        pickerYear.setSelectorTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_sel_size), YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
        // pickerDay is assigned further down in this method, before the user can scroll, so it is
        // set by the time this listener fires.
        pickerYear.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                valueYear = yearArr[newVal];
                // Rebuilds the days for the new year with the current month, for example so that
                // February's length can follow the year. valueDay may now exceed the shorter list,
                // and judgeDay corrects that on OK.
                dayArr = getDayData(valueYear, valueMonth, valueDay);
                // The range is updated before the labels, so that both match the new list length.
                pickerDay.setMaxValue(dayArr.length - 1);
                pickerDay.setDisplayedValues(dayArr);
            }
        });

        pickerMonth = (DialogPickerView) v.findViewById(R.id.number_picker_month);
        pickerMonth.setMaxValue(monthArr.length - 1);
        pickerMonth.setMinValue(0);
        pickerMonth.setDisplayedValues(monthArr);
        pickerMonth.setFocusable(true);
        pickerMonth.setFocusableInTouchMode(true);
        pickerMonth.setEditTextInput(false);
        pickerMonth.setDefaultTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_def_size), Color.parseColor("#434c53"));
        pickerMonth.setSelectorTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_sel_size), YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
        pickerMonth.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                valueMonth = monthArr[newVal];
                // Rebuilds the days for the new month. For example, moving from "01" to "04"
                // shortens the list from 31 to whatever DateUtils returns for April.
                dayArr = getDayData(valueYear, valueMonth, valueDay);
                pickerDay.setMaxValue(dayArr.length - 1);
                pickerDay.setDisplayedValues(dayArr);
            }
        });


        this.pickerDay = (DialogPickerView) v.findViewById(R.id.number_picker_day);
        pickerDay.setMaxValue(dayArr.length - 1);
        pickerDay.setMinValue(0);
        pickerDay.setDisplayedValues(dayArr);
        pickerDay.setFocusable(true);
        pickerDay.setFocusableInTouchMode(true);
        pickerDay.setEditTextInput(false);
        pickerDay.setDefaultTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_def_size), Color.parseColor("#434c53"));
        pickerDay.setSelectorTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_sel_size), YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
        pickerDay.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                // A day change only records the label and needs no rebuild.
                valueDay = dayArr[newVal];
            }
        });

        // Runs last, after all three pickers have their ranges and labels, so the stored indexes
        // are applied to fully configured pickers.
        initPickerValue();
    }
    /**
     * Builds 48 labels from "1997" down to "1950" and records the index of the entry equal to
     * yearPos. When nothing matches, yearIndex keeps its previous value.
     */
    private String[] getYearData(String yearPos) {
        String[] arrs = new String[48];
        int year = 1997;
        for (int i = 0; i < arrs.length; i++) {
            arrs[i] = String.valueOf(year--);

            if (!TextUtils.isEmpty(yearPos)) {
                if (arrs[i].equals(yearPos))
                    yearIndex = i;
            }
        }
        return arrs;
    }

    /**
     * Builds "01" to "12". The first nine entries are zero-padded so that callers get two-digit
     * strings and the comparison with monthPox can match.
     */
    private String[] getMonthData(String monthPox) {
        String[] arrs = new String[12];
        int month = 1;
        for (int i = 0; i < arrs.length; i++) {
            if (i < 9)
                arrs[i] = "0" + (month++);
            else
                arrs[i] = String.valueOf(month++);

            if (!TextUtils.isEmpty(monthPox)) {
                if (monthPox.equals(arrs[i]))
                    monthIndex = i;
            }
        }
        return arrs;
    }

    /**
     * Builds zero-padded day labels starting at "01" and records the index matching days, in the
     * same way as getMonthData.
     */
    private String[] getDayData(String year, String month, String days) {
        String[] arrs;

        // Only when both year and month are empty does it fall back to 31 days. Otherwise the
        // count comes from DateUtils, using the parsed integers.
        if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month))
            arrs = new String[31];
        else
            arrs = new String[DateUtils.calculationDaysOfMonth(Integer.valueOf(year), Integer.valueOf(month))];

        int day = 1;
        for (int i = 0; i < arrs.length; i++) {
            if (i < 9)
                arrs[i] = "0" + (day++);
            else
                arrs[i] = String.valueOf(day++);

            if (!TextUtils.isEmpty(days)) {
                if (days.equals(arrs[i]))
                    dayIndex = i;
            }
        }
        return arrs;
    }

    /**
     * Each picker is moved to its stored index only when its value string is non-empty. Any
     * exception from setValue is printed and the next picker still runs.
     */
    private void initPickerValue() {
        if (!StringUtils.isEmpty(valueYear)) {
            try {
                pickerYear.setValue(yearIndex);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (!StringUtils.isEmpty(valueMonth)) {
            try {
                pickerMonth.setValue(monthIndex);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (!StringUtils.isEmpty(valueDay)) {
            try {
                pickerDay.setValue(dayIndex);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing while allowing state loss avoids the exception a plain dismiss can raise
            // after the host has saved its state. If it fails anyway, it falls back to the plain
            // dismiss.
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            super.dismiss();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the normal show throws IllegalStateException, the same fragment is added by hand
            // and committed in a way that tolerates saved state.
            super.show(manager, tag);
        }catch (IllegalStateException e){
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

    }

    public void setOnCompleteListener(OnCompleteListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_ok == v.getId()) {
            if (onClickListener != null)
                onClickListener.onComplete(valueYear, valueMonth, judgeDay(valueMonth, valueDay));
            dismiss();
        }
    }

    /**
     * Clamps a selected day that exceeds the last day of the current list. February is matched
     * on 29, 30 and 31, each clamped to the last day of the list. A non-numeric day in
     * other months throws NumberFormatException.
     */
    private String judgeDay(String valueMonth, String valueDay) {
        if (dayArr != null) {
            if ("02".equals(valueMonth)) {
                // For example, with valueDay "30" and a February list of 28 entries, the result
                // becomes "28".
                if ("31".equals(valueDay) || "30".equals(valueDay) || "29".equals(valueDay))
                    valueDay = dayArr[dayArr.length - 1];

            } else {
                // Other months compare numerically. For example, month "04" with a last entry of
                // "30" turns a selected "31" into "30".
                if (Integer.valueOf(valueDay) > Integer.valueOf(dayArr[dayArr.length - 1]))
                    valueDay = dayArr[dayArr.length - 1];
            }
        }
        return valueDay;
    }

}
