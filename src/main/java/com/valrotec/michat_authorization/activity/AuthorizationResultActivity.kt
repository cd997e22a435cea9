/*
 * Receives the host app's authorization answer from intent extras, turns it into an AuthResult for
 * AuthSender and finishes at once without showing any UI.
 */
package com.valrotec.michat_authorization.activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import app.network.AuthSender
import com.valrotec.michat_authorization.bean.AuthResult

class AuthorizationResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent?.getStringExtra("authCodeFromHost")
        val responseCode = intent?.getIntExtra(
            "authResponseCodeFromHost",
            1001
        )
        Log.e("authSdk", "AuthorizationResultActivity responseCode = $responseCode")
        // A null or empty code counts as failure and carries the host's response code, e.g. 1002
        // gives AuthResult(1002, "FAILED"). The outer 1001 fallback runs only when there is no
        // intent.
        if (code.isNullOrEmpty()) {
            responseCode?.let { AuthResult(it, "FAILED") }?.let { AuthSender.sendResult(it) }
                ?: AuthResult(1001, "FAILED").let { AuthSender.sendResult(it) }
        } else {
            AuthSender.sendResult(AuthResult(1000, "SUCCESS", code))
        }
        finish()
    }
}
