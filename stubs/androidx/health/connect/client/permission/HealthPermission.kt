// Stand-in for the Health Connect client (see HealthConnectClient.kt): permission names.
package androidx.health.connect.client.permission

import kotlin.reflect.KClass

class HealthPermission
{
    companion object
    {
        /** The read permission of a record type, e.g. android.permission.health.READ_STEPS for StepsRecord. */
        @JvmStatic
        fun getReadPermission(recordType: KClass<*>): String =
            "android.permission.health.READ_" + recordType.simpleName!!.removeSuffix("Record").uppercase()
    }
}
