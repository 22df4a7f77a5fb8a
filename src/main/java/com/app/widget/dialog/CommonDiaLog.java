/*
 * A DialogFragment that shows either a prompt with title, message, tip and OK/cancel buttons, or a
 * tappable list of options, chosen by an integer type. Factory methods and package subclasses
 * store the type and a string array in the arguments Bundle through setContents. onCreate reads
 * them back, and onCreateView picks the layout and fills in the texts, with per-type overrides and
 * defaults for empty values. Button clicks and cancelling go to DialogListener, list taps go to
 * DialogItemListener, and show guards against adding the same instance twice.
 */
package com.app.widget.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.yy.util.string.StringUtils;

/**
 * 通用提示框：标题、内容、提示语和确定/取消两个按钮，或者一个选项列表。
 * <p>
 * contents 依次为：标题、内容、提示语、确定按钮文字、取消按钮文字，后面的可以不传；
 * 类型 2 只传三项时第三项是确定按钮文字。按钮文字为空时用“确定”“取消”。
 * 类型 7（快捷回复）、13、14（选择问题）把 contents 当作选项列表，点选后回调 DialogItemListener。
 */
@SuppressLint("ValidFragment")
public class CommonDiaLog extends DialogFragment {

    /** 类型 10 的过滤类型：1 过滤招呼 2 过滤无头像 3 过滤不同省份 4 过滤未符合年龄 5 过滤未实名 */
    private static final String[] FILTER_TITLES = {"过滤招呼信件", "过滤无头像信件", "过滤不同省份信件",
            "过滤不符合年龄信件", "过滤未实名信件"};

    /**
     * Listeners live only in fields, not in the Bundle, so a dialog recreated by the framework has
     * none unless its constructor sets one, and its clicks then just dismiss it.
     */
    private DialogListener listener;

    private DialogItemListener itemListener;

    /**
     * Selects the layout and the text overrides in onCreateView: 7, 13 and 14 show a list, 3 shows
     * only OK, and 2, 10 and 16 adjust texts.
     */
    private int type;

    private String[] contents;

    /**
     * Read only for type 10, where a value from 1 to 5 picks an entry of FILTER_TITLES. Any other
     * value keeps the given title.
     */
    private int strType;

    public static CommonDiaLog newInstance(int type, String[] contents, DialogListener listener) {
        CommonDiaLog dialog = create(type, contents);
        dialog.listener = listener;
        return dialog;
    }

    public static CommonDiaLog newInstance(int type, String[] items, DialogItemListener itemListener) {
        CommonDiaLog dialog = create(type, items);
        dialog.itemListener = itemListener;
        return dialog;
    }

    /**
     * 只有一段内容的提示
     */
    public static CommonDiaLog newInstance(int type, String message, DialogListener listener) {
        // The null first element leaves the title empty, so the default title is shown.
        return newInstance(type, new String[]{null, message}, listener);
    }

    /**
     * 类型 10：过滤信件提示，strType 为过滤类型
     */
    public static CommonDiaLog newInstance(int type, int strType, String message, DialogListener listener) {
        // setStrType must come after newInstance because it writes into the arguments Bundle that
        // setContents created.
        CommonDiaLog dialog = newInstance(type, message, listener);
        dialog.setStrType(strType);
        return dialog;
    }

    /**
     * 一元购活动提示，确定后由调用方打开活动页
     */
    public static CommonDiaLog newOneYuanInstance(DialogListener listener) {
        // The empty third entry hides the tip view, and the last two entries become the OK and
        // cancel texts.
        return newInstance(5, new String[]{"限时活动", "仅需1元即可开通服务，快来参加吧！", "", "立即参加", "以后再说"}, listener);
    }

    private static CommonDiaLog create(int type, String[] contents) {
        CommonDiaLog dialog = new CommonDiaLog();
        dialog.setContents(type, contents);
        return dialog;
    }

