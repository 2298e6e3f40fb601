/*
 * Tests account sync against the server replacement. A sync stores the channel, user and oaid in
 * ConfigUtil and a uid in preferences. Syncing the same user again yields its earlier uid, and a
 * refused or unreachable sync reports failure.
 */
package com.peldevo.scenemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneUtilTest extends SceneTest {

    @Test
    public void syncKeepsTheUidAndTheChannelUser() {
        assertTrue(sync("user-a"));
        int uidA = PreferencesUtils.getIntSp(activity, Constants.SP_UID);
        assertEquals("user-a", ConfigUtil.channel_user_id);
        assertEquals("ch1", ConfigUtil.channel_id);
        assertEquals("oaid-1", ConfigUtil.oaid);

        assertTrue(sync("user-b"));
        int uidB = PreferencesUtils.getIntSp(activity, Constants.SP_UID);
        // Different users get different uids, and returning to user-a restores its first uid
        // instead of issuing a new one.
        assertNotEquals(uidA, uidB);

        assertTrue(sync("user-a"));
        assertEquals(uidA, PreferencesUtils.getIntSp(activity, Constants.SP_UID));
    }

    @Test
    public void syncFailsWhenRefusedOrWhenTheServerIsDown() {
        // An empty user id is refused and is not kept as the channel user.
        assertFalse(sync(""));
        assertEquals("", ConfigUtil.channel_user_id);
        // With the server stopped the request fails, and sync returns false through syscFail
        // instead of timing out.
        server.stop();
        assertFalse(sync("user-a"));
    }
}
