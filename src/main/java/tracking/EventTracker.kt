package tracking

import android.os.Build
import androidx.room.Room
import com.zaltavia.android.MyApp
import com.zaltavia.android.db.IsoKangDatabase
import com.zaltavia.android.entity.TrackEvent
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.UiUtils
import java.util.UUID

/**
 * 埋点：事件只写入本地 track_event 表
 */
object EventTracker {

    // Opened on the first event and kept for the life of the process.
    private val database: IsoKangDatabase by lazy {
        Room.databaseBuilder(MyApp.appContext, IsoKangDatabase::class.java, "isokang.db").build()
    }

    @JvmStatic
    fun getInstance(): EventTracker = this

    /**
     * Fields the app does not know (oaid, android_id, carrier, network, element_*, sdk_version,
     * check_id, fw_version) stay "". The row is written on Room's query executor, since Room
     * refuses the main thread.
     */
    fun onEvent(eventName: String) {
        val now = System.currentTimeMillis()
        val settings = AppSettings.getInstance()
        val event = TrackEvent(
            uid = settings.getUid(),
            app_version = AppUtils.getVersionName(MyApp.appContext),
            device_brand = Build.BRAND,
            device_model = Build.MODEL,
            event_name = eventName,
            event_time = UiUtils.formatDateTime(now),
            event_timestamp = now.toString(),
            latitude = settings.getLat(),
            longitude = settings.getLng(),
            platform_os_version = Build.VERSION.RELEASE,
            mac_code = settings.getMacCode(),
            uuid = UUID.randomUUID().toString()
        )
        database.queryExecutor.execute {
            database.trackEventDao().insert(event)
        }
    }
}
