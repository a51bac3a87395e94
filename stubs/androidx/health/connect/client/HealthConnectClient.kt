// Stand-in for the Health Connect client (androidx.health.connect.client): the served library needs
// the device's Health Connect service, which Robolectric lacks. Here each application has a device
// store holding the step records the host puts in, the permissions granted at the permission screen,
// and the availability the host sets (available by default). Reads need the steps read permission.
package androidx.health.connect.client

import android.content.Context
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.ZoneId
import java.util.WeakHashMap

interface HealthConnectClient
{
    val permissionController: PermissionController

    suspend fun <T : Any> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T>

    suspend fun aggregateGroupByDuration(request: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration>

    /** Host side: puts records in the device's store. */
    fun insertRecords(records: List<StepsRecord>)

    companion object
    {
        const val SDK_UNAVAILABLE = 1
        const val SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED = 2
        const val SDK_AVAILABLE = 3

        @JvmStatic
        fun getSdkStatus(context: Context): Int = DeviceStore.of(context).sdkStatus

        @JvmStatic
        fun getOrCreate(context: Context): HealthConnectClient
        {
            val store = DeviceStore.of(context)
            check(store.sdkStatus == SDK_AVAILABLE) { "Health Connect is not available" }
            return store
        }

        /** Host side: sets the availability of Health Connect on the device. */
        @JvmStatic
        fun setSdkStatus(context: Context, status: Int)
        {
            DeviceStore.of(context).sdkStatus = status
        }
    }
}

internal class DeviceStore : HealthConnectClient, PermissionController
{
    var sdkStatus = HealthConnectClient.SDK_AVAILABLE
    val granted = mutableSetOf<String>()
    private val records = mutableListOf<StepsRecord>()

    override val permissionController: PermissionController get() = this

    override suspend fun getGrantedPermissions(): Set<String> = granted.toSet()

    override fun insertRecords(records: List<StepsRecord>)
    {
        this.records += records
    }

    override suspend fun <T : Any> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T>
    {
        checkReadPermission()
        return ReadRecordsResponse(
            records.filter { request.timeRangeFilter.contains(it.startTime) }.filterIsInstance(request.recordType.java)
        )
    }

    // Slices run from the filter's start; a slice without records gives a result without metrics.
    override suspend fun aggregateGroupByDuration(request: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration>
    {
        checkReadPermission()
        require(!request.timeRangeSlicer.isNegative && !request.timeRangeSlicer.isZero) { "Slicer duration must be positive" }
        val zone = ZoneId.systemDefault()
        val end = request.timeRangeFilter.localEndTime
        val results = mutableListOf<AggregationResultGroupedByDuration>()
        var sliceStart = request.timeRangeFilter.localStartTime
        while (sliceStart.isBefore(end))
        {
            val sliceEnd = minOf(sliceStart.plus(request.timeRangeSlicer), end)
            val slice = records.filter { TimeRangeFilter.between(sliceStart, sliceEnd).contains(it.startTime) }
            val values = if (slice.isNotEmpty() && StepsRecord.COUNT_TOTAL in request.metrics) mapOf(StepsRecord.COUNT_TOTAL to slice.sumOf { it.count }) else emptyMap()
            results += AggregationResultGroupedByDuration(
                AggregationResult(values, slice.map { it.metadata.dataOrigin }.toSet()),
                sliceStart.atZone(zone).toInstant(),
                sliceEnd.atZone(zone).toInstant()
            )
            sliceStart = sliceEnd
        }
        return results
    }

    private fun checkReadPermission()
    {
        val permission = HealthPermission.getReadPermission(StepsRecord::class)
        if (permission !in granted) throw SecurityException("Caller doesn't have $permission")
    }

    companion object
    {
        private val stores = WeakHashMap<Context, DeviceStore>()

        fun of(context: Context): DeviceStore = synchronized(stores) {
            stores.getOrPut(context.applicationContext) { DeviceStore() }
        }
    }
}
