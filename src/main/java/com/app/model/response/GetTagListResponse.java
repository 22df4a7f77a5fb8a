/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.app.model.response;

public class GetTagListResponse {
}
