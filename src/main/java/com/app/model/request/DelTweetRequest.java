package com.app.model.request;

public class DelTweetRequest {

}
