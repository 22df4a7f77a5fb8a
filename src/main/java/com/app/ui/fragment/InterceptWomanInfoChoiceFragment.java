/*
 * Base for a single-choice step of the info-interception flow. onCreateView shows getTitle and
 * lists the names from getChoices. A tap passes the matching pair to onChoose, then asks the host
 * listener to replace the fragment using getStepId. The host becomes the listener only if it
 * implements InterceptWomanInfoListener; otherwise taps do nothing.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.IdNamePair;
import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 资料拦截页中"从列表选一项"的步骤：选中后把结果交给 InterceptWomanInfoListener 并进入下一步
 */
public abstract class InterceptWomanInfoChoiceFragment extends MyFragment {

	/**
	 * Set in onAttach. onChoose runs only when this is non-null, so subclasses may use it without
	 * checking.
	 */
	protected InterceptWomanInfoListener mListener;

	/** 页面布局，需含 interceptwomaninfo_choice_title 和 interceptwomaninfo_choice_list*/
	protected int getLayoutId() {
		return R.layout.interceptwomaninfo_choice_fragment;
	}

	/** 本步骤的 id，进入下一步时传给 replaceFragment*/
	protected abstract int getStepId();

	protected abstract String getTitle();

	protected abstract ArrayList<IdNamePair> getChoices();

	/** 把选中的项交给 listener*/
	protected abstract void onChoose(IdNamePair pair);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof InterceptWomanInfoListener) {
			mListener = (InterceptWomanInfoListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		TextView titleView = (TextView) view.findViewById(R.id.interceptwomaninfo_choice_title);
		titleView.setText(getTitle());
		// A null list gives an empty ListView. List positions match indexes in choices because
		// names are added in the same order.
		final ArrayList<IdNamePair> choices = getChoices();
		ArrayList<String> names = new ArrayList<String>();
		if (choices != null) {
			for (IdNamePair pair : choices) {
				names.add(pair.getName());
			}
		}
		ListView listView = (ListView) view.findViewById(R.id.interceptwomaninfo_choice_list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (mListener != null) {
					// onChoose runs before replaceFragment, so the choice is stored before the
					// next step is shown.
					onChoose(choices.get(position));
					mListener.replaceFragment(getStepId());
				}
			}
		});
		return view;
	}
}
