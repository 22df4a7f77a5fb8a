/*
 * Runs a four-page full-screen guide inside a RelativeLayout root built in code. Each page
 * inflates the layout for layoutIndex and posts the creation of the matching DrawLineView into
 * view_layout. An UpdateFirstGuideAnimationDialog delivered through the event bus starts a worker
 * thread that types the page's lines into mText one character at a time. Each step sends a message
 * to handler, which copies mText into textView, and at the end isAnimStop is set true. A tap on
 * the page only acts after that: it moves to the next page through cutView, or dismisses after
 * page 4. The fragment registers with the bus in onCreate and unregisters in onDestroy.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.UpdateFirstGuideAnimationDialog;
import com.app.util.EventBusHelper;
import com.app.widget.DrawLineView;
import com.app.widget.DrawLineView2;
import com.app.widget.DrawLineView3;
import com.app.widget.DrawLineView4;

import java.util.ArrayList;

public class FirstGuideDialog extends DialogFragment {

    public static FirstGuideDialog newInstance() {
        FirstGuideDialog dialog = new FirstGuideDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getDefault().register(this);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root holds exactly one page view at a time; cutView relies on that.
        rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        // Only values 1 to 4 inflate a page; any other value would reuse the previous childView.
        if (layoutIndex == 1) {
            childView = View.inflate(YYApplication.getInstance(), R.layout.first_guide_1, null);//注入页面
        } else if (layoutIndex == 2) {
            childView = View.inflate(YYApplication.getInstance(), R.layout.first_guide_2, null);//注入页面
        } else if (layoutIndex == 3) {
            childView = View.inflate(YYApplication.getInstance(), R.layout.first_guide_3, null);//注入页面
        } else if (layoutIndex == 4) {
            childView = View.inflate(YYApplication.getInstance(), R.layout.first_guide_4, null);//注入页面
        }
        // Added as the only child, so it sits at index 0 where cutView removes it.
        rootView.addView(childView);
        textView = (TextView) childView.findViewById(R.id.text_view);
        viewLayout = (RelativeLayout) childView.findViewById(R.id.view_layout);//给画箭头的布局设置变量
        // 等布局完成后再注入画箭头的布局
        viewLayout.post(new Runnable() {
            @Override
            public void run() {
                //动态注入画箭头布局
                View view = new View(getActivity());//给view引用一个实例防止为空值
                // layoutIndex is read when the posted runnable runs, which matches the page just
                // inflated as long as no page switch happens in between.
                if (layoutIndex == 1) {
                    view = new DrawLineView(YYApplication.getInstance(), viewLayout);
                } else if (layoutIndex == 2) {
                    view = new DrawLineView2(YYApplication.getInstance(), viewLayout);
                } else if (layoutIndex == 3) {
                    view = new DrawLineView3(YYApplication.getInstance(), viewLayout);
                } else if (layoutIndex == 4) {
                    view = new DrawLineView4(YYApplication.getInstance(), viewLayout);
                }
                viewLayout.addView(view);// 注入画箭头的布局
            }
        });

        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while isAnimStop is false, which includes the time before the
                // first animation event arrives.
                if (isAnimStop) {
                    //由于首屏有四个页面。要显示四次
                    if (layoutIndex < 4) {
                        // Reset first so the next page waits for its own typing animation before
                        // it accepts a tap.
                        isAnimStop = false;
                        cutView();
                    } else {
                        //走到这里，就是整体完工之时。
                        dismiss();
                    }
                }
            }
        });

    }


    private void cutView() {
        if (rootView != null) {
            rootView.removeView(rootView.getChildAt(0));//每次动态注入的布局都放在父布局的0位置
            // Incremented before initView so the next page's layout and arrow view are selected.
            layoutIndex++;
            initView();
        }
    }


    /**
     * Written by the worker thread and read by handler on its Looper thread.
     */
    private StringBuffer mText = new StringBuffer();
    private ArrayList<String> list;
    private boolean isStop = false;
    /**
     * Current page, 1 to 4, and read by initView, the arrow runnable and the typing thread.
     */
    private int layoutIndex = 1;
    private Thread thread = new Thread();
    private View childView;
    private RelativeLayout rootView;


    /**
     * Called through the event bus registered in onCreate; a null event starts nothing.
     */
    public void onEventMainThread(UpdateFirstGuideAnimationDialog event) {
        if (event != null) {
            // 每次只添加一个字，发到handler里并更新视图
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The lock on list keeps a second event's thread from clearing mText and list
                    // while one typing pass is still running.
                    synchronized (list) {
                        mText.setLength(0);//清空之前的内容
                        list.clear();//清空本地集合

                        if (layoutIndex == 1) {
                            list.add("点击头像，可对此人进行操作");
                        } else if (layoutIndex == 2) {
                            list.add("加为联系人");
                            list.add("即可解锁联系人资料");
                            list.add("可以在信箱中深入沟通");
                        } else if (layoutIndex == 3) {
                            list.add("可以踢掉讨厌的家伙");
                        } else if (layoutIndex == 4) {
                            list.add("为了找到那个合适的人");
                            list.add("开始提问");
                        }
                        // Each character and each trailing newline costs one message and a 100 ms
                        // sleep, e.g. "开始提问" is 4 characters plus a newline, so 5 steps and about
                        // 500 ms.
                        for (String lists : list) {
                            for (int i = 0; i < lists.length(); i++) {
                                if (!isStop) {
                                    try {
                                        mText.append(String.valueOf(lists.charAt(i)));//每次拼接一个
                                        handler.sendMessage(new Message());
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                            if (!isStop) {
                                try {
                                    mText.append("\n");//每次拼接一个
                                    handler.sendMessage(new Message());
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Set once every line is processed, and this is what unlocks the tap
                        // handler for the current page.
                        isAnimStop = true;
                    }
                }
            });
            thread.start();
        }
    }

    private TextView textView;//插入拼接的文字，做浮动的文字显示
    private boolean isAnimStop;//动画结束的标志位

    /**
     * The no-arg Handler binds to the Looper of the thread that constructs the fragment, so
     * setText runs there instead of on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Passes the live buffer, so each message shows whatever mText holds when it is
            // handled, not the text at send time.
            textView.setText(mText);
        }
    };

    private RelativeLayout viewLayout;//给画箭头添加一个布局实例；

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBusHelper.getDefault().unregister(this);
    }

}
