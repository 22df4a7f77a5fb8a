/*
 * Renders a list of notice rows, each showing a formatted time and HTML content, and turns an
 * embedded anchor into a separate tappable cause line. getView splits the content at the first
 * anchor: the text before it goes into the main text view, the href becomes the row's click target
 * and the anchor label goes into the cause view. Rows are recycled through ViewHolder tags, so
 * each branch sets or clears the click listener and cause visibility it relies on. A click routes
 * the stored href either to a web view or to an in-app screen by matching known path fragments.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;
import com.app.model.Notice;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SoldierAuthActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null until setData runs; getCount and getItem treat null as an empty list, and
     * onRefreshUpData may swap in the caller's own list.
     */
    private ArrayList<Notice> arrayList;
    private Fragment fragment;

    public NotificationAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same items shows them twice; a
     * null argument only makes sure the list exists. It does not notify the list view, so rows
     * change only after notifyDataSetChanged is called.
     */
    public void setData(ArrayList<Notice> items) {
        if (arrayList == null) {
            arrayList = new ArrayList<Notice>();
        }

        if (items != null) {
            arrayList.addAll(items);
        }
    }

    /**
     * Keeps the passed list object itself, so later changes the caller makes to it show up here,
     * and passing null makes the adapter empty.
     */
    public void onRefreshUpData(ArrayList<Notice> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Removes the first notice whose id matches; ids of zero or below are ignored. The break ends
     * the loop right after the removal, which the for-each iterator needs to avoid a
     * ConcurrentModificationException. A positive id needs a non-null list, since the loop
     * iterates it directly.
     */
    public void upDataItem(long id) {
        if (id > 0) {
            for (Notice notice : arrayList) {
                if (notice.getId() == id) {
                    arrayList.remove(notice);
                    break;
                }
            }
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayList != null && arrayList.size() > 0 ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row reuses the holder stored in its tag, so the findViewById lookups run only
        // once per inflated view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.notification_item_layout, null);
            viewHolder.itemTextView = (TextView) convertView.findViewById(R.id.text_view);
            viewHolder.causeTextView = (TextView) convertView.findViewById(R.id.text_view_cause);
            viewHolder.time = (TextView) convertView.findViewById(R.id.dynamic_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (arrayList != null && arrayList.size() > 0) {
            Notice notice = arrayList.get(position);
            if (notice != null) {
                String content = notice.getContent();
                String createDate = notice.getTime();
                // The widest format is the default. Today's items show only the time and same-year
                // items drop the year, so a notice from today reads like 09:30 and one from
                // earlier this year like 03-14 09:30.
                String formatStr = "yy-MM-dd HH:mm";
                if (DateUtils.isToday(createDate)) {
                    formatStr = "HH:mm";
                } else if (DateUtils.isSameYearCompareDate(createDate)) {
                    formatStr = "MM-dd HH:mm";
                }
                viewHolder.time.setText(DateUtils.getDateFormat(createDate, formatStr));
                LogUtils.d("content ==== " + content);
                if (!StringUtils.isEmpty(content)) {
                    // Only content holding both an opening anchor and a closing tag is split into
                    // text and cause line; anything else is rendered whole in the else branch.
                    if (content.contains("<a href=") && content.contains("</a>")) {
                        // Dropping a line break placed right before the anchor keeps the leading
                        // text from ending with an empty line.
                        if (content.contains("<br/><a")) {
                            content = content.replace("<br/><a", "<a");
                        }

                        // indexOf finds the first anchor, so only the text before it reaches the
                        // main view, rendered as HTML; the anchor itself is shown through the
                        // cause view below.
                        int i = content.indexOf("<a");
                        String subString = content.substring(0, i);
                        Spanned spanned = Html.fromHtml(subString);
                        viewHolder.itemTextView.setText(spanned);
                        viewHolder.causeTextView.setVisibility(View.VISIBLE);


                        String url = "";
                        // Single and double quotes are stripped from the whole content so the href
                        // value can be cut out without them, e.g. <a href='x.jwml'> becomes <a
                        // href=x.jwml>.
                        if (content.contains("'")) {
                            content = content.replace("'", "");
                        }

                        if (content.contains("\"")) {
                            content = content.replace("\"", "");
                        }

                        // Adding 8, the length of "<a href=", moves start to the first character
                        // of the href value.
                        int start = content.indexOf("<a href=") + 8;
                        // This is the first ">" after the href, so tags in the text before the
                        // anchor are skipped.
                        int end = content.indexOf(">", start);
                        // The bounds check keeps substring from being called with an empty or
                        // reversed range; when it fails, url stays empty and the row gets no click
                        // listener.
                        if (start >= 0 && start < content.length() && end > 0 && end <= content.length() && start < end) {
                            try {
                                url = content.substring(start, end);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Spanned spanned1 = Html.fromHtml(content);
                                viewHolder.itemTextView.setText(spanned1);
                                viewHolder.causeTextView.setVisibility(View.GONE);
                            }

                        }

                        LogUtils.d("position === " + position + " ,url ======= " + url);
                        if (!StringUtils.isEmpty(url)) {
                            // The listener is set on the whole row, and cleared when no href was
                            // found, because a recycled view would otherwise keep the previous
                            // row's target.
                            convertView.setOnClickListener(new CauseOnClickListener(url));
                        } else {
                            convertView.setOnClickListener(null);
                        }
                        url = "";
                        // The label is the text between the first ">" after the anchor start and
                        // "</a>", shown in the cause line.
                        start = content.indexOf(">", content.indexOf("<a href=")) + 1;
                        // url is reused for the label: with content like Notice<a href=x.jwml>See
                        // why</a>, start lands on S and end on the closing tag, giving See why.
                        end = content.indexOf("</a>", start);

                        if (start >= 0 && start < content.length() && end > 0 && end <= content.length() && start < end) {
                            try {
                                url = content.substring(start, end);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!StringUtils.isEmpty(url)) {
                                // Escaped &gt; entities are removed from the label outright rather
                                // than turned back into >.
                                if (url.contains("&gt;")) {
                                    url = url.replace("&gt;", "");
                                }
                                viewHolder.causeTextView.setText(url);
                            }
                        }
                    } else {
                        // Plain content has no cause line or click target, so both are reset here
                        // for recycled rows.
                        Spanned spannedAll = Html.fromHtml(content);
                        viewHolder.itemTextView.setText(spannedAll);
                        viewHolder.causeTextView.setVisibility(View.GONE);
                        convertView.setOnClickListener(null);
                    }
                }
            }
        }

        // Returning false leaves the long press unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView itemTextView, causeTextView, time;
    }

    class CauseOnClickListener implements View.OnClickListener {

        private String mUrl;


        public CauseOnClickListener(String url) {
            mUrl = url;
        }

        /**
         * Logs a lookCauseClick event, then routes the href: web URLs open in a web view, other
         * values are matched against known path fragments in order, and a value matching none of
         * them does nothing.
         */
        @Override
        public void onClick(View view) {
            UmsAgent.onCBtn(mContext, "lookCauseClick");
            if (LogUtils.DEBUG) {
                LogUtils.e("重定向url" + " RedirectURLSpan " + mUrl);
            }
            if (!StringUtils.isEmpty(mUrl)) {
                // Casting mContext to YYBaseActivity means the adapter must be built with such an
                // activity, or this branch throws ClassCastException.
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("www.")) {
                    ((YYBaseActivity) mContext).showWebViewActivity(mUrl, "");
                } else {
                    // Each check lowercases the href and looks for the fragment anywhere in it, so
                    // the first match wins; the last branch opens the photo reason page with a
                    // leading slash added to the href.
                    if (mUrl.toLowerCase().indexOf("prove_upload.jwml") > -1) {
                        Intent mIntent = new Intent(mContext, SoldierAuthActivity.class);
                        mContext.startActivity(mIntent);
                    } else if (mUrl.toLowerCase().indexOf("my_photo_n.jwml") > -1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, HomeActivity.class);
                        intent.putExtra("from", "mySpace");
                        mContext.startActivity(intent);
                    } else if (mUrl.toLowerCase().indexOf("javascript:window.renmevo.switch2setting()") > -1) {
                        Intent intent = new Intent(mContext, AvoidInterferenceActivity.class);
                        mContext.startActivity(intent);
                    } else if (mUrl.toLowerCase().indexOf("resources/photo-reason.html") > -1) {
                        ((YYBaseActivity) mContext).showWebViewActivity("/" + mUrl, "");
                    }
                }
            }
        }
    }
}
