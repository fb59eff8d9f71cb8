/*
 * Contract for saving the user profile and reading it back.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AppUser;

public interface IAppUser {
    void saveAppUser(AppUser appUser);

    AppUser getAppUser();
}
