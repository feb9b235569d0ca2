/*
 * One map point: latitude, longitude and the title and content shown for it.
 */
package android.slcore.entitys;

/**
 * GPS的经纬度
 * 
 * 
 * @Title: GpsCoordinatesEntity.java
 * 
 */
public class GpsCoordinatesEntity {
	public double Latitude = 0.00;
	public double Longitude = 0.00;

	public Boolean IsDisplayTitle = true;
	public String TitleText = "";
	public String DisplayContent = "";
}
