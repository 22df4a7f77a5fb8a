package com.app.util;

public class ChatPopwindow {

}
