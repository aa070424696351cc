/*
 * Bundles what one request needs: the URL, form data, the parser for the reply and an optional
 * file list. Its fields are public and are read or written directly.
 */
package com.mitara.signinsteward.domain;

import com.mitara.signinsteward.parser.BaseParser;

import java.util.HashMap;
import java.util.List;

/**
 * Request info base domain.
 */
public class RequestInfo {
    public String requestUrl;
    public HashMap<String, String> requestDataMap;
    public BaseParser jsonParser;
    public List file;

    /**
     * Leaves every field null so that callers can assign them one by one.
     */
    public RequestInfo() {
    }

    /**
     * The raw HashMap goes into the typed field without checks, so a non-String entry is caught
     * only when it is read. In this overload file stays null.
     */
    public RequestInfo(String requestUrl, HashMap requestDataMap, BaseParser jsonParser) {
        this.requestUrl = requestUrl;
        this.requestDataMap = requestDataMap;
        this.jsonParser = jsonParser;
    }

    public RequestInfo(String requestUrl, HashMap requestDataMap, BaseParser jsonParser, List file) {
        this.requestUrl = requestUrl;
        this.requestDataMap = requestDataMap;
        this.jsonParser = jsonParser;
        this.file = file;
    }
}
