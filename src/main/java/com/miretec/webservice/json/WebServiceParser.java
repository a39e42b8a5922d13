/*
 * Inherits everything from JSONUtils unchanged and adds no members of its own.
 */
package com.miretec.webservice.json;

import com.miretec.webservice.util.JSONUtils;

public class WebServiceParser extends JSONUtils {
}
