/*
 * Verifies the password that switches the mode off. The four entered values are compared with the
 * password stored in shared preferences under share_teenagers_pwd. On a match, the stored value is
 * set to an empty string, MainActivity is started and the host activity finished. Back pops the
 * activity's fragment back stack if it has entries, else finishes the activity.
 */
package com.lormerex.ruanruan.ui.home.teenagers.close;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.teenagers.base.BaseTeenagersPwdFragment;
import com.lib.base.util.SharedPreUtil;

public class TeenagersCloseFragment extends BaseTeenagersPwdFragment {
    // 已保存的青少年模式密码
    private String mPwd;

    public static TeenagersCloseFragment getInstance() {
        return new TeenagersCloseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teenagers_close;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loaded once here; confirmClick compares the typed digits against it.
        mPwd = SharedPreUtil.getString(getActivity(), "share_teenagers_pwd");
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void confirmClick() {
        // Concatenates slot values in order, e.g. slots 1, 2, 3, 4 give "1234"; an empty slot adds
        // "-1".
        String inputPwd = "";
        for (int i = 0; i < mInputContent.size(); i++) {
            inputPwd += String.valueOf(mInputContent.get(i));
        }
        if (mPwd.equals(inputPwd)) {
            // Overwrites the stored password with an empty string, then opens MainActivity and
            // finishes this activity so it does not stay below.
            SharedPreUtil.put(getActivity(), "share_teenagers_pwd", "");
            MainActivity.toActivity(getActivity());
            getActivity().finish();
        } else {
            showToast("密码错误");
        }
    }

    @Override
    public void btnBackClick() {
        // With a back-stack entry, return to the previous fragment; otherwise this fragment is the
        // root, so finish the host activity.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
