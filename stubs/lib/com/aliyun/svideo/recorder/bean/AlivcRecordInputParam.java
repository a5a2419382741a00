// Stand-in for the Aliyun short-video SDK: AlivcRecordInputParam, the recorder settings (the stand-in recorder takes none).
package com.aliyun.svideo.recorder.bean;

public class AlivcRecordInputParam {

    private AlivcRecordInputParam() {
    }

    public static class Builder {

        public AlivcRecordInputParam build() {
            return new AlivcRecordInputParam();
        }
    }
}
