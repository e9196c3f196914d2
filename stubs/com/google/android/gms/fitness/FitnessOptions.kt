// Stand-in for Google Fit's FitnessOptions: the data types an app asks to read or write, as the OAuth scopes
// the Google sign-in grants.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

/**
 * Every data type except heart rate gets the activity scope here, where the library gives distance
 * the location scope; toBundle is always empty.
 */
class FitnessOptions private constructor(private val scopes: List<Scope>) : GoogleSignInOptionsExtension {

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    override fun toBundle(): Bundle = Bundle()

    override fun getImpliedScopes(): List<Scope> = scopes

    class Builder {
        private val scopes = LinkedHashSet<Scope>()

        fun addDataType(dataType: DataType, access: Int): Builder = apply {
            val area = if (dataType == DataType.TYPE_HEART_RATE_BPM) "heart_rate" else "activity"
            scopes.add(Scope("https://www.googleapis.com/auth/fitness.$area." + if (access == ACCESS_WRITE) "write" else "read"))
        }

        fun build(): FitnessOptions = FitnessOptions(scopes.toList())
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
