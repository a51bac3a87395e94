/*
 * Contract shared by the health backends, with the type strings that initialise and
 * isServiceSupported compare against; only requestAuthorisation may return null.
 */
package com.elsarix.extension.health.controller

import android.content.Intent
import org.json.JSONObject

interface HealthService
{


    companion object
    {
        val DEFAULT         = "default"
        val HEALTH_CONNECT  = "health_connect"
        val FIT             = "fit"
    }


    fun dispose()
    fun update()
    fun isSupported() : Boolean
    fun isUpdateRequired() : Boolean


    fun authorisationStatus( healthType: String ): String


    fun requestAuthorisation( shareTypes: Array<String>, readTypes: Array<String> ): String?
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)

    fun execute( query: JSONObject ): String

}
