package com.app.tencent;

public class QQConstants {

}