    /**
     * 本包内固定文字的提示框（如举报成功、喜欢成功）用它设置类型和文字
     */
    void setContents(int type, String... contents) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putStringArray("contents", contents);
        setArguments(bundle);
    }

    void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Also stores the value in the Bundle so it survives recreation. getArguments must not be null
     * here, so setContents has to run first.
     */
    public void setStrType(int strType) {
        this.strType = strType;
        getArguments().putInt("strType", strType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The frameless style with the given theme must be set before the dialog is created, and
        // onCreate runs before that.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            contents = bundle.getStringArray("contents");
            strType = bundle.getInt("strType");
        }
        // An empty array keeps get and the list adapter working when no contents were passed.
        if (contents == null) {
            contents = new String[0];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dia_log, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.common_dialog_title);
        TextView messageView = (TextView) view.findViewById(R.id.common_dialog_message);
        TextView tipView = (TextView) view.findViewById(R.id.common_dialog_tip);
        ListView listView = (ListView) view.findViewById(R.id.common_dialog_list);
        View buttons = view.findViewById(R.id.common_dialog_buttons);
        Button okBtn = (Button) view.findViewById(R.id.common_dialog_ok);
        Button cancelBtn = (Button) view.findViewById(R.id.common_dialog_cancel);

        // List mode: the contents array itself becomes the options, and the title, texts and
        // buttons are hidden.
        if (type == 7 || type == 13 || type == 14) {
            // 选项列表：没有标题和按钮
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            buttons.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, contents));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Dismisses first, then reports the tapped position together with its text
                    // from contents.
                    dismiss();
                    if (itemListener != null) {
                        itemListener.onItemClickListener(position, contents[position]);
                    }
                }
            });
            return view;
        }

        String title = get(0);
        // Type 10 replaces the title by strType. For example, strType 2 gives FILTER_TITLES[1],
        // while 0 or 6 keep the given title.
        if (type == 10 && strType >= 1 && strType <= FILTER_TITLES.length) {
            title = FILTER_TITLES[strType - 1];
        } else if (type == 16 && StringUtils.isEmpty(title)) {
            title = "删除";
        }
        String message = get(1);
        if (type == 16 && StringUtils.isEmpty(message)) {
            message = "确定要删除吗？";
        }
        String tip = get(2);
        String ok = get(3);
        String cancel = get(4);
        // Type 2 with exactly three entries reads the third as the OK text. For example, {title,
        // message, Send} gives an OK button labelled Send and no tip.
        if (type == 2 && contents.length == 3) {
            ok = tip;
            tip = null;
        }
        // Type 10 always uses fixed button texts, ignoring entries 3 and 4.
        if (type == 10) {
            ok = "立即过滤";
            cancel = "暂不过滤";
        }

        // An empty or null title or button text falls back to a default label, while an empty
        // message or tip hides its view instead.
        titleView.setText(StringUtils.isEmpty(title) ? "提示" : title);
        setText(messageView, message);
        setText(tipView, tip);
        okBtn.setText(StringUtils.isEmpty(ok) ? "确定" : ok);
        cancelBtn.setText(StringUtils.isEmpty(cancel) ? "取消" : cancel);
        // 类型 3 只有确定按钮
        if (type == 3) {
            cancelBtn.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling the listener.
                dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickCancal();
                }
            }
        });
        return view;
    }

    /**
     * Returns null past the end, so short arrays are allowed. For example, {title, message} gives
     * a null tip and default button texts.
     */
    private String get(int index) {
        return index < contents.length ? contents[index] : null;
    }

    /** 内容可带 &lt;font&gt; 标记（如类型 9 的处理封数） */
    private void setText(TextView textView, String text) {
        // Text that is null or only spaces hides the view. Text containing any '<' is parsed as
        // HTML so tags such as font render, and anything else is shown as is.
        if (text == null || text.trim().length() == 0) {
            textView.setVisibility(View.GONE);
        } else if (text.contains("<")) {
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText(text);
        }
    }

    /**
     * Back press or an outside touch reports onClickCancal. The cancel button's dismiss does not
     * reach onCancel, so cancel is reported only once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onClickCancal();
        }
    }

    /**
     * 防止当前已经显示的时候,再次显示 造成崩溃
     */
    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // isAdded skips showing an instance that is already added. If super.show throws
        // IllegalStateException because state was already saved, the fragment is added with
        // commitAllowingStateLoss instead.
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // 防止当前页面已经结束的情况
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public interface DialogListener {
        void onClickOk();

        void onClickCancal();
    }

    public interface DialogItemListener {
        void onItemClickListener(int position, String text);
    }
}
