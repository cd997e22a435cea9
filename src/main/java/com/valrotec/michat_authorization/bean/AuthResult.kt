/*
 * Holds an authorization outcome made of an integer code, an optional description and an optional
 * authCode, and makes it Parcelable. Fields are written and read in the order code, description,
 * authCode, and equality, hashing and toString are written by hand over all three values, as a
 * data class would generate them.
 */
package com.valrotec.michat_authorization.bean

import android.os.Parcel
import android.os.Parcelable

class AuthResult(val code: Int, val description: String?, val authCode: String? = null) :
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(description)
        dest.writeString(authCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = AuthResultCreator()
    }

    class AuthResultCreator : Parcelable.Creator<AuthResult> {
        override fun createFromParcel(parcel: Parcel): AuthResult {
            return AuthResult(
                parcel.readInt(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthResult?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?): Boolean =
        this === other || other is AuthResult && code == other.code && description == other.description && authCode == other.authCode

    /**
     * Combines the fields with multiplier 31 and treats a null string as 0, so objects that are
     * equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (authCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthResult(code=$code, description=$description, authCode=$authCode)"
    }


}
