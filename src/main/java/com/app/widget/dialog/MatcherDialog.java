/*
 * Lets the user choose a lower and an upper bound for either height or age, picked by the "flag"
 * argument, and hands the chosen strings to a listener when OK is tapped. onCreateView reads the
 * arguments and builds the min list: a no-limit entry followed by numbers. Building it locates the
 * starting index from the passed min string, and the max list is then derived starting at that
 * min. Moving the min picker rebuilds the max list as the tail of the min list from the new index
 * and resets the max selection to its first entry. Touches outside the content dismiss the dialog,
 * and both dismiss and show fall back to state-loss variants.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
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
import android.widget.TextView;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.DialogPickerView;

/**
 * 约会匹配设置条件
 */
public class MatcherDialog extends DialogFragment implements View.OnClickListener {

    /**
     * If it is null, tapping OK throws before dismiss.
     */
    private OnCompleteListener onCompleteListener;
    private YYDataPool pool;
    /**
     * pickerMin displays array; pickerMax displays arrayMax.
     */
    private DialogPickerView pickerMin, pickerMax;

    //最小值下标
    private int minInitIndex = 0;
    //最大值下标
    private int maxInitIndex = 0;

    /**
     * array is the full list for the min picker; arrayMax holds the max picker's list and is
     * replaced whenever the min changes.
     */
    private String[] array, arrayMax;
    /**
     * Raw strings from the arguments; an empty min string is replaced by the list's first entry
     * while the list is built.
     */
    private String minInitializationStr, maxInitializationStr;
    /**
     * Chooses height or age lists and is passed back as the title argument of onComplete.
     */
    private String flag;

    public MatcherDialog() {

    }

    /**
     * min and max are stored with putSerializable but read back with getString, which works
     * because both are Strings.
     */
    public static MatcherDialog newInstance(String flag, String min, String max) {
        MatcherDialog dialog = new MatcherDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("min", min);
        bundle.putSerializable("max", max);
        bundle.putString("flag", flag);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogPickerV2Theme);// 样式
        pool = YYDataPool.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read here because initPickerView decides from it which lists to build.
        flag = getArguments().getString("flag");

        View v = inflater
                .inflate(R.layout.change_home_dialog, container, false);

