/*
 * Screen for the do-not-disturb settings: five filter switches, an SMS-receive switch and, when
 * the config allows it, two helper question pickers. Initial states come from the application's
 * config info, and each toggle sends a request through RequestApiData with this activity as the
 * callback. onSuccess writes the switch states back into that config only after the server reports
 * success. Some toggles are checked first: turning the hello-letter filter off or the identity
 * filter on needs a verified identity, turning the no-portrait filter on needs at least three
 * images, and switching the last active filter off asks for confirmation. The question lists are
 * fetched in onCreate and must arrive before either picker can open.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.ChangeInfoEvent;
import com.app.event.RefreshMsgBoxAdvertEvent;
import com.app.event.RefreshMsgBoxEvent;
import com.app.model.DisturbCfg;
import com.app.model.Image;
import com.app.model.QACfg;
import com.app.model.ShortMsgCfg;
import com.app.model.User;
import com.app.model.request.OpenSMSPayRequest;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetHelperQuestionRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.OpenSMSResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetHelperQuestionResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.SwitchView;
import com.app.widget.dialog.CommonDiaLog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 免打扰设置
 *
 */
public class AvoidInterferenceActivity extends YYBaseActivity implements NewHttpResponeCallBack {
	/**
	 * The five do-not-disturb switches, in the order of the type codes 1 to 5 that are sent in
	 * SetDisturbStateRequest and checked again in onSuccess.
	 */
	private SwitchView helloLetter;
	private SwitchView noHeadImg;
	private SwitchView diffProvinces;
	private SwitchView noConformAge;
	private SwitchView noVerifyIdentity;
	/**
	 * Receive-SMS switch; it is handled apart from the five filters through openSMS and
	 * ShortMsgCfg, and showAllCancelDialog does not count it.
	 */
	private SwitchView receiverSMS;
	private TextView disturbQAHintLayout;
	private LinearLayout disturbQATypeHintLayout;
	private TextView questionTextView;
	private LinearLayout disturbQAContentHintLayout;
	private TextView question2TextView;
	/**
	 * Becomes true once any setDisturbState call succeeds; onDestroy reads it to decide whether to
	 * post the advert refresh event.
	 */
	private boolean isSetDisturb=false;//是否设置了免打扰
	/**
	 * Last helper question values known to be saved on the server; a picker sends a request only
	 * when the chosen text differs from these. They start as the placeholder prompt, take the
	 * config values in init, and take the texts of the views after a successful save.
	 */
	private String beforeQ1 = null;
	private String beforeQ2 = null;
	private int currTypePosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_interference_layout);
		beforeQ1 = getResources().getString(R.string.setting_lover_woman_modify_please_select);
		beforeQ2 = getResources().getString(R.string.setting_lover_woman_modify_please_select);
		
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);

		// The back button only finishes the activity; a request still in flight is not cancelled
		// here.
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});
		actionBarFragment.setTitleName(R.string.setting_avodi_interference);
		// The question list request starts here, before init, and only when Q&A is enabled. Its
		// response fills helperQuestionResponse in onSuccess, and until it arrives both pickers
		// show a toast instead of a dialog.
		if (isShowQA()) {
			RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, this);
		}
		init();
	}
	
	//Q&A控件显示控制
	private QACfg mQaCfg;
	/**
	 * Shows the hint, type and content rows with their three dividers only when Q&A is enabled and
	 * the hello-letter switch is on; otherwise all six views are hidden. Called from init and
	 * after each successful disturb-state change.
	 */
	private void setQALayoutIsVisible(boolean isOpenHelloLetter) {
		if (!isShowQA() || !isOpenHelloLetter) {
			disturbQAHintLayout.setVisibility(View.GONE);
			disturbQATypeHintLayout.setVisibility(View.GONE);
			disturbQAContentHintLayout.setVisibility(View.GONE);
			findViewById(R.id.divide_line_1).setVisibility(View.GONE);
			findViewById(R.id.divide_line_2).setVisibility(View.GONE);
			findViewById(R.id.divide_line_3).setVisibility(View.GONE);
		} else {
			disturbQAHintLayout.setVisibility(View.VISIBLE);
			disturbQATypeHintLayout.setVisibility(View.VISIBLE);
			disturbQAContentHintLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.divide_line_1).setVisibility(View.VISIBLE);
			findViewById(R.id.divide_line_2).setVisibility(View.VISIBLE);
			findViewById(R.id.divide_line_3).setVisibility(View.VISIBLE);
		}
	}
	
	//判断是否显示Q&A
	private boolean isShowQA() {
		// Reads the QA config once and caches it; while the config has none, each call tries
		// again.
		if (mQaCfg == null) {
			mQaCfg =  YYApplication.getInstance().getConfigInfo().getQaCfg();
		}
		// Only the value 1 turns Q&A on; a missing config or any other value hides it.
		if (mQaCfg == null || mQaCfg.getIsShowQA() != 1) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Binds the views, fills the question texts and switch states from config, then attaches the
	 * listeners. The initial setSwitchStatus calls run before any change listener is set.
	 */
	private void init() {
		helloLetter = (SwitchView) findViewById(R.id.avoid_interference_sv_1);
		noHeadImg = (SwitchView) findViewById(R.id.avoid_interference_sv_2);
		diffProvinces = (SwitchView) findViewById(R.id.avoid_interference_sv_3);
		noConformAge = (SwitchView) findViewById(R.id.avoid_interference_sv_4);
		noVerifyIdentity = (SwitchView) findViewById(R.id.avoid_interference_sv_5);
		receiverSMS = (SwitchView) findViewById(R.id.avoid_interference_sms);
		
		disturbQAHintLayout = (TextView) findViewById(R.id.disturb_QA_hint_layout);
		disturbQATypeHintLayout = (LinearLayout) findViewById(R.id.disturb_QA_type_hint_layout);
		questionTextView = (TextView) findViewById(R.id.QA_type_select_tv);
		disturbQAContentHintLayout = (LinearLayout) findViewById(R.id.disturb_QA_content_hint_layout);
		question2TextView = (TextView) findViewById(R.id.QA_content_select_tv);
		// Highlight color for a question text equal to the rednquestions_q5_answer_select string;
		// any other text gets the default color and is aligned left and centred vertically.
		final int focColor = getResources().getColor(R.color.color_f25e3d);
		final int defColor = getResources().getColor(R.color.color_646464);
		// Inside this branch mQaCfg is non-null, because isShowQA returns true only after loading
		// it. The saved answer goes to the first view and the saved second question to the second;
		// an empty value keeps the placeholder in both the view and beforeQ1 or beforeQ2.
		if (isShowQA()) {			
			String question1 = mQaCfg.getAnswer();
			if (!StringUtils.isEmpty(question1)) {
				beforeQ1 = question1;
				questionTextView.setText(question1);
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(question1)) {
					questionTextView.setTextColor(focColor);
				} else {
					questionTextView.setTextColor(defColor);
					questionTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
			}
			String question2 = mQaCfg.getQuestion2();
			if (!StringUtils.isEmpty(question2)) {
				beforeQ2 = question2;
				question2TextView.setText(question2);
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(question2)) {
					question2TextView.setTextColor(focColor);
				} else {
					question2TextView.setTextColor(defColor);
					question2TextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
			}
		}
		// Applies the same color and gravity rule whenever the text changes, including changes
		// made by the picker.
		questionTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(s.toString())) {
					questionTextView.setTextColor(focColor);
				} else {
					questionTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					questionTextView.setTextColor(defColor);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		questionTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three guards share one toast: no response yet, no list in it, or an empty list.
				if (helperQuestionResponse == null) {
 		           	Tools.showToast("没有找到问题数据");
   		        	return;
 		        }
				ArrayList<String> listQ1 = helperQuestionResponse.getListQ1();
				if (listQ1 == null) {
 		           	Tools.showToast("没有找到问题数据");
   		        	return;
 		        }
 		        int size = listQ1.size();
 		        if (size == 0) {
 		           	Tools.showToast("没有找到问题数据");
   		        	return;
 		        } else {
 		        	// The array is built from listQ1 the first time and built again only when the
 		        	// list is longer than the array; otherwise the earlier array is reused.
 		        	if (questionArr == null || size > questionArr.length) {
 		        		questionArr = listQ1.toArray(new String[size]);
 		        	}
 		        }
 		        CommonDiaLog dialog = CommonDiaLog.newInstance(13, questionArr, new CommonDiaLog.DialogItemListener() {
 		        	  @Override
 		        	  public void onItemClickListener(int position, String text) {
 		        		   // The view shows the picked text whether or not a request follows.
 		        		   String temp = questionTextView.getText().toString();
 		        		   if (!text.equals(temp)) {
 		        		       questionTextView.setText(text);
 		        		   }
 		        		   // A save is sent only for a non-empty choice that differs from the last
 		        		   // saved first question and is not the placeholder. Example: beforeQ1 is
 		        		   // A and the user picks A again, so nothing is sent; picking B sends B
 		        		   // together with the second view's text, or an empty string if that view
 		        		   // still shows the placeholder.
 		        		   if (!StringUtils.isEmpty(text) && !text.equals(beforeQ1) 
 		        				  && !getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(text)) {			
 		        			   	String question2 = question2TextView.getText().toString();
  		        				if (getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question2)) {
  		        					question2 = "";
  		        				}	        
 		        				SetHelperQuestionRequest request = new SetHelperQuestionRequest(text, question2);
	        					RequestApiData.getInstance().setHelperQuestion(request, SetHelperQuestionResponse.class, AvoidInterferenceActivity.this);
 		        		   }
 		        	  }
 		        });
 		        dialog.show(getSupportFragmentManager(), "dialog");
			}
		});
		
		// Same color and gravity rule as for the first question view.
		question2TextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(s.toString())) {
					question2TextView.setTextColor(focColor);
				} else {
					question2TextView.setTextColor(defColor);
					question2TextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		question2TextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (helperQuestionResponse == null) {
 		           	Tools.showToast("没有找到问题数据");
   		        	return;
 		        }
				ArrayList<String> listQ2 = helperQuestionResponse.getListQ2();
				if (listQ2 == null) {
 		           	Tools.showToast("没有找到问题数据");
   		        	return;
 		        }
 		        int size = listQ2.size();
 		        if (size == 0) {
 		           	Tools.showToast("没有找到问题数据");
   		        	return;
 		        } else {
 		        	// Same caching rule as questionArr, built from listQ2.
 		        	if (question2Arr == null || size > question2Arr.length) {
 		        		question2Arr = listQ2.toArray(new String[size]);
 		        	}
 		        }
 		        CommonDiaLog dialog = CommonDiaLog.newInstance(14, question2Arr, new CommonDiaLog.DialogItemListener() {
 		        	  @Override
 		        	  public void onItemClickListener(int position, String text) {
 		        		  String temp = question2TextView.getText().toString();
 		        		  if (!text.equals(temp)) {
 		        			  question2TextView.setText(text);  //设置Q2为text				
 		        		  }
						  // Mirror of the first picker: sends the current first question with the
						  // picked text, with a placeholder first question replaced by an empty
						  // string, and only when the choice differs from beforeQ2.
						  if (!StringUtils.isEmpty(text) && !text.equals(beforeQ2) 
								  && !getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(text)) {		
							  String question = questionTextView.getText().toString();
 		        				if (getResources().getString(R.string.setting_lover_woman_modify_please_select)
 		        						.equals(question)) {
 		        					question = "";
 		        				}
							  SetHelperQuestionRequest request = new SetHelperQuestionRequest(question, text);
							  RequestApiData.getInstance().setHelperQuestion(request, SetHelperQuestionResponse.class, AvoidInterferenceActivity.this);
						  }
 		        	  }
 		        });
 		        dialog.show(getSupportFragmentManager(), "dialog");							
			}
		});
		

		// Switch states come from the cached DisturbCfg, where a value of 1 means on, except the
		// hello-letter switch, which takes Tools.isOpenHelloLetter. Without a DisturbCfg the
		// switches and the Q&A rows keep what the layout sets.
		DisturbCfg config = YYApplication.getInstance().getConfigInfo().getDisturbCfg();
		if (config != null) {
			boolean isOpenHelloLetter = Tools.isOpenHelloLetter();
			helloLetter.setSwitchStatus(isOpenHelloLetter);
			noHeadImg.setSwitchStatus(config.getNoHeadImg() == 1);
			diffProvinces.setSwitchStatus(config.getDiffProvinces() == 1);
			noConformAge.setSwitchStatus(config.getNoConformAge() == 1);
			noVerifyIdentity.setSwitchStatus(config.getNoVerifyIdentity() == 1);
			
			setQALayoutIsVisible(isOpenHelloLetter);
		}

		// A missing ShortMsgCfg leaves the SMS switch as the layout sets it.
		ShortMsgCfg msgCfg = YYApplication.getInstance().getConfigInfo().getShortMsgCfg();
		if (msgCfg != null) {
			receiverSMS.setSwitchStatus(msgCfg.getIsOpenSMS() == 1);
		}

		// Turning hello letter off needs a verified identity: a current user whose
		// getIsVerifyIdentity is 0 gets the identity dialog, the switch is put back on and no
		// request is sent. With no current user the off path goes on as if verified. Turning it on
		// always sends type 1 with open 1.
		helloLetter.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				if (!open) {
					User userInfo = YYApplication.getInstance().getCurrentUser();
					if (userInfo != null && userInfo.getIsVerifyIdentity() == 0) {
						showIdentityAuthDialog(userInfo);
						helloLetter.setSwitchStatus(true);
					} else {
						// showAllCancelDialog returns true when it takes over, and then the
						// request is sent from its OK button instead of here.
						if (!showAllCancelDialog(helloLetter)) {
							RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(1, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
						}
					}
				} else {
					RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
				}
			}		
		});
		noHeadImg.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				if (!open) {
					if (!showAllCancelDialog(noHeadImg)) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(2, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					}
				} else {
					// Turning this filter on needs at least three images in the user's list; with
					// fewer, or no list, the upload prompt opens and the switch goes back off.
					// With no current user nothing is sent.
					User userInfo = YYApplication.getInstance().getCurrentUser();
					if (userInfo != null) {
						if (userInfo.getListImage() != null && userInfo.getListImage().size() >= 3) {
							RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(2, 1), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
						} else {
							readLocationImageDialog(userInfo);
							noHeadImg.setSwitchStatus(false);
						}
					}
				}
			}
		});

		diffProvinces.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				if (!open) {
					if (!showAllCancelDialog(diffProvinces)) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(3, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					}
				} else {
					RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(3, 1), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
				}
			}
		});

		noConformAge.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				if (!open) {
					if (!showAllCancelDialog(noConformAge)) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(4, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					}
				} else {
					RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(4, 1), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
				}
			}
		});

		noVerifyIdentity.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				if (!open) {
					if (!showAllCancelDialog(noVerifyIdentity)) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(5, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					}
				} else {
					User userInfo = YYApplication.getInstance().getCurrentUser();
					// Turning the identity filter on follows the hello-letter rule the other way
					// round: an unverified current user gets the identity dialog and the switch
					// goes back off.
					if (userInfo != null && userInfo.getIsVerifyIdentity() == 0) {
						showIdentityAuthDialog(userInfo);
						noVerifyIdentity.setSwitchStatus(false);
					} else {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(5, 1), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					}
				}
			}
		});

		// The SMS switch sends openSMS with 1 for on and 0 for off, with no confirmation or other
		// check.
		receiverSMS.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				if (!open) {
					RequestApiData.getInstance().openSMS(new OpenSMSPayRequest(0), OpenSMSResponse.class, AvoidInterferenceActivity.this);
				} else {
					RequestApiData.getInstance().openSMS(new OpenSMSPayRequest(1), OpenSMSResponse.class, AvoidInterferenceActivity.this);
				}
			}
		});
	}

	/**
	 * Asks the user to upload a picture. On OK a single picture is picked, opened from its path
	 * and uploaded with a type code of 2 through its own callback, not through this activity. On
	 * success the image becomes the portrait when the user has none or Tools.hasPortrait rejects
	 * the current thumbnail, and it is put first in the image list. The noHeadImg switch is not
	 * turned on here, so the user has to toggle it again.
	 */
	private void readLocationImageDialog(final User userInfo) {
		CommonDiaLog.newInstance(1,
				new String[]{ getResources().getString(R.string.str_renmevo_dialog_title),
							  getResources().getString(R.string.avoid_interference_item_2_dialog_text),
							  "",
							  getResources().getString(R.string.avoid_interference_upload_image_yes),
							  getResources().getString(R.string.avoid_interference_upload_image_no)},
							  new CommonDiaLog.DialogListener() {

								@Override
								public void onClickOk() {
									showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
										@Override
										public void onAddImageFinish(String imagePath, Bitmap bitmap) {
											// An empty path from the picker ends here without a
											// request.
											if (StringUtils.isEmpty(imagePath)) return;
											if (userInfo != null) {
												String imageSuffix = FileUtils.getFileName(imagePath);
												try {
													InputStream is = new FileInputStream(new File(imagePath));
													RequestApiData.getInstance().uploadImg(new UploadImgRequest(2, is, imageSuffix), UploadImgResponse.class, new NewHttpResponeCallBack() {
														@Override
														public void onResponeStart(
																String apiName) {
															showLoadingDialog("正在加载中...");
														}

														@Override
														public void onSuccess(
																String apiName,
																Object object) {
															if (object != null && object instanceof UploadImgResponse) {
																UploadImgResponse uploadInfo = (UploadImgResponse) object;
																if (uploadInfo != null && uploadInfo.getImage() != null) {
																	Image image = uploadInfo.getImage();
																	if (image != null) {		
																		User user = YYApplication.getInstance().getCurrentUser();
 																		if (user != null) {
 																			Image img = user.getImage();
 																			if (img == null || !Tools.hasPortrait(img.getThumbnailUrl())) {
 																				user.setImage(image);
 																			}

 																			List<Image> listImage = user.getListImage();
 																			if (listImage != null) {
 																				// The new image goes to index 0; the list read from
 																				// the user is changed and then set back on the
 																				// current user.
 																				listImage.add(0, image);
 																				YYApplication.getInstance().getCurrentUser().setListImage(listImage);
 																			} else {
 																				ArrayList<Image> list = new ArrayList<Image>();
 																				list.add(0, image);
 																				YYApplication.getInstance().getCurrentUser().setListImage(list);
 																			}
 																		}
 																		Tools.showToast("上传成功");
																		// Announces the profile change on the event bus.
																		EventBusHelper.getDefault().post(new ChangeInfoEvent(true, false));
																	} else {
																		Tools.showToast("上传失败");
																	}
																}
															}
															// The loading dialog closes once the response is
															// handled, whatever its content.
															dismissLoadingDialog();
														}

														@Override
														public void onLoading(
																String apiName,
																long count,
																long current) {

														}

														@Override
														public void onFailure(
																String apiName,
																Throwable t,
																int errorNo,
																String strMsg) {
															// The server message is shown when there is one,
															// otherwise a generic failure text.
															if (!StringUtils.isEmpty(strMsg)) {
																Tools.showToast(strMsg);
															} else {
																Tools.showToast("加载失败");
															}
															dismissLoadingDialog();
														}
													});
												} catch (FileNotFoundException e) {
													// A missing file is only logged; no request is made
													// and no loading dialog is shown.
													e.printStackTrace();
												}
											}
										}
									});
								}

								@Override
								public void onClickCancal() {

								}
		}).show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Called after a filter switch is turned off. If any of the five filter switches still reads
	 * on, it returns false and the caller sends the off request. If all five read off, it shows a
	 * confirmation and returns true: OK sends the off request for the switch passed in, matched by
	 * identity to one of the five fields, and cancel turns that switch back on. Example: only
	 * diffProvinces was on and the user turns it off, so the dialog appears and type 3 with open 0
	 * is sent only after OK.
	 */
	private boolean showAllCancelDialog(final SwitchView currectSwitchView) {
		boolean result = true;
		if (helloLetter.getSwitchStatus() || noHeadImg.getSwitchStatus() || diffProvinces.getSwitchStatus() || noConformAge.getSwitchStatus() || noVerifyIdentity.getSwitchStatus()) {
			result = false;
		} else {
			CommonDiaLog.newInstance(2,
					new String[]{getResources().getString(R.string.str_renmevo_dialog_title),
								 getResources().getString(R.string.avoid_interference_all_cancel_dialog_text)},
								 new CommonDiaLog.DialogListener() {
				@Override
				public void onClickOk() {
					if (currectSwitchView == noConformAge) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(4, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					} else if (currectSwitchView == diffProvinces) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(3, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					} else if (currectSwitchView == noVerifyIdentity) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(5, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					} else if (currectSwitchView == helloLetter) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(1, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					} else if (currectSwitchView == noHeadImg) {
						RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(2, 0), SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
					}
				}

				@Override
				public void onClickCancal() {
					currectSwitchView.setSwitchStatus(true);
				}
			}).show(getSupportFragmentManager(), "dialog");
		}
		return result;
	}

	/**
	 * Offers to open IdentityAuthActivity; cancel does nothing, so the caller's switch reset
	 * stands.
	 */
	private void showIdentityAuthDialog(final User userInfo) {
    	CommonDiaLog.newInstance(1,
				new String[]{ getResources().getString(R.string.str_renmevo_dialog_title),
				  getResources().getString(R.string.avoid_interference_item_1_dialog_text),
				  "",
				  getResources().getString(R.string.avoid_interference_verification_dialog_yes),
				  getResources().getString(R.string.str_cancel)},
				  new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						Intent intent = new Intent(getApplicationContext(), IdentityAuthActivity.class);
						startActivity(intent);
					}
					
					@Override
					public void onClickCancal() {
					}
		}).show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * The loading dialog is shown only for disturb-state requests, but the back-cancel listener
	 * goes on whatever loading dialog the base class returns. Pressing back removes the pending
	 * task only when apiName is the disturb-state path; for other calls it does nothing more.
	 */
	@Override
	public void onResponeStart(final String apiName) {
		if ("/setting/setDisturbState".equals(apiName)){
			showLoadingDialog("请稍后");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if(loadingDialog != null){
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {

					if ("/setting/setDisturbState".equals(apiName)){
						RequestApiData.getInstance().removeAsyncTask(AvoidInterferenceActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}
	/**
	 * Option arrays cached for the two pickers, and below them the fetched question lists they are
	 * built from.
	 */
	private String[] questionArr;
	private String[] question2Arr;
	private GetHelperQuestionResponse helperQuestionResponse;
	/**
	 * Every response first closes the loading dialog. Disturb-state responses are recognized by
	 * their type, the other three by their API path.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof SetDisturbStateResponse) {
			SetDisturbStateResponse response = (SetDisturbStateResponse) object;
			// The server message is shown for disturb-state responses whether the call succeeded
			// or not.
			Tools.showToast(response.getMsg());
			if (response.getIsSucceed() == 1) {
				// On success the config, created if missing, is rebuilt from all five switches as
				// they read now, not from the single request. Example: turning noConformAge on
				// while only diffProvinces is already on stores 0, 0, 1, 1, 0 for types 1 to 5.
				DisturbCfg cfg = YYApplication.getInstance().getConfigInfo().getDisturbCfg();
				if (cfg == null) {
					cfg = new DisturbCfg();
				}
				// The Q&A rows follow the hello-letter switch after each successful change.
				setQALayoutIsVisible(helloLetter.getSwitchStatus());
				cfg.setHelloLetter(helloLetter.getSwitchStatus() ? 1 : 0);
				cfg.setNoHeadImg(noHeadImg.getSwitchStatus() ? 1 : 0);
				cfg.setDiffProvinces(diffProvinces.getSwitchStatus() ? 1 : 0);
				cfg.setNoConformAge(noConformAge.getSwitchStatus() ? 1 : 0);
				cfg.setNoVerifyIdentity(noVerifyIdentity.getSwitchStatus() ? 1 : 0);
				YYApplication.getInstance().getConfigInfo().setDisturbCfg(cfg);
				// Only an opening request triggers follow-up work: type 1 posts a message box
				// refresh, and types 2 to 5 pass their type to filterUnreadMsgBox with a null
				// second argument. Closing requests have no follow-up.
				if (response.getRequest().getType() == 1 && response.getRequest().getIsOpen() == 1) {
					EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
				} else if(response.getRequest().getType() == 2 && response.getRequest().getIsOpen() == 1){
					YouYuanDb.getInstance().filterUnreadMsgBox(2, null);
				} else if(response.getRequest().getType() == 3 && response.getRequest().getIsOpen() == 1){
					YouYuanDb.getInstance().filterUnreadMsgBox(3, null);
				} else if(response.getRequest().getType() == 4 && response.getRequest().getIsOpen() == 1){
					YouYuanDb.getInstance().filterUnreadMsgBox(4, null);
				} else if(response.getRequest().getType() == 5 && response.getRequest().getIsOpen() == 1){
					YouYuanDb.getInstance().filterUnreadMsgBox(5, null);
				}
				isSetDisturb = true;
			}
		} else if ("/setting/getHelperQuestion".equals(apiName)) {
			if (object instanceof GetHelperQuestionResponse) {
				// Stores the lists that the picker click handlers read.
				helperQuestionResponse = (GetHelperQuestionResponse) object;
			}
		} else if ("/setting/setHelperQuestion".equals(apiName)) {
			 if (object instanceof SetHelperQuestionResponse) {
				 SetHelperQuestionResponse response = (SetHelperQuestionResponse) object;
				 // After a successful save, the texts shown in both views become the new beforeQ1
				 // and beforeQ2 and are copied into the cached QACfg, so picking the same text
				 // again afterwards sends nothing.
				 if (response.getIsSucceed() == 1) {
					 String question = questionTextView.getText().toString();
					 String question2 = question2TextView.getText().toString();
					 beforeQ1 = question;
					 beforeQ2 = question2;
					 QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
					 if (qaCfg != null) {
						 qaCfg.setAnswer(question);
						 qaCfg.setQuestion2(question2);
					 }
					 YYApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
				 }
			 }
		} else 	if ("/setting/openSMS".equals(apiName)) {
			if (object instanceof OpenSMSResponse) {
				OpenSMSResponse response = (OpenSMSResponse) object;
				// The SMS state is stored from the switch only on success; on failure only the
				// message is shown and the config is left as it was.
				if (response.getIsSucceed() == 1) {
					ShortMsgCfg cfg = YYApplication.getInstance().getConfigInfo().getShortMsgCfg();
					if (cfg == null) {
						cfg = new ShortMsgCfg();
					}
					cfg.setIsOpenSMS(receiverSMS.getSwitchStatus() ? 1 : 0);
					YYApplication.getInstance().getConfigInfo().setShortMsgCfg(cfg);
				} else {
					Tools.showToast(response.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// Any failure closes the loading dialog and shows the server message, for every API this
		// activity calls.
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}

	@Override
	protected boolean canShowHeadMenu() {
		// Returning false keeps the base class from showing its head menu on this screen.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the screen was opened with a from extra of advert, a message box advert refresh is
		// posted on leaving, but only if a disturb-state change succeeded during this visit.
		String from = getIntent().getStringExtra("from");
		if ("advert".equals(from) && isSetDisturb) {
			//刷新消息盒子广告
			EventBusHelper.getDefault().post(new RefreshMsgBoxAdvertEvent());
		}
	}

	@Override
	public void onBackPressed() {
		// Defers to the base class back handling; nothing else is done here.
		super.onBackPressed();

	}
}
