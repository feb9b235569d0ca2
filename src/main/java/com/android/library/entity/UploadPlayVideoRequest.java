/*
 * Holder with three public String fields and no behaviour.
 */
package com.android.library.entity;

public class UploadPlayVideoRequest {
    public String UserID;
    public String ComplatedTime;
    public String VideoID;
}
