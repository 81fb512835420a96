/*
 * Checks whether the app is exempt from battery optimization and may draw overlays, and opens the
 * system settings screens where the user can grant either. Each method that takes a context
 * accepts null and returns false, or does nothing, when it is missing. checkTarget gates the API
 * 23 paths: below it, the battery exemption counts as granted and no settings screen is opened.
 * The overlay check picks a different route for each API level and uses reflection on the oldest
 * devices.
 */
package com.norribex.navigatestrategy

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.widget.Toast

object PermissionUtil {

    @JvmStatic
    fun checkPowerIgnore(context: Context?): Boolean {
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices report true,
        // while a null context on newer ones gives false.
        return if (checkTarget()) {
            val manager = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
            /* a non-null manager implies a non-null context */
            manager != null && manager.isIgnoringBatteryOptimizations(context!!.packageName)
        } else {
            true
        }
    }

    @JvmStatic
    fun checkWindowOverlay(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 either signal grants the permission, canDrawOverlays or an app-op mode
            // of MODE_ALLOWED; a missing AppOpsManager returns false before either is consulted.
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
            val mode = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.packageName)
            Settings.canDrawOverlays(context) || (mode == AppOpsManager.MODE_ALLOWED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            // Below API 23 the service name and MODE_ALLOWED are read from fields through
            // reflection, and checkOp is invoked with op code 24, the Binder calling uid and the
            // package name; any Exception, such as a missing field or method, yields false.
            try {
                /* get Context.APP_OPS_SERVICE */
                val contextClass = Class.forName("android.content.Context")
                val fieldAppOpManger = contextClass.getDeclaredField("APP_OPS_SERVICE")
                fieldAppOpManger.isAccessible = true
                val stringOpManager = fieldAppOpManger[contextClass] as? String
                        ?: return false
                val serviceAppOpManager = contextClass.getMethod("getSystemService", String::class.java)
                        .invoke(context, stringOpManager)
                /* get method check Op */
                val appOpsClass = Class.forName("android.app.AppOpsManager")
                val fieldAppOpAllow = appOpsClass.getDeclaredField("MODE_ALLOWED")
                fieldAppOpAllow.isAccessible = true
                val methodCheckOp = appOpsClass.getMethod("checkOp", Int::class.java, Int::class.java, String::class.java)
                /* invoke check op */
                @SuppressLint("DiscouragedPrivateApi")
                val modeResule = methodCheckOp.invoke(serviceAppOpManager, 24, Binder.getCallingUid(), context.packageName)
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")
                // A null checkOp result was already turned into an exception above, so the catch
                // reports it as false.
                modeResule as Int == fieldAppOpAllow.getInt(appOpsClass)
            } catch (t: Exception) {
                false
            }
        }
    }

    @JvmStatic
    fun toOpenOverlayPermission(context: Context?) {
        // Does nothing without a context or below API 23, where this settings action is
        // unavailable.
        if (context == null || !checkTarget()) {
            return
        }
        try {
            @Suppress("RedundantCompanionReference")
            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                // The package URI narrows the settings screen to this app.
                this.data = Uri.parse("package:${context.packageName}")
            })
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; other failures from startActivity reach
            // the caller.
            @Suppress("SpellCheckingInspection")
            Toast.makeText(context, "draw overlay: activity not found", Toast.LENGTH_SHORT).show()
        }

    }

    @JvmStatic
    @SuppressLint("BatteryLife")
    fun ignoreBattery(context: Context?): Boolean {
        // True means only that the request screen started, not that the user granted the
        // exemption; any Throwable gives false.
        return if (context != null && checkTarget()) {
            try {
                context.startActivity(Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    data = Uri.fromParts("package", context.packageName, null)
                })
                true
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
    }

    /**
     * API 23 is the threshold shared by the battery and overlay settings paths.
     */
    @JvmStatic
    fun checkTarget() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

}
