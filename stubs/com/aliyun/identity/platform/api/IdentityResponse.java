// Stand-in for the Aliyun identity SDK's answer: code 1000 is a verified person.
package com.aliyun.identity.platform.api;

public class IdentityResponse {
    public int code;
    public String message;
    public OcrInfo ocrInfo;

    public IdentityResponse(int code, String message, OcrInfo ocrInfo) {
        this.code = code;
        this.message = message;
        this.ocrInfo = ocrInfo;
    }

    public static class OcrInfo {
        public String CertName;
        public String CertNo;
    }
}
