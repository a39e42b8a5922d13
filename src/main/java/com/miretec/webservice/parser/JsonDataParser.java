/*
 * Inherits every static JSON conversion of JSONUtils, adding nothing of its own.
 */
package com.miretec.webservice.parser;

import com.miretec.webservice.util.JSONUtils;

public class JsonDataParser extends JSONUtils {
}
