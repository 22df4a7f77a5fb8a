/*
 * Pairs a User with a RecommendImg named advert; the two are set separately, so a response may
 * carry a user with advert still null.
 */
package com.app.model.response;

import com.app.model.RecommendImg;
import com.app.model.User;

public class LoginResponse {

    private RecommendImg advert;
    private User user;

    public RecommendImg getAdvert() {
        return advert;
    }

    public void setAdvert(RecommendImg advert) {
        this.advert = advert;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
