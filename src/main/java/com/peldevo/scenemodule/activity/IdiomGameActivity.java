/*
 * Runs a quiz loop against two endpoints. One request fetches a puzzle, each option button submits
 * an answer, and every answer reply immediately fetches the next puzzle. All replies pass through
 * post, which tells a puzzle from a result by whether options is present. The result is set once
 * at creation, so the launch extras go back to the caller however the screen closes.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomBean;
import com.peldevo.scenemodule.util.OkNetUtils;

/**
 * 成语填空, extras: type, position
 */
public class IdiomGameActivity extends Activity {

    private TextView idiomTv;
    private LinearLayout optionsLayout;
    private TextView resultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom_game);
        //离开时把 type 和 position 带回任务中心
        setResult(Constants.RESULT_TASK, new Intent().putExtras(getIntent()));
        idiomTv = findViewById(R.id.idiom_tv);
        optionsLayout = findViewById(R.id.idiom_options);
        resultTv = findViewById(R.id.idiom_result);
        // The first puzzle is requested as soon as the views are bound. The only puzzle state kept
        // is what showIdiom puts on screen.
        post(OkNetUtils.getBasePostRequest(this, Constants.IDIOM_GAME_URL));
    }

    /**
     * 请求题目或提交答案, 返回的 data 有 options 时是题目, 否则是答题结果
     */
    private void post(PostRequest request) {
        request.execute(new NormalTypeCallback<IdiomBean>(IdiomBean.class) {
            @Override
            public void onSuccess(Response<IdiomBean> response) {
                IdiomBean bean = response.body();
                // A status other than 1 only shows the server message and requests nothing more,
                // so the buttons already on screen stay as they are.
                if (bean.getStatus() != 1) {
                    Toast.makeText(IdiomGameActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (bean.getData().getOptions() != null) {
                    showIdiom(bean.getData());
                } else {
                    IdiomBean.Data result = bean.getData();
                    // Example: a right answer with amount 10 shows "回答正确 +10金币". A wrong one shows
                    // the answer field instead and grants nothing locally.
                    resultTv.setText(result.isRight() ? "回答正确 +" + result.getAmount() + "金币" : "回答错误, 正确答案: " + result.getAnswer());
                    //下一题
                    post(OkNetUtils.getBasePostRequest(IdiomGameActivity.this, Constants.IDIOM_GAME_URL));
                }
            }

            @Override
            public void onError(Response<IdiomBean> response) {
                Toast.makeText(IdiomGameActivity.this, "网络异常, 请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showIdiom(final IdiomBean.Data idiom) {
        idiomTv.setText(idiom.getIdiom());
        // The previous puzzle's buttons are cleared first. Otherwise an old button could still
        // submit its answer with the old id.
        optionsLayout.removeAllViews();
        for (final String option : idiom.getOptions()) {
            Button button = new Button(this);
            button.setText(option);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own option and the idiom's id, so the submitted
                    // pair matches the puzzle that built the button.
                    post(OkNetUtils.getBasePostRequest(IdiomGameActivity.this, Constants.SUBMIT_ANSWER_IDIOM_URL)
                            .params("id", idiom.getId()).params("answer", option));
                }
            });
            optionsLayout.addView(button);
        }
    }
}
