package com.lormerex.ruanruan.ui.home.dynamic.item;

/**
 * Pairs the nearby-feed view and presenter types, which add nothing beyond the shared dynamic-list
 * view contract and presenter base.
 */
public interface DynamicNearbyContract {

    interface View extends BaseDynamicContract.View {

    }

    abstract class Presenter extends BaseDynamicPresenter<DynamicNearbyContract.View> {


    }

}
