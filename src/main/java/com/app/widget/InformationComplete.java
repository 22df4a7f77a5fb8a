/*
 * Wraps the popup_information_layout panel and passes its clicks to two optional callbacks. A tap
 * on the close image goes to DisappearOnClickListener, and a tap on the photo or the bottom area
 * goes to InformationOnClickListener. When no callback is set, the tap is ignored.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.R;

public class InformationComplete extends RelativeLayout implements View.OnClickListener {

	private Context mContex;
	public InformationComplete(Context context) {
		this(context,null);
	}

	public InformationComplete(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * The two shorter constructors lead here, so init runs exactly once for every way the view is
	 * created.
	 */
	public InformationComplete(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContex = context;
		init();
	}
	
	/**
	 * Only these three inflated views get this class as their click listener.
	 */
	private void init(){
		View view = View.inflate(mContex, R.layout.popup_information_layout, null);
		ImageView id_iv_photo = (ImageView) view.findViewById(R.id.id_iv_photo);
		RelativeLayout id_rl_bootom = (RelativeLayout) view.findViewById(R.id.id_rl_bootom);
		ImageView id_iv_disappear = (ImageView) view.findViewById(R.id.id_iv_disappear);

		id_iv_photo.setOnClickListener(this);
		id_rl_bootom.setOnClickListener(this);
		id_iv_disappear.setOnClickListener(this);

		addView(view);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.id_iv_photo:
		case R.id.id_rl_bootom:
		// default shares this branch, so any view id other than the close image is handled as an
		// information click.
		default:
			if(informationOnClickListener!=null){
				informationOnClickListener.InformationOnClick(v);
			}
			break;
			
			case R.id.id_iv_disappear:
				if(disappearOnClickListener!=null){
					disappearOnClickListener.disappearOnClick(v);
				}
				
				break;
		}
	}
	
	/**
	 * Both stay null until their setters are called, and onClick checks for null before each call.
	 */
	private DisappearOnClickListener disappearOnClickListener;
	private InformationOnClickListener informationOnClickListener;
	
	public void setDisappearOnClickListener(DisappearOnClickListener disappearOnClickListener){
		this.disappearOnClickListener = disappearOnClickListener;
	}
	
	public void setInformationOnClickListener(InformationOnClickListener informationOnClickListener){
		this.informationOnClickListener = informationOnClickListener;
	}
	
	public interface DisappearOnClickListener{
		void disappearOnClick(View view);
	}
	
	public interface InformationOnClickListener{
		void InformationOnClick(View view);
	}

}
