/*
 * Declares no fields or methods, so instances carry no data beyond their type.
 */
package com.app.model.response;

public class AdvertDetailsResponse {
}
