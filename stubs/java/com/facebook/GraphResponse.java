package com.facebook;

/** Stand-in for a Facebook Graph reply; error is null on success. */
public class GraphResponse {
    public final String error;

    GraphResponse(String error) {
        this.error = error;
    }
}
