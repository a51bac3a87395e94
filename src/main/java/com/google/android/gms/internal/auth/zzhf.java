/*
 * Reads and writes object fields through the sun.misc.Unsafe handed to the zzhh superclass. Double
 * and float values travel as raw long and int bit patterns through the inherited zzj, zzi, zzn and
 * zzm, while boolean access goes to one of two static zzhi helpers picked by the zzhi.zza flag.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class zzhf extends zzhh {
    zzhf(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final void zzc(Object obj, long offset, boolean value) {
        // The flag alone picks the helper; both get the same arguments.
        if (zzhi.zza) {
            zzhi.access$18300(obj, offset, value);
            return;
        }
        zzhi.access$21800(obj, offset, value);
    }

    @Override
    public final double zza(Object obj, long offset) {
        // The bits are reinterpreted rather than converted, so -0.0 and infinities written by zzd
        // read back unchanged.
        return Double.longBitsToDouble(zzj(obj, offset));
    }

    @Override
    public final float zzb(Object obj, long offset) {
        return Float.intBitsToFloat(zzi(obj, offset));
    }

    @Override
    public final boolean zzf(Object obj, long offset) {
        if (zzhi.zza) {
            return zzhi.zzq(obj, offset);
        }
        return zzhi.zzr(obj, offset);
    }

    @Override
    public final void zzd(Object obj, long offset, double value) {
        zzn(obj, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void zze(Object obj, long offset, float value) {
        zzm(obj, offset, Float.floatToIntBits(value));
    }
}
