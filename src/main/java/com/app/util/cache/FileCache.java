package com.app.util.cache;

public class FileCache {

}
