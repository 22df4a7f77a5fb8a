/*
 * Declares, with no bodies, the calls an implementing class must supply. They cover loading and
 * popup display, back handling, keyed local and temporary storage, several payment entry points,
 * audio recording and playback, SMS, page and tab navigation, and mail and say-hello queries. The
 * three constants are implicitly public static final and every method implicitly public abstract,
 * so adding a method here forces a change in each implementing class.
 */
package com.app.api;

public interface RenmeVoJavaScripInterface {
    /**
     * Any code that looks up the implementing object by this name depends on this exact string.
     */
    String JS_INTERFACE_NAME = "renmevo";
    /**
     * The two ENV_KEY values equal the keys given as examples for getEnv, so callers can pass
     * these constants instead of literals.
     */
    String ENV_KEY_ALIPAY_TYPE = "alipay_type";
    String ENV_KEY_NET_TYPE = "net_type";

    /**
     * 退出登录
     */
    void logOut();

    /**
     * 显示loading遮罩
     */
    void showLoading(String msg);

    /**
     * 隐藏loading遮罩
     */
    void hideLoadingArea();

    void showNote(String title, int time);

    void showNote2(String title, String content, int time);

    void closePopup();

    void showPopup(String aUrl);

    void postEvent(String aData);

    /**
     * 客户端返回
     */
    void clientGoBack();

    /**
     * 客户端返回
     *
     * @param handleByH5 是否由H5处理
     */
    void clientGoBack(boolean handleByH5);

    /**
     * clientGoBack above is overloaded, so each implementer supplies both the no-argument and the
     * boolean form.
     */
    void forbidBack(boolean back);

    void onClosePage();


    /**
     * H5存储数据
     *
     * @param key
     * @param value
     */
    void localPut(String key, String value);

    /**
     * localAdd completes the keyed store with localPut, localDel and localGet; tempPut, tempAdd,
     * tempDel and tempGet below repeat the same four-call shape.
     */
    void localAdd(String key, String value);

    /**
     * 删除数据
     *
     * @param key
     */
    void localDel(String key);

    /**
     * 获取H5存储的数据
     *
     * @param key
     * @return
     */
    String localGet(String key);

    /**
     * 显示H5刷新按钮
     */
    void showRefreshBtn();

    /**
     * Paired with showRefreshBtn; as with showLoading and hideLoadingArea, nothing in the
     * interface enforces the order of the two calls.
     */
    void hideRefreshBtn();

    /**
     * 当前页面触发H5刷新
     */
    void refresh();

    /**
     * 刷新首页作某事，key决定刷新首页的某事
     */
    void refreshFunction(String key);

    /**
     * 是否正在刷新
     */
    boolean isFreshing();

    /**
     * 加载指定的h5页面
     */
    void showPage(String url);

    /**
     * 跳转到指定的tab
     *
     * @param key           tab标识
     * @param recommendShow 是否显示推荐页面
     */
    void jump2tab(int key, boolean recommendShow);

    void freshPage();

    /**
     * 打开支付宝支付接口
     */
    void alipay(String str);

    /**
     * 支付宝转账用于支付
     *
     * @param str
     */
    void alipayCollection(String str);

    void wxpay(String str);

    /**
     * Unlike alipay, wxpay and huaweiPay, which return nothing, this returns an int, and what its
     * values mean is left to the implementation.
     */
    int easylinkPay(String aParams);

    void huaweiPay(String aParams);

    /**
     * 获取环境信息，key 如 alipay_type、net_type
     *
     * @param key
     * @return
     */
    String getEnv(String key);

    String getClientData();

    int isPop();

    int getNum2(String key);

    void setAudio(boolean aSet);

    void audioUpload(String url);

    void audioDownload(String url);

    void audioPlay(String url);

    void audioStop();

    /**
     * recordVoice, stopRecordVoice, playVoice and stopPlay take no arguments, while audioPlay,
     * audioUpload and audioDownload take a URL.
     */
    void recordVoice();

    void stopRecordVoice();

    void playVoice();

    void stopPlay();

    void sendSMS(String phone, String content);

    /**
     * This returns a boolean, while sendSMS with the same parameters returns nothing.
     */
    boolean startSmsActivity(String phone, String content);

    void enterAdminMessage(String type);

    void enterUserSpace(String uid, String nickName, String headImgUrl, boolean showLocalMyInfo);

    void enterMessageList();

    /**
     * 跳转到h5消息页面
     */
    void jumpMailPage();

    void switch2RegisterPage();

    void switch2ChangePassword();

    void showInputBox(String hint);

    void showAudioInputBox(boolean isSayHi, String uid, String oppneUid);

    void onSayHello(String hellos);

    void hideNotice();

    String getLoaclUserInfo(int module);

    /**
     * 跳转第三方网页
     */
    void loadPage(String url, int type);

    void uploadImg(int maxImgSize);

    void event(String jsonString);

    void showMySpace();

    void download(String downloadType, String imgUrl, String otherUid);

    void imageDownload(String url);

    String imageGet(String url);


    void uploadUserPortrait();

    void showYuanFenPage(boolean needRefresh);

    void nextPersonBtnClickable(String clickable);


    void sayHello(String otherContent);

    void destUid(String uids);

    /**
     * Like getMailList and getSayHellos, this returns a String, so any structure in the result is
     * encoded by the implementation.
     */
    String getNextMail(String sUId, int direction);

    String getLastId();

    void redirectTpMySpace();

    void jump2tabWithUrl(int tabkey, String url);

    void showRecordVideo(int totalSec, String channelId);

    void verifyIdentity();

    void tempPut(String key, String value);

    void tempAdd(String key, String value);

    void tempDel(String key);

    String tempGet(String key);

    void show360();

    void wxShare(String aShareJson);

    String getNoticeTime(String aOriginalTime);

    String getPackageName();

    void mailRead(String aSuId);

    String getMailList(String aUId, int aPage, int aNum);

    int getSayhelloNum();

    void setBackFlag(boolean aFlag);

    /**
     * hasAlipay and hasWxPay return booleans, unlike alipay and wxpay, which return nothing.
     */
    boolean hasAlipay();

    boolean hasWxPay();

    String getSayHellos(String aUId, int aPage);

    String getWelcome();

    String getDistance(String aRUId, String aRUId2);

    int getUnreadMailListNum(int aMailType);
}
