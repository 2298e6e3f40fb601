/*
 * Gson model shared by the puzzle reply and the answer reply. Which half of Data is filled decides
 * how IdiomGameActivity treats the reply.
 */
package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * 成语题目 (bu/idiom) 和答题结果 (bu/submit_idiom): status 1 成功, 0 失败 (msg 为原因)
 */
public class IdiomBean {
    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * A result reply leaves options null, and that null is the one signal IdiomGameActivity checks
     * to tell it from a puzzle.
     */
    public static class Data {
        //题目: id, 缺一个字的成语 (_ 为空缺), 选项, 答对的金币
        private int id;
        private String idiom;
        /**
         * A puzzle with an empty list would show no buttons and so give nothing to submit.
         */
        private List<String> options;
        private int amount;
        //答题结果: 是否答对, 正确答案, amount 为得到的金币
        private boolean right;
        private String answer;

        public int getId() {
            return id;
        }

        public String getIdiom() {
            return idiom;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getAmount() {
            return amount;
        }

        public boolean isRight() {
            return right;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
