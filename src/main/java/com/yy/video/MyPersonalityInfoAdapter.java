/*
 * Binds a list of CheckInMsg questions to rows that each show the question text and an answer
 * button. A tap on the button passes the row view and its position to the ClickCallBack. setData
 * keeps the caller's list object itself, so entries the caller removes disappear after
 * notifyDataSetChanged. A recycled row whose holder has needInflate set is thrown away and
 * inflated again.
 */
package com.yy.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.model.CheckInMsg;
import com.renmevo.hwzzb.R;

import java.util.ArrayList;
import java.util.List;

//个性资料
public class MyPersonalityInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty, so getCount is 0 until setData is called.
	 */
	private ArrayList<CheckInMsg> mylist;
	private LayoutInflater mInflater;
	private ClickCallBack back;

	public MyPersonalityInfoAdapter(Context context, ClickCallBack back) {
		this.context = context;
		this.back = back;
		mylist = new ArrayList<CheckInMsg>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The cast requires the caller to pass an ArrayList, and the list is shared with the caller,
	 * not copied.
	 */
	public void setData(List<CheckInMsg> mAnimList) {
		mylist = (ArrayList<CheckInMsg>) mAnimList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckInMsg checkInMsg = (CheckInMsg) getItem(position);

		View child = null;
		if (convertView == null) {
			child = mInflater.inflate(R.layout.item_personality_info, parent, false);
			// 做一个viewHolder绑定convertView
			setViewHolder(child);
		} else {
			// 先检测convertView的tag的needInflate标记，如果为true则直接重新inflate，
			// 反之则直接使用
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// MyPersonalityInfoActivity sets this flag on a row it has collapsed to GONE, and
			// reusing that view would show a hidden row.
			if (holder.needInflate) {
				child = mInflater.inflate(R.layout.item_personality_info, parent, false);
				// 做一个viewHolder绑定convertView
				setViewHolder(child);
			} else {
				// 当needInflate为false时，不得不将convertView赋值给child
				child = convertView;
			}
		}

		ViewHolder holder = (ViewHolder) child.getTag();
		holder.tvQuestion.setText(checkInMsg.getMsg());
		// A new listener is attached on every bind, so a recycled row always reports its current
		// position and the view actually returned.
		final View view = child;
		holder.btImmediateAnswer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back.click(view, position);
			}
		});
		return child;
	}

	private void setViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_item_question);
		holder.btImmediateAnswer = (Button) convertView.findViewById(R.id.bt_immediate_answer);
		// Fresh holders start unflagged. Only the collapse code in MyPersonalityInfoActivity sets
		// needInflate to true.
		holder.needInflate = false;
		convertView.setTag(holder);
	}

	/**
	 * Stored as the row view's tag and read back both here and by MyPersonalityInfoActivity.
	 */
	static class ViewHolder {
		public boolean needInflate;
		private TextView tvQuestion;
		private Button btImmediateAnswer;
	}

	public interface ClickCallBack {
		void click(View v, int position);
	}

}
