package com.app.util;

public class FloatManager {

}
