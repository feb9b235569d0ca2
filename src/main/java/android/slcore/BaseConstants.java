/*
 * Shared constants: integer request codes and flags for picture, photo album and map screens, plus
 * fixed string values.
 */
package android.slcore;

/**
 * 程序基础常量
 * 
 *
 */
public class BaseConstants 
{
    /**
     * 自定义请求类型--图片筛选,图片类型
     */
    public static final int IMAGE_SELECTION=9400;
    /**
     * 图片类型,大图类型
     */
    public static final int TAKE_BIG_PICTURE=1;
    /**
     * 图片类型,大图裁剪类型
     */
    public static final int CROP_BIG_PICTURE=3;
	/**
	 * 上传图片信号
	 */
    public static final int PHOTO_ALBUM_COMMAND_CROP_FLAG = 3946;
    /**
     * The photo flags run 3946 to 3949, so each album or camera path, cropped or not, gets its own
     * code in onActivityResult.
     */
    public static final int PHOTO_ALBUM_COMMAND_FLAG = 3947;

    public static final int PHOTOS_COMMAND_CROP_FLAG = 3948;
    public static final int PHOTOS_COMMAND_FLAG = 3949;

    public static final int MAP_LOCATION = 9912;
    
    /**
	 * 登录action
	 */
	public static final String LOGIN_ACTION = "3e2f4e6d6c6b4eaca71f102d512ed6e7";
	/**
	 * 账户
	 */
	public static final String ACCOUNT = "7099d1b563644208a30ad9c867083704";
	/**
	 * 密码
	 */
	public static final String PASSWORD = "bef31f223833001dd5c7389e00b4dfe4";
}
