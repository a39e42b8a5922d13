/*
 * Passes url, body and token unchanged to the request package's ServiceRequest constructor.
 */
package com.miretec.webservice.client;

public class ServiceRequest extends com.miretec.webservice.request.ServiceRequest {

    public ServiceRequest(String url, String body, String token) {
        super(url, body, token);
    }
}
