package com.facebook;

/** Stand-in for a Facebook Graph reply. */
public class GraphResponse {
}
