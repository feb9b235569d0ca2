/*
 * Uploads a player log file to object storage using temporary credentials. uploadLogFile fetches a
 * JSON credential document over HTTP and reads the upload address and STS token fields from it.
 * uploadToOss then zips the log next to the original, checks the archive size and puts it
 * synchronously through an OSS client. Every step returns quietly on bad input, and the original
 * log is deleted only after a successful put or a failed compression.
 */
package com.alivc.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOssUploader {

    private static final String TAG = "LogOssUploader";

    static void uploadLogFile(Context context, String filePath) {
        // The application context, not the caller's own context, is what reaches the OSS client.
        context = context.getApplicationContext();
        try {
            // JSON errors from reading the credential fields end here and are only printed.
            uploadActural(context, filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void uploadActural(Context context, String filePath) throws JSONException {

        JSONObject jsonObject = null;

        try {
            jsonObject = getCredential();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null body from the credential request leaves the log untouched and uploads nothing.
        if (jsonObject == null) {
            return;
        }


        JSONObject addressInfoJo = jsonObject.getJSONObject("UploadAddress");
        String prefix = null;
        String endpoint = null;
        String bucket = null;
        if (addressInfoJo != null) {
            prefix = addressInfoJo.getString("Prefix");
            endpoint = addressInfoJo.getString("Endpoint");
            bucket = addressInfoJo.getString("Bucket");
        }

        String accessKeyId = null;
        String accessKeySecret = null;
        String securityToken = null;
        JSONObject credInfoJo = jsonObject.getJSONObject("SecurityTokenInfo");
        if (credInfoJo != null) {
            accessKeyId = credInfoJo.getString("AccessKeyId");
            accessKeySecret = credInfoJo.getString("AccessKeySecret");
            securityToken = credInfoJo.getString("SecurityToken");

        }

        // All six fields must be non-empty; otherwise nothing is zipped or uploaded and the log
        // stays on disk.
        if (TextUtils.isEmpty(prefix) ||
            TextUtils.isEmpty(endpoint) ||
            TextUtils.isEmpty(bucket) ||
            TextUtils.isEmpty(accessKeyId) ||
            TextUtils.isEmpty(accessKeySecret) ||
            TextUtils.isEmpty(securityToken)) {
            return;
        }


        // The object key folder passed on is the constant player-logs.
        uploadToOss(context, accessKeyId, accessKeySecret, securityToken, filePath, "player-logs", endpoint, bucket);
    }

    private static void uploadToOss(Context context, String accessKeyId, String accessKeySecret,
                                    String securityToken, String filePath, String prefix, String endpoint, String bucket) {

        File zipFile = null;
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            return;
        }

        String fileFullName = file.getName();
        // Drops the last four characters as the extension, e.g. "play.log" gives "play" and an
        // archive "play.zip" in the same directory; names shorter than four characters make
        // substring throw.
        String fileNamePur = fileFullName.substring(0, fileFullName.length() - 4);
        String fileName = fileNamePur + ".zip";
        //压缩
        String zipFilePath = file.getParentFile().getAbsolutePath() + "/" + fileName;
        try {
            new ZipCompress(zipFilePath, filePath).zip();
        } catch (Exception e) {
            // Any compression failure deletes the original log and returns without uploading; an
            // OutOfMemoryError cause is also logged and a collection requested.
            if (e.getCause() instanceof OutOfMemoryError) {
                Log.e(TAG, "oom\uff0c means file too large ,delete it: " + file.getAbsolutePath());
                System.gc();
            }
            boolean deleteRet = file.delete();
            Log.e(TAG, "file too large ,delete ret : " + deleteRet);
            return;
        }

        zipFile = new File(zipFilePath);

        if (!zipFile.exists() || zipFile.isDirectory()) {
            zipFile.delete();
            return;
        }

        long len = zipFile.length();

        // Integer division truncates: 11,000,000 bytes gives 10 and is still uploaded, while
        // 11,534,336 bytes (11 MiB) gives 11 and the archive is dropped, keeping the log.
        if (len / 1024 / 1024 > 10) {
            VcPlayerLog.e(TAG, "zipFile len > 10M = return ... totalSpace = " + len);
            zipFile.delete();
            return ;
        }

        String objectName = prefix + "/" + fileName;

        //静态临时授权
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        OSS oss = new OSSClient(context, endpoint, credentialProvider);
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectName, zipFilePath);
        try {
            // 同步上传，成功后删除原日志文件
            oss.putObject(put);
            // Only a successful put deletes the original log; on either exception it is kept.
            file.delete();
        } catch (ClientException e) {
            // 本地异常如网络异常等
            VcPlayerLog.e(TAG, e.getMessage());
        } catch (ServiceException e) {
            // 服务异常，忽略
        }

        //清理这个压缩包
        if (zipFile != null) {
            // The archive is removed on every path that reaches here, whether the upload succeeded
            // or not.
            zipFile.delete();
        }
    }


    private static JSONObject getCredential() throws JSONException {

        // Credentials come from a fixed GET request whose body must be one JSON object holding
        // UploadAddress and SecurityTokenInfo members.
        String ret = HttpClientUtil.doGet("https://demo-vod.cn-shanghai.aliyuncs.com/voddemo/CreateSecurityToken?BusinessType=vodai&TerminalType=pc&DeviceModel=iPhone9,2&UUID=59ECA-4193-4695-94DD-7E1247288&AppVersion=1.0.0&UploadType=oss");

        if (ret == null) {
            return null;
        }

        // Malformed text throws JSONException, which uploadActural catches and treats as no
        // credentials.
        JSONObject jsonObject = new JSONObject(ret);

        return jsonObject;

    }
}
