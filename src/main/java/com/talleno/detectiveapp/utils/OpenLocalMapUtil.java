/*
 * Helpers for handing navigation to a map app: a stored map-choice flag, a Baidu navigation URI
 * builder and a coordinate conversion.
 */
package com.talleno.detectiveapp.utils;

public class OpenLocalMapUtil {

    /**
     * Reads the IS_GD_MAP setting, which is false until true has been stored.
     */
    public static boolean isGdMapSelected() {
        return PreferenceUtils.getInstance().getBoolean(PreferenceUtils.Setting.IS_GD_MAP);
    }

    //百度uri
    public static String getBaiduMapUri(String desLat, String desLon, String destination) {
        String uri = "baidumap://map/navi?location=%1$s,%2$s&query=%3$s";
        // The three arguments fill the placeholders in order, inserted as given by String.format.
        return String.format(uri, desLat, desLon, destination);
    }

    /**
     * The point is turned into polar form, and its radius and angle are nudged by small sine and
     * cosine terms before fixed offsets are added. Element 0 comes from the longitude side. For
     * (0, 0): z = 0 and theta = 0.000003, giving [0.0065, 0.006].
     */
    public static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        double[] bd_lat_lon = new double[2];
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }
}
