// Stand-in for Google Play services' internal Unsafe helpers (not served with these members): a
// boolean is one byte inside the aligned int word that holds it, and zza tells whether that word is
// big-endian, which decides where the byte sits.
package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

final class zzhi {
    static final boolean zza = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    static final Unsafe UNSAFE = unsafe();

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int shift(long offset, boolean bigEndian) {
        int byteInWord = (int) (offset & 3);
        return (bigEndian ? 3 - byteInWord : byteInWord) << 3;
    }

    private static void putByte(Object obj, long offset, byte value, boolean bigEndian) {
        int shift = shift(offset, bigEndian);
        int word = UNSAFE.getInt(obj, offset & ~3);
        UNSAFE.putInt(obj, offset & ~3, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }

    private static byte getByte(Object obj, long offset, boolean bigEndian) {
        return (byte) (UNSAFE.getInt(obj, offset & ~3) >>> shift(offset, bigEndian));
    }

    static void access$18300(Object obj, long offset, boolean value) {
        putByte(obj, offset, (byte) (value ? 1 : 0), true);
    }

    static void access$21800(Object obj, long offset, boolean value) {
        putByte(obj, offset, (byte) (value ? 1 : 0), false);
    }

    static boolean zzq(Object obj, long offset) {
        return getByte(obj, offset, true) != 0;
    }

    static boolean zzr(Object obj, long offset) {
        return getByte(obj, offset, false) != 0;
    }
}
