/*
 * Response wrapper that adds one nested data payload to whatever BaseOutput carries. The payload
 * type is a static nested class, so it can be created on its own without an EncryptionBean
 * instance.
 */
package com.melderel.smartbed.entity;

import java.util.List;

public class EncryptionBean extends BaseOutput {
    private DataBean data;

    public static class DataBean {
        private List<String> array_b;
        /**
         * This is a primitive int, so it reads 0 when never set, while the list and the time stay
         * null.
         */
        private int back_h1;
        private String time;

        public List<String> getArray_b() {
            return this.array_b;
        }

        public int getBack_h1() {
            return this.back_h1;
        }

        public String getTime() {
            return this.time;
        }

        public void setArray_b(List<String> array_b) {
            this.array_b = array_b;
        }

        public void setBack_h1(int back_h1) {
            this.back_h1 = back_h1;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }
}
