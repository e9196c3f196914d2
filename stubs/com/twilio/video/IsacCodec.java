// Twilio Video 6.x's iSAC audio codec, gone from the served 7.10.2: an AudioCodec named "ISAC" as before.
package com.twilio.video;

public class IsacCodec extends AudioCodec {

    public static final String NAME = "ISAC";

    public IsacCodec() {
        super(NAME);
    }
}
