/*
 * Wraps one notice message as app, method, body, upload and rate strings, plus an optional nested
 * InFormInfo. Values are stored and returned as given.
 */
package com.mitara.signinsteward.domain;

/**
 * 通知
 */

public class LocationServiceInform {
    private String app;
    private String method;
    private String body;
    /**
     * May stay null; toString then prints "null" for it rather than failing.
     */
    private InFormInfo infromInfo;
    private String upload;
    private String rate;

    public String getApp() {
        return app;
    }

    public String getBody() {
        return body;
    }


    public InFormInfo getInfromInfo() {
        return infromInfo;
    }



    public String getMethod() {
        return method;
    }


    public String getRate() {
        return rate;
    }

    public String getUpload() {
        return upload;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setInfromInfo(InFormInfo infromInfo) {
        this.infromInfo = infromInfo;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public String toString() {
        // Embeds the nested InFormInfo's own toString, so one call prints both objects.
        return "LocationServiceInform [app=" + app + ", method=" + method + ", body=" + body + ", infromInfo=" + infromInfo + ", upload=" + upload + ", rate=" + rate + "]";
    }

}
