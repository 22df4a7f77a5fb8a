/*
 * Feeds a list view with answer strings, one text row each. The constructor copies the given
 * strings into the adapter's own list, so later changes to the caller's list don't show. clearData
 * empties the list and asks the view to redraw.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;

import java.util.ArrayList;

public class RecomendAnswersAdapter extends BaseAdapter {

	private Context mContext;

	ArrayList<String> listAnswer = new ArrayList<String>();

	public RecomendAnswersAdapter(Context context, ArrayList<String> listQu) {
		mContext = context;
		listAnswer.addAll(listQu);
	}

	public void clearData() {
		listAnswer.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return listAnswer != null ? listAnswer.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return listAnswer.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// The holder keeps the text view in the row's tag, so a recycled row skips the lookup.
			convertView = View.inflate(mContext, R.layout.msg_recommend_item, null);
			holder.answer = (TextView) convertView.findViewById(R.id.qa_answers_item_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if ((listAnswer != null) && (listAnswer.size() > 0)) {
			String answer = listAnswer.get(position);

			holder.answer.setText(answer);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView answer;
	}
}
