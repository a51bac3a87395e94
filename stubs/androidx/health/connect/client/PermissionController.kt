// Stand-in for the Health Connect client (see HealthConnectClient.kt): the granted permissions, and
// the permission screen's contract. The host plays the screen: answerPermissionScreen grants what the
// user allows of what was asked, and gives the screen's answer.
package androidx.health.connect.client

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

interface PermissionController
{
    suspend fun getGrantedPermissions(): Set<String>

    companion object
    {
        private const val ACTION_REQUEST_PERMISSIONS = "androidx.health.ACTION_REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS = "androidx.health.EXTRA_PERMISSIONS"

        @JvmStatic
        fun createRequestPermissionResultContract(): ActivityResultContract<Set<String>, Set<String>> =
            object : ActivityResultContract<Set<String>, Set<String>>()
            {
                override fun createIntent(context: Context, input: Set<String>): Intent =
                    Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input.toTypedArray())

                override fun parseResult(resultCode: Int, intent: Intent?): Set<String> =
                    intent?.getStringArrayExtra(EXTRA_PERMISSIONS)?.toSet() ?: emptySet()
            }

        /** Host side: the user allows `allowed` at the screen that `request` opened. */
        @JvmStatic
        fun answerPermissionScreen(context: Context, request: Intent, allowed: Set<String>): Intent
        {
            val granted = allowed.intersect(request.getStringArrayExtra(EXTRA_PERMISSIONS)!!.toSet())
            DeviceStore.of(context).granted += granted
            return Intent().putExtra(EXTRA_PERMISSIONS, granted.toTypedArray())
        }
    }
}
