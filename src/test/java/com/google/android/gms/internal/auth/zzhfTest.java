/*
 * Tests that zzhf and zzhg, each built on the Unsafe from zzhi, write double, float and boolean
 * fields at raw field offsets and read the same values back. Each check also reads the fields
 * directly, so the writes must land in the object itself.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import sun.misc.Unsafe;

public class zzhfTest {
    /**
     * The two booleans sit side by side, so writing one must leave the other untouched.
     */
    static class Holder {
        double d;
        float f;
        boolean first;
        boolean second;
    }

    private static final Unsafe UNSAFE = zzhi.UNSAFE;

    private static long offset(String name) throws NoSuchFieldException {
        // Offsets come from Unsafe.objectFieldOffset, the form the accessors take.
        return UNSAFE.objectFieldOffset(Holder.class.getDeclaredField(name));
    }

    private static void storesAndReadsBack(zzhh accessor) throws NoSuchFieldException {
        Holder holder = new Holder();
        accessor.zzd(holder, offset("d"), 2.75);
        accessor.zze(holder, offset("f"), -1.5f);
        accessor.zzc(holder, offset("first"), true);
        accessor.zzc(holder, offset("second"), true);
        // This overwrites first after second was set; second must still read true.
        accessor.zzc(holder, offset("first"), false);

        assertEquals(2.75, accessor.zza(holder, offset("d")), 0);
        assertEquals(-1.5f, accessor.zzb(holder, offset("f")), 0);
        assertFalse(accessor.zzf(holder, offset("first")));
        assertTrue(accessor.zzf(holder, offset("second")));
        // Direct field reads prove the values are in the object, not only visible through the
        // accessor.
        assertEquals(2.75, holder.d, 0);
        assertEquals(-1.5f, holder.f, 0);
        assertFalse(holder.first);
        assertTrue(holder.second);
    }

    @Test
    public void zzhfStoresAndReadsBackDoubleFloatAndBoolean() throws Exception {
        storesAndReadsBack(new zzhf(UNSAFE));
    }

    @Test
    public void zzhgStoresAndReadsBackDoubleFloatAndBoolean() throws Exception {
        storesAndReadsBack(new zzhg(UNSAFE));
    }
}
