/*
 * Records the watch face setting choices in Firebase Analytics. Each public log method sends an
 * event named after the setting, then sends the same parameters again under one shared event name,
 * and then sets a user property with the chosen value. One call therefore produces two events and
 * one property update.
 */
package com.melmenia.timemachine.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger (private val analytics: FirebaseAnalytics) {

    /**
     * Shared event name used by logGeneric, so every setting change also appears under a single
     * event alongside its setting-specific event.
     */
    private val generic_name = "time_machine_watchface"
    private val event_color = "color"
    private val event_screen_time = "screen_time"
    private val event_time_format = "time_format"
    private val event_date_format = "date_format"
    private val event_animation = "animation"
    private val event_ambient = "ambient"

    /**
     * Property names match the event names. Each setUserProperty call overwrites the earlier
     * value, so the property holds the user's latest choice.
     */
    private val property_color = "color"
    private val property_screen_time = "screen_time"
    private val property_time_format = "time_format"
    private val property_date_format = "date_format"
    private val property_animation = "animation"
    private val property_ambient = "ambient"

    fun logColor(value: String) {
        sendLogEvent(event_color, value)
        analytics.setUserProperty(property_color, value)
    }

    fun logScreenTime(value: String) {
        sendLogEvent(event_screen_time, value)
        analytics.setUserProperty(property_screen_time, value)
    }

    fun logTimeFormat(value: String) {
        sendLogEvent(event_time_format, value)
        analytics.setUserProperty(property_time_format, value)
    }

    fun logDateFormat(value: String) {
        sendLogEvent(event_date_format, value)
        analytics.setUserProperty(property_date_format, value)
    }

    fun logAnimation(value: String) {
        sendLogEvent(event_animation, value)
        analytics.setUserProperty(property_animation, value)
    }

    fun logAmbientMode(value: String) {
        sendLogEvent(event_ambient, value)
        analytics.setUserProperty(property_ambient, value)
    }

    /**
     * The value is stored under VALUE, LEVEL and a key equal to the event name, with the event
     * name under ITEM_NAME. For example, logColor("red") logs event "color" with item_name=color,
     * value=red, level=red and color=red, then logGeneric repeats that bundle.
     */
    private fun sendLogEvent(eventName: String, value: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
        params.putString(FirebaseAnalytics.Param.VALUE, value)
        params.putString(FirebaseAnalytics.Param.LEVEL, value)
        params.putString(eventName, value)

        analytics.logEvent(eventName, params)
        logGeneric(eventName, value)
    }

    /**
     * Builds a fresh Bundle with the same four entries rather than reusing the caller's, then logs
     * it under generic_name instead of the setting's own name.
     */
    private fun logGeneric(eventName: String, value: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
        params.putString(FirebaseAnalytics.Param.VALUE, value)
        params.putString(FirebaseAnalytics.Param.LEVEL, value)
        params.putString(eventName, value)

        analytics.logEvent(generic_name, params)
    }

}
