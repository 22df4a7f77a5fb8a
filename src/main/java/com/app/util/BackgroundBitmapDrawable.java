package com.app.util;

public class BackgroundBitmapDrawable {

}
