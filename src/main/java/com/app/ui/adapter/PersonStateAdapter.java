/*
 * Shows a RecyclerView list of examine messages as single centered lines of white text, the name
 * in a highlight color followed by the state. Rows are built in code rather than inflated, and
 * addData inserts messages at a given position, choosing between an insert animation and a full
 * refresh.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.ExamineMessage;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class PersonStateAdapter extends BaseRecyclerAdapter {


    private ArrayList<ExamineMessage> nameList;
    private Context mContext;
    /**
     * Reused for every bind to build the line text; setLength(0) empties it first, and
     * SpannableString takes a copy, so each row keeps its own text.
     */
    private final StringBuffer stringBuffer;

    public PersonStateAdapter(Context context) {
        mContext = context;
        nameList = new ArrayList();
        stringBuffer = new StringBuffer();
    }

    @Override
    public int getItemCount() {
        return nameList != null ? nameList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof PersonStateViewHolder) {
            PersonStateViewHolder holder1 = (PersonStateViewHolder) holder;
            ExamineMessage examineMessage = nameList.get(position);
            if (examineMessage != null) {
                stringBuffer.setLength(0);
                String name = examineMessage.getName();
                if (!StringUtils.isEmpty(name)) {
                    stringBuffer.append(name).append(" ");
                }

                String stateStr = examineMessage.getState();
                if (!StringUtils.isEmpty(stateStr)) {
                    stringBuffer.append(stateStr);
                }

                SpannableString spannableString = new SpannableString(stringBuffer);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(YYApplication.getInstance().getResources().getColor(R.color.search_yf_random_nick_text_color));
                // The span covers only the name, not the space after it: for name Ann and state
                // passed the text is Ann passed and the color covers 0 to 3. Without a name no
                // color is applied.
                if (!StringUtils.isEmpty(name)) {
                    spannableString.setSpan(foregroundColorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder1.text.setText(spannableString);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // wraps its height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        relativeLayout.setLayoutParams(layoutParams);

        // The item's TextView is kept as the layout's tag so the view holder can find it
        TextView textView = new TextView(mContext);
        relativeLayout.setTag(textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        relativeLayout.addView(textView);
        return new PersonStateViewHolder(relativeLayout);
    }

    /**
     * position must lie between 0 and the current size, or add throws IndexOutOfBoundsException.
     * With isRefresh the insert is animated through notifyItemInserted; otherwise the whole list
     * rebinds.
     */
    public void addData(ExamineMessage name, int position, boolean isRefresh) {
        if (nameList != null) {
            nameList.add(position, name);
            if (isRefresh) {
                notifyItemInserted(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, so changes made through it bypass the adapter's notifications.
     */
    public ArrayList<ExamineMessage> getData() {
        return nameList;
    }

    public class PersonStateViewHolder extends BaseViewHolder {

        public TextView text;

        public PersonStateViewHolder(View itemView) {
            super(itemView);
            // Reads the TextView that onCreateViewHolder stored as the layout's tag.
            text = (TextView) itemView.getTag();
        }
    }
}
