/*
 * Connects the extension's health service to Health Connect for step counts: it checks that the
 * provider is available, reports and requests the step-read permission, and runs step queries.
 * Each call that does work later returns a fresh UUID at once and afterwards dispatches an event
 * carrying that identifier through the extension context, so callers match results by identifier.
 * A permission request leaves the stored contract and identifier in fields until the host delivers
 * onActivityResult. Queries either total steps in fixed-length buckets or read single records, and
 * both paths produce the same JSON statistic shape.
 */
package com.elsarix.extension.health.controller.healthconnect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.elsarix.core.ActivityStateListener
import com.elsarix.core.utils.DebugUtil
import com.elsarix.core.utils.IExtensionContext
import com.elsarix.extension.health.controller.AuthorisationStatus
import com.elsarix.extension.health.controller.HealthService
import com.elsarix.extension.health.events.AuthorisationEvent
import com.elsarix.extension.health.events.HealthQueryEvent
import com.elsarix.extension.health.utils.Errors
import com.elsarix.extension.health.utils.Logger
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HealthConnectController(context: IExtensionContext)
    : ActivityStateListener(), HealthService
{
    val TAG : String?    = HealthConnectController::class.simpleName

    // Supplies the activity used for SDK calls and intents, and is the only channel through which
    // results reach the caller as events.
    private var _extContext : IExtensionContext = context


    //
    //  Permissions & Support
    //  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
    override fun isSupported(): Boolean
    {
        // Both checks must pass. Only SDK_UNAVAILABLE counts as unsupported, so a provider that
        // needs an update still reports supported here, and isUpdateRequired is what tells that
        // case apart.
        if (!HealthConnectSupport.isSupported()) return false
        if (HealthConnectClient.getSdkStatus(_extContext.getActivity()) == HealthConnectClient.SDK_UNAVAILABLE )
        {
            return false
        }
        return true
    }


    override fun isUpdateRequired(): Boolean
    {
        Logger.d(TAG, "isUpdateRequired()")
        val sdkStatus : Int = HealthConnectClient.getSdkStatus( _extContext.getActivity() )
        // Only the provider-update status gives true; an available or an unavailable SDK both give
        // false, so callers check isSupported as well.
        if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED)
        {
            return true
        }
        return false
    }


    /**
     * Opens the Play Store at the Health Connect page so it can be installed or updated.
     */
    override fun update()
    {
        Logger.d(TAG, "update()")
        // Setting the package sends the view intent straight to the store app instead of letting
        // the system resolve the market URI another way.
        _extContext.getActivity().startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    setPackage("com.android.vending")
                    data = Uri.parse(
                            "market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"
                    )
                    putExtra("overlay", true)
                    putExtra("callerId", _extContext.getActivity().getPackageName())
                }
        )
    }



    //
    //  Authorisation
    //  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
    override fun authorisationStatus(healthType: String): String
    {
        Logger.d(TAG, "authorisationStatus( %s )", healthType)
        // An empty string in place of an identifier tells the caller that no status event will
        // follow; requestAuthorisation and execute use the same convention.
        if (!isSupported()) return ""
        if (isUpdateRequired()) return ""

        // The status reflects only the read permission for steps; healthType is used only in the
        // log line above.
        val READ_STEP_PERMISSION: Set<String> = setOf(
                HealthPermission.getReadPermission(StepsRecord::class)
        )

        // Returned to the caller before the check finishes; the STATUS event dispatched from the
        // coroutine carries the same value.
        val requestIdentifier   = UUID.randomUUID().toString()

        val scope = CoroutineScope(Dispatchers.Main)
        // getGrantedPermissions is a suspend call, so the check runs in a main-thread coroutine
        // and the result arrives later as an event, not as the return value.
        scope.launch {
            val healthConnectClient = HealthConnectClient.getOrCreate(_extContext.getActivity())
            val granted = healthConnectClient.permissionController.getGrantedPermissions()
            var result  = ""

            // Any missing step permission maps to NOT_DETERMINED, so this method only ever reports
            // AUTHORISED or NOT_DETERMINED.
            if (granted.containsAll(READ_STEP_PERMISSION))
            {
                result = AuthorisationStatus.AUTHORISED
                Logger.d(TAG, "authorisationStatus( %s )", AuthorisationStatus.AUTHORISED)
            }
            else
            {
                result = AuthorisationStatus.NOT_DETERMINED
            }
            _extContext.dispatchEvent(
                AuthorisationEvent.STATUS,
                AuthorisationEvent.formatForStatusEvent( requestIdentifier, result )
            )
        }

        return requestIdentifier
    }



    override fun requestAuthorisation(shareTypes: Array<String>, readTypes: Array<String>): String?
    {
        Logger.d(TAG, "requestAuthorisation()")
        if (!isSupported()) return ""
        if (isUpdateRequired()) return ""

        // Held in a field so onActivityResult can attach it to the COMPLETE event. A second
        // request before the first result replaces it, and the first identifier then never appears
        // in an event.
        requestAuthorisationIdentifier  = UUID.randomUUID().toString()

        val READ_STEP_PERMISSION: Set<String> = setOf(
                HealthPermission.getReadPermission(StepsRecord::class)
        )

        // Kept in a field because onActivityResult decodes the returned intent with the same
        // contract's parseResult.
        requestPermissionActivityContract = PermissionController.createRequestPermissionResultContract()
        val intent = requestPermissionActivityContract!!.createIntent( _extContext.getActivity(), READ_STEP_PERMISSION )

        // The outcome comes back through onActivityResult under this request code, not through the
        // return value.
        _extContext.getActivity().startActivityForResult( intent, REQUEST_AUTHORISATION )

        return requestAuthorisationIdentifier
    }






    // Request code that marks the permission screen's result among other results the host activity
    // receives.
    private val REQUEST_AUTHORISATION : Int = 332534
    private         var requestPermissionActivityContract : ActivityResultContract<Set<String>, Set<String>>?   = null
    private         var requestAuthorisationIdentifier: String?     = null



    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
    {
        Logger.d(TAG, "onActivityResult( %d, %d, %s )", requestCode, resultCode, if (intent != null) DebugUtil.bundleToString(intent.getExtras()) else "null")
        // Results with other request codes are ignored, since they belong to other launches from
        // the same activity.
        if (requestCode == REQUEST_AUTHORISATION)
        {
            // The !! relies on requestAuthorisation having run first and stored the contract. The
            // granted set is only logged.
            val granted = requestPermissionActivityContract!!.parseResult(resultCode, intent)
            for (s in granted)
            {
                Logger.d(TAG, "onActivityResult(): granted=%s", s)
            }
            try
            {
                // Success is judged from resultCode alone. For example, RESULT_OK with an empty
                // granted set is still reported as true.
                val result : Boolean = (resultCode == Activity.RESULT_OK)
                Logger.d(TAG, "onActivityResult(): dispatchEvent( %s, %s )", AuthorisationEvent.COMPLETE, AuthorisationEvent.formatForEvent(requestAuthorisationIdentifier, result, -1, null))
                _extContext.dispatchEvent(AuthorisationEvent.COMPLETE, AuthorisationEvent.formatForEvent(requestAuthorisationIdentifier, result, -1, null))
                Logger.d(TAG, "onActivityResult(): dispatchEvent: complete")
            }
            catch (e:Exception)
            {
                // If formatting or dispatch throws, the exception goes to Errors.handleException
                // and no COMPLETE event is sent.
                Errors.handleException(e)
            }
        }
    }





    //
    //  Query
    //  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
    @Throws(JSONException::class)
    override fun execute( query: JSONObject ): String
    {
        Logger.d(TAG, "execute( %s )", query.toString())

        if (!isSupported()) return ""
        if (isUpdateRequired()) return ""

        // Returned at once; either a RESULT or an ERROR event with this identifier follows when
        // the coroutine finishes.
        val queryIdentifier   = UUID.randomUUID().toString()
        query.optString("healthTypeId", "step_count")

        // The default range runs from local midnight today until now. For example, a call at 14:30
        // covers 00:00 to 14:30 in the system zone.
        var endDate = LocalDateTime.now()
        var startDate = LocalDate.now().atStartOfDay()

        //  Apply the requested date range (defaults to today)
        //
        if (query.has("startDate"))
        {
            // Dates arrive as epoch milliseconds and become local date-times in the system zone,
            // because the time filter below is built from LocalDateTime values. A non-numeric
            // value makes getLong throw JSONException out of execute before any event is
            // dispatched.
            val startMillis = query.getLong("startDate")
            startDate = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(startMillis),
                ZoneId.systemDefault()
            )
        }
        if (query.has("endDate"))
        {
            val endMillis = query.getLong("endDate")
            endDate = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(endMillis),
                ZoneId.systemDefault()
            )
        }

        //  Check for intervals for collecting the values together
        //
        var aggregate: Boolean = false
        // A one-day default that takes effect only when aggregate is set. Without a positive
        // interval the slicer is ignored and single records are read.
        var slicer: Duration = Duration.ofDays(1)
        if (query.has("interval"))
        {
            val interval = query.getJSONObject("interval")
            // getInt throws JSONException when the interval lacks duration or unit, so a malformed
            // interval fails synchronously instead of producing an ERROR event.
            val duration = interval.getInt("duration").toLong()
            val unit = interval.getInt("unit")
            // An interval is treated as present when its duration is positive. Units 0 to 3 pick
            // seconds, minutes, hours or days; any other unit falls back to one-day slices. For
            // example, duration 15 with unit 1 groups steps into 15-minute buckets.
            aggregate = (duration > 0)

            //  Create the duration slicer for the aggregate
            //
            if (aggregate)
            {
                slicer = when (unit)
                {
                    0    -> Duration.ofSeconds(duration)
                    1    -> Duration.ofMinutes(duration)
                    2    -> Duration.ofHours(duration)
                    3    -> Duration.ofDays(duration)
                    else -> Duration.ofDays(1)
                }
            }
            Logger.d(TAG, "execute:duration:%d unit:%d", duration, unit)
        }
        Logger.d(TAG, "execute:startDate:%s", startDate.toString())
        Logger.d(TAG, "execute:endDate:%s", endDate.toString())

        //  User entered filtering needs the individual records, so it disables aggregation
        //
        val filterUserEntered   = query.optBoolean("filterUserEntered")
        // optBoolean gives false when the key is absent. Either flag forces the record path,
        // because an aggregate total carries no recording method that could be filtered.
        val onlyUserEntered     = query.optBoolean("onlyUserEntered")

        //  Fetch the data
        //
        val scope = CoroutineScope(Dispatchers.Main)
        // All Health Connect calls run inside this coroutine, so any failure there, including
        // permission errors, becomes an ERROR event and is not thrown to the caller.
        scope.launch {
            try
            {
                val healthConnectClient = HealthConnectClient.getOrCreate(_extContext.getActivity())
                Logger.d(TAG, "execute:response:start")

                val statHealthDataList: JSONArray
                // Aggregation needs both a positive interval and no recording-method filter.
                // Otherwise the result holds one entry per stored record with no bucketing.
                if (aggregate && !filterUserEntered && !onlyUserEntered)
                {
                    // Buckets of slicer length are laid out from startDate towards endDate. For
                    // example, a 15-minute slicer over 00:00 to 01:00 gives four buckets.
                    val request = AggregateGroupByDurationRequest(
                        metrics = setOf(StepsRecord.COUNT_TOTAL),
                        timeRangeFilter = TimeRangeFilter.between(startDate, endDate),
                        timeRangeSlicer = slicer
                    )
                    val response = healthConnectClient.aggregateGroupByDuration(request)

                    Logger.d(TAG, "execute:response:%s:[%d]", queryIdentifier, response.size)
                    statHealthDataList = responseToStatistics( response )
                }
                else {
                    val request = ReadRecordsRequest(
                        recordType = StepsRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(startDate, endDate)
                    )
                    val response = healthConnectClient.readRecords(request)

                    // Filtering happens after the read, so records are fetched and then dropped by
                    // recording method in recordsToStatistics.
                    statHealthDataList = recordsToStatistics( response.records, filterUserEntered, onlyUserEntered )
                    Logger.d(TAG, "execute:response:%s:[%d]", queryIdentifier, response.records.size)
                }

                _extContext.dispatchEvent(
                    HealthQueryEvent.RESULT,
                    HealthQueryEvent.formatForResult( queryIdentifier, statHealthDataList )
                )
            }
            catch (e:Exception)
            {
                // Every failure uses error code 1, with the exception's localized message as the
                // detail.
                _extContext.dispatchEvent(
                    HealthQueryEvent.ERROR,
                    HealthQueryEvent.formatForError(queryIdentifier, 1, e.getLocalizedMessage())
                )
            }
        }

        return queryIdentifier
    }




    /**
     *  Statistic result format
     *
     *  ```
     *  {
     *      sum         : {Number}
     *      startDate   : {Long}
     *      endDate     : {Long},
     *      dataSources : [
     *          {
     *              packageName         : {String}
     *              streamIdentifier    : {String}
     *              streamName          : {String}
     *          }, ...
     *      ]
     *  }
     *  ```
     */


    @Throws(Exception::class)
    fun recordsToStatistics( results: List<StepsRecord>, filterUserData : Boolean, onlyUserEntered : Boolean ) : JSONArray
    {
        // Turns each StepsRecord into one statistic in the documented format. filterUserData drops
        // manual entries and onlyUserEntered keeps only manual entries, and every record that
        // passes yields exactly one entry.
        Logger.d(TAG, "responseToStatistics:response:%d", results.size)

        val statistics  = JSONArray()

        //  Observe the query results
        //
        for (result in results)
        {
            val statHealthData  = JSONObject()
            Logger.d(TAG, "formatForResult:statResult:%s", result.toString())

            Logger.d(TAG, "responseToStatistics:response:recordingMethod:%d", result.metadata.recordingMethod)
            // With both flags set, each record matches one of the two conditions, so all records
            // are skipped and an empty array is returned.
            if ((filterUserData && result.metadata.recordingMethod == Metadata.RECORDING_METHOD_MANUAL_ENTRY)
                || (onlyUserEntered && result.metadata.recordingMethod != Metadata.RECORDING_METHOD_MANUAL_ENTRY))
            {
                continue
            }

            val count: Long = result.count
            // startTime is already an Instant, and placing it in a zone and converting back gives
            // the same instant, so the millis are plain epoch time whatever the system zone.
            val startDate = result.startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val endDate = result.endTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

            statHealthData.put("sum", count)
            statHealthData.put("startDate", startDate)
            statHealthData.put("endDate", endDate)

            // A record has a single origin, so dataSources always holds exactly one element here.
            val dataSources = JSONArray()
            val origin: JSONObject = dataOriginToJSON(result.metadata.dataOrigin)
            // Any other recording method, including an unknown one, is reported as "unknown".
            val recordingMethod = when ( result.metadata.recordingMethod )
            {
                Metadata.RECORDING_METHOD_ACTIVELY_RECORDED -> "actively_recorded"
                Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED -> "automatically_recorded"
                Metadata.RECORDING_METHOD_MANUAL_ENTRY -> "user_input"
                else -> "unknown"
            }
            // Replaces the package name that dataOriginToJSON put under streamName with the
            // recording-method label.
            origin.putOpt("streamName", recordingMethod)
            dataSources.put( origin )
            statHealthData.putOpt("dataSources", dataSources)

            statistics.put(statHealthData)
        }

        return statistics
    }




    // Turns each duration bucket into the same statistic shape as the record path. Here
    // dataSources lists every app that contributed to the bucket's total, and streamName keeps the
    // package name because no recording method exists for an aggregate.
    @Throws(Exception::class)
    fun responseToStatistics( aggregatedResults: List<AggregationResultGroupedByDuration> ) : JSONArray
    {
        Logger.d(TAG, "responseToStatistics:response:%d", aggregatedResults.size)

        val statistics  = JSONArray()

        //  Observe the query results
        //
        for (aggregatedResult in aggregatedResults)
        {
            val statHealthData  = JSONObject()
            val statResult      = aggregatedResult.result

            Logger.d(HealthQueryEvent.TAG, "formatForResult:statResult:%s", statResult.toString())

            // A bucket without steps carries no count and is left out.
            val count: Long = statResult[StepsRecord.COUNT_TOTAL] ?: continue
            // Bucket bounds are Instants, so they become epoch millis unchanged by the zone round
            // trip, as in the record path.
            val startDate = aggregatedResult.startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val endDate = aggregatedResult.endTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

            statHealthData.put("sum", count)
            statHealthData.put("startDate", startDate)
            statHealthData.put("endDate", endDate)

            val dataSources = JSONArray()
            // One entry per contributing app, so a bucket that merges steps from two apps lists
            // two sources.
            for (source in statResult.getDataOrigins())
            {
                dataSources.put(dataOriginToJSON(source))
            }
            statHealthData.putOpt("dataSources", dataSources)

            statistics.put(statHealthData)
        }

        return statistics
    }


    // DataOrigin exposes only packageName, so this fills all three keys with it. The record path
    // later overwrites streamName with a recording-method label.
    @Throws(JSONException::class)
    fun dataOriginToJSON( dataOrigin : DataOrigin ) : JSONObject
    {
        val source          = JSONObject()
        source.putOpt("packageName", dataOrigin.packageName)
        source.putOpt("streamIdentifier", dataOrigin.packageName)
        source.putOpt("streamName", dataOrigin.packageName)
        return source
    }



    //
    //  Life cycle
    //  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
    override fun dispose()
    {
    }


}
