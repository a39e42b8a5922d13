/*
 * A RequestListener under another name; every callback stays an empty default.
 */
package com.miretec.webservice.request;

public class RequestCallback extends RequestListener {
}
