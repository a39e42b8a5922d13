/*
 * An empty subclass of the request package's RequestListener, adding no behaviour.
 */
package com.miretec.webservice.callback;

import com.miretec.webservice.request.RequestListener;

public class JsonResponseCallback extends RequestListener {
}
