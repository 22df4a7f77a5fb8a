/*
 * Wraps one NoPasswordStatus object, stored by reference and null until setNoPasswordStatus is
 * called.
 */
package com.app.model.response;

import com.app.model.NoPasswordStatus;

public class GoNoPasswordPayResponse {

    private NoPasswordStatus noPasswordStatus;

    public NoPasswordStatus getNoPasswordStatus() {
        return noPasswordStatus;
    }

    public void setNoPasswordStatus(NoPasswordStatus noPasswordStatus) {
        this.noPasswordStatus = noPasswordStatus;
    }
}
