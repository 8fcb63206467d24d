/*
 * Holds shared string constants: the server base address, a message endpoint formed by appending a
 * path to it, a public key, and a notice code.
 */
package com.tencent.gift;

public class GiftConstants {

    public static final String HOST = "https://center.example/app";
    public static final String MSG = HOST + "/message/messageAPI";
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB";

    public static final String NOTICE_SEND_GIFT = "123";
}
