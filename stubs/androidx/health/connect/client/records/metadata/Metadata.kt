// Stand-in for the Health Connect client (see HealthConnectClient.kt): where a record comes from, and
// how it was recorded (1 actively, 2 automatically, 3 entered by the user).
package androidx.health.connect.client.records.metadata

class Metadata(val dataOrigin: DataOrigin, val recordingMethod: Int)

data class DataOrigin(val packageName: String)
