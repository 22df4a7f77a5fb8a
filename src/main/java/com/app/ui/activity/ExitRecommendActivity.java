package com.app.ui.activity;

/**
 * 退出推荐: shown instead of leaving the app when the exit dialog chooses it; lists the recommended
 * users so the user may stay.
 */
public class ExitRecommendActivity extends IsYourFavoriteActivity {
}
