package com.miretec.webservice.model;

import java.util.Map;

/** A server reply: code "00" is success, "999" a server that could not be reached; data holds the reply's values. */
public class JSONResponse {

    private final String code;
    private final Map<String, Object> data;

    public JSONResponse(String code, Map<String, Object> data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
