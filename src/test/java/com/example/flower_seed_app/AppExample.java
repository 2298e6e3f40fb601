package com.example.flower_seed_app;

import com.aliyun.identity.platform.api.IdentityPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app as its Dart side would and prints each reply.
 * mvn -B test -Dtest=AppExample [-DcertifyId=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    private static final String IDENTITY = "aliyun_identityface_plugin";

    @Test
    public void run() {
        DartSide dart = new DartSide();
        String certifyId = System.getProperty("certifyId", "certify-0001");
        print(IDENTITY, "init", dart.call(IDENTITY, "init", null));
        print(IDENTITY, "getMetaInfo", dart.call(IDENTITY, "getMetaInfo", null));
        print(IDENTITY, "faceVerify " + certifyId, dart.call(IDENTITY, "faceVerify", certifyId));
        IdentityPlatform.getInstance().seePerson("张三", "110101199001011234");
        print(IDENTITY, "faceVerify " + certifyId + " (a person in front of the camera)", dart.call(IDENTITY, "faceVerify", certifyId));
        print(IDENTITY, "faceVerify with an empty certify id", dart.call(IDENTITY, "faceVerify", ""));
        print(IDENTITY, "scan (unknown method)", dart.call(IDENTITY, "scan", null));
        dart.close();
    }

    private static void print(String channel, String call, DartSide.Reply reply) {
        System.out.println("[" + channel + "] " + call + " -> " + reply);
    }
}
