/*
 * Lists answered questions, one row each with the user's answer, for a paged list. setData appends
 * each page to the adapter's own list and clear empties it. Neither redraws, so the caller calls
 * notifyDataSetChanged afterwards. getView reuses rows through a ViewHolder kept in each view's
 * tag.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;
import com.app.model.QaRecord;

import java.util.ArrayList;

/**
 * 我的匹配问答：每行一个回答过的问题和我的答案，分页数据依次追加
 */
public class MyMatchQaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QaRecord> listQaRecord = new ArrayList<QaRecord>();

    public MyMatchQaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pages accumulate: a page of 10 followed by another of 10 gives 20 rows, and a null page adds
     * nothing. Elements are copied into this adapter's list, so later changes to the caller's list
     * do not show.
     */
    public void setData(ArrayList<QaRecord> list) {
        if (list != null) {
            listQaRecord.addAll(list);
        }
    }

    /**
     * Call this before loading the first page again, or the old rows stay and the new ones are
     * appended after them.
     */
    public void clear() {
        listQaRecord.clear();
    }

    @Override
    public int getCount() {
        return listQaRecord.size();
    }

    @Override
    public QaRecord getItem(int position) {
        return listQaRecord.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qa_matcher_item, null);
            viewHolder = new ViewHolder();
            viewHolder.questionText = (TextView) convertView.findViewById(R.id.qa_matcher_item_question);
            viewHolder.answerText = (TextView) convertView.findViewById(R.id.qa_matcher_item_answer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QaRecord qaRecord = listQaRecord.get(position);
        // A missing question or answer is shown as an empty string, so a reused row does not keep
        // its previous text.
        if (qaRecord != null) {
            // 问题
            viewHolder.questionText.setText(qaRecord.getQuestion() != null ? qaRecord.getQuestion().getText() : "");
            // 我的答案
            viewHolder.answerText.setText(qaRecord.getAnswer() != null ? qaRecord.getAnswer().getText() : "");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView questionText;
        TextView answerText;
    }
}
