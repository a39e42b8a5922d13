/*
 * Same-named empty subclass of the request package's RequestListener, adding nothing.
 */
package com.miretec.webservice.client;

public class RequestListener extends com.miretec.webservice.request.RequestListener {
}
