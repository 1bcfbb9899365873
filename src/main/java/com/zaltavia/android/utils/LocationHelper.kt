/*
 * Stores the device position in AppSettings as latitude and longitude strings. It does this once
 * from the chosen provider's last known fix, then again on each update delivered to a single
 * shared listener. requestLocation works through a chain of early returns: it needs fine or coarse
 * location permission, a LocationManager, GPS or network location enabled, and a SIM whose state
 * is neither unknown nor absent. Only after all these checks pass does it re-register the listener
 * and read the last fix. It reads MyApp.appContext, so that must be set before any call.
 */
package com.zaltavia.android.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.zaltavia.android.MyApp

object LocationHelper {
    /**
     * Each callback overwrites the stored coordinates, so AppSettings holds only the latest fix.
     */
    class LocationUpdateListener: LocationListener{
        override fun onLocationChanged(location: Location) {
            val longitude = location.longitude
            val latitude = location.latitude
            // Coordinates are stored as strings. If AppSettings.getInstance() returns null, nothing
            // is saved.
            AppSettings.getInstance()?.saveLat(location.latitude.toString())
            AppSettings.getInstance()?.saveLng(location.longitude.toString())

            AppLog.info("===经度===$longitude===纬度+=====$latitude")
        }

        /**
         * Defers to the default implementation; nothing is stored when a provider's status
         * changes.
         */
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            super.onStatusChanged(provider, status, extras)
        }
    }


    /**
     * One instance lives as long as the object, so removeUpdates in requestLocation can drop the
     * registration made by an earlier call.
     */
    private val locationUpdateListener = LocationUpdateListener()

    /**
     * 判断是否打开了定位功能
     */
    private fun isLocationEnabled(lm: LocationManager): Boolean {
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // 只要 GPS 或网络定位任意一种开启，就算定位可用
        return gpsEnabled || networkEnabled
    }

    /**
     * 获取定位坐标
     */
    @SuppressLint("ServiceCast")
    fun requestLocation() {
        // Either permission is enough; with neither, only the error is logged.
        if (ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            AppLog.info("requestLocation() 开始请求位置信息")

            // 获取系统定位服务
            val locationManager = MyApp.appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            AppLog.debug("requestLocation() locationManager: ${locationManager}")

            // 获取可用的定位提供者
            locationManager?.getProviders(true)

            if (locationManager == null) {
                return
            } else {
                if (!isLocationEnabled(locationManager)) {
                    AppLog.warn("isLocationServiceOpen 为 false")
                    return
                }
            }

            // GPS is preferred. Reaching the else branch means isLocationEnabled passed because of
            // the network provider, so NETWORK_PROVIDER is enabled here.
            val provider = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LocationManager.GPS_PROVIDER
            } else {
                AppLog.error("无gps模块")
                LocationManager.NETWORK_PROVIDER
            }

            val telephonyManager = MyApp.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simState = telephonyManager.simState
            // The SIM check comes after the provider choice but before any registration, so
            // without a SIM no updates are requested and no last fix is read.
            if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
                AppLog.error("未安装sim卡")
                return
            }
            // Updates come at most every 10 * 60 * 1000 = 600000 ms and 10 m. A single shared
            // listener is used, and any earlier registration of it is removed first.
            AppLog.debug("已安装sim卡")
            //simcard exists.
            locationManager.removeUpdates(locationUpdateListener)
            locationManager.requestLocationUpdates(provider, 10 * 60 * 1000, 10f, locationUpdateListener)

            //获取上一次的定位信息
            val location = locationManager.getLastKnownLocation(provider)
            AppLog.debug("requestLocation() location: ${location}")
            // The last fix is read from the chosen provider. It may be
            // null, in which case nothing is stored until the listener fires.
            if (location != null) {
                val longitude = location.longitude
                val latitude = location.latitude
                AppSettings.getInstance()?.saveLat(location.latitude.toString())
                AppSettings.getInstance()?.saveLng(location.longitude.toString())

                AppLog.info(".....经度===$longitude...纬度+=====$latitude")
            }
        } else {
            AppLog.error("requestLocation() 无权限")
        }
    }

}
