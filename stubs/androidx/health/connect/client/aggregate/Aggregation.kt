// Stand-in for the Health Connect client (see HealthConnectClient.kt): aggregate metrics and results.
package androidx.health.connect.client.aggregate

import androidx.health.connect.client.records.metadata.DataOrigin
import java.time.Instant

class AggregateMetric<T : Any>(val name: String)

class AggregationResult(private val values: Map<out AggregateMetric<*>, Any>, private val dataOrigins: Set<DataOrigin>)
{
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(metric: AggregateMetric<T>): T? = values[metric] as T?

    fun getDataOrigins(): Set<DataOrigin> = dataOrigins
}

/**
 * Unlike Health Connect's class, this stub has no zone offset.
 */
class AggregationResultGroupedByDuration(val result: AggregationResult, val startTime: Instant, val endTime: Instant)
