/*
 * Lists the application's recommended members as name-and-age lines. On the button it sends one
 * say-hello request per member and closes the host activity. The fragment is its own callback for
 * these requests, and every callback method is empty, so replies and errors have no effect.
 * listMembers is read once in onCreateView and shared by the list and sayHelloAll.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;

/**
 * 资料拦截的最后一步：向推荐的会员一键打招呼，发出后关闭页面
 */
public class Ask4InfoContentSayHellos extends MyFragment implements NewHttpResponeCallBack {

	private ArrayList<UserBase> listMembers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ask_4_info_content_sayhello, container, false);
		listMembers = YYApplication.getInstance().getListRecommendMember();
		ArrayList<String> names = new ArrayList<String>();
		if (listMembers != null) {
			for (UserBase userBase : listMembers) {
				// Example: a member with nickname "nick" and age 25 reads "nick  25岁", with two
				// spaces.
				names.add(userBase.getNickName() + "  " + userBase.getAge() + "岁");
			}
		}
		ListView listView = (ListView) view.findViewById(R.id.ask_4_info_sayhello_list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		view.findViewById(R.id.ask_4_info_sayhello_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sayHelloAll();
			}
		});
		return view;
	}

	/** 向列表里的每个会员打招呼（来源与PK页的推荐会员相同）*/
	private void sayHelloAll() {
		if (listMembers != null) {
			for (UserBase userBase : listMembers) {
				// One request is started per member, with the member id and the fixed value 5.
				RequestApiData.getInstance().sayHello(new SayHelloRequest(userBase.getId(), 5), SayHelloResponse.class, this);
			}
		}
		// The activity finishes right after the requests start, without waiting for any reply.
		// With no members nothing is sent, but the screen still closes.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
	}
}
