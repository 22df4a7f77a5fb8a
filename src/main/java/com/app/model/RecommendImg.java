package com.app.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.constants.ConfigConstants;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.model.request.FilterUnreadRequest;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.FilterUnreadResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.service.DownloadService;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.DisdisturbHelperActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IsYourFavoriteActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.activity.PhotoAlbumActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecommendImg implements Serializable {
    private int id;
    private int type;
    private String url;
    private String imgUrl;
    //是否首次加载自动打开
    private int autoOpen;
    private String onLoadUrl;
    private String clickUrl;
    // 本地图片资源ID
    private int imgId = -1;
    private String btnText;
    private int stopTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        // Relative image paths are made absolute by prefixing the interface host and a "/". For
        // example, "img/a.png" becomes host + "/img/a.png". The result is written back into the
        // field, so later calls return it unchanged, because it then starts with http.
        if (!StringUtils.isEmpty(imgUrl) && !imgUrl.trim().toLowerCase().startsWith("http://")
                && !imgUrl.trim().toLowerCase().startsWith("https://")) {
            try {
                imgUrl = YYApplication.getInstance().getInterfaceUrlHost() + "/" + imgUrl;
            } catch (Exception e) {
                // If reading the host from the application throws, the built-in URL_HOST is used
                // instead so the image can still load.
                imgUrl = ConfigConstants.URL_HOST + "/" + imgUrl;
            }
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(int autoOpen) {
        this.autoOpen = autoOpen;
    }

    public String getOnLoadUrl() {
        return onLoadUrl;
    }

    public void setOnLoadUrl(String onLoadUrl) {
        this.onLoadUrl = onLoadUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }



    public interface Action {

        // 不支持的资讯类型
        int NOT_SUPPORT = -1;
        // 浏览器访问url
        int WEB = 0;
        // 下载客户端 app
        int DOWNLOAD = 1;
        // 消息助手
        int MSG_HELPER = 2;
        // 免打扰助手
        int AVOID_DISTURB = 3;
        // 完善资料
        int COMPLETE_INFO = 4;
        // 推荐用户
        int RECOMMEND_USERS = 5;
        // 招呼过滤
        int SAY_HELLO_MSG_FILTER = 6;
        //无头像过滤
        int NOT_IMG_MSG_FILTER = 7;
        //不同省份
        int DIFFPROVINCES_MSG_FILTER = 8;
        //不符合年龄
        int NOT_CONFORM_AGE_MSG_FILTER = 9;
        //未实名
        int NOT_VERIFY_IDENTITY_MSG_FILTER = 10;
        int UPLOAD_VOICE = 11;
        int INTERCEPT_VOICE = 12;
        //帮助
        int SHOW_HELP = 14;
        //升级付费套餐
        int SHOW_PAY_GIFT_BAG = 15;
        //开启图片
        int INTERCEPT_IMAGE = 16;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public static class Tool {


        /**
         * This maps the server's (id, type) pair to an Action. Ids 1 and 6 depend on type; the
         * other listed ids ignore type. Any unknown pair, including id 9, 12 or an unlisted type,
         * gives NOT_SUPPORT, which execAdvert logs without doing anything.
         */
        private static int toAction(RecommendImg ad) {
            int action = Action.NOT_SUPPORT;
            int id = ad.getId();
            int type = ad.getType();
            if (id == 1) {
                if (type == 1) {
                    action = Action.WEB;
                } else if (type == 2) {
                    action = Action.DOWNLOAD;
                }
            } else if (id == 2) {
                action = Action.MSG_HELPER;
            } else if (id == 3) {
                action = Action.AVOID_DISTURB;
            } else if (id == 4) {
                action = Action.COMPLETE_INFO;
            } else if (id == 5) {
                action = Action.RECOMMEND_USERS;
            } else if (id == 6) {
                if (type == 1) {
                    action = Action.SAY_HELLO_MSG_FILTER;
                } else if (type == 2) {
                    action = Action.NOT_IMG_MSG_FILTER;
                } else if (type == 3) {
                    action = Action.DIFFPROVINCES_MSG_FILTER;
                } else if (type == 4) {
                    action = Action.NOT_CONFORM_AGE_MSG_FILTER;
                } else if (type == 5) {
                    action = Action.NOT_VERIFY_IDENTITY_MSG_FILTER;
                }
            } else if (id == 7) {
                action = Action.UPLOAD_VOICE;
            } else if (id == 8) {
                action = Action.INTERCEPT_VOICE;
            } else if (id == 10) {
                action = Action.SHOW_HELP;
            } else if (id == 11) {
                action = Action.SHOW_PAY_GIFT_BAG;
            } else if (id == 13) {
                action = Action.INTERCEPT_IMAGE;
            }
            return action;
        }

        /**
         * The first ad with autoOpen == 0 is bound into the view and returned. The first ad with
         * autoOpen == 1 is executed at once, as if it had been clicked. Either one may be absent,
         * and if none is bindable the method returns null.
         */
        public static RecommendImg bindAdView(List<RecommendImg> ads, View view, int defHeight, final HomeActivity activity) {
            RecommendImg advert = null;
            if (ads != null && ads.size() > 0) {
                for (RecommendImg ad : ads) {
                    if (ad.getAutoOpen() == 0) {//广告首次是否自动打开
                        advert = ad;
                        bindAdView(ad, view, defHeight);
                        break;
                    }
                }

                //取到弹框广告，执行点击广告
                for (RecommendImg ad : ads) {
                    if (ad.getAutoOpen() == 1) {
                        execAdvert(ad, view, activity);
                        break;
                    }
                }
                return advert;
            }

            return advert;
        }

        public static void bindAdView(RecommendImg ad, View view, int defHeight) {
            bindAdView(ad, view, defHeight, 0);
        }

        public static void bindAdView(RecommendImg ad, final View view, int defHeight, int roundAdius) {
            if (view != null) {

                if (ad != null) {
                    String imgUrl = ad.getImgUrl();
                    if (!StringUtils.isEmpty(imgUrl)) {
                        int maxW = view.getWidth();
                        int maxH = view.getHeight();
                        // If the view has not been laid out yet, its size reads 0. In that case
                        // the screen width and the caller's defHeight bound the decoded bitmap
                        // instead.
                        if (maxH == 0 || maxW == 0) {
                            maxW = YYPreferences.getInstance().getScreenWidth();
                            maxH = defHeight;
                        }

                        //发送onLoad打点操作
                        String onLoadUrl = ad.getOnLoadUrl();
                        // The onLoad tracking URL fires once per bind, before the image arrives.
                        // It fires even if the image later fails to load.
                        if (!StringUtils.isEmpty(onLoadUrl)) {
                            RequestApiData.getInstance().getUrl(onLoadUrl);
                        }

                        if (view instanceof ImageView) {
                            YYApplication.getInstance().getUGCImageLoader().get(imgUrl, VolleyUtil.getImageListener(view), maxW, maxH);
                        } else {
                            YYApplication.getInstance().getUGCImageLoader().get(imgUrl, new ImageLoader.ImageListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                }

                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean b) {
                                    Bitmap bitmap = response.getBitmap();
                                    // For a view that is not an ImageView, the bitmap becomes its
                                    // background. A null bitmap, which can happen on the immediate
                                    // cache-miss callback, leaves the current background as it is.
                                    if (bitmap != null && view != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                        drawable.setFilterBitmap(true);
                                        view.setBackgroundDrawable(drawable);
                                    }
                                }
                            }, maxW, maxH, roundAdius);
                        }
                        view.setVisibility(View.VISIBLE);
                    } else if (ad.getImgId() != -1) {
                        //发送onLoad打点操作
                        String onLoadUrl = ad.getOnLoadUrl();
                        if (!StringUtils.isEmpty(onLoadUrl)) {
                            RequestApiData.getInstance().getUrl(onLoadUrl);
                        }
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageResource(ad.getImgId());
                        } else {
                            view.setBackgroundResource(ad.getImgId());
                        }
                    } else {
                        // The view is hidden when the ad has neither an image URL nor a local
                        // image id, or when the ad is null.
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
        public static void  execAdvert(RecommendImg ad, View view, YYBaseActivity activity){

            if(activity!=null) {
                // The web page title defaults to the app's new-name string.
                execAdvert(ad, activity, view, activity.getString(R.string.app_new_name));
            }
        }

        public static void execAdvert(final RecommendImg ad, final YYBaseActivity activity, View view, String webTitle) {
            if (ad != null && activity != null) {
                int action = toAction(ad);

                //发送onClick打点操作
                String clickUrl = ad.getClickUrl();
                if (!StringUtils.isEmpty(clickUrl)) {
                    RequestApiData.getInstance().getUrl(clickUrl);
                }

                LogUtils.v("action ==============  "+action);
                switch (action) {
                    case RecommendImg.Action.WEB:
                        activity.showWebViewActivity(ad.getUrl(), "advertUrl", webTitle);
                        break;

                    case RecommendImg.Action.DOWNLOAD:

                        String url = ad.getUrl();
                        if (!StringUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity, DownloadService.class);
                            // The URL is trimmed because stray whitespace from the server would
                            // otherwise be passed on to the download service.
                            intent.putExtra("url", url.trim());
                            activity.startService(intent);
                        }
                        break;

                    case RecommendImg.Action.MSG_HELPER:
                        CustomDialog.getInstance(5, false).show(activity.getSupportFragmentManager());
                        break;
                    case RecommendImg.Action.AVOID_DISTURB: {
                        Intent intent = new Intent(activity, AvoidInterferenceActivity.class);
                        // NEW_TASK is set here, in launch() and for INTERCEPT_IMAGE, but not for
                        // COMPLETE_INFO. Each of these is started from an Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "advert");
                        activity.startActivity(intent);
                        break;
                    }
                    case RecommendImg.Action.COMPLETE_INFO: {
                        Intent intent = new Intent(activity, PerfectInformationToLetter.class);
                        intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                        activity.startActivity(intent);
                        break;
                    }
                    case RecommendImg.Action.RECOMMEND_USERS:
                        launch(activity, IsYourFavoriteActivity.class);
                        break;
                    case RecommendImg.Action.SAY_HELLO_MSG_FILTER:
                        final YouYuanDb db = YouYuanDb.getInstance();
                        db.getSayHelloMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                            @Override
                            public void callBack(final Integer result) {
                                // The dialog is offered only when this filter has unread letters.
                                // The text is built from the total unread count and the count this
                                // filter would remove.
                                if (result > 0) {
                                    db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                                        @Override
                                        public void callBack(final Integer totalCount) {
                                            String text = activity.getString(R.string.filter_msg_sayhi, totalCount, result);
                                            showFilterDialog(activity, 1, text, result);
                                        }
                                    });

                                }
                            }
                        });

                        break;

                    case RecommendImg.Action.NOT_IMG_MSG_FILTER:
                        final YouYuanDb db2 = YouYuanDb.getInstance();
                        db2.getNotImgMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                            @Override
                            public void callBack(final Integer result) {
                                if (result > 0) {
                                    db2.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                                        @Override
                                        public void callBack(final Integer totalCount) {
                                            String text = activity.getString(R.string.filter_msg_no_head, totalCount, result);
                                            showFilterDialog(activity, 2, text, result);
                                        }
                                    });

                                }
                            }
                        });

                        break;
                    case RecommendImg.Action.DIFFPROVINCES_MSG_FILTER:
                        final YouYuanDb db3 = YouYuanDb.getInstance();
                        db3.getDiffProvincesMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                            @Override
                            public void callBack(final Integer result) {
                                if (result > 0) {
                                    db3.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                                        @Override
                                        public void callBack(final Integer totalCount) {
                                            String text = activity.getString(R.string.filter_msg_diff_provinces, totalCount, result);
                                            showFilterDialog(activity, 3, text, result);
                                        }
                                    });

                                }
                            }
                        });
                        break;

                    case RecommendImg.Action.NOT_CONFORM_AGE_MSG_FILTER:
                        final YouYuanDb db4 = YouYuanDb.getInstance();
                        db4.getNoConformAgeMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                            @Override
                            public void callBack(final Integer result) {
                                if (result > 0) {
                                    db4.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                                        @Override
                                        public void callBack(final Integer totalCount) {
                                            String text = activity.getString(R.string.filter_msg_no_conform_age, totalCount, result);
                                            showFilterDialog(activity, 4, text, result);
                                        }
                                    });

                                }
                            }
                        });
                        break;

                    case RecommendImg.Action.NOT_VERIFY_IDENTITY_MSG_FILTER:
                        final YouYuanDb db5 = YouYuanDb.getInstance();
                        db5.getNoVerifyIdentityMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                            @Override
                            public void callBack(final Integer result) {
                                if (result > 0) {
                                    db5.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                                        @Override
                                        public void callBack(final Integer totalCount) {
                                            String text = activity.getString(R.string.filter_msg_no_verify_id, totalCount, result);
                                            showFilterDialog(activity, 5, text, result);
                                        }
                                    });

                                }

                            }
                        });
                        break;
                    case RecommendImg.Action.SHOW_HELP:
                        final YouYuanDb db7 = YouYuanDb.getInstance();
                        db7.getSayHelloMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                            @Override
                            public void callBack(final Integer result) {
                                if (result > 0) {
                                    db7.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                                        @Override
                                        public void callBack(final Integer totalCount) {
                                            // This uses the same 500 ms delay and tab-3000 check
                                            // as the filter dialogs. SHOW_HELP reuses the
                                            // say-hello unread count and opens the helper only
                                            // when that count is above zero, passing both counts
                                            // as extras.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (activity instanceof HomeActivity) {
                                                        HomeActivity homeActivity = (HomeActivity) activity;
                                                        // 3000：私信tab
                                                        if (homeActivity.getCurrentTabId() == 3000) {
                                                            Intent intent = new Intent(activity, DisdisturbHelperActivity.class);
                                                            intent.putExtra("totalCount", totalCount);
                                                            intent.putExtra("result", result);
                                                            // This repeats the tab check from the enclosing if.
                                                            // The start is therefore skipped only if the tab
                                                            // changes between the two reads.
                                                            if (homeActivity.getCurrentTabId() == 3000) {
                                                                activity.startActivity(intent);
                                                            }
                                                        } else if (LogUtils.DEBUG) {
                                                            LogUtils.w("非私信tab无法显示小助手");
                                                        }
                                                    }
                                                }
                                            }, 500);

                                        }
                                    });

                                }
                            }
                        });
                        break;
                    case RecommendImg.Action.SHOW_PAY_GIFT_BAG:

                        // The cached user is marked monthly before the type-6 dialog opens. When
                        // there is no current user, null is written back.
                        User ser = YYApplication.getInstance().getCurrentUser();
                        if (ser != null) {
                            ser.setIsMonthly(1);
                        }
                        YYApplication.getInstance().setCurrentUser(ser);

                        CustomDialog.getInstance(6).show(activity.getSupportFragmentManager());

                        break;
                    case RecommendImg.Action.INTERCEPT_IMAGE:

                        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                }
            }
        }

        /**
         * Opens the given activity class as a new task from any Context.
         */
        private static void launch(Context c, Class clazzOfActivity) {
            Intent intent = new Intent(c, clazzOfActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }

        /**
         * type 1 to 5 selects both the preference key and the server filter. Other values skip the
         * same-day check but still build and show the dialog. No current user means nothing is
         * shown.
         */
        private static void showFilterDialog(final YYBaseActivity activity, final int type, String title, final int unreadNum) {
            User user = YYApplication.getInstance().getCurrentUser();
            if (user != null) {
                // type：1 过滤招呼 2 过滤无头像 3 过滤不同省份 4 过滤未符合年龄 5 过滤未实名
                switch (type) {
                    case 1:
                        // A stored "_sayHelloMsgFilter" date from today means the user already
                        // cancelled this prompt today, so no dialog is shown. The key is prefixed
                        // with the user id so each account on the device keeps its own record.
                        String date1 = YYPreferences.getInstance().getString(user.getId() + "_sayHelloMsgFilter");
                        if (!StringUtils.isEmpty(date1)) {
                            boolean isToday = DateUtils.isToday(date1);
                            if (isToday) {
                                return;
                            }
                        }
                        break;
                    case 2:
                        String date2 = YYPreferences.getInstance().getString(user.getId() + "_notImgMsgFilter");
                        if (!StringUtils.isEmpty(date2)) {
                            boolean isToday = DateUtils.isToday(date2);
                            if (isToday) {
                                return;
                            }
                        }
                        break;
                    case 3:
                        String date3 = YYPreferences.getInstance().getString(user.getId() + "_diffprovincesMsgFilter");
                        if (!StringUtils.isEmpty(date3)) {
                            boolean isToday = DateUtils.isToday(date3);
                            if (isToday) {
                                return;
                            }
                        }
                        break;
                    case 4:
                        String date4 = YYPreferences.getInstance().getString(user.getId() + "_notConformAgeMsgFilter");
                        if (!StringUtils.isEmpty(date4)) {
                            boolean isToday = DateUtils.isToday(date4);
                            if (isToday) {
                                return;
                            }
                        }
                        break;
                    case 5:
                        String date5 = YYPreferences.getInstance().getString(user.getId() + "_notVerifyIdentityMsgFilter");
                        if (!StringUtils.isEmpty(date5)) {
                            boolean isToday = DateUtils.isToday(date5);
                            if (isToday) {
                                return;
                            }
                        }
                        break;
                }
                // Dialog kind 10 carries the filter type both as a constructor argument and
                // through setStrType below. OK filters on the server first and then locally;
                // Cancel only records today's date so the prompt stays quiet until tomorrow.
                final CommonDiaLog diaLog = CommonDiaLog.newInstance(10, type, title, new CommonDiaLog.DialogListener() {

                    @Override
                    public void onClickOk() {
                        if (activity != null) {
                            // Every path that finishes the request must dismiss this loading
                            // dialog. A response that is not a FilterUnreadResponse, or one whose
                            // isSucceed is not 1, dismisses it at once.
                            activity.showLoadingDialog("正在过滤信件");
                        }
                        RequestApiData.getInstance().filterUnread(new FilterUnreadRequest(type),
                                FilterUnreadResponse.class, new NewHttpResponeCallBack() {

                                    @Override
                                    public void onResponeStart(String apiName) {

                                    }

                                    @Override
                                    public void onSuccess(String apiName, Object responsedata) {
                                        if (responsedata instanceof FilterUnreadResponse) {
                                            FilterUnreadResponse resp = (FilterUnreadResponse) responsedata;
                                            if (resp.getIsSucceed() == 1) {
                                                final YouYuanDb db = YouYuanDb.getInstance();
                                                // The local message box is filtered only after the
                                                // server reports isSucceed == 1. A failed or
                                                // rejected request leaves local data untouched, so
                                                // both sides stay in step.
                                                db.filterUnreadMsgBox(type,
                                                        new YouYuanDb.IFilterOkListener() {

                                                            @Override
                                                            public void onFilterOk(int filterCout) {
                                                                // Listeners refresh the message box from the
                                                                // filtered database. The follow-up dialog shows
                                                                // unreadNum, the count captured before filtering,
                                                                // not filterCout.
                                                                EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
                                                                if (activity != null) {
                                                                    activity.dismissLoadingDialog();
                                                                    showRecordSelectDialog(activity, type, unreadNum);
                                                                }

                                                            }
                                                        });
                                            } else if (activity != null) {
                                                activity.dismissLoadingDialog();
                                            }
                                        } else if (activity != null) {
                                            activity.dismissLoadingDialog();
                                        }
                                    }

                                    @Override
                                    public void onLoading(String apiName, long count, long current) {

                                    }

                                    @Override
                                    public void onFailure(String apiName, Throwable ex, int errornumber, String strMsg) {
                                        Tools.showToast(strMsg);
                                        if (activity != null) {
                                            activity.dismissLoadingDialog();
                                        }
                                    }
                                });


                    }

                    @Override
                    public void onClickCancal() {
                        User user = YYApplication.getInstance().getCurrentUser();
                        String s = null;
                        if (user != null) {
                            if (user.getGender() == 1) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                s = formatter.format(new Date());
                            }
                        }

                        switch (type) {
                            // Only women get a timestamp here; for other users s stays null, so
                            // the stored value is empty and the same-day check in showFilterDialog
                            // never suppresses the dialog for them.
                            case 1:
                                YYPreferences.getInstance().putString(user.getId() + "_sayHelloMsgFilter", s);
                                break;
                            case 2:
                                YYPreferences.getInstance().putString(user.getId() + "_notImgMsgFilter", s);
                                break;
                            case 3:
                                YYPreferences.getInstance().putString(user.getId() + "_diffprovincesMsgFilter", s);
                                break;
                            case 4:
                                YYPreferences.getInstance().putString(user.getId() + "_notConformAgeMsgFilter", s);
                                break;
                            case 5:
                                YYPreferences.getInstance().putString(user.getId() + "_notVerifyIdentityMsgFilter", s);
                                break;
                        }
                    }
                });
                diaLog.setStrType(type);
                // The dialog is shown 500 ms later, and only if the activity is a HomeActivity on
                // tab 3000 at that moment. For any other activity, or if the user has switched
                // tabs, the dialog is dropped and only a debug warning is logged.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) activity;
                            // 3000：私信tab
                            if (homeActivity.getCurrentTabId() == 3000) {
                                diaLog.show(activity.getSupportFragmentManager());
                            } else if (LogUtils.DEBUG) {
                                LogUtils.w("非私信tab无法显示小助手");
                            }
                        }
                    }
                }, 500);
            }
        }

        /**
         * Dialog kind 9 takes its texts in order: heading, HTML body with the count in colour,
         * question, OK label and cancel label.
         */
        private static void showRecordSelectDialog(final YYBaseActivity activity, final int type, int count) {
            String title1 = "已经帮你处理了<font color=\"#f25e3d\">" + count + "</font>封信！";
            CommonDiaLog dialog = CommonDiaLog.newInstance(9, new String[]{"友情提示",
                            title1, "是否记录你的选择？", "记录当前选择", "不记录"},
                    new CommonDiaLog.DialogListener() {

                        @Override
                        public void onClickOk() {
                            // The choice is sent to the server as state 1 for this type. Failures
                            // are ignored, and the local disturb config below is updated whether
                            // or not the request succeeds.
                            RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(type, 1),
                                    SetDisturbStateResponse.class, new NewHttpResponeCallBack() {

                                        @Override
                                        public void onResponeStart(String apiName) {

                                        }

                                        @Override
                                        public void onSuccess(String apiName, Object responsedata) {
                                            if (responsedata instanceof SetDisturbStateResponse) {
                                                SetDisturbStateResponse resp = (SetDisturbStateResponse) responsedata;
                                                if (resp.getIsSucceed() == 1) {
                                                    Tools.showToast("保存成功");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoading(String apiName, long count, long current) {

                                        }

                                        @Override
                                        public void onFailure(String apiName, Throwable ex, int errornumber, String strMsg) {

                                        }
                                    });
                            //选择记录后去设置免打扰
                            GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                            if (configInfo != null) {

                                DisturbCfg disturbCfg = configInfo.getDisturbCfg();
                                if (disturbCfg != null) {
                                    // These flags are switched on in the cached config so the
                                    // message box respects the choice straight away. An unknown
                                    // type leaves the config unchanged but still posts the
                                    // refresh.
                                    if (type == 1) {
                                        disturbCfg.setHelloLetter(1);
                                    } else if (type == 2) {
                                        disturbCfg.setNoHeadImg(1);
                                    } else if (type == 3) {
                                        disturbCfg.setDiffProvinces(1);
                                    } else if (type == 4) {
                                        disturbCfg.setNoConformAge(1);
                                    } else if (type == 5) {
                                        disturbCfg.setNoVerifyIdentity(1);
                                    }
                                    configInfo.setDisturbCfg(disturbCfg);
                                    EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
                                }
                            }
                        }

                        @Override
                        public void onClickCancal() {

                        }
                    });
            dialog.show(activity.getSupportFragmentManager());
        }


    }
}
