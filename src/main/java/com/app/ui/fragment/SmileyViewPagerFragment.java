/*
 * Shows one page of an expression picker as a grid built from the list of Expression objects
 * passed under the "data" argument. The type of the first item decides the layout: type 1 gets six
 * columns and every other type gets four. Type 2 pages also get 12dp cell spacing and a long-press
 * GIF preview that closes when the touch ends. A tap on any item posts a SelectEmojiEvent carrying
 * its position and type to the app's event bus. The preview popup, its background layout and its
 * GIF view are created lazily, reused for later previews, and dismissed when the view is
 * destroyed.
 */
package com.app.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.event.SelectEmojiEvent;
import com.app.model.Expression;
import com.app.ui.adapter.ShowSmileyViewPagerAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.ui.adapter.viewholder.listener.LongItemListener;
import com.app.ui.adapter.viewholder.listener.TouchListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.string.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 表情viewPage
 */
public class SmileyViewPagerFragment extends MyFragment {

    // 表情类别
    private int mType;
    // 表情包数据

    private ArrayList<Expression> mData;

    // pop大图
    @Nullable
    private RelativeLayout mGifPopupWindowBg;

    /**
     * Created on the first preview and moved between parents by removing all children of the
     * background before it is re-added.
     */
    private GifImageView mGifImageView;

    @Nullable
    private PopupWindow mPopupWindow;

    private HotFixRecyclerView mRecyclerView;

    /**
     * The arguments start empty; initData expects an ArrayList<Expression> under "data", and
     * without it mData stays null and the grid has no data.
     */
    public static SmileyViewPagerFragment newInstance() {
        Bundle args = new Bundle();
        SmileyViewPagerFragment fragment = new SmileyViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible(boolean isInit) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.smiley_view_pager_layout, null);
        // Must run before initView, because mType picks the column count and decides whether the
        // preview handlers are installed.
        initData();
        initView(rootView);
        return rootView;
    }

    /**
     * The type is read from the first item only, so a page is assumed to hold one type. A missing
     * or empty list leaves mType at 0, which gives four columns and no preview.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mData = (ArrayList<Expression>) args.getSerializable("data");
            if (mData != null && mData.size() > 0) {
                Expression expression = mData.get(0);
                if (expression != null) {
                    mType = expression.getType();
                }
            }
        }
    }

    private void initView(View rootView) {
        mRecyclerView = (HotFixRecyclerView) rootView.findViewById(R.id.id_smiley_view_pager_expression);

        GridLayoutManager layoutManager = new GridLayoutManager(YYApplication.getInstance(),
                (mType == 1 ? 6 : 4));
        mRecyclerView.setLayoutManager(layoutManager);
        ShowSmileyViewPagerAdapter adapter = new ShowSmileyViewPagerAdapter();
        adapter.setData(mData);
        mRecyclerView.setAdapter(adapter);
        if (mType == 2) {


            adapter.setOnLongListener(new LongItemListener() {
                @Override
                public void onItemLongClick(View itemView, int position) {
                    if (mData != null) {
                        Expression expression = mData.get(position);
                        int type = expression.getType();
                        // Each item's own type is checked again, so only items of type 2 open the
                        // GIF preview.
                        if (2 == type) {
                            showPopupWindow(expression.getDynamicUrl(), itemView);
                        }

                    }
                }
            });

            adapter.setTouchListener(new TouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Closing on ACTION_UP or ACTION_CANCEL keeps the preview visible only while
                    // the finger is down. Returning false leaves the event unconsumed.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            dismissPopupWindow();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            dismissPopupWindow();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every cell gets a 12dp gap on its left and top edges.
                    outRect.left = Tools.dp2px(12);
                    outRect.top = Tools.dp2px(12);

                }
            });
        }

        adapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mData != null) {
                    // The position indexes mData directly, so the adapter must list items in
                    // mData's order.
                    Expression expression = mData.get(position);
                    int type = expression.getType();
                    //发送事件
                    EventBusHelper.getDefault().post(new SelectEmojiEvent(position, type));
                }

            }
        });

    }

    private void dismissPopupWindow(){
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    private void showPopupWindow(String gifUrl, View itemView) {
        // An empty URL or a null item view shows nothing.
        if (StringUtils.isEmpty(gifUrl) || itemView == null) {
            return;
        }

        float itemHeight = itemView.getMeasuredHeight();
        int[] point = new int[2];
        itemView.getLocationOnScreen(point);
        int popWidth = Tools.dp2px(88);//88dp
        // The popup is centred horizontally over the item, using the item's height as its width.
        // For example, with an item at x=300px and 100px tall, and popWidth 264px, x = 300 - (132
        // - 50) = 218. y places the popup's bottom 10dp above the item's top.
        int x = (int) (point[0] - (popWidth / 2 - itemHeight / 2));
        int y = point[1] - (popWidth + Tools.dp2px(10));
        if (mGifPopupWindowBg == null) {
            mGifPopupWindowBg = new RelativeLayout(YYApplication.getInstance());
            mGifPopupWindowBg.setPadding(Tools.dp2px(7), Tools.dp2px(7),
                    Tools.dp2px(7), Tools.dp2px(7));
            mGifPopupWindowBg.setBackgroundResource(R.drawable.smiley_popupwindow_bg);
        }
        // On later calls the existing GIF view is removed from the background first, since a view
        // can have only one parent.
        if (mGifImageView == null) {
            mGifImageView = new GifImageView(YYApplication.getInstance());
        } else {
            mGifPopupWindowBg.removeAllViews();
        }
        try {
            // gifUrl is opened as an asset path, not fetched over the network. On IOException the
            // GIF view is not added, so the popup shows only its background.
            GifDrawable gifFromAssets = new GifDrawable(YYApplication.getInstance().getAssets(), gifUrl);
            mGifImageView.setImageDrawable(gifFromAssets);
            mGifPopupWindowBg.addView(mGifImageView);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mPopupWindow == null) {
            // The popup is the same 88dp as popWidth, which the x and y offsets above rely on, and
            // it is created focusable.
            mPopupWindow = new PopupWindow(mGifPopupWindowBg, Tools.dp2px(88), Tools.dp2px(88), true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.popupAnimationBg);
        }

        // NO_GRAVITY makes x and y absolute screen coordinates, which matches the values from
        // getLocationOnScreen.
        mPopupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the preview does not stay on screen after the fragment's view is gone.
        dismissPopupWindow();
    }
}
