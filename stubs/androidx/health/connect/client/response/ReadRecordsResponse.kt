// Stand-in for the Health Connect client (see HealthConnectClient.kt): the records a read found.
package androidx.health.connect.client.response

class ReadRecordsResponse<T>(val records: List<T>)
