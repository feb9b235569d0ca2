package android.approvalprocess.utils;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文字识别 (OCR). STAND-IN for an outside OCR service, which cannot be reached from here: it does
 * not recognize any text. It checks that the picture exists and can be decoded and answers in the
 * shape the callers read (response.body.data, a JSON string) with an empty "content" and the
 * picture's size.
 */
public class OcrUtils {

    /**
     * 识别应答
     */
    public static class OcrResponse {
        public OcrBody body;

        public OcrBody getBody() {
            return body;
        }
    }

    /**
     * 应答内容: data is the recognition result as JSON
     */
    public static class OcrBody {
        public String data;

        public String getData() {
            return data;
        }
    }

    public static OcrResponse ocrRecognize(String imagePath) throws Exception {
        if (imagePath == null || !new File(imagePath).isFile())
            throw new FileNotFoundException(String.valueOf(imagePath));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            throw new IllegalArgumentException("not a picture: " + imagePath);

        OcrResponse response = new OcrResponse();
        response.body = new OcrBody();
        response.body.data = String.format("{\"content\":\"\",\"width\":%1$d,\"height\":%2$d}",
                options.outWidth, options.outHeight);
        return response;
    }
}
