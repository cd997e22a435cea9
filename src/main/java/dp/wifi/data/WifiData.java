/*
 * Both methods ignore their arguments and always return null.
 */
package dp.wifi.data;

public class WifiData {
    public static String WKEventData1(String CustomEventName){
        return null;
    }
    public static String WKEventData2(String CustomEventName, String key, String value){
        return null;
    }
}
