package com.app.model;

import java.io.Serializable;

/**
 * 问答记录
 */
public class QaRecord implements Serializable {

    private static final long serialVersionUID = 1L;
}
