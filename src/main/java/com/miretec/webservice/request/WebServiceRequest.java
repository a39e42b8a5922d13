/*
 * A ServiceRequest under another name, passing url, body and token straight through.
 */
package com.miretec.webservice.request;

public class WebServiceRequest extends ServiceRequest {

    public WebServiceRequest(String url, String body, String token) {
        super(url, body, token);
    }
}
