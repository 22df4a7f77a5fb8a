package com.yy.constants;

/**
 * Extra and bundle keys shared by the base library; the app's KeyConstants extends it with its own.
 */
public class BaseKeyConstants {
}
