/*
 * Serves step-count permission checks and queries through Google Fit, replying mostly by events on
 * the extension context rather than by return values. Each status or query call makes a random
 * identifier and returns it at once, and the event that carries the answer is tagged with that
 * identifier. The status event is sent before the call returns, while query results arrive later
 * from the history client's success listener. A permission request stores its identifier in a
 * field, and the permission callback reports against whichever identifier was stored last. Queries
 * build either a bucketed aggregate read or a raw read, and both feed one conversion to a flat
 * JSON array of step records.
 */
package com.elsarix.extension.health.controller.fit

import android.Manifest
import android.os.Build
import com.elsarix.core.ActivityStateListener
import com.elsarix.core.auth.Authorisation
import com.elsarix.core.auth.AuthorisationRequestListener
import com.elsarix.core.utils.IExtensionContext
import com.elsarix.extension.health.controller.AuthorisationStatus
import com.elsarix.extension.health.controller.HealthService
import com.elsarix.extension.health.events.AuthorisationEvent
import com.elsarix.extension.health.events.HealthQueryEvent
import com.elsarix.extension.health.utils.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.TimeUnit

class FitController constructor( context: IExtensionContext ):
        ActivityStateListener(),
        HealthService,
        AuthorisationRequestListener
{
    val TAG = FitController::class.simpleName

    private var _extContext: IExtensionContext = context
    private var _auth: Authorisation = Authorisation( context, this )

    // Set only by a successful requestAuthorisation and read by authorisationChanged; a later
    // request overwrites it, so the earlier request's identifier is not reported.
    private var requestAuthorisationIdentifier:String? = null


    override fun isSupported(): Boolean
    {
        return FitSupport.isSupported()
    }

    override fun dispose()
    {
    }

    // Always false here, so the update guards in this class never stop a call.
    override fun isUpdateRequired(): Boolean
    {
        return false
    }

    override fun update()
    {
    }

    fun getPermissions(): Array<String>
    {
        // Below Android 10 the activity-recognition permission is the Play Services string; from
        // Android 10 on it is the platform runtime permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return arrayOf(
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
            )
        }
        return arrayOf(
                Manifest.permission.ACTIVITY_RECOGNITION
        )
    }


    override fun authorisationStatus( healthType: String ): String
    {
        Logger.d( TAG, "authorisationStatus( %s )", healthType )

        if (!isSupported()) return ""

        if (isUpdateRequired()) return ""

        // The status event carrying this identifier is dispatched before the identifier is
        // returned, so a caller must already be listening.
        val id:String = UUID.randomUUID().toString()
        _extContext.dispatchEvent( AuthorisationEvent.STATUS, AuthorisationEvent.formatForStatusEvent( id, getAuthStatus() ) )
        return id
    }

    private fun getAuthStatus(): String
    {
        var status:String = ""

        // Checks run in order: granted permissions win over the explain case, and anything else
        // counts as not determined.
        if ( _auth.hasPermissions( getPermissions() ) )
        {
            status = AuthorisationStatus.AUTHORISED
        }
        else if ( _auth.shouldExplainPermissions( getPermissions() ) )
        {
            status = AuthorisationStatus.SHOULD_EXPLAIN
        }
        else
        {
            status = AuthorisationStatus.NOT_DETERMINED
        }

        return status
    }


    override fun requestAuthorisation( shareTypes: Array<String>, readTypes: Array<String> ): String
    {
        Logger.d(TAG, "requestAuthorisation()")

        if ( !isSupported() ) return ""

        if ( isUpdateRequired() ) return ""

        // A false result means no identifier is stored and an empty string is returned.
        val status = _auth.requestPermissions( getPermissions() )
        if ( !status )
        {
            return ""
        }

        val id:String = UUID.randomUUID().toString()
        this.requestAuthorisationIdentifier = id
        return id
    }

    override fun authorisationChanged(permissions: Array<String>, grantResults: IntArray)
    {
        Logger.d( TAG, "authorisationChanged()" )
        // Success is judged by re-reading the permission state, not by the grant results passed
        // in.
        _extContext.dispatchEvent( AuthorisationEvent.COMPLETE, AuthorisationEvent.formatForEvent( requestAuthorisationIdentifier, (getAuthStatus() == AuthorisationStatus.AUTHORISED), -1, null ) )
    }


    override fun execute( query: JSONObject ): String
    {
        Logger.d( TAG, "execute( %s )", query.toString() )

        if (!isSupported()) return ""

        if (isUpdateRequired()) return ""

        val id: String = UUID.randomUUID().toString()

        query.optString("healthTypeId", "step_count")

        // Without dates the range runs from local midnight today to now, in the device time zone.
        var endDate   = LocalDateTime.now().atZone(ZoneId.systemDefault())
        var startDate = LocalDate.now().atStartOfDay( ZoneId.systemDefault() )


        // Dates are epoch milliseconds; getLong throws if the key holds something that is not a
        // number.
        if (query.has("startDate")) {
            startDate = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(query.getLong("startDate")),
                    ZoneId.systemDefault())
                    .atZone(ZoneId.systemDefault())
        }
        if (query.has("endDate")) {
            endDate = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(query.getLong("endDate")),
                    ZoneId.systemDefault())
                    .atZone(ZoneId.systemDefault())
        }

        var aggregate:Boolean     = false
        var duration              = 1
        var intervalUnit          = TimeUnit.DAYS


        // An interval object needs both duration and unit, or getInt throws. A duration of zero or
        // less keeps the raw read. For example, duration 2 with unit 2 asks for two-hour buckets,
        // and unit 7 falls back to days.
        if ( query.has( "interval" ) )
        {
            val interval = query.getJSONObject( "interval" )
            duration = interval.getInt( "duration" )
            val unit = interval.getInt( "unit" )
            if ( duration > 0 )
            {
                aggregate = true
            }
            intervalUnit = when ( unit )
            {
                0    -> TimeUnit.SECONDS
                1    -> TimeUnit.MINUTES
                2    -> TimeUnit.HOURS
                else -> TimeUnit.DAYS
            }
            Logger.d( TAG, "execute:duration:%d unit:%d", duration, unit )
        }

        // Both flags are false when absent.
        val filterUserEntered:Boolean = query.optBoolean( "filterUserEntered" )
        val onlyUserEntered:Boolean = query.optBoolean( "onlyUserEntered" )

        Logger.d( TAG, "execute:startDate:%s", startDate.toString() )
        Logger.d( TAG, "execute:endDate:%s", endDate.toString() )

        val fitnessOptions = FitnessOptions.builder()
            .addDataType( DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ )
            .build()

        // With no signed-in account, the error event with code 2 is sent at once and the
        // identifier is still returned.
        if ( GoogleSignIn.getLastSignedInAccount( _extContext.activity ) == null )
        {
            _extContext.dispatchEvent( HealthQueryEvent.ERROR, HealthQueryEvent.formatForError( id, 2, "User not signed in" ) )
            return id
        }

        val account = GoogleSignIn.getAccountForExtension( _extContext.activity, fitnessOptions )


        val readRequest: DataReadRequest
        // Either user-entry flag forces the raw read, where each point keeps its original data
        // source for processDataPoint to test.
        if ( aggregate && !filterUserEntered && !onlyUserEntered )
        {
            //  Aggregate the derived estimated step stream into time buckets
            val dataSource = DataSource.Builder()
                    .setAppPackageName("com.google.android.gms")
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .build()

            // The range is passed in whole seconds, so milliseconds in the given dates are
            // dropped; a start of 1500 ms is read from 1 s.
            readRequest = DataReadRequest.Builder()
                    .aggregate( dataSource )
                    .bucketByTime(duration, intervalUnit)
                    .setTimeRange(
                            startDate.toEpochSecond(),
                            endDate.toEpochSecond(),
                            TimeUnit.SECONDS
                    )
                    .build()

        }
        else
        {
            readRequest = DataReadRequest.Builder()
                    .read(DataType.TYPE_STEP_COUNT_DELTA)
                    .setTimeRange(
                            startDate.toEpochSecond(),
                            endDate.toEpochSecond(),
                            TimeUnit.SECONDS
                    )
                    .build()
        }



        // The history read is asynchronous: the identifier returns now, and the result or error
        // event follows from the listener.
        Fitness.getHistoryClient( _extContext.activity, account )
                .readData(readRequest)
                .addOnSuccessListener { response ->
                    try {
                        Logger.d(TAG, "execute:response:%s:[%d]", id, response.status.statusCode)
                        _extContext.dispatchEvent(HealthQueryEvent.RESULT, HealthQueryEvent.formatForResult(id, responseToStatistics(response, filterUserEntered, onlyUserEntered) ))
                    }
                    catch (e:Exception)
                    {
                        // Any exception while converting the response becomes error code 1 with
                        // the exception's message.
                        _extContext.dispatchEvent( HealthQueryEvent.ERROR, HealthQueryEvent.formatForError( id, 1, e.localizedMessage ) )
                    }
                }

        return id
    }


    /**
     *  Convert the SDK's response into our JSON return format
     */
    private fun responseToStatistics(response: DataReadResponse, filterUserInput:Boolean, onlyUserInput:Boolean): JSONArray {
        Logger.d( TAG, "responseToStatistics:response: dataSets: %d", response.dataSets.size )
        Logger.d( TAG, "responseToStatistics:response: buckets:  %d", response.buckets.size )
        val statistics = JSONArray()

        // Aggregated reads fill the buckets and raw reads fill the data sets; points from both are
        // appended to one flat array, bucket points first.
        for(bucket in response.buckets) {
            for(dataSet in bucket.dataSets) {
                for(dataPoint in dataSet.dataPoints) {
                    processDataPoint(dataPoint, statistics, filterUserInput, onlyUserInput)
                }
            }
        }
        for(dataSet in response.dataSets) {
            for(dataPoint in dataSet.dataPoints) {
                processDataPoint(dataPoint, statistics, filterUserInput, onlyUserInput)
            }
        }
        return statistics
    }

    private fun processDataPoint(data: DataPoint, statistics:JSONArray, filterUserInput:Boolean, onlyUserInput:Boolean) {

        // Setting both flags drops every point, because user-entered points fail the first test
        // and all others fail the second, giving an empty array.
        if (filterUserInput && data.originalDataSource.streamName == "user_input") {
            return
        }
        if (onlyUserInput && data.originalDataSource.streamName != "user_input") {
            return
        }

        val statistic = JSONObject()
        // Each record holds the step total as an integer, the start and end times in epoch
        // milliseconds, and its two data sources.
        statistic.putOpt("sum", data.getValue(Field.FIELD_STEPS).asInt());

        statistic.putOpt("startDate", data.getStartTime(TimeUnit.MILLISECONDS));
        statistic.putOpt("endDate", data.getEndTime(TimeUnit.MILLISECONDS));

        // Data Sources
        val dataSources = JSONArray()
        // The original source comes first, followed by the source the point was read through.
        dataSources.put( dataSourceToObject(   data.originalDataSource ) )
        dataSources.put( dataSourceToObject(   data.dataSource ) )
        statistic.putOpt("dataSources",  dataSources )

        Logger.d(HealthQueryEvent.TAG, "formatForResult:bucket:statResult:%s", statistic.toString())
        statistics.put(statistic)
    }

    private fun dataSourceToObject( dataSource: DataSource ): JSONObject
    {
        val o = JSONObject()
        // putOpt skips null values, so a source without a package or stream name gives an object
        // without that key.
        o.putOpt( "packageName", dataSource.appPackageName )
        o.putOpt( "streamName", dataSource.streamName )
        o.putOpt( "streamIdentifier", dataSource.streamIdentifier )
        return o
    }
}
