/*
 * Lifecycle states of one gift side slot, each tied to an int code from 1 to 4.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

/**礼物入场动画状态*/
public enum GiftSideAnimStatue {
    E_NON(1),
    E_RUN(2),
    E_CLOSEING(3),
    E_CLOSED(4);


    private int mIntValue;

    /**
     * Looks up a state by its code; any unknown code, such as 0 or 5, falls back to E_NON.
     */
    public static GiftSideAnimStatue mapIntToValue(final int of){
        for (GiftSideAnimStatue localRenderingMode : GiftSideAnimStatue.values()) {
            if (of == localRenderingMode.getIntValue()){
                return localRenderingMode;
            }
        }
        return E_NON;
    }

    GiftSideAnimStatue(final int vaule){
        this.mIntValue = vaule;
    }

    public int getIntValue(){
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }

}
