package com.app.business;

public class YYDataPool {

}
