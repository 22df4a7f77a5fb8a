package com.app.ui.activity;

/**
 * 欢迎页: the start screen before register or login. It shows the app guide, marks it seen, and
 * moves on to register, login or home with the launch extras.
 */
public class WelcomeVideoActivity extends AppGuidanceActivity {
}
