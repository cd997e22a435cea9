/*
 * Carries an action string and a pkgs string as a Parcelable pair, written and read back in the
 * same order so both values survive a Parcel round trip.
 */
package com.valrotec.michat_authorization.awake.model

import android.os.Parcel
import android.os.Parcelable

data class ActionInfo(val action: String?, val pkgs: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(pkgs)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ActionInfo> {
        override fun createFromParcel(parcel: Parcel): ActionInfo {
            // Reads in write order: action first, then pkgs.
            return ActionInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ActionInfo?> {
            return arrayOfNulls(size)
        }
    }


}
