package com.app.push;

public class MyPush {

}
