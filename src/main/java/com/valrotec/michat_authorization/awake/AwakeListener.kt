/*
 * Callbacks for both sides of a wake-up: being woken by a package, and having woken one.
 */
package com.valrotec.michat_authorization.awake

import org.json.JSONException

interface AwakeListener {
    fun onWakedUp(pkg: String)

    @Throws(JSONException::class)
    fun wakeUp(pkg: String, type: String)
}
