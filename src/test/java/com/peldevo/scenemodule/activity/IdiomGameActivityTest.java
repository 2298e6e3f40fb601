/*
 * Plays two rounds of the idiom game against the test server after syncing a user, then checks
 * what the screen hands back when it closes. The first question offers four buttons. A wrong pick
 * shows the right character and a right pick shows the reward; either way the next idiom replaces
 * the current one. The activity starts with type 1 and position 3 and must return exactly those
 * values with RESULT_TASK.
 */
package com.peldevo.scenemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdiomGameActivityTest extends SceneTest {

    @Test
    public void answersAreJudgedTheNextQuestionFollowsAndLeavingReturnsTypeAndPosition() {
        assertTrue(sync("user-a"));
        Intent start = new Intent(activity, IdiomGameActivity.class).putExtra("type", 1).putExtra("position", 3);
        IdiomGameActivity game = Robolectric.buildActivity(IdiomGameActivity.class, start).setup().get();
        TextView idiom = game.findViewById(R.id.idiom_tv);
        TextView result = game.findViewById(R.id.idiom_result);
        LinearLayout options = game.findViewById(R.id.idiom_options);
        // The first idiom arrives from the server, so the test waits for it before looking at the
        // options.
        await(() -> "画_添足".contentEquals(idiom.getText()));
        assertEquals(4, options.getChildCount());

        choose(options, "龙");
        await(() -> "守株待_".contentEquals(idiom.getText()));
        // The wrong answer's result line names the correct character while the next idiom is
        // already shown.
        assertEquals("回答错误, 正确答案: 蛇", result.getText().toString());
        choose(options, "兔");
        await(() -> "_到成功".contentEquals(idiom.getText()));
        assertEquals("回答正确 +10金币", result.getText().toString());

        game.finish();
        assertEquals(Constants.RESULT_TASK, shadowOf(game).getResultCode());
        assertEquals(1, shadowOf(game).getResultIntent().getIntExtra("type", 0));
        assertEquals(3, shadowOf(game).getResultIntent().getIntExtra("position", 0));
    }

    /**
     * Clicks every option button whose text equals answer. The loop goes on after a match, so
     * duplicated texts would each be clicked.
     */
    private static void choose(LinearLayout options, String answer) {
        for (int i = 0; i < options.getChildCount(); i++) {
            Button option = (Button) options.getChildAt(i);
            if (answer.contentEquals(option.getText())) {
                option.performClick();
            }
        }
    }
}
