/*
 * Shows the circles passed in the "data" extra as a three-column vertical grid and opens the
 * detail screen for a tapped circle. onCreate reads the extras, wires the back button, then gives
 * CircleAdapter the same mList that the click listener indexes. A tapped Circle goes to
 * CircleDetailActivity as the "circle" extra.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Circle;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.CircleAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

/**
 * 部落更多: every circle of one tribe row in a three-column grid; "from" is the row's name and the
 * title, "data" its circles. A tap opens the circle.
 */
public class TribeMoreActivity extends YYBaseActivity {

	private ArrayList<Circle> mList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tribe_more);
		// The sender must put an ArrayList of Circle under "data"; the cast checks only the list
		// type, not its elements.
		mList = (ArrayList<Circle>) getIntent().getSerializableExtra("data");
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		String from = getIntent().getStringExtra("from");
		// Without a "from" extra the title stays as the action bar fragment set it.
		if (from != null) {
			actionBarFragment.setTitleName(from);
		}
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(YYApplication.getInstance(), 3, GridLayoutManager.VERTICAL, false));
		CircleAdapter adapter = new CircleAdapter(YYApplication.getInstance());
		adapter.setOnItemListener(new ItemListener() {
			@Override
			public void onItemClick(View view, int position) {
				// position indexes mList directly, which lines up because the adapter is given
				// this same list below.
				Circle circle = mList.get(position);
				Intent intent = new Intent(YYApplication.getInstance(), CircleDetailActivity.class);
				intent.putExtra("circle", circle);
				startActivity(intent);
			}
		});
		// Item type 1 is the grid-cell form.
		adapter.setItemType(1);
		adapter.setData(mList);
		recyclerView.setAdapter(adapter);
	}
}
