/*
 * Application base that keeps a global Application reference and has AppManager track every
 * activity from creation to destruction through lifecycle callbacks.
 */
package com.branoro.baselib.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.branoro.baselib.utils.AppManager

open class BaseApplication : Application() {
    companion object {
        /**
         * Set only by setApplication; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance:Application
        /**
         * Apps not extending this class can call it directly; each call registers one more set of
         * callbacks.
         */
        fun setApplication(application: Application) {
            instance = application
            application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                    activity?.let { AppManager.addActivity(it) }
                }

                override fun onActivityPaused(activity: Activity?) {
                }

                override fun onActivityResumed(activity: Activity?) {
                }

                override fun onActivityStarted(activity: Activity?) {
                }

                override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
                }

                override fun onActivityStopped(activity: Activity?) {
                }

                override fun onActivityDestroyed(activity: Activity?) {
                    activity?.let { AppManager.removeActivity(it) }
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Subclasses overriding onCreate must call super, or instance stays unset and no activity
        // is tracked.
        setApplication(this)
    }
}
