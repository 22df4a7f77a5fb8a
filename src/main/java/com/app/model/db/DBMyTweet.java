package com.app.model.db;

import com.app.model.Tweet;
import com.yy.util.db.annotation.sqlite.Table;

/**
 * 我发布的动态（本地缓存），主键为动态id
 */
@Table(name = "db_my_tweet")
public class DBMyTweet extends Tweet {
}
