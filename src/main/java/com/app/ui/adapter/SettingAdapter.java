/*
 * Turns an array of byte codes into setting rows. Each byte is stored as its decimal string. Codes
 * 19 to 21 render as divider rows, and every other code renders as a normal row whose label, arrow
 * and badge getView picks by code. The constructor drops code 16 for one app type, and code 6 when
 * the app config's DisturbCfg has helloLetter 0. getItemViewType parses each stored string back to
 * an int, while getView compares it as text, so both rely on the strings being plain decimal
 * numbers.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.DisturbCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.util.Tools;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter
{
    public final int TYPE_DIVIDER = 0;

    public final int TYPE_NORMAL = 1;

    private Context context;

    private ArrayList<String> mSettingItems;

    public SettingAdapter(Context context, byte[] settingItems)
    {
        this.context = context;
        // The field has no initializer, so this test always passes here and a fresh list is made.
        if (mSettingItems == null)
        {
            mSettingItems = new ArrayList<String>();
        }
        if ((settingItems != null) && settingItems.length > 0)
        {
            for (int i = 0; i < settingItems.length; i++)
            {
                // Adding the byte to int zero widens it before the string concatenation, so byte
                // 22 becomes "22" and a negative byte such as -3 becomes "-3", not a character.
                mSettingItems.add((byte)0 + settingItems[i] + "");
            }
        }
        // 根据应用类型和配置隐藏部分设置项
        boolean isRenmeVoApp = Tools.isRenmeVoApp();

        // Code 16 is dropped when Tools.isRenmeVoApp() is false; only the first match is removed.
        if(!isRenmeVoApp){
            for (int i = 0; i < mSettingItems.size(); i++)
            {
                String tempLong = mSettingItems.get(i);
                if(Integer.valueOf(tempLong)==16){
                    mSettingItems.remove(i);
                    break;
                }
            }
        }

        YYApplication application = YYApplication.getInstance();
        GetConfigInfoResponse response = application.getConfigInfo();

        if(response!=null){
            DisturbCfg disturbCfg = response.getDisturbCfg();
            if(disturbCfg!=null){
                int helloLetter = disturbCfg.getHelloLetter();
                // Only helloLetter 0 removes the reply item, code 6. Any other value, or a missing
                // config or DisturbCfg, keeps it.
                if(helloLetter==0){
                    for (int i = 0; i < mSettingItems.size(); i++)
                    {
                        String tempLong = mSettingItems.get(i);
                        if(Integer.valueOf(tempLong)==6){
                            mSettingItems.remove(i);
                            // Returning ends the constructor, and nothing follows this block, so
                            // it works like a break after the first match.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getCount()
    {
        // The constructor always creates the list, so in practice this returns its size.
        return mSettingItems == null ? -1 : mSettingItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mSettingItems != null ? mSettingItems.get(position) : null;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types, matching TYPE_DIVIDER 0 and TYPE_NORMAL 1. ListView needs every value from
        // getItemViewType to lie in 0 to count minus 1, and it recycles views only within the same
        // type.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Parses the stored string: "20" gives 20 and so a divider, while "4" falls to the default
        // and is a normal row.
        String temp = (String) getItem(position);
        int intTemp = Integer.valueOf(temp);
        switch (intTemp)
        {
            case 19:
            case 20:
            case 21:
                return TYPE_DIVIDER;
            default:
                break;
        }
        return TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view keeps the layout and holder of its first type; the view type count keeps
        // divider views from being reused for normal rows.
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            int typeItem = getItemViewType(position);
            switch (typeItem)
            {
                case TYPE_DIVIDER:
                    // Divider rows fill no holder fields, so every field stays null. The null
                    // checks below, and the code branches, which never match 19 to 21, keep these
                    // fields from being touched.
                    convertView = View.inflate(context, R.layout.setting_list_item_divider, null);
                    break;
                case TYPE_NORMAL:
                    convertView = View.inflate(context, R.layout.setting_list_item, null);

                    holder.settingItemIcon = (ImageView) convertView.findViewById(R.id.setting_item_icon);
                    holder.settingItemName = (TextView) convertView.findViewById(R.id.setting_item_name);
                    holder.settingItemArrows = (TextView) convertView.findViewById(R.id.setting_item_arrows);
                    holder.settingItemDivider = convertView.findViewById(R.id.setting_item_divider);
                    // The icon is hidden only here. Codes 17, 18 and 22 later set its background
                    // but not its visibility.
                    holder.settingItemIcon.setVisibility(View.GONE);
                    holder.newVersion = (TextView) convertView.findViewById(R.id.new_version_text_view);
                    break;
                default:
                    break;
            }
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns a stored string, which is never null, so the else branch runs.
        String itemId = (String) getItem(position);
        if (itemId == null)
        {
            convertView = null;
        }
        else
        {
            // Codes 19 and 20 get no background, while 21 and every normal row get the
            // search_view_certen drawable.
            if (String.valueOf(19).equals(itemId) || String.valueOf(20).equals(itemId))
            {
                convertView.setBackgroundDrawable(null);
            }
            else
            {
                convertView.setBackgroundResource(R.drawable.search_view_certen);
            }
            // Codes 3, 17 and 18 make the divider invisible. It is made visible again on each
            // bind, because a recycled row may now show a different code.
            if (holder.settingItemDivider != null)
            {
                holder.settingItemDivider.setVisibility(View.VISIBLE);
            }

            // The badge is cleared on each bind because only code 4 fills it, and a reused row
            // could still show its text.
            if (holder.newVersion != null)
            {
                holder.newVersion.setBackgroundDrawable(null);
                holder.newVersion.setText("");
            }
            if (String.valueOf(0).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_user_info));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
            }
            else if (String.valueOf(3).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_about));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
                holder.settingItemDivider.setVisibility(View.INVISIBLE);
            }
            else if (String.valueOf(4).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_check_update));
                // When isNewVersion is true, the badge shows "新" in white on new_version_shape.
                // Otherwise it shows "已是最高版本" in grey, on the background already cleared above.
                if (YYApplication.getInstance().isNewVersion())
                {
                    holder.newVersion.setText("新");
                    holder.newVersion.setTextColor(YYApplication.getInstance().getResources().getColor(R.color.white));
                    holder.newVersion.setBackgroundResource(R.drawable.new_version_shape);
                }
                else
                {
                    holder.newVersion.setText("已是最高版本");
                    holder.newVersion.setTextColor(YYApplication.getInstance().getResources().getColor(R.color.color_bbbbbb));
                }
            }
            else if (String.valueOf(5).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_avodi_interference));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
            }
            else if (String.valueOf(6).equals(itemId))
            {
                // Code 6 sets only its label and leaves the arrow view as it is.
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_reply));
            }
            else if (String.valueOf(7).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_lover_women));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
            }
            else if (String.valueOf(8).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_custom_call));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
            }
            else if (String.valueOf(9).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_cancel_qq));
                // Code 9 shows the setting_click_cancel text in the arrow slot and removes its
                // arrow drawable.
                holder.settingItemArrows.setText(context.getResources().getString(R.string.setting_click_cancel));
                holder.settingItemArrows.setBackgroundDrawable(null);
            }
            else if (String.valueOf(16).equals(itemId))
            {
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_grade));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
            }
            else if (String.valueOf(17).equals(itemId))
            {
                holder.settingItemIcon.setBackgroundResource(R.drawable.set_icons_10_);
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_safety));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
                holder.settingItemDivider.setVisibility(View.INVISIBLE);
            }
            else if (String.valueOf(18).equals(itemId))
            {
                holder.settingItemIcon.setBackgroundResource(R.drawable.set_icons_10_);
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_help_feedback));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
                holder.settingItemDivider.setVisibility(View.INVISIBLE);
            }
            else if (String.valueOf(22).equals(itemId))
            {
                holder.settingItemIcon.setBackgroundResource(R.drawable.set_icons_04_);
                holder.settingItemName.setText(context.getResources().getString(R.string.setting_members_commend));
                holder.settingItemArrows.setText("");
                holder.settingItemArrows.setBackgroundResource(R.drawable.arrow_next);
            }
        }

        return convertView;
    }
    /**
     * Static holder, stored as the row's tag. For divider rows all fields stay null.
     */
    public static class ViewHolder
    {
        private ImageView settingItemIcon;

        private TextView settingItemName;

        private TextView settingItemArrows;

        private View settingItemDivider;

        private TextView newVersion;
    }
}
