package android.slcore.entitys;

//经纬度实体类
public class GpsLocationEntity {
	/**
	 * All three values start at 0.0 until they are filled in.
	 */
	public double Latitude = 0.00;//纬度
	public double Longitude = 0.00;//经度
	public double Altitude = 0.00;//海拔
}
