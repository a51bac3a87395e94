/*
 * Reports Fit support by whether the Fit client class can be loaded; if the class is missing, its
 * stack trace is printed and the result is false.
 */
package com.elsarix.extension.health.controller.fit

class FitSupport
{

    companion object
    {
        fun isSupported(): Boolean
        {
            try
            {
                Class.forName("com.google.android.gms.fitness.Fitness")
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
