/*
 * Bridges the AIR runtime to the Health Connect controller. getFunctions exposes the native
 * functions ActionScript can call. The constructor subscribes to the AIR activity wrapper so
 * activity results, lifecycle states and configuration changes flow into the controller, which
 * controller() creates lazily on first request; until that first call every forwarded callback is
 * dropped. dispose unregisters from the wrapper before tearing down the controller, and
 * dispatchEvent sends status events back to ActionScript.
 */
package com.elsarix.extension.androidx.healthconnect;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.healthconnect.controller.HealthconnectController;
import com.elsarix.extension.androidx.healthconnect.functions.ImplementationFunction;
import com.elsarix.extension.androidx.healthconnect.functions.IsSupportedFunction;
import com.elsarix.extension.androidx.healthconnect.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * @private
 */
public class HealthconnectContext
		extends FREContext
		implements IExtensionContext, ActivityResultCallback, StateChangeCallback {
    public final static String TAG = "HealthconnectContext";

    /**
     * Registers for activity results and lifecycle changes; dispose undoes both registrations.
     */
    public HealthconnectContext() {
        // Registration happens at construction, so callbacks can arrive before any controller
        // exists; the null checks in each callback cover that window.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener(this);
        _aaw.addActivityStateChangeListner(this);
    }

    /**
     * Unregistering first stops further callbacks from reaching a controller that is being
     * disposed; nulling both fields makes a repeated dispose a no-op.
     */
    @Override
    public void dispose() {
        if (_aaw != null) {
            _aaw.removeActivityResultListener(this);
            _aaw.removeActivityStateChangeListner(this);
            _aaw = null;
        }

        if (_controller != null) {
            _controller.dispose();
            _controller = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map with new function instances is built per call; the keys are the names the
        // ActionScript side invokes.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put("isSupported", new IsSupportedFunction());
        functions.put("version", new VersionFunction());
		functions.put("implementation", new ImplementationFunction());

        return functions;
    }

    /**
     * The only place the controller is created, so lifecycle forwarding starts with the first call
     * here.
     */
    public HealthconnectController controller() {
        if (_controller == null) {
            _controller = new HealthconnectController(this);
        }
        return _controller;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (_controller != null) {
            _controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState activityState) {
        if (_controller != null) {
            // Each AIR activity state maps to the controller hook of the same phase; any other
            // state is ignored.
            switch (activityState) {
                case STARTED:
                    _controller.onStart();
                    break;
                case STOPPED:
                    _controller.onStop();
                    break;
                case PAUSED:
                    _controller.onPause();
                    break;
                case RESTARTED:
                    _controller.onRestart();
                    break;
                case DESTROYED:
                    _controller.onDestroy();
                    break;
                case RESUMED:
                    _controller.onResume();
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        if (_controller != null) {
            _controller.onConfigurationChanged(newConfiguration);
        }
    }

    @Override
    public void dispatchEvent(String code, String message) {
        // Any exception from the asynchronous status dispatch is discarded, so callers never see a
        // delivery failure.
        try {
            dispatchStatusEventAsync(code, message);
        } catch (Exception e) {
        }
    }

    //
    //  Variables
    //

    private AndroidActivityWrapper _aaw;
    private HealthconnectController _controller = null;

}
