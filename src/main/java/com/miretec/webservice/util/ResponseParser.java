/*
 * Inherits every static JSON conversion of JSONUtils, adding nothing of its own.
 */
package com.miretec.webservice.util;

public class ResponseParser extends JSONUtils {
}
