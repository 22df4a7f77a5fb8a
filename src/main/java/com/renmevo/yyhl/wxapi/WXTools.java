package com.renmevo.yyhl.wxapi;

public class WXTools {

}
