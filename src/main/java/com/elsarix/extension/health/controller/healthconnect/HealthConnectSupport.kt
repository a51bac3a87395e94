package com.elsarix.extension.health.controller.healthconnect

class HealthConnectSupport
{

    companion object
    {
        // Checks for the Health Connect client library by class lookup so callers can test for it
        // before touching any Health Connect API.
        fun isSupported(): Boolean
        {
            try
            {
                Class.forName("androidx.health.connect.client.HealthConnectClient")
            }
            catch (e: ClassNotFoundException)
            {
                e.printStackTrace()
                return false
            }
            return true
        }
    }
}
