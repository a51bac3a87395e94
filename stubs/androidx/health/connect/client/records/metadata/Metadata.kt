// Stand-in for the Health Connect client (see HealthConnectClient.kt): where a record comes from, and
// how it was recorded.
package androidx.health.connect.client.records.metadata

class Metadata(val dataOrigin: DataOrigin, val recordingMethod: Int) {
    companion object {
        const val RECORDING_METHOD_ACTIVELY_RECORDED = 1
        const val RECORDING_METHOD_AUTOMATICALLY_RECORDED = 2
        const val RECORDING_METHOD_MANUAL_ENTRY = 3
    }
}

data class DataOrigin(val packageName: String)
