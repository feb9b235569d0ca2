/*
 * Shares a local file with another app through an ACTION_SEND intent. The URI scheme depends on
 * the API level, and the MIME type comes from the file extension.
 */
package android.approvalprocess.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class ShareUtil {
    public static void shareFile(Context context, String filePath) {
        File file=new File(filePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri= FileProvider.getUriForFile(context, "android.approvalprocess.fileprovider", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        }else{
            fileUri = Uri.fromFile(new File(filePath));
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        }
        // Required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fileUri,getMimeTypeFromFile(file));
        context.startActivity(intent);
    }

    public static String getMimeTypeFromFile(File file) {
        // the extension comes without the leading dot
        String extension = FileUtils.getFileExtension(file);
        if (extension.endsWith("jpg") || extension.endsWith("jpeg")) {
            return "image/jpeg";
        } else if (extension.endsWith("png")) {
            return "image/png";
        } else if (extension.endsWith("pdf")) {
            return "application/pdf";
        }
        return "*/*";
    }
}
