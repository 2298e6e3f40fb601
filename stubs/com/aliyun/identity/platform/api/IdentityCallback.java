// Stand-in for the Aliyun identity SDK's callback (a face-verification service that can't be had here).
package com.aliyun.identity.platform.api;

public interface IdentityCallback {
    boolean response(IdentityResponse response);
}
