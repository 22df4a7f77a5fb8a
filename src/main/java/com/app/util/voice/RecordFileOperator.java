package com.app.util.voice;

public class RecordFileOperator {

}
