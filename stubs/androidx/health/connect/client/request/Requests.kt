// Stand-in for the Health Connect client (see HealthConnectClient.kt): read and aggregate requests.
package androidx.health.connect.client.request

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Duration
import kotlin.reflect.KClass

class ReadRecordsRequest<T : Any>(val recordType: KClass<T>, val timeRangeFilter: TimeRangeFilter)

class AggregateGroupByDurationRequest(
    val metrics: Set<AggregateMetric<*>>,
    val timeRangeFilter: TimeRangeFilter,
    val timeRangeSlicer: Duration
)
