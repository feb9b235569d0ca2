/*
 * Holds one Gson, built once when the class loads, and exposes it through a single shared instance
 * for turning objects into JSON and back.
 */
package android.slcore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GSONHelper {

    private GsonBuilder builder = null;
    private Gson mGson = null;

    private static GSONHelper mGsonHelper = new GSONHelper();

    private GSONHelper() {


        // These settings apply to every call through this helper: maps with complex keys are
        // written as key/value arrays, null fields are written, and dates use the pattern set
        // below.
        builder = new GsonBuilder();

        //Map类直接序列化
        builder.enableComplexMapKeySerialization();
        //null值时也序列化，并设置日期格式
        builder.serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss:SSSS");

        //建立Gson对象
        mGson = builder.create();
    }
    public static GSONHelper getInstance() {
        return mGsonHelper;
    }
    /**
     * obj转json字符串
     */
    public String toJson(Object obj) {
        return mGson.toJson(obj);
    }
    /**
     * Json字符串转obj
     */
    public <T> T fromJson(String str, Class<T> classofT) {
        return mGson.fromJson(str, classofT);
    }

}
