/*
 * Extends the request package's RequestListener unchanged, under this package's ResponseListener
 * name.
 */
package com.miretec.webservice.client;

public class ResponseListener extends com.miretec.webservice.request.RequestListener {
}
