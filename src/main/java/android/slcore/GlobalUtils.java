/*
 * Static helpers for an Android app: choosing a MIME type from a file extension, random IDs from
 * UUIDs, resource lookup and layout inflation by name, screen size and density conversion, showing
 * and hiding the soft keyboard, list slicing, great-circle distance, the previous day's date,
 * package info, reflective field reads and reading an APK signature. The class has no fields, so
 * every method stands alone apart from a few chains: getLayoutResByName goes through
 * getLayoutResIDByName to getResIDByName, and getHashCodeByUUID builds on getUUID. Many methods
 * answer null input with 0, null or an empty string instead of throwing.
 */
package android.slcore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.provider.Settings;
import android.slcore.enums.AppInfoEnum;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * 全局处理类
 * @Description GlobalUtils  
 * 
 */
public class GlobalUtils {
    /**
     * 根据文件取出其MIME类型
     * @param file   文件
     * @return 文件的MIME类型
     */
    public static String getMIMEType(File file) {
        String type = "*/*";
        String fName = file.getName();
        /* 取得扩展名 */
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) return type;

        // The substring keeps the leading dot and is lowercased, so "Photo.JPG" gives ".jpg".
        // Table keys in column 0 are only found when they use that dotted lowercase form.
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end == "") return type;
        /* 按照扩展名的类型决定MIME类型 */
        for (int i = 0; i < MIMEType.MIME_MapTable.length; i++) {
            // There is no break, so if an extension appears in more than one row, the last
            // matching row wins.
            if (end.equals(MIMEType.MIME_MapTable[i][0])) type = MIMEType.MIME_MapTable[i][1];
        }
        return type;
    }

    /** 
     * 获取UUID
     */
    public static String getUUID() {
        // Returns a random UUID as 32 hex digits, with its four hyphens removed.
        return (UUID.randomUUID() + "").replace("-", "");
    }

    /**
     * 根据UUID生成唯一编号
     */
    public static int getHashCodeByUUID() {
        // Each call hashes a fresh random UUID, so results vary from call to call. Distinct
        // strings can share a hash, so the results are not guaranteed unique.
        return getHashCodeByUUID(getUUID());
    }

    /**
     * 根据UUID生成唯一编号
     */
    public static int getHashCodeByUUID(String uuid) {
        // Null or empty input gives 0. Otherwise the string's hash code is passed through
        // Math.abs.
        String suuid = ObjectJudge.isNullOrEmpty(uuid) ? null : uuid;
        if (suuid == null) {
            return 0;
        }
        return Math.abs(suuid.hashCode());
    }

    /**
     * 
     * @param type 资源类型 drawable layout String
     * @param name 资源名称
     * @return 返回资源ID
     */
    public static int getResIDByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists in the app's own
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 根据Layout的名字获取其资源ID  
     */
    public static int getLayoutResIDByName(Context context, String name) {
        return getResIDByName(context, "layout", name);
    }

    // 根据layout的资源ID获取View视图
    public static View getLayoutByResId(Context context, int resId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null root the view is attached nowhere. The layout attributes of the XML root
        // only take effect once the caller adds it to a parent.
        View layout = layoutInflater.inflate(resId, null);
        return layout;
    }

    /**
     * 根据名字获取View视图 
     */
    public static View getLayoutResByName(Context context, String name) {
        // An unknown name gives ID 0, and inflating ID 0 throws, because no layout has that ID.
        int resID = getLayoutResIDByName(context, name);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(resID, null);
        return layout;
    }

    /**
     * 根据名字获取View视图 
     */
    public static View getViewByResName(Context context, String name, ViewGroup parentview) {
        int resID = getLayoutResIDByName(context, name);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a non-null parent, the inflated layout is attached to it and the parent itself is
        // returned, not the new child. With a null parent this behaves like getLayoutResByName.
        View layout = layoutInflater.inflate(resID, parentview);
        return layout;
    }

    // ================窗体================
    /**
     * 隐藏软键盘
     */
    public static void hideSoftInputMode(Activity activity) {
        Window window = activity.getWindow();
        // Only a focused view has a window token to hand to the input method manager. Without a
        // focused view, nothing is hidden.
        if (window.getCurrentFocus() != null && window.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取Display对象
     * @param activity Activity对象     
     */
    public static Display getDisplay(Activity activity) {
        if (activity == null) return null;
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay();
    }

    /**
     * 获取窗体屏幕宽度
     * @param wm 窗体管理器     
     */
    public static int getDisplayWidth(WindowManager wm) {
        if (wm == null) {
            return 0;
        }
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取窗体屏幕宽度
     * @param activity Activity对象     
     */
    public static int getDisplayWidth(Activity activity) {
        // Each link in the chain activity → window manager → display is checked, and any missing
        // link gives 0 instead of throwing.
        if (activity == null) {
            return 0;
        }
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        return display.getWidth();
    }

    /**
     * 获取窗体屏幕高度
     * @param activity Activity对象     
     */
    public static int getDisplayHeight(Activity activity) {
        // Uses the same null chain as getDisplayWidth but returns the height.
        if (activity == null) {
            return 0;
        }
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        return display.getHeight();
    }

    /**
     * 获取控件实际高度
     * @param view 待获取高度的控件     
     */
    public static int getViewMeasuredHeight(View view) {
        // The view is measured first, so getMeasuredHeight holds a value even if the view has
        // never been laid out on screen.
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }

    /**
     * 估算view的宽度和高度
     * @param view 待估算的控件
     */
    public static void calcViewMeasure(View view) {
        // Width is UNSPECIFIED, so the view takes its natural width. Height is AT_MOST a very
        // large bound, (1 << 29) - 1 = 536870911 pixels, so the view can grow as tall as its
        // content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
    }

    // ================键盘================
    /**
     * 显示软键盘
     * @param activity Activity对象
     * @param edit EditText
     */
    public static void showSoftInputModeByEditText(Activity activity, EditText edit) {
        if (activity == null || edit == null) return;
        try {
            InputMethodManager manager = ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            if (manager != null) {
                // Focus is requested before showSoftInput, because the input method only attaches
                // to a focused view.
                edit.requestFocus();
                edit.setFocusable(true);
                // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example by
                // hideSoftInputModeByEditText.
                manager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     * @param activity Activity对象
     * @param edit EditText
     */
    public static void hideSoftInputModeByEditText(Activity activity, EditText edit) {
        if (activity == null || edit == null) return;
        try {
            InputMethodManager manager = ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            // Flag 0 hides the keyboard however it was shown, using the EditText's window token.
            if (manager != null) manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备屏幕密度
     * @param context
     * @return 返回密度
     */
    public static float getDensity(Context context) {
        // A null context gives a density of 0 rather than throwing.
        if (context == null) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale;
    }

    /**
     * 根据手机的分辨率从dp的单位 转成为px(像素)
     * @param context
     * @param dpValue
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer. At density
        // 1.5, 11dp is 16.5 + 0.5 = 17.0, giving 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(像素)的单位 转成为dp
     * @param context
     * @param pxValue
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 17 px at density 1.5 is 11.33 + 0.5 = 11.83, truncated to
        // 11 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    // 根据图片名称获取图片资源对应的ID
    public static int getResourceId(Context context, String name) {
        if (context == null || ObjectJudge.isNullOrEmpty(name)) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        // The name is fully qualified as "package:drawable/name", so the type and package
        // arguments can be null. A result of 0 means there is no such drawable.
        int id = resources.getIdentifier(context.getPackageName() + ":drawable/" + name, null, null);
        return id;
    }

    /**
     * 取得指定范围内的数组数据集合     
     * @param start    起始位置(0开始)
     * @param end      结束位置
     * @return 数据列表(ArrayList)
     */
    public static <T> ArrayList<T> getArraySet(ArrayList<T> rawarray, int start, int end) {
        try {
            // Returns null rather than an empty list in four cases: null or empty input, a
            // negative start, start past end, or end beyond the list size.
            if (ObjectJudge.isNullOrEmpty(rawarray)) {
                return null;
            }
            if (start < 0 || start > end) {
                return null;
            }
            if (rawarray.size() < end) {
                return null;
            }
            ArrayList<T> _ret = new ArrayList<T>();
            // end is exclusive. For a list of 5 with start 1 and end 3, the result holds items 1
            // and 2. A start equal to end gives an empty list.
            for (int i = start; i < end; i++) {
                _ret.add(rawarray.get(i));
            }
            return _ret;
        } catch (Exception ex) {
            Log.e("GlobalHelper.getArraySet", "获取数组集合异常" + ex);
        }
        return null;
    }

    /**
     * 取得指定范围内的数组数据集合     
     * @param start    起始位置(0开始)
     * @return 数据列表(ArrayList)
     */
    public static <T> ArrayList<T> getArraySet(ArrayList<T> rawarray, int start) {
        try {
            // Takes everything from start to the end of the list. A null list makes size() throw,
            // and the catch turns that into a logged null.
            return getArraySet(rawarray, start, rawarray.size());
        } catch (Exception e) {
            Log.e("GlobalHelper.getArraySet", "获取数组集合异常" + e);
        }
        return null;
    }

    /**
     * 获取地图上两点间的距离
     * @param lat1      第一个点的纬度
     * @param lon1      第一个点的经度
     * @param lat2      第二个点的纬度
     * @param lon2      第二个点的经度
     * @return 两点间距离
     */
    public static double getMapBetweenPtsDistance(double lat1, double lon1, double lat2, double lon2) {
        double _ret = 0.00;
        try {
            // Applies the spherical law of cosines, giving the cosine of the central angle between
            // the two points.
            double distance = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                    * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2));
            // Rounding can push the cosine just past ±1, where acos returns NaN. Clamping keeps
            // the value in range before the angle is converted to degrees.
            _ret = rad2deg(Math.acos(Math.min(1.0, Math.max(-1.0, distance))));
            // Each degree of arc is 60 nautical miles, and each nautical mile is about 1.1515
            // statute miles, so the result is in statute miles. Two equator points one degree of
            // longitude apart give 1 × 60 × 1.1515 ≈ 69.09.
            _ret = _ret * 60 * 1.1515;
        } catch (Exception e) {
            Log.e("GlobalHelper.getMapBetweenPtsDistance", "获取地图两点间距离异常" + e);
        }
        return _ret;
    }

    /**
     * 
     * * @方法说明：decimal转换为弧度   
     * * @param deg  坐标或者角度
     * * @return 转换结果 
     */
    public static double deg2rad(double deg) {
        return deg / 180.0 * Math.PI;
    }

    /**
     * 
     * * @方法说明：弧度  转换为decimal  
     * * @param deg  弧度
     * * @return 转换结果 
     */
    public static double rad2deg(double deg) {
        return deg * 180.0 / Math.PI;
    }

    /**
     * 获取指定日期的前一天
     *
     * @param specifiedDate 日期(yyyy-MM-dd)
     * @return 前一天日期(yyyy-MM-dd)
     */
    public static String getSpecifiedDayBefore(String specifiedDate) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so day 0 rolls back to the last day of the previous
        // month, and at the start of a year to the previous year.
        c.set(Calendar.DATE, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayBefore;
    }

    /**
     * 获取APPINFO信息内容    
     * @param  context 上下文
     * @param  type 类型，VersionCode-版本号，VersionName-版本名，PackageName-包名，DeviceNumber-设备号
     * @return 对应信息，获取失败返回空字符串
     */
    public static String getAppInfo(Context context, AppInfoEnum type) {
        if (context == null || type == null) {
            return "";
        }
        try {
            // Flag 0 requests only basic package info. Any lookup failure falls through to the
            // empty-string return.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (type == AppInfoEnum.VersionCode) {
                return packageInfo.versionCode + "";
            } else if (type == AppInfoEnum.VersionName) {
                return packageInfo.versionName;
            } else if (type == AppInfoEnum.PackageName) {
                return packageInfo.packageName;
            } else if (type == AppInfoEnum.DeviceNumber) {
                // DeviceNumber reads the ANDROID_ID setting through the content resolver, not from
                // the package info.
                return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ex) {
        }
        // Reached on any exception, and also for a type that no branch handles.
        return "";
    }

    /**
     * 根据属性的名字获取指定类Class中的对象属性值    
     * @param  rawClass 源数据对应类Class
     * @param  entity 对象，可传入未实例化的可以
     * @param  propname 属性名称
     * @return 属性值
     */
    public static <T> Object getPropertiesValue(Class<?> rawClass, T entity, String propname) {
        Object _ret = null;
        try {
            // getDeclaredField sees only fields declared on rawClass itself, not inherited ones.
            // The field is made accessible so non-public fields can be read too. A
            // null entity works only for static fields.
            Field field = rawClass.getDeclaredField(propname);
            // getDeclaredField throws NoSuchFieldException instead of returning null, so an
            // unknown name ends in the catch and the method returns null.
            if (field != null) {
                field.setAccessible(true);
                _ret = field.get(entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _ret;
    }

    /**
     * 根据属性的名字获取指定类Class中的对象属性值    
     * @param  entity 对象
     * @param  propname 属性名称
     * @return 属性值
     */
    public static <T> Object getPropertiesValue(T entity, String propname) {
        // The runtime class is used, so only fields declared on that exact class are found. A null
        // entity throws here, outside any catch.
        return getPropertiesValue(entity.getClass(), entity, propname);
    }

    /**
     * 获取APK签名信息
     * @param  apkPath apk文件路径
     * @return 签名信息
     */
    public static String getAPKSignatures(String apkPath) {
        try {
            // PackageParser is reached by reflection because it is not in the public SDK. If the
            // class, or any method or field used below, is absent on the device, the exception is
            // caught and null is returned.
            Class<?> pack = Class.forName("android.content.pm.PackageParser");
            Constructor<?> constructor = pack.getConstructor(String.class);
            Object packageParser = constructor.newInstance(apkPath);
            File apkFile = new File(apkPath);
            DisplayMetrics dm = new DisplayMetrics();
            dm.setToDefaults();
            Method pm = pack.getDeclaredMethod("parsePackage", File.class, String.class,
                    DisplayMetrics.class, Integer.TYPE);
            // Parses the APK at apkPath into a package object. collectCertificates then fills in
            // the signatures on that same object.
            Object packageObj = pm.invoke(packageParser, apkFile, apkPath, dm, 64);

            Method mcc = pack.getDeclaredMethod("collectCertificates", packageObj.getClass(),
                    Integer.TYPE);
            mcc.invoke(packageParser, packageObj, 64);
            Field cert = packageObj.getClass().getDeclaredField("mSignatures");
            Signature[] ssnatrue = (Signature[]) cert.get(packageObj);
            // Only the first signature is returned, as the character string produced by
            // toCharsString. Any further signatures are ignored.
            Signature sn = ssnatrue[0];

            return sn.toCharsString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // ==============显示属性操作================
    /**
     * 设置软件界面输入方式属性
     * 弹出输入法时平移界面内容
     * @param  win 窗体
     */
    public static void setSoftInputMode(Window win) {
        // ADJUST_PAN shifts the window content so the focused field stays visible, without
        // resizing the layout.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
