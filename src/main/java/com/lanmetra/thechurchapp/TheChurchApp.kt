/*
 * The application object keeps itself in a companion, so the static getters can return the app
 * context and its "app" preferences. It loads the settings before any activity is created and then
 * tracks the resumed activity through lifecycle callbacks. Every getter depends on onCreate having
 * run first.
 */
package com.lanmetra.thechurchapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.lanmetra.util.ApplicationInstance

class TheChurchApp : Application()
{
    companion object
    {
        // lateinit: reading it before onCreate throws UninitializedPropertyAccessException.
        private lateinit var app: TheChurchApp
        private var currentActivity: Activity? = null

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun getAppPreferences(): SharedPreferences = app.getSharedPreferences("app", Context.MODE_PRIVATE)

        /**
         * The resumed activity, or null between a pause and the next resume.
         */
        @JvmStatic
        fun getCurrentActivity(): Activity? = currentActivity
    }

    override fun onCreate()
    {
        super.onCreate()
        app = this
        // Loaded here, ahead of every activity, so screens can call getCurrentInstance from their
        // own onCreate.
        ApplicationInstance.load(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks
        {
            override fun onActivityResumed(activity: Activity)
            {
                currentActivity = activity
            }

            // Cleared on pause so that no finished activity is held.
            override fun onActivityPaused(activity: Activity)
            {
                // Compared by identity, so a pause from an activity that is not the recorded one
                // leaves the recorded one in place.
                if (currentActivity === activity) currentActivity = null
            }

            // The remaining callbacks are required by the interface and do nothing.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
