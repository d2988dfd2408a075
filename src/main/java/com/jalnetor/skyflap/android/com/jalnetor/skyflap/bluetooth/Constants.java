/*
 * Integer message-type codes and string data keys, shared so a sender and a Handler agree on what
 * each message carries.
 */
package com.jalnetor.skyflap.android.com.jalnetor.skyflap.bluetooth;

public interface Constants {

    // Handler message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    // Keys for Handler message data
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
}
