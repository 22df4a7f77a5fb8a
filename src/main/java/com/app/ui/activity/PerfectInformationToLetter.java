package com.app.ui.activity;

/**
 * 完善资料后才能发信: opened when the server asks for a complete profile before a letter can be
 * sent. It is the profile-completion screen, with the current user in the "userBase" extra.
 */
public class PerfectInformationToLetter extends CompleteInfoActivity {
}
