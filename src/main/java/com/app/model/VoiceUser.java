/*
 * Serializable type with no state beyond its fixed serialization version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 语音用户
 */
public class VoiceUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
