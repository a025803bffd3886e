/*
 * Carries a request id and a verification token, and optionally a back-side image as a Base64
 * string. The two-argument constructor passes the token as the second argument to the
 * OcrProcessResult constructor and also keeps it in verificationToken. The no-argument constructor
 * passes two empty strings up and leaves both local fields at "". toString leaves out
 * backImageBase64Str.
 */
package com.tencent.ocr.sdk.entity;

public class VerifyAndOcrResult extends OcrProcessResult {

    public String verificationToken = "";

    public String backImageBase64Str = "";

    public VerifyAndOcrResult(String requestId, String verificationToken) {
        super(requestId, verificationToken);
        this.verificationToken = verificationToken;
    }

    public VerifyAndOcrResult() {
        super("","");
    }


    public String getBackImageBase64Str() {
        return backImageBase64Str;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setBackImageBase64Str(String backImageBase64Str) {
        this.backImageBase64Str = backImageBase64Str;
    }

    /**
     * Assigns only the field declared in this class, not anything the parent constructor received.
     */
    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    @Override
    public String toString() {
        return "VerifyAndOcrResult{" +
                "verificationToken='" + verificationToken + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
