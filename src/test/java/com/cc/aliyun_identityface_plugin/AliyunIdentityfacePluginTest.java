/*
 * Robolectric tests of the identity plug-in's method channel. Each test starts the app through
 * DartSide, sends calls on the channel and checks the replies. Verification succeeds only after
 * init and with a person set through IdentityPlatform's seePerson. tearDown clears that person and
 * closes the activity so no state carries into the next test.
 */
package com.cc.aliyun_identityface_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aliyun.identity.platform.api.IdentityPlatform;
import com.example.flower_seed_app.DartSide;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliyunIdentityfacePluginTest {
    private static final String CHANNEL = "aliyun_identityface_plugin";
    /**
     * JUnit makes a new instance per test, so each test gets its own MainActivity and engine.
     */
    private final DartSide dart = new DartSide();

    @After
    public void tearDown() {
        // IdentityPlatform is a shared instance, so the seen person is reset; otherwise a later
        // test expecting nobody seen would find the last person.
        IdentityPlatform.getInstance().seePerson(null, null);
        dart.close();
    }

    @Test
    public void appStartsAndInitRepliesNull() {
        DartSide.Reply reply = dart.call(CHANNEL, "init", null);
        assertTrue(reply.answered);
        // init answers through success with a null value, not through error or not-implemented.
        assertNull(reply.value);
        assertNull(reply.errorCode);
    }

    @Test
    public void metaInfoDescribesThisAppAndDevice() throws Exception {
        dart.call(CHANNEL, "init", null);
        JSONObject meta = new JSONObject((String) dart.call(CHANNEL, "getMetaInfo", null).value);
        // The metadata arrives as a JSON string; the package name is the app's and the model comes
        // from Robolectric's Build values.
        assertEquals("com.example.flower_seed_app", meta.getString("packageName"));
        assertEquals(android.os.Build.MODEL, meta.getString("deviceModel"));
    }

    @Test
    public void faceVerifyOfTheSeenPersonSucceeds() {
        dart.call(CHANNEL, "init", null);
        IdentityPlatform.getInstance().seePerson("张三", "110101199001011234");
        Map<?, ?> map = (Map<?, ?>) dart.call(CHANNEL, "faceVerify", "certify-1").value;
        assertEquals(true, map.get("Success"));
        assertEquals("张三", map.get("CertName"));
        assertEquals("110101199001011234", map.get("CertNo"));
        // A success reply carries the seen person's name and ID number, with code 1000.
        assertEquals(1000, map.get("code"));
    }

    @Test
    public void faceVerifyFailsWithNobodySeenEmptyIdOrBeforeInit() {
        // Order matters. The first call comes before init, the second after init with nobody seen,
        // and the third with a person seen but an empty certify id; each expects its own code.
        Map<?, ?> beforeInit = (Map<?, ?>) dart.call(CHANNEL, "faceVerify", "certify-1").value;
        assertEquals(false, beforeInit.get("Success"));
        assertEquals(IdentityPlatform.CODE_NOT_READY, beforeInit.get("code"));

        dart.call(CHANNEL, "init", null);
        Map<?, ?> nobody = (Map<?, ?>) dart.call(CHANNEL, "faceVerify", "certify-1").value;
        assertEquals(false, nobody.get("Success"));
        assertEquals(IdentityPlatform.CODE_NOT_VERIFIED, nobody.get("code"));

        IdentityPlatform.getInstance().seePerson("张三", "110101199001011234");
        Map<?, ?> emptyId = (Map<?, ?>) dart.call(CHANNEL, "faceVerify", "").value;
        assertEquals(false, emptyId.get("Success"));
        assertEquals(IdentityPlatform.CODE_BAD_ARGUMENT, emptyId.get("code"));
        assertTrue(emptyId.containsKey("Message"));
    }

    @Test
    public void unknownMethodRepliesSuccessFalse() {
        Map<?, ?> map = (Map<?, ?>) dart.call(CHANNEL, "scan", null).value;
        assertEquals(false, map.get("Success"));
        // An unknown method still answers through success, with a map holding only Success=false
        // rather than a not-implemented reply.
        assertEquals(1, map.size());
    }
}
