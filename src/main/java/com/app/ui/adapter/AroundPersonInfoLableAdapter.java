/*
 * Shows a list of text labels, each on a rounded rectangle filled with the next colour from a
 * fixed palette of six. setData hands in the strings. Each bind of a non-empty label takes the
 * colour at a shared index and advances it, wrapping back to the first colour after the sixth.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.Tools;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class AroundPersonInfoLableAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private ArrayList<String> listLable;
    /**
     * Hex strings parsed with Color.parseColor, which throws IllegalArgumentException for any
     * entry it cannot read.
     */
    private String[] colors = {"#f7b95d", "#f39fbc", "#44afe0", "#f9977a", "#79c395", "#73c8cc"};

    /**
     * Grows across all binds, not per position, so a label's colour depends on how many labels
     * were bound before it. Example: after six binds it is 6, so the next bind resets it to 0 and
     * uses #f7b95d.
     */
    private int colorIndex;

    public AroundPersonInfoLableAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return listLable != null ? listLable.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof PersonageInfoLableViewHolder) {
            PersonageInfoLableViewHolder viewHolder = (PersonageInfoLableViewHolder) holder;
            String s = listLable.get(position);
            // An empty or null label keeps the text and background of the recycled holder.
            if (!StringUtils.isEmpty(s)) {
                viewHolder.lableText.setText(s);
                if (colorIndex > colors.length-1){
                    colorIndex = 0;
                }
                GradientDrawable shapeDrawable = createShapeDrawable(colors[colorIndex]);
                colorIndex++;
                viewHolder.lableText.setBackgroundDrawable(shapeDrawable);
            }
        }
    }

    private GradientDrawable createShapeDrawable(String color) {
        // Each call builds a new drawable, so no two labels share a background object.
        int roundRadius = Tools.dp2px(5);
        int fillColor = Color.parseColor(color);
        //创建一个 shape
        GradientDrawable gd = new GradientDrawable();
        //设置 填充色
        gd.setColor(fillColor);
        //设置 四个角统一的圆角半径
        gd.setCornerRadius(roundRadius);
        return gd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout attributes on the item's root view are not taken
        // from a RecyclerView parent.
        View inflate = View.inflate(mContext, R.layout.aroundperson_info_lable_layout, null);
        PersonageInfoLableViewHolder myholder = new PersonageInfoLableViewHolder(inflate);
        return myholder;
    }

    public void setData(ArrayList<String> listLable) {
        this.listLable = listLable;
    }

    class PersonageInfoLableViewHolder extends BaseViewHolder {
        public TextView lableText;

        public PersonageInfoLableViewHolder(View itemView) {
            super(itemView);
            lableText = (TextView) itemView.findViewById(R.id.personage_info_lable_text);
        }
    }
}
