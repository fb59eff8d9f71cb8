/*
 * Contract for reading and replacing the stored user profile; it declares no delete.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.AppUser2;

public interface IAppUser2 {
    AppUser2 getAppUser2();
    void saveAppUser2(AppUser2 appUser);
}
