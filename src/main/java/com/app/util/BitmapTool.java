package com.app.util;

public class BitmapTool {

}
