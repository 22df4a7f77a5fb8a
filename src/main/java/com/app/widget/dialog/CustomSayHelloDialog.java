/*
 * Shows the current user's avatar, nickname, an age and area line, and a greeting text taken from
 * the app's cached say-hello config, and lets the user edit the text, pick a new avatar and switch
 * the recommend flag. onViewCreated runs initDate, assignViews and settingView in that order, and
 * every listener then shares the view fields, the user and the config values those calls fill in.
 * changeInfo switches between display mode and edit mode by changing visibilities and rebinding
 * the two bottom buttons. Edits are sent through RequestApiData with this fragment as the
 * callback, and a successful greeting reply writes the content and flag back into the
 * application's cached config.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.SayHelloCfg;
import com.app.model.User;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Each request made here passes this fragment as its callback, so onSuccess and onFailure tell the
 * replies apart by their api path.
 */
public class CustomSayHelloDialog extends DialogFragment implements NewHttpResponeCallBack {


    /**
     * Path or URL returned by the picture dialog; okListener uploads only when both this and
     * imageSuffix are non-empty, and cancelListener sets it to "" so a later confirm skips the
     * upload.
     */
    private String imagePath;
    private String imageSuffix;
    private RelativeLayout idSayHelloPhoto;
    private ImageView sayHelloPhoto;
    private TextView idSayHelloText;
    private ImageView idSayHelloLeft;
    private ImageView idSayHelloRight;
    private EditText editText;
    private TextView idSayHelloName;
    private TextView idSayHelloInfo;
    private ImageView idSayHelloCardLeaf;
    private ImageView sayHelloCompilePhoto;
    private Button sayHelloLeftBt;
    private Button sayHelloRightBt;

    /**
     * Set in initDate by casting getActivity(), so the host activity must be a YYBaseActivity.
     */
    private YYBaseActivity mActivity;
    private User mUser;
    /**
     * Stays false until changeInfo(false) puts the dialog in edit mode; the avatar click listener
     * does nothing while it is false.
     */
    private boolean clickUpLoad;
    /**
     * Overlay drawn as the top layer above the circular avatar; the same Drawable instance goes
     * into every LayerDrawable built here.
     */
    private Drawable checkImgCircle;
    private SayHelloCfg sayHelloCfg;
    private int isCloseRecommend;//是否关闭该推荐 0否 1是
    /**
     * Last validated greeting text, stored before each request so onSuccess can show it and save
     * it to the config.
     */
    private String mContent;
    private ImageView dialogAgreementIcon;


    /**
     * The attached Bundle is empty; the dialog reads all of its data from YYApplication rather
     * than from arguments.
     */
    public static CustomSayHelloDialog newInstance() {
        Bundle bundle = new Bundle();
        CustomSayHelloDialog fragment = new CustomSayHelloDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame style has to be set before the dialog is created, which is why it is done in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters on the root element of the XML are
        // not applied.
        return inflater.inflate(R.layout.custom_say_hello, null);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initDate must run first because setHeaderImage and setInfo read mUser and
        // checkImgCircle, and assignViews must fill the view fields before settingView uses them.
        initDate();
        assignViews(view);
        settingView();
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        mUser = YYApplication.getInstance().getCurrentUser();
        // Records the "CusOldPerson" event each time the view is created.
        UmsAgent.onCBtn(YYApplication.getInstance(), "CusOldPerson");


        GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
        // When no config is cached, sayHelloCfg stays null and setSayHelloInfo does nothing, so
        // the two bottom buttons and the agreement icon get no click listeners.
        if (getConfigInfoResponse != null) {
            sayHelloCfg = getConfigInfoResponse.getSayHelloCfg();
        }
        mActivity = (YYBaseActivity) getActivity();
        checkImgCircle = this.getResources().getDrawable(R.drawable.check_head_big_g);

    }
    /**
     * 获取视图控件
     */
    private void assignViews(View view){

        idSayHelloPhoto = (RelativeLayout) view.findViewById(R.id.id_say_hello_photo);
        sayHelloPhoto = (ImageView) view.findViewById(R.id.say_hello_photo);
        sayHelloCompilePhoto = (ImageView) view.findViewById(R.id.say_hello_compile_photo);
        idSayHelloText = (TextView) view.findViewById(R.id.id_say_hello_text);
        idSayHelloLeft = (ImageView) view.findViewById(R.id.id_say_hello_left);
        idSayHelloRight = (ImageView) view.findViewById(R.id.id_say_hello_right);
        editText = (EditText) view.findViewById(R.id.edit_text);
        idSayHelloName = (TextView) view.findViewById(R.id.id_say_hello_name);
        idSayHelloInfo = (TextView) view.findViewById(R.id.id_say_hello_info);
        idSayHelloCardLeaf = (ImageView) view.findViewById(R.id.id_say_hello_card_leaf);
        dialogAgreementIcon = (ImageView) view.findViewById(R.id.dialog_agreement_icon);
        sayHelloLeftBt = (Button) view.findViewById(R.id.say_hello_left_bt);
        sayHelloRightBt = (Button) view.findViewById(R.id.say_hello_right_bt);
    }

