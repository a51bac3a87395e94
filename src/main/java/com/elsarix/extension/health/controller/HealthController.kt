/*
 * Chooses one health backend by a type string and forwards calls to it, holding the choice in a
 * single nullable service field. A caller runs initialise with a supported type first. Until then,
 * or after dispose, the query and status methods return an empty string, requestAuthorisation
 * returns null and activity results are dropped. The default type and the Health Connect type both
 * create the Health Connect controller, and the fit type creates the Fit controller. Query and
 * status calls also require an installed backend and a service that needs no update.
 */
package com.elsarix.extension.health.controller

import android.content.Intent
import com.elsarix.core.ActivityStateListener
import com.elsarix.core.utils.IExtensionContext
import com.elsarix.extension.health.controller.fit.FitController
import com.elsarix.extension.health.controller.fit.FitSupport
import com.elsarix.extension.health.controller.healthconnect.HealthConnectController
import com.elsarix.extension.health.controller.healthconnect.HealthConnectSupport
import com.elsarix.extension.health.utils.Logger
import org.json.JSONObject

class HealthController constructor( context: IExtensionContext ): ActivityStateListener()
{
    val TAG = HealthController::class.simpleName

    private var _extContext: IExtensionContext = context
    /**
     * Null until a supported initialise call runs, and reset to null by dispose.
     */
    private var _service: HealthService? = null


    fun initialise(type: String)
    {
        // An unsupported or unknown type returns before dispose, so any service already chosen
        // stays in place.
        if (!isServiceSupported(type))
        {
            return
        }

        // The previous service is released before it is replaced, so this class never holds two
        // backends at once.
        dispose()

        if (type == HealthService.DEFAULT)
        {
            _service = HealthConnectController(_extContext)
        }
        else if (type == HealthService.HEALTH_CONNECT)
        {
            _service = HealthConnectController(_extContext)
        }
        else if (type == HealthService.FIT)
        {
            _service = FitController(_extContext)
        }
    }

    fun isServiceSupported(type: String): Boolean
    {
        if (type == HealthService.DEFAULT)
        {
            return HealthConnectSupport.isSupported()
        }
        else if (type == HealthService.HEALTH_CONNECT)
        {
            return HealthConnectSupport.isSupported()
        }
        else if (type == HealthService.FIT)
        {
            return FitSupport.isSupported()
        }
        return false
    }

    fun isSupported(): Boolean
    {
        return HealthConnectSupport.isSupported() || FitSupport.isSupported()
    }

    fun dispose()
    {
        _service?.dispose()
        _service = null
    }

    fun isUpdateRequired(): Boolean
    {
        Logger.d( TAG, "isUpdateRequired()" )
        // With no service chosen this reports false, so callers fall through to their own null
        // check.
        val service = _service ?: return false
        return (service.isUpdateRequired())
    }

    fun update()
    {
        Logger.d( TAG, "update()")
        _service?.update()
    }

    fun authorisationStatus( healthType: String ): String
    {
        Logger.d(TAG, "authorisationStatus( %s )", healthType)

        if (!isSupported()) return ""

        if (isUpdateRequired()) return ""

        val service = _service ?: return ""
        return service.authorisationStatus( healthType )
    }


    fun requestAuthorisation( shareTypes: Array<String>, readTypes: Array<String> ): String?
    {
       return _service?.requestAuthorisation(shareTypes, readTypes)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
    {
        _service?.onActivityResult( requestCode, resultCode, intent )
    }


    fun execute( query: JSONObject ): String
    {
        Logger.d(TAG, "execute( %s )", query.toString())

        if (!isSupported()) return ""

        if (isUpdateRequired()) return ""

        val service = _service ?: return ""
        return service.execute(query)

    }

}
