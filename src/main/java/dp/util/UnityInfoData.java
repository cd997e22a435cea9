/*
 * Builds JSON of the form {"data":[{key:value},...]} and sends it as text through UnitySendMessage
 * to the Unity object named UnityDispatcher; send then resets to an empty batch. sendInfo skips
 * the buffer and forwards a ready string.
 */
package dp.util;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityInfoData {
    private static final String TAG = "UnityDispatcher";
    JSONObject data = new JSONObject();
    JSONArray arr = new JSONArray();

    public UnityInfoData() {
        // 将 arr 挂到 data 下，否则首次 send 时数据为空
        pop();
    }

    void pop(){
        data = new JSONObject();
        arr = new JSONArray();
        try {
            data.put("data", arr);
        }catch (JSONException e){

        }
    };

    public void put(String key,String value){
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
            // Duplicate keys are kept, each as its own one-entry object in the array.
            arr.put(obj);
        }catch (JSONException e){
        }
    }
    public void send(String method) {
        UnityPlayer.UnitySendMessage(TAG, method, data.toString());
        pop();
    }

    public static void sendInfo(String method,String info) {
        UnityPlayer.UnitySendMessage("UnityDispatcher",method,info);
    }
}
