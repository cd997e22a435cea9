/*
 * Gathers key/value pairs in two parallel queues and hands them to a Listener as equal-length
 * arrays in insertion order, under a callback name. put adds to both queues together, so index i
 * of the keys matches index i of the values. callback then empties both queues, so each batch is
 * delivered once.
 */
package dp.util;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class UnityCallbackHelper {

    private static final String TAG = "UnityCallbackHelper";

    private Queue<String> keysQueue = new LinkedList<>();
    private Queue<String> valuesQueue = new LinkedList<>();
    private final Listener listener;

    public UnityCallbackHelper(Listener listener) {
        this.listener = listener;

        if (UnityPlayer.currentActivity == null) {
        }
    }

    String[] getKeys() {
        Object[] objects = keysQueue.toArray();
        // copyOf with String[].class turns the Object[] from toArray into a String[] of the same
        // length, and an empty queue gives an empty array.
        return Arrays.copyOf(objects, objects.length, String[].class);
    }

    String[] getValues() {
        Object[] objects = valuesQueue.toArray();
        return Arrays.copyOf(objects, objects.length, String[].class);
    }

    void pop() {
        keysQueue.clear();
        valuesQueue.clear();
    }

    public void put(String key, String value) {
        keysQueue.offer(key);
        valuesQueue.offer(value);
    }

    public void callback(final String name) {
        String[] keys = getKeys();
        String[] values = getValues();
        listener.onReceive(name, keys, values);
        //每次调用完清空上次队列，否则会影响下次callback
        keysQueue.clear();
        valuesQueue.clear();
    }

    public interface Listener {
        void onReceive(String name, String[] keys, String[] values);
    }
}
