/*
 * Map settings: a key, the list of points to mark, balloon and detail toggles, the current
 * position and address, and map resource ids.
 */
package android.slcore.entitys;

import java.util.ArrayList;
import java.util.List;

public class BGGpsManagerEntity {
	public String MapKey = "";

	public List<GpsCoordinatesEntity> LatLonList = new ArrayList<GpsCoordinatesEntity>();

	public Boolean AutoPositioning = true;

	public Boolean IsEnableBalloon = true;

	public Boolean IsEnableDetailTip = true;

	public Boolean IsDefaultDisplayDetail = true;

	// 当前纬度
	public double CurrLat = 0.0;

	// 当前经度
	public double CurrLon = 0.0;

	public String CurrAddress = "";

	/**
	 * Created non-null with all ids 0 until the caller fills them in.
	 */
	public BMapResourceEntity ResEntity = new BMapResourceEntity();
}
