/*
 * Bundles an optional list of ActionInfo entries with two integer settings into a Parcelable. The
 * list is framed by a presence flag and a count, each entry writes itself inline, and then
 * wakeInterval and startWakeDelay follow, so createFromParcel must consume the fields in exactly
 * that order.
 */
package com.valrotec.michat_authorization.awake.model

import android.os.Parcel
import android.os.Parcelable

data class AwakeConfig(
    val wakelist: ArrayList<ActionInfo>?,
    val wakeInterval: Int,
    val startWakeDelay: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (wakelist != null) {
            // Flag 1 marks a present list, even an empty one, so null and empty stay distinct
            // after a round trip.
            dest.writeInt(1)
            dest.writeInt(wakelist.size)
            for (item in wakelist) {
                item.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(wakeInterval)
        dest.writeInt(startWakeDelay)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<AwakeConfig> {
        override fun createFromParcel(parcel: Parcel): AwakeConfig {
            val wakelist: ArrayList<ActionInfo>? = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                arrayListOf<ActionInfo>().also {
                    // Reads exactly size entries, e.g. size 2 consumes two ActionInfo records
                    // before the two integers.
                    while (size != 0) {
                        it.add(ActionInfo.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
            } else {
                null
            }

            return AwakeConfig(
                wakelist = wakelist,
                wakeInterval = parcel.readInt(),
                startWakeDelay = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AwakeConfig?> {
            return arrayOfNulls(size)
        }
    }


}