        initPickerView(v);
        return v;
    }

    private void initPickerView(final View v) {
        TextView leftTitle = (TextView) v.findViewById(R.id.left_title);
        TextView rightTitle = (TextView) v.findViewById(R.id.right_title);

        TextView title = (TextView) v.findViewById(R.id.age_dialog_title);

        minInitializationStr = getArguments().getString("min");
        maxInitializationStr = getArguments().getString("max");

        // Only these two flag values fill array, and the picker setup below dereferences it, so
        // callers must pass one of them.
        if ("change_height_range".equals(flag)) {
            leftTitle.setText("cm");
            rightTitle.setText("cm");
            title.setText("身高");

            // Order matters: getHeightArr sets minInitIndex, which getMaxHeightArr reads together
            // with array.
            array = getHeightArr();
            arrayMax = getMaxHeightArr();
        } else if ("change_age_range".equals(flag)) {
            leftTitle.setText("岁");
            rightTitle.setText("岁");
            title.setText("年龄");

            array = getAgeArr();
            arrayMax = getMaxAgeArr();
        }

        pickerMin = (DialogPickerView) v
                .findViewById(R.id.number_picker_province);

        pickerMin.setMaxValue(array.length - 1);

        pickerMin.setMinValue(0);
        pickerMin.setDisplayedValues(array);
        pickerMin.setFocusable(true);
        pickerMin.setFocusableInTouchMode(true);
        pickerMin.setEditTextInput(false);
        pickerMin.setValue(minInitIndex);
        pickerMin
                .setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(DialogPickerView picker,
                                              int oldVal, int newVal) {
                        // Example for heights: selecting index 11 ("160") gives count 51 - 11 =
                        // 40, so arrayMax becomes "160" through "199".
                        minInitIndex = newVal;

                        if (array != null) {
                            if (minInitIndex < array.length) {
                                int count = array.length - minInitIndex;

                                arrayMax = new String[count];

                                for (int i = 0; i < count; i++) {
                                    arrayMax[i] = array[minInitIndex + i];
                                }

                                // Reset to 0 so the max index stays inside the shorter list.
                                maxInitIndex = 0;
                                setCityPicker();
                            } else if (minInitIndex == array.length - 1) {
                                arrayMax = new String[1];

                                arrayMax[0] = array[minInitIndex];
                                maxInitIndex = 0;

                                setCityPicker();
                            }
                        }
                    }
                });

        if (arrayMax != null) {
            pickerMax = (DialogPickerView) v
                    .findViewById(R.id.number_picker_city);
            setCityPicker();

            pickerMax
                    .setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {
                        @Override
                        public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                            // Only records the max selection; it is read when OK is tapped.
                            maxInitIndex = newVal;
                        }
                    });
        }

        // ok按钮
        Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        // 点击空白区域关闭对话框
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The first child's bounds and the touch coordinates are both relative to this
                // root view, so they can be compared directly; returning false leaves the touch
                // unconsumed.
                if (view instanceof ViewGroup) {
                    View layoutView = ((ViewGroup) view).getChildAt(0);

                    if (layoutView != null) {
                        float y = motionEvent.getY();
                        float x = motionEvent.getX();

                        Rect rect = new Rect(layoutView.getLeft(), layoutView.getTop(), layoutView.getRight(), layoutView.getBottom());

                        // 在矩形框外
                        if (!rect.contains((int) x, (int) y)) {
                            dismiss();
                        }
                        rect.setEmpty();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Applies arrayMax to pickerMax only while maxInitIndex is within it; exceptions are printed
     * and swallowed.
     */
    private void setCityPicker() {
        try {
            if (arrayMax.length > maxInitIndex) {

                pickerMax.setMaxValue(arrayMax.length - 1);

                pickerMax.setMinValue(0);
                pickerMax.setDisplayedValues(arrayMax);
                pickerMax.setFocusable(true);
                pickerMax.setFocusableInTouchMode(true);
                pickerMax.setEditTextInput(false);
                pickerMax.setValue(maxInitIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Index i above 0 maps to height i + 149, so index 1 is "150" and index 50 is "199".
     */
    private final int START_HEIGHT = 149;

    /**
     * 拼凑身高数据
     */
    private String[] getHeightArr() {
        // 51 entries: the no-limit entry plus heights 150 to 199.
        String[] arr = new String[51];
        if (!TextUtils.isEmpty(minInitializationStr)) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0)
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                else
                    arr[i] = String.valueOf(i + START_HEIGHT);

                // When no entry matches the passed min, minInitIndex keeps its current value,
                // which starts at 0.
                if (arr[i].equals(minInitializationStr)) {
                    minInitIndex = i;
                }
            }
        } else {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0)
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                else
                    arr[i] = String.valueOf(i + START_HEIGHT);
            }

            minInitIndex = 0;
            minInitializationStr = arr[minInitIndex];
        }

        return arr;
    }

    /**
     * 拼凑最大身高数据
     */
    private String[] getMaxHeightArr() {
        // Example: min "160" sits at index 11, count is 40 and a non-empty, non-"0" max gives
        // entries "160" to "199". Index 0 (no limit) instead copies array's numbering. A max of
        // "0" turns the first entry into no-limit.
        String[] arr = null;
        if (minInitIndex < array.length) {
            int count = array.length - minInitIndex;

            if (count > 0) {
                if (!TextUtils.isEmpty(maxInitializationStr) && minInitIndex < array.length) {
                    String curHeight = array[minInitIndex];
                    arr = new String[count];

                    for (int i = 0; i < count; i++) {
                        if (i == 0 && "0".equals(maxInitializationStr)) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(curHeight)) {
                            arr[i] = i == 0 ? curHeight : String.valueOf(i + START_HEIGHT);
                        } else {
                            arr[i] = String.valueOf(Integer.valueOf(curHeight) + i);
                        }

                        if (arr[i].equals(maxInitializationStr)) {
                            maxInitIndex = i;
                        }
                    }
                } else if (minInitIndex < array.length) {
                    String curHeight = array[minInitIndex];
                    arr = new String[count];

                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(curHeight)) {
                            arr[i] = String.valueOf(i + START_HEIGHT);
                        } else {
                            arr[i] = String.valueOf(Integer.valueOf(curHeight) + i);
                        }
                    }

                    maxInitIndex = 0;
                }
            }
        }

        return arr;
    }

    /**
     * Index i above 0 maps to age i + 17, so index 1 is "18".
     */
    private final int START_AGE = 17;

    /**
     * 拼凑年龄数据
     */
    private String[] getAgeArr() {
        // 49 entries: the no-limit entry plus ages 18 to 65.
        String[] arr = new String[49];
        if (!TextUtils.isEmpty(minInitializationStr)) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0)
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                else
                    arr[i] = String.valueOf(i + START_AGE);

                if (arr[i].equals(minInitializationStr)) {
                    minInitIndex = i;
                }
            }
        } else {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0)
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                else
                    arr[i] = String.valueOf(i + START_AGE);
            }

            minInitIndex = 0;
            minInitializationStr = arr[minInitIndex];
        }

        return arr;
    }

    /**
     * 拼凑最大年龄数据
     */
    private String[] getMaxAgeArr() {
        String[] arr = null;
        if (minInitIndex < array.length) {
            int count = array.length - minInitIndex;

            if (count > 0) {
                if (!TextUtils.isEmpty(maxInitializationStr) && minInitIndex < array.length) {
                    String curAge = array[minInitIndex];
                    arr = new String[count];

                    for (int i = 0; i < count; i++) {
                        if (i == 0 && "0".equals(maxInitializationStr)) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(curAge)) {
                            arr[i] = i == 0 ? curAge : String.valueOf(i + START_AGE);
                        } else {
                            arr[i] = String.valueOf(Integer.valueOf(curAge) + i);
                        }

                        if (arr[i].equals(maxInitializationStr)) {
                            maxInitIndex = i;
                        }
                    }
                } else if (minInitIndex < array.length) {
                    String curAge = array[minInitIndex];
                    arr = new String[count];

                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(curAge)) {
                            arr[i] = String.valueOf(i + START_AGE);
                        } else {
                            arr[i] = String.valueOf(Integer.valueOf(curAge) + i);
                        }
                    }

                    maxInitIndex = 0;
                }
            }
        }

        return arr;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void dismiss() {
        // Tries the state-loss variant first so a dismiss after the host saved state does not
        // throw; the outside-touch handler also goes through here.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();

            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the normal show throws IllegalStateException, the fragment is added in a transaction
        // committed with state loss allowed.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();

            FragmentTransaction ft = manager.beginTransaction();

            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * title receives the flag; min and max receive the selected display strings.
     */
    public interface OnCompleteListener {
        public void onComplete(String title, Object min, Object max);
    }

    public void setOnCompleteListener(OnCompleteListener l) {
        onCompleteListener = l;
    }

    @Override
    public void onClick(View v) {
        // The min-picker branch and the max-picker chain are independent checks on the same id; in
        // this class only btn_ok is given this listener.
        if (R.id.num_up_province == v.getId()) {
            pickerMin.changeValueByOne(false);
        } else if (R.id.num_down_province == v.getId()) {
            pickerMin.changeValueByOne(true);
        }

        if (R.id.num_up_city == v.getId()) {
            pickerMax.changeValueByOne(false);
        } else if (R.id.num_down_city == v.getId()) {
            pickerMax.changeValueByOne(true);
        } else if(R.id.btn_ok == v.getId()){
            // The callback fires only when both indexes fall within their lists, but the dialog is
            // dismissed in either case.
            if (array != null && arrayMax != null
                    && minInitIndex < array.length && maxInitIndex < arrayMax.length) {
                onCompleteListener.onComplete(flag, array[minInitIndex],
                        arrayMax[maxInitIndex]);
            }

            dismiss();
        }
    }
}
