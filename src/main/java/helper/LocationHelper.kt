package helper

import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

/** The system location service, or null where the device has none. */
val locationManager: LocationManager?
    get() = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
