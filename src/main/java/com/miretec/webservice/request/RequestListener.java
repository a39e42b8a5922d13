package com.miretec.webservice.request;

import com.miretec.webservice.model.JSONResponse;

/**
 * Listener of a {@link ServiceRequest}. A request fires four slots, each under every name below, so a subclass
 * overrides one name per slot: start, messages (the server's messages), finish (the response on every completion,
 * code "999" when the server could not be reached, null when its answer could not be read) and error
 * (title and message when no usable answer came; code and the server's first message when it refused the call).
 */
public class RequestListener {

    public RequestListener() {
    }

    // start
    public void onStart() {
    }

    public void onPreExecute() {
    }

    // messages
    public void onProgress(String... messages) {
    }

    public void onMessages(String... messages) {
    }

    public void onMessage(String... messages) {
    }

    public void onErrors(String... messages) {
    }

    public void onInvalidFields(String... messages) {
    }

    public void onProgressUpdate(String... messages) {
    }

    // finish
    public void onFinish(JSONResponse response) {
    }

    public void onSuccess(JSONResponse response) {
    }

    public void onResponse(JSONResponse response) {
    }

    public void onPostExecute(JSONResponse response) {
    }

    public void onFailure(JSONResponse response) {
    }

    public void onComplete(JSONResponse response) {
    }

    public void onErrorResponse(JSONResponse response) {
    }

    public void onResult(JSONResponse response) {
    }

    public void onComplete() {
    }

    // error
    public void onError(String title, String message) {
    }

    public void onAlert(String title, String message) {
    }

    public void onFailure(String title, String message) {
    }

    public void onMessage(String title, String message) {
    }

    public void onNoConnection() {
    }
}
