/*
 * Builds a vertical list of eight label/value rows for a user's basic profile. It fills the rows
 * from a User or a birthday string and reports whether any row still shows the please_write
 * placeholder. Each row is an ItemHolder whose inflated view is added as child i and carries the
 * holder as its tag, so setValueAtIndex and allFillin reach row i through getChildAt(i).getTag().
 * Rows 2, 3 and 4 are greyed at construction, and real values in the other rows are switched to
 * main_text_color. A tap on a row is passed, with its holder and index, to whatever
 * OnItemClickListener is set when the tap happens.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.Area;
import com.app.model.User;
import com.app.util.Tools;
import com.yy.util.string.StringUtils;

public class BaseInfoWidget extends LinearLayout {

	/**
	 * Must match the length of the label array in initialize, because allFillin and setUserInfo
	 * address rows 0 to 7 by this count.
	 */
	public static final int ITEM_COUNT = 8;
	private Context context;
	
	/**
	 * 将内容为"请填写"的判断为没有填写全
	 */
	public boolean allFillin() {
		// Compares each row's shown text against the placeholder, so a row whose real value equals
		// it also counts as unfilled; it relies on initialize having added all ITEM_COUNT rows,
		// since a missing child would be null.
		boolean hasFillin = true;
		String strState = context.getString(R.string.please_write);
		for (int i = 0; i < ITEM_COUNT; i++) {
			View view = this.getChildAt(i);
			ItemHolder holder = (ItemHolder) view.getTag();
			if (strState.equals(holder.getInfoContent().getText().toString())) {
				hasFillin = false;
				break;
			}
		}
		return hasFillin;
	}
	
	public BaseInfoWidget(Context context) {
		super(context);
		this.context = context;
		initialize();
	}

	public BaseInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}

	private void initialize() {
		setOrientation(LinearLayout.VERTICAL);
		// Row order here fixes every index used elsewhere: 0 nickname, 1 birthday, 2 age, 3
		// constellation, 4 residence, 5 height, 6 weight, 7 blood type.
		String desces[] = {"昵称", "生日", "年龄", "星座", "居住地", "身高", "体重", "血型"};
		for (int i = 0; i < ITEM_COUNT; i++) {
			// Copied into final locals so the click listener below reports this row's own index
			// and holder.
			final int position = i;
			final ItemHolder holder = new ItemHolder(context);
			View view = holder.getView();
			holder.setDesc(desces[i]);
			// Age, constellation and residence rows get grey text and a transparent right
			// drawable; setUserInfo's final loop never recolors them, and setBirthday recolors
			// only row 1.
			if (i == 2 || i == 3 || i == 4) {
				TextView textview = holder.getInfoContent();
				textview.setTextColor(Color.parseColor("#BBBBBB"));
				textview.setCompoundDrawablesWithIntrinsicBounds(null, null, new ColorDrawable(Color.TRANSPARENT), null);
			}
			// Only the last row hides its divider, so the list ends without a trailing separator.
			if (i == desces.length - 1) {
				view.findViewById(R.id.base_info_view_bottom_line).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.base_info_view_bottom_line).setVisibility(View.VISIBLE);
			}
			// Adding at index i keeps each child's position equal to its row index.
			this.addView(view, i);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read on each click, so it may be set or replaced after
					// construction; with none set, taps do nothing.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(holder, position);
					}
				}
			});
		}
	}
	
	/**
	 * Returns the row's holder after setting its text, or null when the row cannot be found, with
	 * the exception printed rather than thrown; callers test for null before recoloring.
	 */
	public ItemHolder setValueAtIndex(String str, int index) {
		ItemHolder infoHolder = null;
		try {
			View infoView = this.getChildAt(index);
			infoHolder = (ItemHolder) infoView.getTag();
			infoHolder.setContent(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infoHolder;
	}
	
	public void setBirthday(String birthday) {
		// An empty birthday leaves every row untouched.
		if (!StringUtils.isEmpty(birthday)) {
			
			ItemHolder holder = setValueAtIndex(birthday, 1);
			if (holder != null) {
				// Only the birthday row is recolored; the derived age and constellation rows keep
				// the grey set in initialize.
				int color = getResources().getColor(R.color.main_text_color);
				holder.setContentColor(color);
			}
        	// Age is written before constellation, so if Tools.getAge throws, row 3 keeps its
        	// previous text while row 1 has already changed.
        	try {
        		setValueAtIndex(Tools.getAge(birthday), 2);
        		setValueAtIndex(Tools.date2Constellation(birthday), 3);
            } catch(Exception e) {
            	e.printStackTrace();
            }
		}
	}
	
	public void setUserInfo(User user) {
		if (user == null) return;
		// Every row starts as the placeholder and is replaced only when the user has a usable
		// value, so allFillin can later see which fields are still missing.
		String[] messages = new String[ITEM_COUNT];
		String strState = context.getString(R.string.please_write);
		for (int i = 0; i < messages.length; i++) {
			messages[i] = strState;
		}
		YYDataPool pool = YYDataPool.getInstance(context);
		
		// A pending name from getNameState wins over the nickname and is shown with the 审核中
		// suffix; with neither, row 0 stays the placeholder.
		if (!StringUtils.isEmpty(user.getNameState())) {
			messages[0] = user.getNameState() + "(审核中)";
		} else if (!TextUtils.isEmpty(user.getNickName())) {
			messages[0] = user.getNickName();
		}
		
		String birthday = user.getBirthday();
		if (StringUtils.isEmpty(birthday)) {
			// Age 0 is treated as unknown and leaves the placeholder; an age of 25 shows as 25岁.
			if (user.getAge() != 0) {
				messages[2] = String.valueOf(user.getAge()) + "岁";
			}
			
			// Without a birthday the constellation name from the pool lookup is shown
			// with 座, as date2Constellation gives it.
			String constellation = pool.getKvsName(pool.getConstellationsList(), user.getConstellation());
			if (!StringUtils.isEmpty(constellation)) {
				messages[3] = constellation + "座";
			}
		} else {
			// If Tools.getAge throws, row 1 already holds the birthday while rows 2 and 3 keep the
			// placeholder.
			try {
				messages[1] = birthday;
				messages[2] = Tools.getAge(birthday);
				messages[3] = Tools.date2Constellation(birthday);
            } catch(Exception e) {
            	e.printStackTrace();
            }
			
		}
		if (user.getArea() != null) {
			Area area = user.getArea();
			// Province, city and district names are joined with no separator and empty parts are
			// skipped; if all are empty, row 4 keeps the placeholder.
			String address = "";
			if (!StringUtils.isEmpty(area.getProvinceName())) {
				address = area.getProvinceName();
			}
			if (!StringUtils.isEmpty(area.getCityName())) {
				address = address + area.getCityName();
			}
			if (!StringUtils.isEmpty(area.getAreaName())) {
				address = address + area.getAreaName();
			}
			if (!StringUtils.isEmpty(address)) {
				messages[4] = address;
			}
		}
		String height = strState;
		// A height of 170 becomes 170cm, while the string 0 leaves the placeholder because of the
		// check below.
		if (!StringUtils.isEmpty(user.getHeight())) {
			height = user.getHeight() + "cm";
		}
		if (!"0".equals(user.getHeight()) && !StringUtils.isEmpty(height)) {
			messages[5] = height;
		}
		
		String weight = strState;
		// Weight gets the 斤 unit, so 100 becomes 100斤; a value of 0 keeps the placeholder.
		if (!StringUtils.isEmpty(user.getWeight())) {
			weight = user.getWeight() + "斤";
		}
		if (!"0".equals(user.getWeight()) && !StringUtils.isEmpty(height)) {
			messages[6] = weight;
		}
		
		// The blood type is joined with an empty string to form the lookup key for the pool's
		// blood-type list; an empty result keeps the placeholder.
		String xueXing = pool.getKvsId(pool.getXuexing(), user.getBloodType() + "");
		if (!StringUtils.isEmpty(xueXing)) {
			setValueAtIndex(xueXing, 7);
			messages[7] = xueXing;
		}
		// Writes every row, placeholders included, so values from an earlier call are overwritten;
		// only rows other than 2, 3 and 4 that hold real values get main_text_color, and no row is
		// switched back to grey.
		for (int i = 0; i < messages.length; i++) {
			String str = messages[i];
			ItemHolder infoHolder = setValueAtIndex(str, i);
			
			if (i != 2 && i != 3 && i != 4 && !strState.equals(str)) {
				if (infoHolder != null) {
					int color = getResources().getColor(R.color.main_text_color);
					infoHolder.setContentColor(color);
				}
			}
		}
	}
	
	/**
	 * Receives the tapped row's holder and its index, from 0 to ITEM_COUNT - 1.
	 */
	public interface OnItemClickListener {
		void onItemClick(ItemHolder holder, int position);
	}
	private OnItemClickListener onItemClickListener;
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
	
	/**
	 * Wraps one inflated compelete_info_item row; storing itself as the view tag is what lets both
	 * info widgets get the holder back from a child view.
	 */
	public static class ItemHolder {
		private TextView info_desc;
		private TextView info_content;
		
		private View view;
		public ItemHolder(Context context) {
			view = View.inflate(context, R.layout.compelete_info_item, null);
			info_desc = (TextView) view.findViewById(R.id.info_desc);
			info_content = (TextView) view.findViewById(R.id.info_content);
			view.setTag(this);
		}
		public View getView() {
			return view;
		};
		public TextView getInfoContent() {
			return info_content;
		}
		public void setDesc(CharSequence desc) {
			info_desc.setText(desc);
		}
		public void setContent(CharSequence content) {
			info_content.setText(content);
		}
		public void setContentColor(int color) {
			info_content.setTextColor(color);
		}
	}

}
