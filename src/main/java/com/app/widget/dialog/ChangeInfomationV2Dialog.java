/*
 * Lets the user edit one profile field, chosen by the "flag" argument: either a nickname text box
 * capped at seven characters, or a single-column picker of heights, weights or id/name options
 * taken from the data pool. onCreateView reads the flag and inflates one of two layouts. On the
 * picker path, heightList holds the display strings, heightArr holds the source pairs, and
 * indexHeight tracks the selected row, seeded from the passed current value and then updated as
 * the picker scrolls. On confirm, the registered OnCompleteListener receives the flag plus either
 * a string or the chosen IdNamePair, and the dialog dismisses itself; a touch outside the root's
 * first child also dismisses it.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.util.Tools;
import com.app.widget.pickerView.DialogPickerView;
import com.yy.util.string.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 编辑个人信息Dialog
 */
public class ChangeInfomationV2Dialog extends DialogFragment {
    /**
     * Read from the arguments in onCreateView; it picks the layout, the picker contents, and
     * whether onComplete receives a String or an IdNamePair.
     */
    private String flag;
    /**
     * maxSize is appended to this when formatting, so with maxSize 7 the pattern becomes "%s/7"
     * and a count of 3 shows as "3/7".
     */
    private final String textSizeFormat = "%s" + "/";
    private OnCompleteListener onCompleteListener;
    private DialogPickerView picker1;
    // 选择器显示的数据
    private String[] heightList;
    // 数据索引
    private int indexHeight;
    /**
     * Source pairs for list-backed flags. heightList is built from their names in the same order,
     * so one picker index addresses both. Height and weight leave this null and confirm reads
     * heightList instead.
     */
    private ArrayList<IdNamePair> heightArr;
    private YYDataPool pool;
    // 昵称change_nick_flag
    private int maxSize = 7;
    /**
     * Length of the nickname text as last measured by the text watcher; setTitleBg shows it.
     */
    private int mInputCount;
    private TextView size;
    private EditText et_content;

    /**
     * Text accepted before an overflow. When it is exactly maxSize long, an over-long edit is
     * replaced by it.
     */
    private String tempContent = "";

