package com.app.ui.activity;

/**
 * 设置-会员推荐: the list of users the server recommends for messages (getMsgRecUser).
 */
public class VipMsgRecommendActivity extends IsYourFavoriteActivity {
}
