package android.approvalprocess.ui.activityui.webview;

/**
 * 定位结果, sent to the page as JSON (getGPGCallback): GCJ-02 latitude and longitude and the
 * address found for them ("" when none was found).
 */
public class Location {

  public double lat;
  public double lng;
  public String address;

  public Location(double lat, double lng, String address) {
    this.lat = lat;
    this.lng = lng;
    this.address = address;
  }

  public void setAddresss(String address) {
    this.address = address;
  }
}
