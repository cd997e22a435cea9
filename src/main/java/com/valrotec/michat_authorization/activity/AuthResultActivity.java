/*
 * Receives the authorization result intent, passes it to Util.handleResult with itself as the
 * IAuthResultResp, and then finishes at once. Success and failure callbacks both forward to the
 * UnityCallbackHelper that MainActivity.doMiChatLogin stores in the static miChatAuthCB. They use
 * the event names "success" or "fail" with code, desc and authcode entries.
 */
package com.valrotec.michat_authorization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.valrotec.michat_authorization.api.IAuthResultResp;
import com.valrotec.michat_authorization.util.Util;

import dp.util.UnityCallbackHelper;

public class AuthResultActivity extends AppCompatActivity implements IAuthResultResp {
    /**
     * Shared across instances. It must be set before a result arrives, because report calls it
     * without a null check.
     */
    static public UnityCallbackHelper miChatAuthCB = null;
    static public int code = 0;
    static public String desc = "";
    static public int success = 0;

    /**
     * Resets the static code, desc and success fields to their initial values; report itself does
     * not touch them.
     */
    static public void clear() {
        code = 0;
        desc = "";
        success = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Util.handleResult(intent, this);
        finish();
    }

    /**
     * Puts code, desc and authcode on the shared handler before calling callback(name), so the
     * values are in place when the callback fires.
     */
    void report(String name,int code,String desc,String authCode){
        Log.d("MiChatReturn:","Error code:"+String.valueOf(code)+" desc:"+desc);
        miChatAuthCB.put("code",String.valueOf(code));
        miChatAuthCB.put("desc",desc);
        miChatAuthCB.put("authcode",authCode);
        miChatAuthCB.callback(name);
    }

    @Override
    public void onFailure(int code, String errmsg) {
        Log.d("MiChatLogin:","Error code:"+String.valueOf(code)+" desc:"+errmsg);
        report("fail",code,errmsg,"");
        finish();
    }

    @Override
    public void onSuccess(String authCode) {
        Log.d("MiChatLogin:","Success");
        // Success always reports code 0 with an empty desc, while failure reports an empty
        // authcode.
        report("success",0,"",authCode);
        finish();
    }
}
