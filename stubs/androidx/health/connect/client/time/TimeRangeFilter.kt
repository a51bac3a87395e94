// Stand-in for the Health Connect client (see HealthConnectClient.kt): a range of local date-times;
// a record falls in it when it starts at or after the start and before the end.
package androidx.health.connect.client.time

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class TimeRangeFilter private constructor(val localStartTime: LocalDateTime, val localEndTime: LocalDateTime)
{
    fun contains(time: Instant): Boolean
    {
        val local = LocalDateTime.ofInstant(time, ZoneId.systemDefault())
        return !local.isBefore(localStartTime) && local.isBefore(localEndTime)
    }

    companion object
    {
        @JvmStatic
        fun between(startTime: LocalDateTime, endTime: LocalDateTime) = TimeRangeFilter(startTime, endTime)
    }
}
