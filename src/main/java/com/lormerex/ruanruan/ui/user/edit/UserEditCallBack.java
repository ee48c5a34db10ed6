/*
 * Carries the gender and height picker choices back to whoever opened the picker.
 */
package com.lormerex.ruanruan.ui.user.edit;

public interface UserEditCallBack {

    void genderCallBack(int gender);

    void heightCallback(String height);
}
