// Stand-in for Google Play services' internal field accessor base (not served with these members):
// reads and writes an object's field at a given offset through sun.misc.Unsafe.
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

abstract class zzhh {
    final Unsafe unsafe;

    zzhh(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public final int zzi(Object obj, long offset) {
        return unsafe.getInt(obj, offset);
    }

    public final long zzj(Object obj, long offset) {
        return unsafe.getLong(obj, offset);
    }

    public final void zzm(Object obj, long offset, int value) {
        unsafe.putInt(obj, offset, value);
    }

    public final void zzn(Object obj, long offset, long value) {
        unsafe.putLong(obj, offset, value);
    }

    public abstract double zza(Object obj, long offset);

    public abstract float zzb(Object obj, long offset);

    public abstract void zzc(Object obj, long offset, boolean value);

    public abstract void zzd(Object obj, long offset, double value);

    public abstract void zze(Object obj, long offset, float value);

    public abstract boolean zzf(Object obj, long offset);
}
