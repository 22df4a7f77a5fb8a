/*
 * Lists matched question-and-answer items, each row showing a question, the other user's answer
 * and the current user's answer, with both users' avatars. The current user is read once from the
 * application in the constructor, and the other user is passed in. Avatars load through the UGC
 * image loader at 50dp square, or fall back to a placeholder when the URL is empty. selectPosition
 * is only stored and returned for callers; getView does not read it.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.TaMatchQa;
import com.app.util.Tools;
import com.yy.util.LogUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class TaMatchQaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TaMatchQa> listMatchQa;
    private User user;
    private User hisUser;
    private Bitmap defaultBitmap;

    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;

    public TaMatchQaAdapter(Context context,
                            ArrayList<TaMatchQa> lisQaQuestions, User hisUser) {
        this.context = context;
        this.listMatchQa = lisQaQuestions;
        // context is dereferenced here, so it must be non-null.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qa_question_no_head);
        user = YYApplication.getInstance().getCurrentUser();
        this.hisUser = hisUser;
    }

    public void setCurrentPosition(int selectPosition) {
        this.selectPosition = selectPosition;

    }

    public int getCurrentPosition() {
        return selectPosition;
    }

    /**
     * Replaces the list reference without copying or notifying.
     */
    public void setData(ArrayList<TaMatchQa> list) {
        this.listMatchQa = list;
    }

    @Override
    public int getCount() {
        return listMatchQa == null ? 0 : listMatchQa.size();
    }

    @Override
    public TaMatchQa getItem(int position) {
        return listMatchQa.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_ta_qa_matcher, null);
            viewHolder = new ViewHolder();
            viewHolder.questionName = (TextView) convertView.findViewById(R.id.question_name);

            viewHolder.hisIcon = (ImageView) convertView.findViewById(R.id.his_icon);
            viewHolder.hisQuestionText = (TextView) convertView.findViewById(R.id.his_question);

            viewHolder.myIcon = (ImageView) convertView.findViewById(R.id.my_icon);
            viewHolder.myQuestionText = (TextView) convertView.findViewById(R.id.my_question);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TaMatchQa mQaQuestion = listMatchQa.get(position);
        // getQuestion, getTaAnswer and getMyAnswer are read without checks, so each must be
        // non-null for every non-null item.
        if (mQaQuestion != null) {

            // 问答 问题
            viewHolder.questionName.setText(mQaQuestion.getQuestion().getText());

            // ta的答案
            viewHolder.hisQuestionText.setText(mQaQuestion.getTaAnswer().getText());

            // 我的答案
            viewHolder.myQuestionText.setText(mQaQuestion.getMyAnswer().getText());

            // ta 的头像
            if (hisUser != null) {
                // The avatar is set only when the user and the user's image both exist.
                Image image = hisUser.getImage();
                if (image != null) {
                    String hisIconUrl = image.getThumbnailUrl();
                    setHeadImage(viewHolder.hisIcon, hisIconUrl);
                }
            }

            // 我的头像
            if (user != null) {
                Image image = user.getImage();
                if (image != null) {
                    String myIconUrl = image.getThumbnailUrl();
                    setHeadImage(viewHolder.myIcon, myIconUrl);
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView questionName;

        private ImageView hisIcon;

        private TextView hisQuestionText;

        private ImageView myIcon;

        private TextView myQuestionText;
    }

    /**
     * An empty or null URL shows defaultBitmap at once. Otherwise the loader is asked for a
     * Tools.dp2px(50) square with the trailing argument 12, and defaultBitmap serves as both the
     * loading and the error image.
     */
    private void setHeadImage(ImageView userIconView, String url) {
        if (LogUtils.DEBUG) {
            LogUtils.d("setHeadImage url " + url);
        }
        if (!StringUtils.isEmpty(url)) {
            YYApplication.getInstance()
                    .getUGCImageLoader()
                    .get(url,
                            VolleyUtil.getImageListener(userIconView,
                                    defaultBitmap, defaultBitmap),
                            Tools.dp2px(50), Tools.dp2px(50), 12);
        } else {
            userIconView.setImageBitmap(defaultBitmap);
        }
    }
}
