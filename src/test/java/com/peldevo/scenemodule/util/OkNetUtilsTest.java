/*
 * Sends posts built by OkNetUtils.getBasePostRequest to the test server and checks how each reply
 * reaches a NormalTypeCallback. post holds the test in await until one of the callbacks has stored
 * something, and both callbacks must run on the main looper. The server answers whatever host a
 * URL names. It knows the user only after sync has changed the common parameters. An error status
 * or a stopped server lands in onError.
 */
package com.peldevo.scenemodule.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkNetUtilsTest extends SceneTest {

    /** Posts url with the common parameters; returns the parsed body, or null after onError. */
    private NormalCallBack post(String url) {
        // A one-slot array lets the anonymous callback hand its result out. onError stores the
        // message string, so the instanceof check below turns every error into null.
        Object[] answer = new Object[1];
        OkNetUtils.getBasePostRequest(activity, url).params("type", 1)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        answer[0] = response.body();
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        answer[0] = response.message();
                    }
                });
        await(() -> answer[0] != null);
        return answer[0] instanceof NormalCallBack ? (NormalCallBack) answer[0] : null;
    }

    @Test
    public void requestsReachTheServerWhateverHostTheUrlNames() {
        assertTrue(sync("user-a"));
        assertEquals(1, post("https://api.example/index.php/adreport").getStatus());
        assertEquals(1, post("http://tasks.example/index.php/adreport/daily_active").getStatus());
    }

    @Test
    public void theServerReadsTheSyncedUidFromTheCommonParameters() {
        // The common parameters are captured before the sync so that their change can be checked
        // afterwards.
        String before = HttpParamUtils.initCommonParam(activity);
        NormalCallBack unknown = post("http://renwu.example/index.php/adreport");
        assertEquals(0, unknown.getStatus());
        assertEquals("用户不存在", unknown.getMsg());

        assertTrue(sync("user-a"));
        assertNotEquals(before, HttpParamUtils.initCommonParam(activity));
        assertEquals(1, post("http://renwu.example/index.php/adreport").getStatus());
    }

    @Test
    public void anErrorReplyOrARefusedConnectionGoesToOnError() {
        // A path the server doesn't serve gives an error reply and a stopped server refuses the
        // connection; both must reach onError.
        assertNull(post("http://api.example/files/missing.apk"));
        server.stop();
        assertNull(post("http://api.example/index.php/adreport"));
    }
}
