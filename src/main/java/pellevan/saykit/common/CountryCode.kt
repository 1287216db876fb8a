/*
 * Gives an upper-case country code, preferring the SIM's country and falling back to the default
 * locale. It is recomputed on every read.
 */
package pellevan.saykit.common

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

interface CountryCode {
    interface Dependencies {
        val context: Application
    }

    val value: String
}

internal fun CountryCode(dependencies: CountryCode.Dependencies): CountryCode = object : CountryCode, CountryCode.Dependencies by dependencies {
    override val value: String
        get() {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // simCountryIso is empty when unknown and otherwise lower-case, e.g. "de" becomes
            // "DE". The locale's country used as fallback may itself be empty.
            return telephonyManager.simCountryIso.ifBlank { Locale.getDefault().country }.uppercase(Locale.ROOT)
        }
}
