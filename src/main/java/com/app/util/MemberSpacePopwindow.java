package com.app.util;

public class MemberSpacePopwindow {

}