    /**
     * 设置视图信息
     */
    private void settingView() {
        // The avatar is set first, then the nickname and area line, then the config text and the
        // button wiring.
        setHeaderImage();
        setInfo();
        setSayHelloInfo();

    }

    /**
     * 老人推荐,显示界面设置
     */
    private void setSayHelloInfo() {
        if (sayHelloCfg != null) {
            isCloseRecommend = sayHelloCfg.getIsCloseRecommend();
            mContent = sayHelloCfg.getContent();
            // Both the display text and the edit box receive the saved content, so edit mode opens
            // on the current greeting.
            if (idSayHelloText != null && !StringUtils.isEmpty(mContent)) {
                idSayHelloText.setText(mContent);
                editText.setText(mContent);
            }
            // Switches the flag. At 0, a confirmation dialog appears first and only onClickCancal
            // goes on. At 1, the switch back to 0 happens at once. Both paths validate the text
            // and send it together with the new flag.
            dialogAgreementIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isCloseRecommend == 0) {
                        // CommonDiaLog receives a title from resources, a message, an empty entry
                        // and two button labels; it is shown through the child fragment manager so
                        // that it belongs to this dialog.
                        CommonDiaLog.newInstance(1, new String[]{getResources().getString(R.string.str_renmevo_dialog_title), "\u636e\u7edf\u8ba1\uff1a\u53d6\u6d88\u540e\uff0c\u804a\u5230\u5728\u7ebf\u5973\u751f\u7684\u51e0\u7387\u5c06\u4e0b\u964d86%\u3002\u8bf7\u8c28\u614e\u9009\u62e9\u54e6\uff01", "", "\u6682\u4e0d\u53d6\u6d88", "\u7acb\u5373\u53d6\u6d88"},
                                new CommonDiaLog.DialogListener() {
                                    // Choosing this button leaves the flag at 0 and sends nothing.
                                    @Override
                                    public void onClickOk() {
                                    }

                                    @Override
                                    public void onClickCancal() {
                                        // Reads the edit box even in display mode, where it is
                                        // hidden but still holds the saved or last edited text;
                                        // for example "  abcd " trims to 4 characters, which shows
                                        // the too-short toast and leaves the flag unchanged.
                                        String content = editText.getText().toString().trim();
                                        if (StringUtils.isEmpty(content)) {
                                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_not_null));
                                            return;
                                        } else if (content.length() < 5) {
                                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_few_2));

                                            return;
                                        }
                                        // The flag and the icon change locally before the server
                                        // replies; onSuccess then copies mContent and the flag
                                        // into the cached config.
                                        mContent = content;
                                        // 0否 1是
                                        isCloseRecommend = 1;
                                        dialogAgreementIcon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_white_default));
                                        SetSayHelloRequest request = new SetSayHelloRequest(mContent, isCloseRecommend);
                                        RequestApiData.getInstance().setSayHello(request, SetSayHelloResponse.class, CustomSayHelloDialog.this);

                                    }
                                }).show(CustomSayHelloDialog.this.getChildFragmentManager(), "dialog");
                    } else if (isCloseRecommend == 1) {
                        // The same checks as in the confirmation path: an empty text or one
                        // shorter than 5 characters shows a toast and returns with the flag
                        // untouched.
                        String content = editText.getText().toString().trim();
                        if (StringUtils.isEmpty(content)) {
                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_not_null));
                            return;
                        } else if (content.length() < 5) {
                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_few_2));

                            return;
                        }
                        mContent = content;
                        // 0否 1是
                        isCloseRecommend = 0;
                        // Going back to 0 shows the highlighted icon, matching the initial state
                        // set below.
                        dialogAgreementIcon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_white_pre));

                        SetSayHelloRequest request = new SetSayHelloRequest(mContent, isCloseRecommend);
                        RequestApiData.getInstance().setSayHello(request, SetSayHelloResponse.class, CustomSayHelloDialog.this);
                    }
                }
            });

            // Sets the starting icon from the loaded flag: 0 gives the highlighted drawable and 1
            // the default one, and any other value keeps the background from the layout.
            if (isCloseRecommend==0){
                //选中高亮
                dialogAgreementIcon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_white_pre));
            }else if (isCloseRecommend==1){
                //未选中
                dialogAgreementIcon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_white_default));
            }
            // Starting bindings are the display-mode pair, the same ones that changeInfo(true)
            // sets again later.
            sayHelloLeftBt.setOnClickListener(modificationListener);
            sayHelloRightBt.setOnClickListener(perfectlListener);
        }
    }



    /**
     * 设置用户信息文字
     */
    private void setInfo(){
        // Builds a line such as "30岁P-C  " from the age, province name and city name. An age of 0
        // or less is left out, and an empty info line clears the text view.
        String nickName=mUser.getNickName();
        if (!StringUtils.isEmpty(nickName)) {
            idSayHelloName.setText(nickName);
        }
        StringBuffer info=new StringBuffer();
        int age=mUser.getAge();
        if (age>0){
            info.append(String.valueOf(age)).append("岁");
        }
        Area area=mUser.getArea();
        if (area!=null){
            boolean isZXS = false;
            // The province id string is parsed as an integer, and only the values 1 to 4 set
            // isZXS.
            if(Integer.valueOf(area.getProvinceId())<5&&Integer.valueOf(area.getProvinceId())>0){
                isZXS = true;
            }
            if(isZXS == true){
                info.append(" ");
                // This branch appends the province name, "市-" and the city name with a leading
                // space and without checking either name; for id "2" and age 30 the line becomes
                // "30岁 P市-C  ".
                info.append(area.getProvinceName()+"市-"+area.getCityName()).append("  ");
            }else{
                // Otherwise the city is added only when the province name is non-empty, and the
                // dash appears only when the city is non-empty too.
                String cityName=area.getProvinceName();
                if (!StringUtils.isEmpty(cityName)){
                    info.append(cityName);
                    String areaName=area.getCityName();
                    if (!StringUtils.isEmpty(areaName)){
                        info.append("-").append(areaName).append("  ");
                    }
                }
            }

        }
        idSayHelloInfo.setText(info);
    }
    /**
     * 设置自己头像
     */
    private void setHeaderImage() {
        // The thumbnail URL is used first, with a fallback to the full image URL when the
        // thumbnail is empty.
        String thumbnailUrl = null;
        if (mUser != null) {
            Image image = mUser.getImage();
            if (image != null) {
                thumbnailUrl = image.getThumbnailUrl();
                if (StringUtils.isEmpty(thumbnailUrl)) {
                    thumbnailUrl = image.getImageUrl();
                }
            }

            // Each call installs a new listener that replaces the old one, including the call that
            // cancelListener makes; the picker opens only in edit mode.
            idSayHelloPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友缘-友缘老人推荐-点击修改图片
                    UmsAgent.onCBtn(YYApplication.getInstance(), "CusModificationPhoto");
                    if (clickUpLoad){
                        mActivity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                            @Override
                            public void onAddImageFinish(String imagePaths, Bitmap bitmap) {
                                // The chosen picture is only previewed here and its path and
                                // extension are remembered; the upload itself waits for
                                // okListener.
                                if (!StringUtils.isEmpty(imagePaths) && mUser != null) {
                                    imageSuffix = FileUtils.getFileExtName(imagePaths);
                                    imagePath = imagePaths;
                                    Log.e("TAG", "onAddImageFinish: imageSuffix:"+imageSuffix+" imagePath:"+imagePath );
                                    // Remote picks are loaded through getBitmap with the overlay
                                    // and one retry. Local files are decoded at the view's size,
                                    // cropped to a circle and layered under checkImgCircle.
                                    if (imagePaths.startsWith("http://") || imagePaths.startsWith("https://")) {
                                        getBitmap(sayHelloPhoto, imagePaths, sayHelloPhoto.getWidth(), sayHelloPhoto.getHeight(), true, true);
                                    } else {
                                        Bitmap b = ImageUtil.getBitmapFromFile(imagePaths, sayHelloPhoto.getWidth(), sayHelloPhoto.getHeight());
                                        if (b != null) {
                                            Drawable[] layers = new Drawable[2];
                                            Bitmap b1 = ImageUtil.getCircleBitmap(b);
                                            // The circular copy b1 is a separate bitmap, so the
                                            // decoded source can be recycled once the copy exists.
                                            if (!b.isRecycled()) {
                                                b.recycle();
                                            }
                                            layers[0] = new BitmapDrawable(b1);
                                            layers[1] = checkImgCircle;
                                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                                            sayHelloPhoto.setImageDrawable(layerDrawable);
                                        }
                                    }
                                }
                            }

                        });
                    }
                }
            });
            // The tag records which URL this view expects; getBitmap applies a result or retries
            // only when the request URL still equals the tag, which drops stale loads.
            sayHelloPhoto.setTag(thumbnailUrl);
            // When getIsMain() returns 10 the overlay is shown at once and the photo is loaded
            // beneath it. In any other case the default icon is shown and the photo is loaded
            // plainly through VolleyUtil.
            if (image != null && image.getIsMain() == 10) {
                sayHelloPhoto.setImageDrawable(checkImgCircle);
                // A URL containing "headcheck.jpg" is replaced by the head URL kept in
                // preferences, and the tag is updated so that the load result still matches.
                if (thumbnailUrl != null && thumbnailUrl.contains("headcheck.jpg")) {
                    thumbnailUrl = YYPreferences.getInstance().getHeadUrl();
                    sayHelloPhoto.setTag(thumbnailUrl);
                }

                // When no URL is left, only the overlay is shown.
                if (StringUtils.isEmpty(thumbnailUrl)) {
                    // No URL: only the check overlay is shown.
                } else if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) {
                    // isAgain is true, so a failed load is tried once more.
                    getBitmap(sayHelloPhoto, thumbnailUrl, sayHelloPhoto.getWidth(), sayHelloPhoto.getHeight(), true, true);
                } else {
                    // A value that is not http or https is treated as a local file path and
                    // decoded at the view's size.
                    Bitmap b = ImageUtil.getBitmapFromFile(thumbnailUrl, sayHelloPhoto.getWidth(), sayHelloPhoto.getHeight());
                    if (b != null) {
                        Drawable[] layers = new Drawable[2];
                        Bitmap b1 = ImageUtil.getCircleBitmap(b);
                        if (!b.isRecycled()) {
                            b.recycle();
                        }
                        layers[0] = new BitmapDrawable(b1);
                        layers[1] = checkImgCircle;
                        LayerDrawable layerDrawable = new LayerDrawable(layers);
                        sayHelloPhoto.setImageDrawable(layerDrawable);
                    }

                }
            } else {
                //设置默认
                sayHelloPhoto.setImageResource(R.drawable.user_icon_default);
                // On the first display the view may not be laid out yet, so the width and height
                // passed here can be 0.
                if (!StringUtils.isEmpty(thumbnailUrl)) {
                    YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, VolleyUtil.getImageListener(sayHelloPhoto,
                                    R.drawable.user_icon_default,
                                    R.drawable.user_icon_default),
                            sayHelloPhoto.getWidth(),
                            sayHelloPhoto.getHeight(), true);
                }
            }
        }
    }
    /**
     * Loads the URL with the UGC image loader and puts a circular crop into imageView, under
     * checkImgCircle when isCheck is set. A result is applied only if its URL still equals the
     * view's tag. On error the load is repeated with isAgain false, so it makes at most two
     * attempts.
     */
    private void getBitmap(final ImageView imageView, final String thumbnailUrl, final int defaultWidth, final int defaultHeight, final boolean isAgain, final boolean isCheck) {
       if (LogUtils.DEBUG) {
                LogUtils.d(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight " + defaultHeight + ", isCheck " + isCheck);
             }

        YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error message is logged in debug builds; when the message is empty, the
                // stack trace of the cause is printed, or that of the error itself when there is
                // no cause.
                if (error != null) {
                    String msg = error.getMessage();
                    if (LogUtils.DEBUG) {
                        LogUtils.d("msg ==onErrorResponse=== " + msg);
                    }
                    if (StringUtils.isEmpty(msg)) {
                        Throwable throwable=error.getCause();
                        if (throwable!=null){
                            throwable.printStackTrace();
                        }else {
                            error.printStackTrace();
                        }
                    }

                }
                if (!StringUtils.isEmpty(thumbnailUrl) && imageView != null) {
                    String tag = (String) imageView.getTag();
                    boolean isEquals = false;
                    if (LogUtils.DEBUG) {
                        LogUtils.d("thumbnailUrl ==onErrorResponse===  " + thumbnailUrl + "tag ===== " + tag);
                    }
                    // A missing tag never equals the URL, so no retry is made for a view that has
                    // moved on to another URL or to none.
                    if (thumbnailUrl.equals(tag)) {
                        isEquals = true;
                    }
                    if (LogUtils.DEBUG) {
                        LogUtils.d("msg ==onErrorResponse=== 重复下载  " + isAgain + "isEquals ===== " + isEquals);
                    }

                    if (isAgain && isEquals) {
                        getBitmap(imageView, thumbnailUrl, defaultWidth, defaultHeight, false, isCheck);
                    }
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call this first with no bitmap while the request is
                // still running; the bitmap null check below skips that call.
                if (response != null && imageView != null) {
                    String requestUrl = response.getRequestUrl();
                    String tag = (String) imageView.getTag();
                    boolean isEquals = false;
                    if (requestUrl.equals(tag)) {
                        isEquals = true;
                    }

                    if (LogUtils.DEBUG) {
                        LogUtils.d("thumbnailUrl ==requestUrl===  " + requestUrl + "tag ===== " + tag + ", isEqual== " + isEquals);
                    }
                    if (isEquals) {


                        Bitmap bitmap = response.getBitmap();

                        if (LogUtils.DEBUG) {
                            LogUtils.d("thumbnailUrl ==onResponse===  " + requestUrl + "bitmap ===== " + bitmap);
                        }

                        if ((bitmap != null)) {
                            if (!isCheck) {
                                imageView.setImageBitmap(ImageUtil.getCircleBitmap(bitmap));
                            } else {
                                Drawable[] layers = new Drawable[2];
                                layers[0] = new BitmapDrawable(ImageUtil.getCircleBitmap(bitmap));
                                layers[1] = checkImgCircle;
                                LayerDrawable layerDrawable = new LayerDrawable(layers);
                                imageView.setImageDrawable(layerDrawable);
                            }
                        }

                    }
                }
            }
        }, defaultWidth, defaultWidth);
    }
    /**
     * 信息编辑
     * @param b true 显示模式, false 编辑模式
     */
    private void changeInfo(boolean b){
        // Display mode hides the edit box and the pencil icon and shows the text and decorations;
        // edit mode does the reverse and enables the avatar picker. Each mode also rebinds both
        // buttons to its own pair of listeners.
        if (b) {
            clickUpLoad=false;
            sayHelloCompilePhoto.setVisibility(View.GONE);
            idSayHelloLeft.setVisibility(View.VISIBLE);
            idSayHelloRight.setVisibility(View.VISIBLE);
            idSayHelloCardLeaf.setVisibility(View.VISIBLE);
            idSayHelloText.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            sayHelloLeftBt.setText("需要更改");
            sayHelloRightBt.setText("非常完美");
            sayHelloLeftBt.setOnClickListener(modificationListener);
            sayHelloRightBt.setOnClickListener(perfectlListener);
        } else {
            // The text view becomes INVISIBLE instead of GONE, so it keeps its space in the layout
            // while the edit box is shown.
            clickUpLoad=true;
            sayHelloCompilePhoto.setVisibility(View.VISIBLE);
            idSayHelloLeft.setVisibility(View.GONE);
            idSayHelloRight.setVisibility(View.GONE);
            idSayHelloCardLeaf.setVisibility(View.GONE);
            idSayHelloText.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.VISIBLE);
            sayHelloLeftBt.setText("取消");
            sayHelloRightBt.setText("确定");
            sayHelloLeftBt.setOnClickListener(cancelListener);
            sayHelloRightBt.setOnClickListener(okListener);
        }
    }
    /**
     * 取消
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes back to display mode, reloads the user's own avatar over any preview and clears
            // imagePath so that no upload happens later; the edit box keeps whatever was typed.
            changeInfo(true);
            setHeaderImage();
            imagePath="";
        }
    };

    /**
     * 确定
     */
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same checks as the agreement toggle: an empty text or one under 5 characters
            // only shows a toast, and nothing is sent.
            String content = editText.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_not_null));
            } else if (content.length() < 5) {
                Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_few_2));
            } else {
                mContent = content;
                // An upload happens only when a new picture was picked and not cancelled. If
                // opening the file throws, for example because the path is a URL, the exception is
                // printed and the greeting request below is still sent, and its callback closes
                // the loading dialog.
                if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(imageSuffix)) {
                    try {

                        if (mActivity != null) {
                            mActivity.showLoadingDialog("正在上传...");
                        }
                        final InputStream is = new FileInputStream(new File(imagePath));

                        RequestApiData.getInstance().uploadImg(new UploadImgRequest(1,is,imageSuffix), UploadImgResponse.class, CustomSayHelloDialog.this);
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
                // The greeting request goes out on every valid confirm, at the same time as any
                // upload, and carries the current flag unchanged.
                SetSayHelloRequest request = new SetSayHelloRequest(content, isCloseRecommend);
                RequestApiData.getInstance().setSayHello(request, SetSayHelloResponse.class, CustomSayHelloDialog.this);
            }
        }
    };

    /**
     * 需要更改
     */
    private View.OnClickListener modificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeInfo(false);
        }
    };
    /**
     *  非常完美
     */
    private View.OnClickListener perfectlListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing with state loss allowed still works after the host has saved its instance
            // state.
            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }
    @Override
    public void onSuccess(String apiName, Object object) {
        // Each successful reply closes the loading dialog before the api path is checked.
        mActivity.dismissLoadingDialog();
        if ("/photo/uploadImg".equals(apiName)) {
            if (object instanceof UploadImgResponse) {

            }
        }else if ("/setting/setSayHello".equals(apiName)) {
            if (object instanceof SetSayHelloResponse) {
                SetSayHelloResponse response = (SetSayHelloResponse) object;
                // A succeeded value of 1 updates the shown text, stores the content and flag and
                // returns to display mode. Any other value leaves edit mode open, and in both
                // cases the server message is shown.
                if (response.getIsSucceed() == 1) {
                    if (idSayHelloText != null && !StringUtils.isEmpty(mContent)) {
                        idSayHelloText.setText(mContent);
                    }
                    // The values are written into the application's cached config, creating a
                    // SayHelloCfg if none exists, so the next initDate reads the new content and
                    // flag.
                    SayHelloCfg sayHelloCfg = YYApplication.getInstance().getConfigInfo().getSayHelloCfg();
                    if (sayHelloCfg == null) {
                        sayHelloCfg = new SayHelloCfg();
                    }
                    sayHelloCfg.setContent(mContent);
                    sayHelloCfg.setIsCloseRecommend(isCloseRecommend);
                    YYApplication.getInstance().getConfigInfo().setSayHelloCfg(sayHelloCfg);
                    changeInfo(true);
                }
                Tools.showToast(response.getMsg());
            }
        }
    }


    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Failures show the server message only when there is one. The loading dialog is also
        // closed.
        mActivity.dismissLoadingDialog();
        if(!StringUtils.isEmpty(strMsg)){
            Tools.showToast(strMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
