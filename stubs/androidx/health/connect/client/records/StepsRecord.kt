// Stand-in for the Health Connect client (see HealthConnectClient.kt): a step count over a time span.
package androidx.health.connect.client.records

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.metadata.Metadata
import java.time.Instant

class StepsRecord(val count: Long, val startTime: Instant, val endTime: Instant, val metadata: Metadata)
{
    companion object
    {
        @JvmField
        val COUNT_TOTAL = AggregateMetric<Long>("Steps_count_total")
    }
}
