package com.lormerex.ruanruan.tools.util;

public class IdCardUtil {
    private String id;

    //校验码
    private final char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private final int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};  //校验权重
    private static final byte MALE = 1;//男
    private static final byte FAMALE = 0;//女


    public IdCardUtil(String id) {
        this.id = id;

    }

    /**
     * 判断身份证是否合法
     *
     * @return 1 合法，0 不合法
     */
    public int isLegal() {
        // Fewer than 18 characters is not legal. The first 17 are weighted and summed, and the
        // remainder mod 11 picks the expected 18th character. Example: a sum of 100 gives
        // 100 % 11 = 1, so the 18th character must be '0'.
        char[] chars = id.toCharArray();
        if (chars.length < 18) {
            return 0;
        }
        int sum = 0;
        //校验
        for (int i = 0; i < 17; i++) {
            // Subtracting 48 ('0') turns an ASCII digit into its value.
            sum += weights[i] * (chars[i] - 48);
        }
        //取余
        int x = sum % 11;
        // Only an uppercase 'X' matches checkCodes.
        return chars[17] == checkCodes[x] ? 1 : 0;

    }

    /**
     * 0 女性
     * 1 男性
     * -1 非法
     *
     * @return 性别
     */
    public byte sex() {
        if (isLegal() == 1) {
            // Index 16 is the 17th character. '0' is 48, which is even, so the parity of the char
            // code equals the parity of the digit.
            int x = id.toCharArray()[16];
            if (x % 2 == 0) {
                return FAMALE;
            } else {
                return MALE;
            }
        }
        return -1;
    }

    /**
     * 获取出生日期
     *
     * @return 出生日期，非法时为 null
     */
    public String year() {
        // Returns the 8 characters at positions 7 to 14, or null when the check character does not
        // match.
        return isLegal() == 1 ? id.substring(6, 14) : null;
    }
}
