/*
 * Shows a list of activity entrances in a RecyclerView owned by a HomeActivity. setData hands in
 * the list, getItemCount sizes it, onCreateViewHolder inflates one item view and onBindViewHolder
 * loads that entry's icon. For entries of type 2, onBindViewHolder also looks up the named class
 * by reflection and may hide the item. The list is held by reference and shared with callers
 * through getmData.
 */
package com.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.model.ActivityEntrance;
import com.app.ui.activity.HomeActivity;
import com.app.ui.adapter.viewholder.ActivityEntranceHolder;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class ActivityEntranceAdapter extends BaseRecyclerAdapter {

    private HomeActivity mContext;
    private ArrayList<ActivityEntrance> mData;
    private Class<?> forName;
    private ArrayList<ActivityEntrance> activityEntrances;

    public ActivityEntranceAdapter(HomeActivity activity) {
        this.mContext = activity;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, counts as empty, so binding only runs once data
        // exists.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ActivityEntranceHolder) {
            final ActivityEntranceHolder activityEntranceHolder = (ActivityEntranceHolder) holder;
            holder.itemView.setVisibility(View.VISIBLE);
            // A null entry skips all work, so a recycled holder keeps the icon it showed last.
            ActivityEntrance activityEntrance = mData.get(position);
            if (activityEntrance != null) {
                String iconUrl = activityEntrance.getIconUrl();
                if (!StringUtils.isEmpty(iconUrl)){
                    // The icon's width and height are read at bind time; before the view has been
                    // laid out both are 0.
                    YYApplication.getInstance().getImageLoader().get(iconUrl, VolleyUtil.getImageListener(activityEntranceHolder.icon), activityEntranceHolder.icon.getWidth(),  activityEntranceHolder.icon.getHeight(), false);
                }
                int activityType = activityEntrance.getActivityType();
                // Only type 2 entries name a class to check. Other types skip the lookup and stay
                // visible.
                if (activityType == 2){
                    String activityClass = activityEntrance.getActivityClass();
                    if (!StringUtils.isEmpty(activityClass)) {
                        // hide the entrance when the target class is not present in this build
                        try {
                            // On success Class.forName also runs the class's static initialisers.
                            // Only ClassNotFoundException is caught, so other loading errors are
                            // thrown out of the bind.
                            Class.forName(activityClass);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            // The item is hidden; a recycled holder is made visible again at the
                            // start of the next bind.
                            holder.itemView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout attributes on the item's root view are not taken
        // from a RecyclerView parent.
        View inflate = View.inflate(mContext, R.layout.activity_entrance_item_layout, null);
        return new ActivityEntranceHolder(inflate);
    }

    public void setData(ArrayList<ActivityEntrance> listActivity) {
        // Keeps the caller's list itself and makes no notify call, so the caller must refresh the
        // adapter.
        this.mData = listActivity;
    }

    public ArrayList<ActivityEntrance> getmData() {
        // Returns the same list object, so changes made through it change what the adapter shows.
        return mData;
    }
}
