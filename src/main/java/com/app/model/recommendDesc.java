/*
 * Serializable type that holds nothing beyond its fixed serialization version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 推荐描述
 */
public class recommendDesc implements Serializable {

    private static final long serialVersionUID = 1L;
}
