/*
 * Constructing it calls the given helper's put, then its callback, with fixed strings.
 */
import dp.util.UnityCallbackHelper;

public class UnityCallbackHelperTest {
    public UnityCallbackHelperTest(UnityCallbackHelper helper){
        helper.put("abc","123");
        helper.callback("test");
    }
}
