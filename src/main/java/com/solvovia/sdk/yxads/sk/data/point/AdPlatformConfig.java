package com.solvovia.sdk.yxads.sk.data.point;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An ad platform in "others"."platforms": its app id, and status 1 when the app uses it.
 */
public class AdPlatformConfig {
    @JSONField(name = "app_id")
    public String appId;
    public int status;

    public boolean isEnabled() {
        // Any status other than 1, such as 0, counts as off.
        return status == 1;
    }
}
