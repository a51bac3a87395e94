package com.elsarix.extension.health;

/**
 * @private
 */
public final class R
{

    private R() {}

    public static final class string
    {
        private string() {}

        public static final int health_extensionid          = 0x7f0f0089;

    }
}
