/*
 * Drives a list in one of two modes chosen by itemType: type 1 binds UserPraise rows into
 * praise_list_item views, and type 2 binds PraiseDate rows into stacks of avatar icons with a
 * total tile and a styled date. setListUser and setDateList each null the other list, so counting
 * and binding read only one list, and setItemType has to match the list that was set. In type 1,
 * tapping a photo opens MemberSpaceActivity, and tapping the thank button either fetches reply
 * messages or opens a question dialog. The adapter is also the network callback, turning
 * /msg/setPraise and /msg/getReplyMsg responses into CustomDialog type 21.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.model.Image;
import com.app.model.MatchingSucceed;
import com.app.model.PraiseDate;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserPraise;
import com.app.model.response.GetReplyMsgResponse;
import com.app.model.response.SetPraiseResponse;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.viewholder.PraiseDateViewHolder;
import com.app.ui.adapter.viewholder.PraiseListViewHolder;
import com.app.ui.fragment.PairingFragment;
import com.app.util.Tools;
import com.app.widget.StackView;
import com.app.widget.dialog.CustomDialog;
import com.yy.util.BaseTools;
import com.yy.util.date.DateUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class PraiseListAdapter extends BaseRecyclerAdapter implements
		NewHttpResponeCallBack {

	private ArrayList<UserPraise> listUser;
	private ArrayList<PraiseDate> listData;

	private Context mContext;
	/**
	 * Row kind for every position: 1 for praise rows and 2 for date rows. getItemViewType returns
	 * this value unchanged, so all rows in the list share one layout.
	 */
	private int itemType;
	private final Bitmap bitmap;
	private YYDataPool pool;
	private PairingFragment mFragment;
	/**
	 * Read once from the current user in the constructor. A value of 0 selects the thank-and-reply
	 * flow, and any other value selects the question flow.
	 */
	private int gender;
	private final User user;
	/**
	 * Position of the last tapped row. Both click handlers write it, and the /msg/setPraise
	 * response reads it to choose the row for the dialog.
	 */
	private int adapterPosition;
	/**
	 * The row tapped for a reply, looked up again when the reply-message response arrives.
	 */
	private UserPraise replyUserPraise;

	/**
	 * The fragment must already be attached to an activity, because the activity supplies the
	 * context for resources and inflation. The current user must also exist, since its gender is
	 * read here.
	 */
	public PraiseListAdapter(PairingFragment context) {
		mFragment = context;
		mContext = context.getActivity();
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.woman_user_round_icon_default);
		pool = YYDataPool.getInstance(mContext);
		user = YYApplication.getInstance().getCurrentUser();
		gender = user.getGender();
	}

	@Override
	public int getItemCount() {
		// Praise rows take precedence. Date rows are counted only when listUser is null, which
		// setDateList guarantees.
		return listUser != null ? listUser.size()
				: listData != null ? listData.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		super.onBindViewHolder(holder, position);
		if (itemType == 1) {
			if (listUser != null && listUser.size() > 0) {
				UserPraise userPraise = listUser.get(position);
				if (userPraise != null && holder instanceof PraiseListViewHolder) {
					final PraiseListViewHolder praiseListViewHolder = (PraiseListViewHolder) holder;
					UserBase userBase = userPraise.getUserBase();
					if (userBase != null) {
						Image image = userBase.getImage();
						if (image != null) {
							String thumbnailUrl = image.getThumbnailUrl();
							YYApplication
									.getInstance()
									.getImageLoader()
									.get(thumbnailUrl,
											VolleyUtil
													.getImageListener(
															praiseListViewHolder.praisePhoto,
															bitmap, bitmap),
											praiseListViewHolder.praisePhoto
													.getMeasuredWidth(),
											praiseListViewHolder.praisePhoto
													.getMeasuredHeight(), true);
						}

						// The listener is replaced on every bind and looks up the row with
						// getAdapterPosition at tap time. It therefore follows the row after
						// inserts or removals rather than using the position it was bound with.
						praiseListViewHolder.praisePhoto
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										int clickPosition = praiseListViewHolder
												.getAdapterPosition();
										// NO_POSITION means the holder is no longer tied to a row,
										// so the tap is ignored.
										if (clickPosition == RecyclerView.NO_POSITION) {
											return;
										}
										adapterPosition = clickPosition;
										if (listUser != null) {
											UserPraise woManUserPraise = listUser.get(adapterPosition);
											if (woManUserPraise != null) {
												UserBase woManUserBase = woManUserPraise .getUserBase();
												if (woManUserBase != null) {
													Intent intent = new Intent( YYApplication.getInstance(), MemberSpaceActivity.class);
													intent.putExtra("userBase", woManUserBase);
													// The application context is not an activity, so
													// FLAG_ACTIVITY_NEW_TASK is required to start an
													// activity from it.
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.putExtra("ShowSpacePraiseButton", false);  //有赞按钮就隐藏
													YYApplication.getInstance().startActivity(intent);
												}
											}
										}
									}
								});

						String nickName = userBase.getNickName();
						int age = userBase.getAge();
						// Unlike the detail adapter, the age is shown without a unit, for example
						// "A  25".
						praiseListViewHolder.praiseName.setText(nickName + "  "
								+ String.valueOf(age));

						String height = userBase.getHeight();//身高

						String work = pool.getKvsId(pool.getWork(),
								userBase.getWork());


						StringBuffer stringBuffer = new StringBuffer();
						// Reuses the detail adapter's height check, so the same 保密 rules apply
						// here.
						boolean hasHeight = PraiseDetailsListAdapter.isPositiveHeight(height);
						stringBuffer.append("身高: ").append(hasHeight?height :"保密").append(hasHeight?"cm" :"").append("  ")
								.append("职业: ")
								.append(StringUtils.isEmpty(work)?"保密":work);
						praiseListViewHolder.praiseStature
								.setText(stringBuffer);

						StringBuffer consAndMatchBuffer = new StringBuffer();
						String constellation = pool.getKvsName(
								pool.getConstellationsList(),
								userBase.getConstellation());

						int matchLevel = userPraise.getMatchLevel();//匹配度
						consAndMatchBuffer.append("星座: ")
								.append(StringUtils.isEmpty(constellation)?"保密":constellation).append("  ")
								.append("匹配度: ")
								.append(StringUtils.isEmpty(String.valueOf(matchLevel))?"保密":String.valueOf(matchLevel))
								.append("%");
						praiseListViewHolder.praiseConstellation
								.setText(consAndMatchBuffer);

					}

					String time = userPraise.getTime();//点赞时间
					// The time text is set only when a time is present, formatted by
					// DateUtils.getTimeDisplay.
					if (!StringUtils.isEmpty(time)) {
						praiseListViewHolder.praiseTime.setText(DateUtils
								.getTimeDisplay(time));
					}

					// The button label depends only on the current user's gender, not on the row.
					if (gender == 0) {
						praiseListViewHolder.btText.setText("谢谢Ta的赞!");
					} else {
						praiseListViewHolder.btText.setText("提问");
					}

					praiseListViewHolder.praiseThank
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (gender == 0) {
										if (praiseListViewHolder != null) {
											int clickPosition = praiseListViewHolder.getAdapterPosition();
											if (clickPosition == RecyclerView.NO_POSITION) {
												return;
											}
											adapterPosition = clickPosition;
											if (listUser != null) {
												UserPraise woManUserPraise = listUser.get(adapterPosition);
												if (woManUserPraise != null) {
													UserBase woManUserBase = woManUserPraise.getUserBase();
													if (woManUserBase != null) {
														// 回复内容由接口返回后在 onSuccess 中弹框
														replyUserPraise = woManUserPraise;
														RequestApiData.getInstance().getReplyMsg(GetReplyMsgResponse.class, PraiseListAdapter.this);
													}
												}
											}
										}
									} else {//提问，用当前条目的点赞数据弹出提问框
										int clickPosition = praiseListViewHolder.getAdapterPosition();
										if (clickPosition == RecyclerView.NO_POSITION) {
											return;
										}
										adapterPosition = clickPosition;
										if (listUser != null) {
											UserPraise manUserPraise = listUser.get(adapterPosition);
											if (manUserPraise != null) {
												// The question dialog uses type 21 with this row and
												// its position. It sets no type and no message list,
												// unlike the reply dialog built in onSuccess.
												MatchingSucceed matchingSucceed = new MatchingSucceed();
												matchingSucceed .setPosition(adapterPosition);
												matchingSucceed .setUserPraise(manUserPraise);
												CustomDialog.getInstance(21, matchingSucceed).show(mFragment.getChildFragmentManager());
											}
										}
									}
								}
							});

				}
			}
		} else if (itemType == 2) {
			if (listData != null && listData.size() > 0) {
				if (holder instanceof PraiseDateViewHolder) {
					PraiseDateViewHolder praiseDateViewHolder = (PraiseDateViewHolder) holder;
					PraiseDate praiseDate = listData.get(position);
					if (praiseDate != null) {
						ArrayList<String> listIcon = praiseDate.getListIcon();
						if (listIcon != null && listIcon.size() > 0) {
							// The icon views and the total tile are built fresh on every bind.
							ArrayList<View> listViews = getListViews(listIcon);
							View lastView = getLastView(praiseDate.getTotal());
							// The stack is cleared before new views are set, so a recycled holder
							// does not keep the previous date's icons. It then gets the total tile
							// as its last view, a 35dp interval, a cap of 5 shown views, and the
							// icon list.
							praiseDateViewHolder.svList.clearData();
							praiseDateViewHolder.svList.setLastView(lastView);
							praiseDateViewHolder.svList
									.setViewInterval(BaseTools.dp2px(35));
							praiseDateViewHolder.svList.setMaxShowView(5);
							praiseDateViewHolder.svList.setViews(listViews);
							praiseDateViewHolder.svList.postInvalidate();
						}
						String dateTime = praiseDate.getTime();
						if(!StringUtils.isEmpty(dateTime)){
							// The stored date is passed with a fixed time of day appended, so the
							// formatter receives a full date-time string.
							String convertTime = DateUtils.formatTweetDetailTime(dateTime+" 10:10:40",false);
							// When the formatted text contains both 月 and 日, it is split apart.
							// For "05月12日", cutMonth gives "5月" and the day is the text between 月
							// and the last character, "12". The result is "12 5月".
							if(convertTime.contains("日")&&convertTime.contains("月")){
								String head =  cutMonth(convertTime);
								int startIndex = convertTime.indexOf("月");
								String day = convertTime.substring(startIndex+1,convertTime.length()-1);

								StringBuffer stringBuffer = new StringBuffer();
								stringBuffer.append(day).append(" ").append(head);
								// Both spans start at the first space. The day keeps the view's
								// own style, and only the month part is recoloured to #434c53 and
								// sized at 11dp.
								int indexColor = stringBuffer.indexOf(" ");
								SpannableString spannableString = new SpannableString(stringBuffer);
								ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#434c53"));
								spannableString.setSpan(span, indexColor, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								AbsoluteSizeSpan size = new AbsoluteSizeSpan(11, true);
								spannableString.setSpan(size, indexColor, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								praiseDateViewHolder.praiseTime.setText(spannableString);
							}else{
								// Formatted text that lacks 月 or 日 is shown unchanged.
								praiseDateViewHolder.praiseTime.setText(convertTime);
							}
						}
					}
				}
			}
		}
	}

	/**切月
	 */
	private String cutMonth(String convertTime) {
		// Returns the text up to and including the first 月. fixIndex is 1 only when the first '0'
		// is the first character, so a leading zero is dropped: "05月12日" gives "5月", "10月05日"
		// gives "10月" (its first '0' is at index 1), and "11月10日" gives "11月".
		int monthIndex = convertTime.indexOf("月");
		int subIndex = convertTime.indexOf("0");
		int fixIndex;
		if(subIndex <0 ){
			fixIndex = 0;
		}else if(subIndex == 0){
			fixIndex = 1;
		}else{
			fixIndex = 0;
		}

		if(subIndex >0){
			fixIndex = 0;
		}

		int endIndex = monthIndex;
		String head = convertTime.substring(fixIndex,endIndex+1);
		return head;
	}

	/**
	 * Builds the 70dp tile that follows the icons. It has a background drawable, the total as
	 * white 18dp text in the centre, and an icon above the number, so a total of 12 shows "12".
	 */
	private View getLastView(int total){
		RelativeLayout rlMainLayout = new RelativeLayout(mContext);
		StackView.LayoutParams layoutParams = new StackView.LayoutParams(BaseTools.dp2px(70),BaseTools.dp2px(70));
		rlMainLayout.setLayoutParams(layoutParams);
		rlMainLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.praise_peach_sum_bg));

		TextView tvSum = new TextView(mContext);
		tvSum.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams pvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvSum.setLayoutParams(pvLayoutParams);
		tvSum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		tvSum.setTextColor(Color.WHITE);

		Drawable drawable = mContext.getResources().getDrawable(R.drawable.praise_peach_sum);
		// setCompoundDrawables uses the drawable's current bounds, so the bounds are set to its
		// minimum size first. Without them the icon would be drawn at zero size.
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tvSum.setCompoundDrawables(null,drawable,null,null);
		tvSum.setCompoundDrawablePadding(BaseTools.dp2px(2));
		tvSum.setText(String.valueOf(total));
		rlMainLayout.addView(tvSum);

		return rlMainLayout;
	}


	/**
	 * Makes one 70dp ImageView per URL, in list order. Each view has a framed background and 1.5dp
	 * padding, and loads its icon with the shared default avatar as both placeholder and error
	 * image.
	 */
	private ArrayList<View> getListViews(ArrayList<String> listIcon) {
		ArrayList<View> listViews = new ArrayList<View>();
		for (int i = 0; i < listIcon.size(); i++) {
			String url = listIcon.get(i);
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.praise_date_list_bg));
			imageView.setPadding(BaseTools.dp2px(1.5f),BaseTools.dp2px(1.5f),BaseTools.dp2px(1.5f),BaseTools.dp2px(1.5f));
			StackView.LayoutParams layoutParams = new StackView.LayoutParams(BaseTools.dp2px(70), BaseTools.dp2px(70));
			imageView.setLayoutParams(layoutParams);
			YYApplication
			.getInstance()
			.getImageLoader()
			.get(url,
					VolleyUtil
					.getImageListener(
							imageView,
							bitmap, bitmap),
							imageView.getMeasuredWidth(),
							imageView.getMeasuredHeight(), true);
			listViews.add(imageView);
		}
		return listViews;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int itemType) {
		RecyclerView.ViewHolder viewHolder = null;
		if (itemType == 1) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			viewHolder = new PraiseListViewHolder(mInflater.inflate(
					R.layout.praise_list_item, viewGroup, false));
		} else if (itemType == 2) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			viewHolder = new PraiseDateViewHolder(mInflater.inflate(
					R.layout.praise_date_list_item, viewGroup, false));
		}
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same itemType, so onCreateViewHolder picks the layout for the
		// whole list.
		return itemType;
	}

	/**
	 * Nulls listUser so that getItemCount counts only the date list. It calls no notify method.
	 */
	public void setDateList(ArrayList<PraiseDate> list) {
		listData = list;
		listUser = null;
	}

	/**
	 * Removes the row by index and refreshes the whole list. An index outside the list makes
	 * ArrayList.remove throw IndexOutOfBoundsException.
	 */
	public void removeListUser(int position) {
		if (listUser != null) {
			listUser.remove(position);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Nulls listData so that getItemCount counts only praise rows. It calls no notify method.
	 */
	public void setListUser(ArrayList<UserPraise> list) {
		listUser = list;
		listData = null;
	}

	public void setItemType(int type) {
		itemType = type;
	}

	@Override
	public void onResponeStart(String api_name) {

	}

	@Override
	public void onLoading(String api_name, long count, long current) {

	}

	@Override
	public void onSuccess(String api_name, Object response) {
		// When the praise result reports success and has messages, this opens dialog 21 for the
		// row saved in adapterPosition, attaching those messages. On failure it shows the server
		// message as a toast if the message is non-empty.
		if ("/msg/setPraise".equals(api_name)) {
			if (response instanceof SetPraiseResponse) {
				SetPraiseResponse praiseResponse = (SetPraiseResponse) response;
				if (praiseResponse.getIsSucceed() == 1) {
					ArrayList<String> listMsg = praiseResponse.getListMsg();
					if (listMsg != null) {

						MatchingSucceed matchingSucceed = new MatchingSucceed();
						matchingSucceed.setPosition(adapterPosition);
						if(listUser != null){
							// Uses the position saved by the last tap on a photo or thank button.
							UserPraise userPraise = listUser.get(adapterPosition);
							if(userPraise != null){
								matchingSucceed.setUserPraise(userPraise);
							}
						}

						matchingSucceed.setList(listMsg);
						CustomDialog
						.getInstance(21,
								matchingSucceed).show(
										mFragment.getChildFragmentManager());
					}

				} else {
					String msg = praiseResponse.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
					}
				}
			}
		} else if ("/msg/getReplyMsg".equals(api_name)) {//拿数据
			if (response instanceof GetReplyMsgResponse) {
				GetReplyMsgResponse getReplyMsgResponse = (GetReplyMsgResponse) response;
				ArrayList<String> listMsg = getReplyMsgResponse.getListMsg();
				if (listMsg != null) {
					MatchingSucceed matchingSucceed = new MatchingSucceed();
					// Type 2 marks this dialog as the reply variant, carrying the fetched
					// messages.
					matchingSucceed.setType(2);
					// The saved row is looked up again with indexOf. If it is no longer in the
					// list, or the list is null, no dialog is shown.
					int replyPosition = listUser != null ? listUser.indexOf(replyUserPraise) : -1;
					if (replyPosition < 0) {
						return;
					}
					matchingSucceed.setPosition(replyPosition);
					if(listUser != null){
						UserPraise userPraise = listUser.get(replyPosition);
						if(userPraise != null){
							matchingSucceed.setUserPraise(userPraise);
						}
					}

					matchingSucceed.setList(listMsg);
					CustomDialog.getInstance(21, matchingSucceed).show(mFragment.getChildFragmentManager());
				}
			}
		}
	}

	@Override
	public void onFailure(String api_name, Throwable error, int errorNo,
			String strMsg) {
		if ("/msg/setPraise".equals(api_name)) {

		}
	}
}
