package com.app.business;

public class UserDataGetter {
public static class UserData {}
}
