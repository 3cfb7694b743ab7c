/*
 * Declares the HttpRequestUtils class, which has no fields or methods.
 */
package com.utils;

public class HttpRequestUtils {

}