    /**
     * Carries only the flag, so the picker finds no current value and starts at row 0.
     */
    public static ChangeInfomationV2Dialog newInstance(String flag) {
        ChangeInfomationV2Dialog dialog = new ChangeInfomationV2Dialog();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * info is the current selection, matched by id. data is the current value as a string: it is
     * compared with the height/weight strings, with ids for blood type, and with names for the
     * other lists; it is only used when info is absent.
     */
    public static ChangeInfomationV2Dialog newInstance(String flag, IdNamePair info, String data) {
        ChangeInfomationV2Dialog dialog = new ChangeInfomationV2Dialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("change_data_flag", info);
        bundle.putString("change_value_flag", data);
        bundle.putString("flag", flag);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogPickerV2Theme);
        // Fetched here so the option lists are available when onCreateView fills the picker.
        pool = YYDataPool.getInstance(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resizes the window when the keyboard opens for the nickname box, so the input stays
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        flag = getArguments().getString("flag");
        View v = null;
        if ("change_nick_flag".equals(flag)) {
            // 昵称
            v = inflater.inflate(R.layout.change_nick_dialog, container, false);
            setNickView(v);
        } else {
            // 实例化控件
            v = inflater.inflate(R.layout.picker_dialog_v2_layout, container, false);
            initDialogPickerView(v);
        }
        // The root's first child is treated as the visible panel. Its left/top/right/bottom and
        // the event's x/y are both relative to the root, so they compare directly; a tap at (5, 5)
        // above a panel starting at top 300 dismisses. Returning false leaves the event
        // unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof ViewGroup) {
                    ViewGroup viewgroup = (ViewGroup) v;
                    View childView = viewgroup.getChildAt(0);
                    if (childView != null) {
                        float x = event.getX();
                        float y = event.getY();
                        Rect rect = new Rect(childView.getLeft(), childView.getTop(),
                                childView.getRight(), childView.getBottom());
                        if (!rect.contains((int) x, (int) y)) {
                            if (et_content != null) {
                                Tools.hideSystemSoftInputKeyboard(et_content);
                            }
                            dismiss();
                        }
                        rect.setEmpty();
                        rect = null;
                    }
                }
                return false;
            }
        });
        return v;
    }

    private void initDialogPickerView(View v) {
        TextView title = (TextView) v.findViewById(R.id.age_dialog_title);
        TextView rightText = (TextView) v.findViewById(R.id.right_title);
        IdNamePair mIdNamePair = null;
        // The type check means a missing or other-typed argument leaves mIdNamePair null, and the
        // list builders then fall back to "change_value_flag".
        Serializable object = getArguments().getSerializable("change_data_flag");
        if (object instanceof IdNamePair){
            mIdNamePair = (IdNamePair) getArguments().getSerializable("change_data_flag");
        }
        rightText.setText("");
        // Heights are "150".."199", matched as exact strings; "172" selects index 22. With no
        // match, indexHeight keeps its current value, which is 0 for a fresh instance.
        if ("change_height_flag".equals(flag)) {
            title.setText("选择身高");
            heightList = getHeightArr();
            String height = getArguments().getString("change_value_flag");
            if (!TextUtils.isEmpty(height)) {
                for (int i = 0; i < heightList.length; i++) {
                    if (height.equals(heightList[i])) {
                        indexHeight = i;
                        break;
                    }
                }
            }
            rightText.setText("cm");
        } else if ("change_weight_flag".equals(flag)) {
            title.setText("选择体重");
            heightList = getWightArr();
            String height = getArguments().getString("change_value_flag");
            if (!TextUtils.isEmpty(height)) {
                for (int i = 0; i < heightList.length; i++) {
                    if (height.equals(heightList[i])) {
                        indexHeight = i;
                        break;
                    }
                }
            }
            rightText.setText("斤");
            // Assumes the unit label sits in a RelativeLayout, because the cast requires it. The
            // weight label is moved inward by a dimension resource.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
            if (params != null) {
                params.rightMargin = (int) YYApplication.getInstance().getResources().getDimension(R.dimen.dialog_picker_view_right_title_padding);
                rightText.setLayoutParams(params);
            }
        } else if ("change_blood_flag".equals(flag)) {
            title.setText("选择血型");
            // Blood type uses getBloodArr, which matches a string current value against ids rather
            // than names.
            heightArr = pool.getXuexing();
            heightList = getBloodArr(mIdNamePair);
            rightText.setText("型");
        } else if ("change_xl_flag".equals(flag)) {
            title.setText("学历");
            heightArr = pool.getXueli();
            heightList = getArr(mIdNamePair);
        } else if ("change_matcher_xl_flag".equals(flag)) {
            title.setText("最低学历");
            heightArr = pool.getXueli();
            // Matcher variants put a "no limit" row with id "0" first, unless the first row
            // already has that id, so the row is not inserted twice. get(0) requires a non-empty
            // list.
            if (!"0".equals(heightArr.get(0).getId())) {
                IdNamePair iNamePair = new IdNamePair();
                iNamePair.setId("0");
                iNamePair.setName(MatcherConditionActivity.CONDITION_NO_LIMIT);
                heightArr.add(0, iNamePair);
            }
            heightList = getArr(mIdNamePair);
        } else if ("change_work_flag".equals(flag)) {
            title.setText("选择职业");
            heightArr = pool.getWork();
            heightList = getArr(mIdNamePair);
        } else if ("change_income_flag".equals(flag)) {
            title.setText("选择收入");
            heightArr = pool.getShouru();
            heightList = getArr(mIdNamePair);
        } else if ("change_matcher_income_flag".equals(flag)) {
            title.setText("最低收入");
            heightArr = pool.getShouru();
            if (!"0".equals(heightArr.get(0).getId())) {
                IdNamePair iNamePair = new IdNamePair();
                iNamePair.setId("0");
                iNamePair.setName(MatcherConditionActivity.CONDITION_NO_LIMIT);
                heightArr.add(0, iNamePair);
            }
            heightList = getArr(mIdNamePair);
        } else if ("change_charm_flag".equals(flag)) {
            title.setText("魅力部位");
            heightArr = pool.getMeilibuwei();
            heightList = getArr(mIdNamePair);
        } else if ("change_housing_situation_flag".equals(flag)) {
            title.setText("住房情况");
            heightArr = pool.getHouse();
            heightList = getArr(mIdNamePair);
        } else if ("change_other_love_flag".equals(flag)) {
            title.setText("异地恋");
            heightArr = pool.getYiDiLian();
            heightList = getArr(mIdNamePair);
        } else if ("change_love_opposite_flag".equals(flag)) {
            title.setText("喜欢的异性类型");
            heightArr = pool.getLike_sex();
            heightList = getArr(mIdNamePair);
        } else if ("change_sex_flag".equals(flag)) {
            title.setText("接受亲密行为");
            heightArr = pool.getPremaritalSex();
            heightList = getArr(mIdNamePair);
        } else if ("change_liverel_flag".equals(flag)) {
            title.setText("和父母同住");
            heightArr = pool.getParentsLiveWith();
            heightList = getArr(mIdNamePair);
        } else if ("change_ch_flag".equals(flag)) {
            title.setText("是否要小孩");
            heightArr = pool.getChildStatus();
            heightList = getArr(mIdNamePair);
        } else if ("change_marr_flag".equals(flag)) {
            title.setText("婚姻状况");
            heightArr = pool.getHunyin();
            heightList = getArr(mIdNamePair);
        } else if ("like_type_flag".equals(flag)) {
            title.setText("在意男生哪个方面？");
            heightArr = pool.getLikeTypes();
            heightList = getArr(mIdNamePair);
        } else if ("like_option_flag".equals(flag)) {
            title.setText("这方面最喜欢？");
            // Options depend on the type the current user cares about. Without a CareAbout,
            // heightList stays null and no picker or confirm handler is set up.
            CareAbout careAbout = YYApplication.getInstance().getCurrentUser().getCareAbout();
            if (careAbout != null) {
                int type = careAbout.getType();
                pool.getLikeTypes();
                heightArr = pool.getOptions(type);
                heightList = getArr(mIdNamePair);
            }
        }
        // An unknown flag or a missing CareAbout leaves heightList null, so the picker and the OK
        // button stay unconfigured.
        if (heightList != null) {
            picker1 = (DialogPickerView) v.findViewById(R.id.number_picker_1);
            // A range of 0..length-1 over the displayed values makes the picker value a direct
            // index into heightList and heightArr.
            picker1.setMaxValue(heightList.length - 1);
            picker1.setMinValue(0);
            picker1.setDisplayedValues(heightList);
            picker1.setFocusable(true);
            picker1.setFocusableInTouchMode(true);
            picker1.setEditTextInput(false);
            // Occupation uses a fixed size of 15f; every other list takes its sizes from dimension
            // resources.
            if ("change_work_flag".equals(flag)) {
                // 职业
                picker1.setDefaultTextInfo(15f, Color.parseColor("#434c53"));
                picker1.setSelectorTextInfo(15f, YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
            } else {
                picker1.setDefaultTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_def_size), Color.parseColor("#434c53"));
                picker1.setSelectorTextInfo(YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_picker_view_sel_size), YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
            }
            Button btnOk = (Button) v.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (onCompleteListener != null) {
                        // Height and weight hand back the chosen string, and every other flag
                        // hands back the IdNamePair. An out-of-range index sends nothing, but the
                        // dialog still closes.
                        if ("change_height_flag".equals(flag) || "change_weight_flag".equals(flag)) {
                            // 身高或体重
                            if (heightList != null && indexHeight < heightList.length) {
                                onCompleteListener.onComplete(flag, heightList[indexHeight]);
                            }
                        } else {
                            if (indexHeight < heightArr.size()) {
                                onCompleteListener.onComplete(flag, heightArr.get(indexHeight));
                            }
                        }
                    }
                    dismiss();
                }
            });
            // After setup this listener is the only thing that moves indexHeight, so confirm reads
            // the last row scrolled to.
            picker1.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {

                @Override
                public void onValueChange(DialogPickerView picker, int oldVal,
                                          int newVal) {
                    indexHeight = newVal;
                }
            });
            // Applies the row found from the current value. It comes after the min/max and
            // displayed values are set, so the index falls inside the range.
            picker1.setValue(indexHeight);
        }
    }

    // 体重
    private String[] getWightArr() {
        // 120 weights, "80" through "199", in the unit shown by the 斤 label.
        String[] arr = new String[120];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = String.valueOf((i + 80));
        }
        return arr;
    }

    // 身高
    private String[] getHeightArr() {
        // 50 heights, "150" through "199", in cm.
        String[] arr = new String[50];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = String.valueOf((i + 150));
        }
        return arr;
    }

    /**
     * Builds display names and positions indexHeight on the row whose id equals the pair's id or,
     * without a pair, the "change_value_flag" string. When several rows match, the last wins; no
     * match leaves indexHeight unchanged; with neither input it resets to 0. Returns null when no
     * list was loaded.
     */
    private String[] getBloodArr(IdNamePair mIdNamePair) {
        String[] ss = null;
        if (heightArr != null) {
            ss = new String[heightArr.size()];
        } else {
            return null;
        }
        if (mIdNamePair != null) {
            for (int i = 0; i < ss.length; i++) {
                if (mIdNamePair.getId().equals(heightArr.get(i).getId())) {
                    indexHeight = i;
                }
                ss[i] = heightArr.get(i).getName();
            }
        } else {
            ss = new String[heightArr.size()];
            if (getArguments().getString("change_value_flag") != null) {
                String current = getArguments().getString("change_value_flag");
                for (int i = 0; i < ss.length; i++) {
                    if (current.equals(heightArr.get(i).getId())) {
                        indexHeight = i;
                    }
                    ss[i] = heightArr.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = heightArr.get(i).getName();
                }
                indexHeight = 0;
            }
        }

        return ss;
    }

    /**
     * Same as getBloodArr except that a string current value is compared with row names, and empty
     * values never match. Example: names [A, B, C] with value "C" give indexHeight 2.
     */
    private String[] getArr(IdNamePair mIdNamePair) {
        String[] ss = null;
        if (heightArr != null) {
            ss = new String[heightArr.size()];
        } else {
            return null;
        }
        if (mIdNamePair != null) {
            // An empty id matches no row, leaving indexHeight unchanged.
            for (int i = 0; i < ss.length; i++) {
                if (!StringUtils.isEmpty(mIdNamePair.getId()) && mIdNamePair.getId().equals(heightArr.get(i) != null ? heightArr.get(i).getId() : "")) {
                    indexHeight = i;
                }
                ss[i] = heightArr.get(i).getName();
            }
        } else {
            ss = new String[heightArr.size()];
            if (getArguments().getString("change_value_flag") != null) {
                String current = getArguments().getString("change_value_flag");
                for (int i = 0; i < ss.length; i++) {
                    if (!TextUtils.isEmpty(current)) {
                        if (current.equals(heightArr.get(i).getName())) {
                            indexHeight = i;
                        }
                    }
                    ss[i] = heightArr.get(i).getName();
                }
            } else {
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = heightArr.get(i).getName();
                }
                indexHeight = 0;
            }
        }

        return ss;
    }

    private void setNickView(View v) {
        // Resets the cap to seven characters, which both the watcher and the counter use.
        maxSize = 7;
        size = (TextView) v.findViewById(R.id.size);
        et_content = (EditText) v.findViewById(R.id.et_input_dialog_content);
        Tools.showSystemSoftInputKeyboard(et_content);
        // Shows "0/7" before anything is typed.
        setTitleBg("0");

        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (et_content != null) {
                    Tools.hideSystemSoftInputKeyboard(et_content);
                    if (onCompleteListener != null) {
                        // Empty text sends nothing, but the dialog still dismisses.
                        if (!TextUtils.isEmpty(et_content.getText().toString())) {
                            onCompleteListener.onComplete(flag, et_content.getText().toString());
                        }
                    }
                }
                dismiss();
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over the cap, the text is cut to its first seven characters, or replaced by
                // tempContent when that already holds seven. Trace: "abcdef" sets tempContent;
                // adding "g" hits the else branch; adding "h" gives "abcdefg", which becomes
                // tempContent; inserting "x" at the start then restores "abcdefg". setText
                // re-enters this watcher with length 7, which sets mInputCount to 7, so the outer
                // call also shows "7/7".
                String content = et_content.getText().toString();
                mInputCount = content.length();
                if (mInputCount > maxSize) {
                    content = content.substring(0, maxSize);
                    if (tempContent.length() == maxSize) {
                        content = tempContent;
                    } else {
                        tempContent = content;
                    }
                    et_content.setText(content);
                    et_content.setSelection(maxSize);
                    Tools.showToast("您输入的字数过长");
                } else if (mInputCount < maxSize) {
                    tempContent = content;
                } else {
                    et_content.setSelection(maxSize);
                }
                setTitleBg(String.valueOf(mInputCount));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Back-press or outside-touch cancels go through here, so the nickname keyboard is hidden on
     * those paths too.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (et_content != null) {
            Tools.hideSystemSoftInputKeyboard(et_content);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismiss() {
        // The touch handler and both OK buttons call this override. It prefers
        // dismissAllowingStateLoss so closing after state is saved does not throw; plain dismiss
        // runs only if that throws.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // isAdded stops the same instance from being shown twice. If show throws
            // IllegalStateException, the fragment is added through a transaction committed with
            // state loss allowed.
            if (!isAdded()) {
                // 防止重复添加
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (!isAdded()) {
                // 防止出现异常
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    private void setTitleBg(String changeSize) {
        // With maxSize 7 and changeSize "12", this yields "12/7", and the colour span covers only
        // "12" (characters 0 to changeSize length).
        String str = String.format(textSizeFormat + maxSize, changeSize);
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(str);
        mSpannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_f25e3d)),
                0, changeSize.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // size is set only in setNickView, so this method works only on the nickname layout.
        size.setText(mSpannableStringBuilder);
    }

    public interface OnCompleteListener {

        /**
         * data is a String for nickname, height and weight, and an IdNamePair for every other
         * flag.
         */
        void onComplete(String flag, Object data);

    }

    /**
     * If this is not set before confirm, the OK buttons only dismiss the dialog.
     */
    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (heightList != null) {
            heightList = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection
            // after the view is torn down. If the field is absent or inaccessible, the exception
            // is only printed.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(ChangeInfomationV2Dialog.this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
