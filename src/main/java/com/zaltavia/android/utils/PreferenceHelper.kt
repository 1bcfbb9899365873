/*
 * Wraps one private SharedPreferences file named base_config behind a lazily created singleton,
 * which is opened from MyApp.appContext when the instance is first built. Every write goes through
 * commit, so it reaches storage synchronously before the method returns. removeAll and putAll
 * apply all their keys in a single commit.
 */
package com.zaltavia.android.utils

import android.content.Context
import android.content.SharedPreferences

import com.zaltavia.android.MyApp

/**
 * Android PreferenceHelper
 *
 */
class PreferenceHelper private constructor() {
    private val spName: String = "base_config"

    var preferences: SharedPreferences
        private set

    init {
        preferences = MyApp.appContext.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    /**
     * A missing key yields the empty string.
     */
    fun getString(key: String): String {
        return preferences.getString(key, "")!!
    }

    fun remove(key: String) {
        preferences.edit().remove(key).commit()
    }

    fun removeAll(keys: List<String>) {
        val editor = preferences.edit()
        keys.forEach {
            editor.remove(it)
        }
        editor.commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).commit()
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).commit()
    }

    fun putAll(map: Map<String, String>) {
        val editor = preferences.edit()
        map.forEach {
            editor.putString(it.key, it.value)
        }
        editor.commit()
    }

    companion object {
        /**
         * Created on the first getOrCreateInstance call and then kept; requireInstance relies on
         * this, because that getter returns the instance it has just assigned.
         */
        private var instance: PreferenceHelper? = null

        /**
         * 使用即一定存在的instance
         */
        fun requireInstance(): PreferenceHelper {
            return getOrCreateInstance()!!
        }

        /**
         * 获取instance，不存在时创建
         */
        fun getOrCreateInstance(): PreferenceHelper? {
            if (instance == null) {
                instance = PreferenceHelper()
            }

            return instance
        }
    }
}
