/*
 * Supplies a host package's PackageInfo, with its activities, as a no-argument function.
 */
package com.valrotec.michat_authorization.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class HostPackageInfoLoader(private val context: Context, private val hostPackageName: String) :
    () -> PackageInfo? {

    override fun invoke(): PackageInfo? {
        // Throws NameNotFoundException, rather than returning null, when the package is not
        // installed.
        return context.packageManager?.getPackageInfo(hostPackageName, PackageManager.GET_ACTIVITIES)
    }
}
